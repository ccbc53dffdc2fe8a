/*
 * Collects a free-text reason for declining a stop payment and writes it into the transfer object
 * that is handed back to the caller. The cancelled flag picks the target throughout. When it is
 * true, setCRUDTO, notifyAction and getCRUDTO all work on the cancel CRUDTO itself; when it is
 * false, they use the stop payment CRUDTO nested inside it, so setCancelled must be called before
 * any of them. On Submit, validateScreen rejects an empty reason, and notifyAction copies the
 * reason and sets the status and action codes.
 */
package za.co.sb.admin.client.stoppayment.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import za.co.sb.admin.to.stoppayment.StopPaymentCancelCRUDTO;
import za.co.sb.admin.to.stoppayment.StopPaymentCancelTO;
import za.co.sb.admin.to.stoppayment.StopPaymentPlusCancelTO;
import za.co.sb.admin.to.stoppayment.StopPaymentTO;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

public class DeclineSPPopup extends SBPanel implements  ScreenComponent{

	     private static final long serialVersionUID = -8186023512400108837L;
		 private SBPanel buttonPanel;
		 private SBPanel reasonPanel;
		 private SBNavButton submitBtn;
		 private SBNavButton cancelBtn;
		 private SBI18NLabel noteLabel = new SBI18NLabel("INInoteDeclineReasonLbl");
		 private SBScrollableTextArea declineReasonTxt = null ;
		 protected static final int COMPONENT_WIDTH = 160;
		 /**
		  * Holds the popup's result: notifyAction writes the reason into this object or into its
		  * nested stop payment CRUDTO, and getCRUDTO returns that same object.
		  */
		 private StopPaymentCancelCRUDTO sPCancelCRUDTO = new StopPaymentCancelCRUDTO();
		 private StopPaymentPlusCancelTO stopayTO = new StopPaymentPlusCancelTO();
		 private StopPaymentCancelTO spc = new StopPaymentCancelTO();
		 private StopPaymentTO spFromServerTO = new StopPaymentTO();
		 /**
		  * Defaults to false, so unless setCancelled(true) is called, the nested stop payment
		  * CRUDTO is read and written rather than the cancel record.
		  */
		 private boolean cancelled;
		
		 
		 
		/**
		 * Places the note label at column 1 of row 0 and the reason panel across both columns of
		 * row 1, inside a 10-pixel empty border, with the buttons along the bottom. The note label
		 * is given a plain-style font with the panel's current font name and size.
		 */
		public void initializeAndLayoutComponents() {
			Font currentFont = this.getFont();
			setLayout(new BorderLayout());
			JPanel main = new JPanel(new GridBagLayout());
			main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			getNoteLabel().setFont(new Font(currentFont.getName(), Font.PLAIN, currentFont.getSize()));
			main.add(getNoteLabel(), new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.EAST, new Insets(0, 0, 10, 20), 0, 0));
			main.add(getReasonPanel(), new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 10, 0), 0, 0));
			add(main, BorderLayout.CENTER);
			add(getButtonPanel(), BorderLayout.SOUTH);
		}
		
		/**
		 * Returns null, and setInitializationDataOnScreen does nothing, so the popup opens with an
		 * empty reason and no fetched data.
		 */
		public Object fetchInitializationData() {
			return null;
		}

		public void setInitializationDataOnScreen(Object dataFromFetch) {

		}

		/**
		 * Only the "Submit" key is checked; any other key, such as "Cancel", returns true without
		 * validation. On failure, the collected messages are passed to setMessages and false is
		 * returned.
		 */
		public boolean validateScreen(String actionKey) {
			if("Submit".equals(actionKey)) {
				List<SBMessage> errorMessages = null;
				errorMessages = validateScreenElements();
				if(errorMessages.size()>0) {
					setMessages(errorMessages);
					return false;
				} else {
					return true;
				}
			} 
			return true;
		}

		/**
		 * Clears earlier messages and the field's error mark before checking, so a reason typed
		 * after a failed submit no longer shows as an error. The check uses isEmpty, so text made
		 * only of spaces counts as a reason. The localized field name is the message parameter for
		 * both the field error and the returned message.
		 */
		private List<SBMessage> validateScreenElements() {
			resetMessage();
			resetError();
			List<SBMessage> message = new ArrayList<SBMessage>();
			if(getDeclineReasonTxt().getText().isEmpty()){
				String[] params = {Internationalizer.getInstance().retrieveValue("INIdeclineReasonPopUp")};
				getDeclineReasonTxt().setInError("ERRmandatoryField", params);
				message.add(new SBMessage(0, "ERRmandatoryFieldRequired", params));}
			return message;
		}
		
		private void resetError() {
			getDeclineReasonTxt().resetError();
		}

		/**
		 * On Submit, copies the typed reason into whichever record the cancelled flag selects and
		 * marks it with status "CAD" and action "N"; any other key leaves both records unchanged.
		 * The two records name their status setter differently: setAuthStatus on the cancel record
		 * and setAuthoriseStatus on the nested one.
		 */
		public void notifyAction(String actionKey) {
			if("Submit".equals(actionKey)){
				String reason = getDeclineReasonTxt().getText();
				if ( getCancelled()) {
					getSPCancelCRUDTO().setDescription(reason);
					getSPCancelCRUDTO().setAuthStatus("CAD");
					getSPCancelCRUDTO().setAction("N");
				}else{
					getSPCancelCRUDTO().getStopPaymentCRUDTO().setDescription(reason);
					getSPCancelCRUDTO().getStopPaymentCRUDTO().setAuthoriseStatus("CAD");
					getSPCancelCRUDTO().getStopPaymentCRUDTO().setAction("N");
				}
			}
			
		}
		
		/**
		 * Returns the same object that notifyAction wrote to, so the caller receives the reason
		 * and status set on submit.
		 */
		public AbstractCRUDTO getCRUDTO() {
			if (getCancelled() ){
				return getSPCancelCRUDTO();
			}else{
			return getSPCancelCRUDTO().getStopPaymentCRUDTO();
				}
		}
		/**
		 * The cast follows the flag: passing a StopPaymentTO while cancelled is true, or a cancel
		 * TO while it is false, throws ClassCastException. The incoming object is stored in spc or
		 * spFromServerTO, not in the CRUDTO that getCRUDTO returns.
		 */
		public void setCRUDTO(TransferObject transferObject) {
			if(getCancelled()){
				setSpc((StopPaymentCancelTO)transferObject);
			}else
			setSpFromServerTO((StopPaymentTO)transferObject);
		}
		
		
		public SBLabel getNoteLabel() {
			return noteLabel;
		}

		/**
		 * Two equal-width cells side by side, with Submit pushed to the left edge and Cancel to
		 * the right.
		 */
		private SBPanel getButtonPanel() {
			if (buttonPanel == null) {
				buttonPanel = new SBPanel(new GridLayout(1, 2));
				SBPanel left = new SBPanel(new FlowLayout(FlowLayout.LEFT));
				left.add(getSubmitBtn());
				SBPanel right = new SBPanel(new FlowLayout(FlowLayout.RIGHT));
				right.add(getCancelBtn());

				buttonPanel.add(left);
				buttonPanel.add(right);
			}
			return buttonPanel;
		}
			
		/**
		 * Wraps the text area in a grid cell anchored west with no fill, so it keeps its fixed
		 * size and sits at the left.
		 */
		private SBPanel getReasonPanel() {
		    if (reasonPanel == null) {
		    	reasonPanel = new SBPanel();
				SBPanel reasonTxtPanel = new SBPanel(new GridBagLayout());
				GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0);
				reasonTxtPanel.add(getDeclineReasonTxt(), gbc);
				reasonPanel.add(reasonTxtPanel, BorderLayout.CENTER);
			}
			return reasonPanel;
		}
		/**
		 * "Submit" is the same string that validateScreen and notifyAction compare the action key
		 * against.
		 */
		private SBNavButton getSubmitBtn() {
			if (submitBtn == null) {
				submitBtn = new SBNavButton("Submit","INIsubmit");
			}
			return submitBtn;
		}
		private SBNavButton getCancelBtn() {
			if (cancelBtn == null) {
				cancelBtn = new SBNavButton("Cancel","INIcancel");
			}
			return cancelBtn;
		}

		/**
		 * The 200 by 100 size is set as the size, minimum, maximum and preferred size on both the
		 * scroll wrapper and its inner text area, so layouts neither stretch nor shrink it.
		 * Editing and enabling are set explicitly on the inner area.
		 */
		public SBScrollableTextArea getDeclineReasonTxt() {
			if ( declineReasonTxt == null)	{
				declineReasonTxt = new SBScrollableTextArea(); 
				declineReasonTxt = new SBScrollableTextArea(250); 
				Dimension dimensions = new Dimension(200, 100);
				declineReasonTxt.setSize(dimensions);
				declineReasonTxt.setMinimumSize(dimensions);
				declineReasonTxt.setMaximumSize(dimensions);
				declineReasonTxt.setPreferredSize(dimensions);
				declineReasonTxt.getTextArea().setEditable(true);
				declineReasonTxt.getTextArea().setEnabled(true);
				declineReasonTxt.getTextArea().setSize(dimensions);
				declineReasonTxt.getTextArea().setMinimumSize(dimensions);
				declineReasonTxt.getTextArea().setMaximumSize(dimensions);
				declineReasonTxt.getTextArea().setPreferredSize(dimensions);
			}
			return declineReasonTxt;
		}

		/**
		 * Replaces the combo's model with the list's items in list order. Setting the selected
		 * index to -1 leaves nothing selected. An empty list gives an empty combo, and a null list
		 * fails on toArray.
		 */
		public void setStatusCbx(JComboBox cbx, List<SPStatusEntity> statusList){
			SPStatusEntity[] statusArray = statusList.toArray(new  SPStatusEntity[0]);
			cbx.setModel(new DefaultComboBoxModel<SPStatusEntity>(statusArray));
			cbx.setSelectedIndex(-1);
		}
		public StopPaymentCancelCRUDTO getSPCancelCRUDTO() {
			return sPCancelCRUDTO;
		}

		public void setSPCancelCRUDTO(StopPaymentCancelCRUDTO sPCRUDTO) {
			this.sPCancelCRUDTO = sPCRUDTO;
		}

		public StopPaymentCancelTO getSpc() {
			return spc;
		}

		public void setSpc(StopPaymentCancelTO spc) {
			this.spc = spc;
		}
		
		public StopPaymentPlusCancelTO getStopayTO() {
			return stopayTO;
		}

		public void setStopayTO(StopPaymentPlusCancelTO stopayTO) {
			this.stopayTO = stopayTO;
		}

		public boolean getCancelled() {
			return cancelled;
		}
		public void setCancelled(boolean cancelled) {
			this.cancelled = cancelled;
		}

		public StopPaymentTO getSpFromServerTO() {
			return spFromServerTO;
		}

		public void setSpFromServerTO(StopPaymentTO spFromServerTO) {
			this.spFromServerTO = spFromServerTO;
		}
			
}
