/* Stand-in (stubs/) for the platform's holder of the one flow controller. */
package za.co.sb.core.client.components.navigation;

public final class FlowFactory {

	private static final FlowFactory INSTANCE = new FlowFactory();

	private FlowController flowController;

	private FlowFactory() {
	}

	public static FlowFactory getInstance() {
		return INSTANCE;
	}

	public FlowController getFlowController() {
		return flowController;
	}

	public void setFlowController(FlowController flowController) {
		this.flowController = flowController;
	}
}
