/*
 * Registers an action with the transaction monitor when it starts and removes it when it stops,
 * keeping the returned id on the ClassRef between the two calls. stopMonitoring therefore relies
 * on an earlier startMonitoring for the same ClassRef.
 */
package unnamed;

public final class TrxMonitorListener implements ActionListener {

	@Override
	public final void startMonitoring(ActionContext context,
			ClassRef classRef) throws Exception {
		if (classRef == null) {
			return;
		}

		try {
			/* Criar o placeHolder para a Transaction do WS no TrxM */
			classRef.trxId = TrxMonitor.getInstance().start(
					classRef.owner, classRef.actionName, "<WS>",
					Thread.currentThread());
			classRef.logger.debug(classRef.actionName
					+ " put on trxmonitor");
		} catch (Exception e) {
			// A failure to register is only logged, so the action still runs, just unmonitored.
			classRef.logger.warnException(
					"Could not start monitoring of action: "
							+ classRef.actionName, e);
		}
	}

	@Override
	public final void stopMonitoring(ActionContext context,
			ClassRef classRef, Exception error) throws Exception {
		if (classRef == null) {
			return;
		}

		try {
			boolean removed = TrxMonitor.getInstance().stop(
					classRef.trxId);
			if (removed) {
				classRef.logger.debug(classRef.actionName
						+ " removed from trxmonitor");
			}
		} catch (TrxMonitorException tme) {
			// Only TrxMonitorException is caught here; any other failure from stop reaches the
			// caller.
			classRef.logger.warnException("Erro ao retirar a Action: "
					+ classRef.actionName + " do TrxMonitor", tme);
		}
	}
}
