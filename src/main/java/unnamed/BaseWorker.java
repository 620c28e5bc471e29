/*
 * Worker thread feeding a WorkerPool until its end time. A null end time means no limit.
 * After a failed attempt the worker waits retryInterval milliseconds.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class BaseWorker extends Thread {
	protected final ConsoleLogger logger;
	protected final WorkerPool pool;
	protected final CalendarDate endTime;
	protected long retryInterval = 1000L;

	/** stats are ticked by the subclass, which shares them between its workers. */
	public BaseWorker(String name, WorkerPool pool, TimingStats stats, CalendarDate endTime) {
		super(name);
		this.pool = pool;
		this.endTime = endTime;
		this.logger = ConsoleLogger.getInstance().getChild();
		this.logger.addLabel(name);
	}

	/** @return true while the end time, if any, is not reached */
	protected final boolean hasTime() {
		return endTime == null || new CalendarDate().before(endTime);
	}

	/**
	 * Reads today's end time from two "HH:mm" times; an end not after the start falls on the
	 * next day (e.g. 22:00 to 06:00). A null end gives null, no limit.
	 */
	protected static CalendarDate parseDate(String startTime, String endTime) {
		if (endTime == null) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		format.setLenient(false);
		try {
			Calendar end = Calendar.getInstance();
			Calendar time = Calendar.getInstance();
			time.setTime(format.parse(endTime));
			end.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
			end.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
			end.set(Calendar.SECOND, 0);
			end.set(Calendar.MILLISECOND, 0);
			if (startTime != null && !format.parse(endTime).after(format.parse(startTime))) {
				end.add(Calendar.DAY_OF_MONTH, 1);
			}
			return new CalendarDate(end.getTime());
		} catch (ParseException e) {
			throw new IllegalArgumentException("Hora inválida: " + startTime + " - " + endTime, e);
		}
	}
}
