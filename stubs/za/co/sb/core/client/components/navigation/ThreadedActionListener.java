/*
 * Stand-in (stubs/) for the platform's threaded action: with the glass pane up, setup runs on the
 * Swing thread, the background task off it, and updateScreen on it again with the task's result.
 */
package za.co.sb.core.client.components.navigation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class ThreadedActionListener implements ActionListener {

	public static class ThreadedActionContext {

		private Object resultOfBackgroundTask;

		public Object getResultOfBackgroundTask() {
			return resultOfBackgroundTask;
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		final FlowController flowController = FlowFactory.getInstance().getFlowController();
		final ThreadedActionContext context = new ThreadedActionContext();
		flowController.activateGlasspane();
		try {
			if (setupForBackgroundTask(context)) {
				flowController.runInBackground(() -> performBackgroundTask(context), result -> {
					context.resultOfBackgroundTask = result;
					updateScreen(context);
				});
			}
		} finally {
			flowController.deactivateGlasspane();
		}
	}

	/**
	 * False stops the action before the background task.
	 */
	public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
		return true;
	}

	public Object performBackgroundTask(ThreadedActionContext actionContext) {
		return null;
	}

	/**
	 * Runs on the Swing thread with the background task's result; by default it runs performThreadedAction.
	 */
	public void updateScreen(ThreadedActionContext actionContext) {
		performThreadedAction();
	}

	/**
	 * Swing work of an action that needs no background task.
	 */
	public void performThreadedAction() {
	}
}
