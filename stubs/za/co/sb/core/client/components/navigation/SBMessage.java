/* Stand-in (stubs/) for the platform's screen message: a type (0 error, 1 information, 2 warning) and an i18n key with parameters. */
package za.co.sb.core.client.components.navigation;

import java.util.Arrays;
import java.util.Objects;

import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBMessage {

	private final int type;
	private final String messageCode;
	private final String[] params;

	public SBMessage(int type, String messageCode, String... params) {
		this.type = type;
		this.messageCode = messageCode;
		this.params = params;
	}

	public int getType() {
		return type;
	}

	public String getMessageCode() {
		return messageCode;
	}

	public String getMessage() {
		return Internationalizer.getInstance().retrieveValue(messageCode, params);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof SBMessage)) {
			return false;
		}
		SBMessage message = (SBMessage) other;
		return type == message.type && Objects.equals(messageCode, message.messageCode) && Arrays.equals(params, message.params);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, messageCode) * 31 + Arrays.hashCode(params);
	}
}
