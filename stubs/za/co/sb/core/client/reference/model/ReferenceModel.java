/* Stand-in (stubs/) for the platform's reference model: the reference data every screen shares. */
package za.co.sb.core.client.reference.model;

import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.reference.to.ReferenceDataTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * The reference data (countries, dialling codes), asked of the server under the request name ReferenceData.
 */
public final class ReferenceModel extends Model {

	private static final String REQUEST = "ReferenceData";

	private static ReferenceModel instance;

	private ReferenceModel() {
		super(null, REQUEST);
	}

	/**
	 * The one reference model. The stand-in server has one reference service, so the module and the
	 * function select nothing.
	 */
	public static synchronized ReferenceModel getInstance(String module, String function) {
		if (instance == null) {
			instance = new ReferenceModel();
		}
		return instance;
	}

	/**
	 * The reference data as the server now holds it.
	 */
	public ReferenceDataTO getTransferObject() {
		return (ReferenceDataTO) getTransferObjectFromServer();
	}

	@Override
	public TransferObject getTransferObject(TransferObject transferObject) {
		return getTransferObjectFromServer(transferObject);
	}

	/**
	 * Reference data is read only.
	 */
	@Override
	public ResultTO doCRUD(AbstractCRUDTO crudTO) {
		throw new UnsupportedOperationException("Reference data is read only");
	}
}
