/* Stand-in (stubs/) for the platform's column of a table layout: one <column .../> element (see TableDefinition). */
package za.co.sb.core.client.components.table3.xml;

import java.math.BigDecimal;
import java.util.Date;

public class ColumnDefinition {

	private final String dataKey;
	private String headerI18NKey;
	private final Class<?> type;
	private final String format;
	private final boolean hidden;
	private final boolean editable;
	private final int width;
	private final String cell;
	private final String action;

	ColumnDefinition(String dataKey, String headerI18NKey, String type, String format, boolean hidden, boolean editable,
			int width, String cell, String action) {
		this.dataKey = dataKey;
		this.headerI18NKey = headerI18NKey;
		this.cell = cell;
		this.type = "check".equals(cell) || "radio".equals(cell) ? Boolean.class : typeOf(type);
		this.format = format;
		this.hidden = hidden;
		this.editable = editable;
		this.width = width;
		this.action = action;
	}

	private static Class<?> typeOf(String type) {
		switch (type) {
			case "Long": return Long.class;
			case "Integer": return Integer.class;
			case "Double": return Double.class;
			case "BigDecimal": return BigDecimal.class;
			case "Boolean": return Boolean.class;
			case "Date": return Date.class;
			default: return String.class;
		}
	}

	public String getDataKey() {
		return dataKey;
	}

	public String getHeaderI18NKey() {
		return headerI18NKey;
	}

	public void setHeaderI18NKey(String headerI18NKey) {
		this.headerI18NKey = headerI18NKey;
	}

	/**
	 * The class of the cell's value; the row holds its text.
	 */
	public Class<?> getType() {
		return type;
	}

	/**
	 * The date pattern a Date column (or a Long column of epoch milliseconds) is shown in; null
	 * when there is none.
	 */
	public String getFormat() {
		return format;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isEditable() {
		return editable;
	}

	/**
	 * Preferred width in pixels, 0 when the layout gives none.
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * text, check, radio, combo, link or external.
	 */
	public String getCell() {
		return cell;
	}

	/**
	 * The action key a link cell fires.
	 */
	public String getAction() {
		return action;
	}

	/**
	 * The cell's value from the text a row holds: null for no text, or for text that is not a
	 * value of the column's class. Date text is epoch milliseconds.
	 */
	public Object toValue(String text) {
		if (text == null || type == String.class) {
			return text;
		}
		String trimmed = text.trim();
		if (type == Boolean.class) {
			return Boolean.valueOf(trimmed);
		}
		try {
			if (type == Long.class) {
				return Long.valueOf(trimmed);
			} else if (type == Integer.class) {
				return Integer.valueOf(trimmed);
			} else if (type == Double.class) {
				return Double.valueOf(trimmed);
			} else if (type == BigDecimal.class) {
				return new BigDecimal(trimmed);
			}
			return new Date(Long.parseLong(trimmed));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * The text a row holds for a cell's value (a Date as epoch milliseconds).
	 */
	public static String toText(Object value) {
		if (value == null) {
			return null;
		}
		return value instanceof Date ? String.valueOf(((Date) value).getTime()) : String.valueOf(value);
	}
}
