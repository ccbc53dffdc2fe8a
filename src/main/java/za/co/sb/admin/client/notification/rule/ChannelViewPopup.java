/*
 * Screen component for the channels popup whose lifecycle methods do nothing: it lays out no
 * components, returns null as its initialization data, ignores that data and ignores every action.
 */
package za.co.sb.admin.client.notification.rule;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;

/**
 * This class shows the channels popup.
 * 
 */
public class ChannelViewPopup extends SBPanel implements ScreenComponent {
 
    private static final long serialVersionUID = 8347972215437562022L;

    @Override
    public void initializeAndLayoutComponents() {
    }

    @Override
    public Object fetchInitializationData() {
        return null;
    }

    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {
    }

    @Override
    public void notifyAction(String actionKey) {
    }
}
