/*
 * Stand-in (stubs/) for the platform's screen message: a type (0 error, 1 information, 2 warning, -1
 * success) and an i18n key with parameters, or the text the server gave with its code and domain.
 */
package za.co.sb.core.client.components.navigation;

import java.util.Arrays;
import java.util.Objects;

import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBMessage {

	private final int type;
	private final String messageCode;
	private final String text;
	private final String[] params;

	public SBMessage(int type, String messageCode, String... params) {
		this(type, messageCode, null, null, params);
	}

	/**
	 * @param text the message's text as the server gave it; when null, the text of messageCode
	 * @param domain the domain of the code
	 */
	public SBMessage(int type, String messageCode, String text, String domain, String[] params) {
		this.type = type;
		this.messageCode = messageCode;
		this.text = text;
		this.params = params;
	}

	/**
	 * @param constraint the constraint of the issue the message tells of
	 */
	public SBMessage(int type, String messageCode, String text, String domain, String[] params, String constraint) {
		this(type, messageCode, text, domain, params);
	}

	public int getType() {
		return type;
	}

	public String getMessageCode() {
		return messageCode;
	}

	public String getMessage() {
		return text != null ? text : Internationalizer.getInstance().retrieveValue(messageCode, params);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof SBMessage)) {
			return false;
		}
		SBMessage message = (SBMessage) other;
		return type == message.type && Objects.equals(messageCode, message.messageCode) && Objects.equals(text, message.text)
				&& Arrays.equals(params, message.params);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, messageCode, text) * 31 + Arrays.hashCode(params);
	}
}
