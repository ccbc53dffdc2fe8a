package za.co.sb.admin.client.stoppayment.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;

/**
 * Empty panel with a titled border for the cancellation details.
 */
public class SPDetailsThirdEmptyPanel extends SBPanel
{
	/** Default serial version id. */
	private static final long serialVersionUID = -7811278889091418267L;
	private SBPanel pnlThird;
	private Insets labelInsets = new Insets(5, 5, 0, 10);

	/**
	 * Default constructor.
	 */
	public SPDetailsThirdEmptyPanel()
	{
		init();
	}

	/**
	 * Initiates the panel to the layout.
	 */
	public void init()
	{
		this.setLayout(new GridBagLayout());
		// The inner panel has a layout but no children, so only its titled border is shown.
		pnlThird = new SBPanel();
		pnlThird.setLayout(new GridBagLayout());
		pnlThird.setBorder(new SBI18NTitledBorder("INIspCancelationDetails"));

		// Same constraints and labelInsets as SPDetailsSecondSMCPanel, so both bordered panels
		// span the width with equal margins.
		GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		add(pnlThird, gbc);
	}

}
