/* Stand-in (stubs/) for the platform's rules of one NBOL field: its type, length and whether it is required. */
package za.co.sb.platform.common.utils.filemapper;

public class ValidationData {

	/**
	 * A field's kind of value; the character names its text (INIfilemapper_<char>).
	 */
	public enum Type {
		TEXT('A'), NUMBER('N'), AMOUNT('M'), DATE('D');

		private final char typeChar;

		Type(char typeChar) {
			this.typeChar = typeChar;
		}

		public char getTypeChar() {
			return typeChar;
		}

		static Type of(char typeChar) {
			for (Type type : values()) {
				if (type.typeChar == typeChar) {
					return type;
				}
			}
			throw new IllegalArgumentException("Unknown field type " + typeChar);
		}
	}

	private final Type type;
	private final int minLength;
	private final int maxLength;
	private final boolean mandatory;
	private final boolean conditional;
	private final boolean staticField;
	private final String values;
	private final String defaultValue;

	ValidationData(Type type, int minLength, int maxLength, boolean mandatory, boolean conditional, boolean staticField, String values,
			String defaultValue) {
		this.type = type;
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.mandatory = mandatory;
		this.conditional = conditional;
		this.staticField = staticField;
		this.values = values;
		this.defaultValue = defaultValue;
	}

	/**
	 * The same rules, required or not as given.
	 */
	public ValidationData withMandatory(boolean required, boolean conditionalRule) {
		return new ValidationData(type, minLength, maxLength, required, conditionalRule, staticField, values, defaultValue);
	}

	public Type getType() {
		return type;
	}

	public int getMinLength() {
		return minLength;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	/**
	 * Required only when another field has a value.
	 */
	public boolean isConditional() {
		return conditional;
	}

	/**
	 * A value may be given in the template instead of read from the file.
	 */
	public boolean isStaticField() {
		return staticField;
	}

	/**
	 * The static value is chosen from getValues().
	 */
	public boolean isCombobox() {
		return staticField && values != null && !values.isEmpty();
	}

	/**
	 * The static value is typed in.
	 */
	public boolean isEditfield() {
		return staticField && !isCombobox();
	}

	/**
	 * The choices, split by |, or null.
	 */
	public String getValues() {
		return values;
	}

	public String getDefaultValue() {
		return defaultValue;
	}
}
