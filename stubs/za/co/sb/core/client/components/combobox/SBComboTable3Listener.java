/* Stand-in (stubs/) for the platform's listener of a row picked in a combo table's popup (SBComboTable3). */
package za.co.sb.core.client.components.combobox;

public interface SBComboTable3Listener {

	void comboTableClicked(SBComboTable3 comboTable);
}
