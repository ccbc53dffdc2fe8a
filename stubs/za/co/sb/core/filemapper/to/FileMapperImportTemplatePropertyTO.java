/* Stand-in (stubs/) for the platform's mapping of one format field: the data it is read from and how. */
package za.co.sb.core.filemapper.to;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @param <R> the rule type of the file format
 */
public class FileMapperImportTemplatePropertyTO<R extends FileMapperTemplateRuleTO> implements Serializable {

	private static final long serialVersionUID = 1L;

	/** A value used as is instead of data from the file. */
	private String staticValue;
	private String dateFormat;
	/** N none, R keep the leading characters, L keep the trailing characters. */
	private char cutType = 'N';
	/** Put between the values of several rules; null joins them directly. */
	private String concatValue;
	/** The places in the file the value is read from, in concatenation order. */
	private List<R> rules = new ArrayList<R>();

	public String getStaticValue() {
		return staticValue;
	}

	public void setStaticValue(String staticValue) {
		this.staticValue = staticValue;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public char getCutType() {
		return cutType;
	}

	public void setCutType(char cutType) {
		this.cutType = cutType;
	}

	public String getConcatValue() {
		return concatValue;
	}

	public void setConcatValue(String concatValue) {
		this.concatValue = concatValue;
	}

	public List<R> getRules() {
		return rules;
	}

	public void setRules(List<R> rules) {
		this.rules = rules;
	}
}
