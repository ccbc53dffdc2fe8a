/* Stand-in (stubs/) for the platform's steps of the file mapper wizards, by tab index. */
package za.co.sb.platform.common.utils.filemapper;

public enum FileMapperDetailsWizardStep {

	DEFINE_FILE_STRUCTURE(0), TEST_TEMPLATE(2);

	private final int wizardIndex;

	FileMapperDetailsWizardStep(int wizardIndex) {
		this.wizardIndex = wizardIndex;
	}

	public int getWizardIndex() {
		return wizardIndex;
	}
}
