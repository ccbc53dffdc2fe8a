/* Stand-in (stubs/) for the platform's template module: one part of a data file (HR header, RD records, TR trailer). */
package za.co.sb.core.filemapper.to;

import java.io.Serializable;
import java.util.Objects;

public class FileMapperTemplateModuleTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	/** 0 for header, trailer and instruction records, 1 for transaction records. */
	private int level;

	/**
	 * A module's identity in a template: its type and level.
	 */
	public static class Key implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String type;
		private final int level;

		public Key(String type, int level) {
			this.type = type;
			this.level = level;
		}

		@Override
		public boolean equals(Object other) {
			return other instanceof Key && ((Key) other).level == level && Objects.equals(((Key) other).type, type);
		}

		@Override
		public int hashCode() {
			return Objects.hash(type, level);
		}

		@Override
		public String toString() {
			return type + level;
		}
	}

	public Key newKey() {
		return new Key(type, level);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
