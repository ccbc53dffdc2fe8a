/* Stand-in (stubs/) for the platform's group of screen messages under one title. */
package za.co.sb.core.client.components.navigation;

import java.util.List;

public class SBTitledMessages {

	private final List<SBMessage> messages;

	public SBTitledMessages(String titleKey, List<SBMessage> messages) {
		this.messages = messages;
	}

	public List<SBMessage> getMessages() {
		return messages;
	}
}
