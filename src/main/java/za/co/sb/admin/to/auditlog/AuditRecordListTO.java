/*
 * Holds audit records in a final list created empty and filled through the getter.
 */
package za.co.sb.admin.to.auditlog;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * The audit log of an entity.
 */
public class AuditRecordListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final List<AuditRecordTO> list = new ArrayList<AuditRecordTO>();

	public List<AuditRecordTO> getList() {
		return list;
	}
}
