/* Stand-in (stubs/) for the platform's export template part that validation can mark with messages. */
package za.co.sb.core.filemapper.validation;

import java.util.List;

public interface FileMapperExportValidatedEntity {

	List<FileMapperExportValidationMessage> getValidationMessages();

	void setValidationMessages(List<FileMapperExportValidationMessage> validationMessages);
}
