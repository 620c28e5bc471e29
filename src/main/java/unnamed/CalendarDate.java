/*
 * Gregorian date and time with month numbers from 0 (January), shown as yyyy-MM-dd HH:mm:ss.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class CalendarDate extends GregorianCalendar {

	public CalendarDate() {
	}

	public CalendarDate(Date date) {
		setTime(date);
	}

	public CalendarDate(CalendarDate date) {
		setTimeInMillis(date.getTimeInMillis());
	}

	public CalendarDate(int year, int month, int day) {
		super(year, month, day);
	}

	public CalendarDate(int year, int month, int day, int hour, int minute, int second, int millis) {
		super(year, month, day, hour, minute, second);
		set(MILLISECOND, millis);
	}

	public final int getYear() {
		return get(YEAR);
	}

	public final int getMonth() {
		return get(MONTH);
	}

	/** @return a new date days later (earlier when negative) */
	public final CalendarDate addDays(int days) {
		CalendarDate date = new CalendarDate(this);
		date.add(DAY_OF_MONTH, days);
		return date;
	}

	/** @return the date as yyyyMMdd-HHmmss, fit for a file name */
	public final String format() {
		return new SimpleDateFormat("yyyyMMdd-HHmmss").format(getTime());
	}

	public String toString() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(getTime());
	}
}
