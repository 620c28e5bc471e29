/*
 * Process-wide register of running transactions. start hands out a new id; stop removes it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class TrxMonitor {
	private static final TrxMonitor INSTANCE = new TrxMonitor();

	private final Map running = new HashMap();
	private long lastId = 0L;

	public static TrxMonitor getInstance() {
		return INSTANCE;
	}

	/** @return the id of the new transaction (never 0) */
	public final synchronized long start(String owner, String action, String type, Thread thread) {
		running.put(Long.valueOf(++lastId), type + " " + action + " (" + owner + ", " + thread.getName() + ")");
		return lastId;
	}

	/**
	 * @return false for id 0 (no transaction was started), true once removed
	 * @throws TrxMonitorException for an id that is not running
	 */
	public final synchronized boolean stop(long id) throws TrxMonitorException {
		if (id == 0L) {
			return false;
		}
		if (running.remove(Long.valueOf(id)) == null) {
			throw new TrxMonitorException("Transação " + id + " desconhecida");
		}
		return true;
	}
}
