package za.co.sb.admin.client.filemapper.view.imp0rt;

import za.co.sb.core.client.components.mutislider.MultiThumbSliderModel;

/**
 * Handler for slider events.
 */
public interface SliderHandler {

    /**
     * Handle event state changes being made.
     * 
     * @param model The slider model
     */
    void handleEvent(MultiThumbSliderModel model);
}
