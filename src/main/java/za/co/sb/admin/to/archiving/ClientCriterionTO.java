/*
 * Describes how one criterion field is offered on a request form. It covers the field's display
 * order, its value pattern, whether it is mandatory, and its operation and value choices. Most
 * properties are plain and mutable, but multiple, separator and hidden have getters only.
 */
package za.co.sb.admin.to.archiving;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.admin.to.ObjectTO;
import za.co.sb.core.to.TransferObject;

/**
 * One criterion a request may set: its name (a field of the archived records), the operations and
 * allowed values it offers, the pattern a value must match, and whether it is mandatory, or made so
 * by its JEXL conditionalExpression over the other criteria's values (map[id]).
 */
public class ClientCriterionTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * String key of this criterion, kept apart from name, which is the archived field it filters.
	 */
	private String id;
	private String name;
	private String type;
	/**
	 * Primitive int, so a criterion whose order is never set sorts as 0.
	 */
	private int order;
	/**
	 * Has no setter in this class, so it stays false unless filled by means outside it.
	 */
	private boolean multiple;
	/**
	 * Getter only, so it stays null unless filled from outside; it goes with multiple for holding
	 * several values in one text.
	 */
	private String separator;
	/**
	 * Getter only, so it stays false unless filled from outside.
	 */
	private boolean hidden;
	private boolean mandatory;
	private boolean denoted;
	/**
	 * A pattern as a String; no matching happens in this class, and a null pattern is stored as
	 * is.
	 */
	private String pattern;
	/**
	 * Left null when mandatory alone decides; the text is only stored here and never evaluated.
	 */
	private String conditionalExpression;
	/**
	 * Final and empty at first. Each ValueTO holds an Operation constant's name as a String, and
	 * Operation.valueOf on that name throws IllegalArgumentException if it matches no constant.
	 */
	private final List<ValueTO> operations = new ArrayList<ValueTO>();
	/**
	 * Final list of allowed values, empty at first and filled through the getter.
	 */
	private final List<ObjectTO> values = new ArrayList<ObjectTO>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public boolean isMultiple() {
		return multiple;
	}

	public String getSeparator() {
		return separator;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	public boolean isDenoted() {
		return denoted;
	}

	public void setDenoted(boolean denoted) {
		this.denoted = denoted;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String getConditionalExpression() {
		return conditionalExpression;
	}

	public void setConditionalExpression(String conditionalExpression) {
		this.conditionalExpression = conditionalExpression;
	}

	public List<ValueTO> getOperations() {
		return operations;
	}

	public List<ObjectTO> getValues() {
		return values;
	}
}
