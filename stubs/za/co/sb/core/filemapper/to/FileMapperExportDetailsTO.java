/* Stand-in (stubs/) for the platform's value of a cell or XML element: its parts and how they are written. */
package za.co.sb.core.filemapper.to;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileMapperExportDetailsTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Fields and static texts, in the order they are joined. */
	private List<FileMapperExportValuePartTO> value = new ArrayList<FileMapperExportValuePartTO>();
	/** Put between the parts; null joins them directly. */
	private Character concatValue;
	/** N none, L leading, T trailing. */
	private char paddingType = 'N';
	private Character paddingValue;
	/** N none, L keep the leading characters, R keep the trailing characters. */
	private char cutType = 'N';
	/** The width the value is padded or cut to. */
	private Integer length;
	/** A date pattern (lower-case months) or an amount example such as 1,000.00. */
	private String format;

	public List<FileMapperExportValuePartTO> getValue() {
		return value;
	}

	public void setValue(List<FileMapperExportValuePartTO> value) {
		this.value = value;
	}

	public Character getConcatValue() {
		return concatValue;
	}

	public void setConcatValue(Character concatValue) {
		this.concatValue = concatValue;
	}

	public char getPaddingType() {
		return paddingType;
	}

	public void setPaddingType(char paddingType) {
		this.paddingType = paddingType;
	}

	public Character getPaddingValue() {
		return paddingValue;
	}

	public void setPaddingValue(Character paddingValue) {
		this.paddingValue = paddingValue;
	}

	public char getCutType() {
		return cutType;
	}

	public void setCutType(char cutType) {
		this.cutType = cutType;
	}

	public Integer getLength() {
		return length;
	}

	public void setLength(Integer length) {
		this.length = length;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}
}
