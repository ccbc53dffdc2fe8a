/* Stand-in (stubs/) for the platform's statement code a rule can watch: of rule type V or N, by type and group. */
package za.co.sb.platform.to.notification.rule;

import za.co.sb.core.to.TransferObject;

public class StatementCodeTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long statementCodeKey;
	private char ruleType;
	private String type;
	private String group;
	private String description;

	public Long getStatementCodeKey() {
		return statementCodeKey;
	}

	public void setStatementCodeKey(Long statementCodeKey) {
		this.statementCodeKey = statementCodeKey;
	}

	public char getRuleType() {
		return ruleType;
	}

	public void setRuleType(char ruleType) {
		this.ruleType = ruleType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
