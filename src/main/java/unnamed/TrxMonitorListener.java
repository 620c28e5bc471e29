/*
 * Registers an action with the transaction monitor when it starts and removes it when it stops,
 * keeping the returned id on the ClassRef between the two calls. stopMonitoring therefore relies
 * on an earlier startMonitoring for the same ClassRef.
 */
package unnamed;

public final class TrxMonitorListener implements ActionListener {

	@Override
	public final void startMonitoring(ActionContext executionContex,
			ClassRef classes) throws Exception {
		if (classes == null) {
			return;
		}

		try {
			/* Criar o placeHolder para a Transaction do WS no TrxM */
			classes.trxId = TrxMonitor.getInstance().start(
					classes.owner, classes.actionName, "<WS>",
					Thread.currentThread());
			classes.logger.debug((Object) (classes.actionName
					+ " put on trxmonitor"));
		} catch (Exception e) {
			// A failure to register is only logged, so the action still runs, just unmonitored.
			classes.logger.warnException(
					"Could not start monitoring of action: "
							+ classes.actionName, e);
		}
	}

	@Override
	public final void stopMonitoring(ActionContext executionContex,
			ClassRef classes, Exception error) throws Exception {
		if (classes == null) {
			return;
		}

		try {
			boolean removed = TrxMonitor.getInstance().stop(
					classes.trxId);
			if (removed) {
				classes.logger.debug((Object) (classes.actionName
						+ " removed from trxmonitor"));
			}
		} catch (TrxMonitorException tme) {
			// Only TrxMonitorException is caught here; any other failure from stop reaches the
			// caller.
			classes.logger.warnException("Erro ao retirar a Action: "
					+ classes.actionName + " do TrxMonitor", tme);
		}
	}
}
