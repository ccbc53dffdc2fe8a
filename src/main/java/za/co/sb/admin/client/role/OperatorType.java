/*
 * Maps each operator kind to a lowercase key; resolveOperatorType scans the constants and returns
 * null when no key matches, including for null input.
 */
package za.co.sb.admin.client.role;

enum OperatorType {
	ALL("all"),
	ALL_IN_PARENT("siblings"),
	OWN("own"),
	ENTITY("entity"),
	UNASSIGNED("unassigned")
	;
	
	private String value;

	OperatorType(String value) {
		this.value = value;
	}

	String getValue() {
		return value;
	}
	
	static OperatorType resolveOperatorType(String operator) {
		for (OperatorType operatorType : OperatorType.values()) {
			if (operatorType.getValue().equals(operator)) {
				return operatorType;
			}
		}
		return null;
	}
}
