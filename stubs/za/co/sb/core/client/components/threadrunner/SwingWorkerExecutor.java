/* Stand-in (stubs/) for the platform's runner of background tasks: it starts a SwingWorker. */
package za.co.sb.core.client.components.threadrunner;

import javax.swing.SwingWorker;

public final class SwingWorkerExecutor {

	private SwingWorkerExecutor() {
	}

	public static void execute(SwingWorker<?, ?> worker) {
		worker.execute();
	}
}
