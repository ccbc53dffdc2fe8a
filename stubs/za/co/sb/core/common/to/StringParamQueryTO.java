/* Stand-in (stubs/) for the platform's query by one text parameter. */
package za.co.sb.core.common.to;

import za.co.sb.core.to.TransferObject;

public class StringParamQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String inputStringParam;

	public String getInputStringParam() {
		return inputStringParam;
	}

	public void setInputStringParam(String inputStringParam) {
		this.inputStringParam = inputStringParam;
	}
}
