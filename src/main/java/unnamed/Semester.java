/*
 * Calendar date that computes the bounds of its own half-year. Semesters are numbered 1 and 2 and
 * start at month values 0 and 6. semesterStart, semesterEnd and currentSemester all derive the
 * semester number as month / 6 + 1.
 */
package unnamed;

import java.util.Date;

/**
 * Represents semesters (i.e. 01-01 to 06-30, 07-01 to 12-31).
 */
public final class Semester extends CalendarDate {
	public static final String[] SEMESTER_NAMES =
	{ "1º Semestre", "2º Semestre" };

	public Semester() {
	}

	private Semester( final Date d ) {
		super( d );
	}

	private Semester( final int year, final int semester ) {
		// Semester 2 gives month (2 - 1) * 6 = 6, on day 1.
		super( new CalendarDate( year, ( semester - 1 ) * 6, 1 ) );
	}

	private static String semesterName( final int semester ) {
		// Only 1 and 2 are valid; any other value indexes outside the array.
		return Semester.SEMESTER_NAMES[ semester - 1 ];
	}

	private static String shortSemesterName( final int semester ) {
		return Semester.SEMESTER_NAMES[ semester - 1 ].substring( 0, 6 );
	}

	private CalendarDate semesterStart() {
		final int semester = getMonth() / 6 + 1;
		final int month = ( semester * 6 ) - 6;

		return new CalendarDate( getYear(), month, 1, 0, 0, 0, 0 );
	}

	private CalendarDate semesterEnd() {
		final int semester = currentSemester();
		int month = semester * 6;
		int year = getYear();

		// the second semester ends before January of the next year
		if ( month == 12 ) {
			year++;
			month = 0;
		}

		// Takes the first day of the following semester at 23:59:59.999 and steps back one day.
		// For semester 1 that is month 6, day 1, minus one day, which is the last day of the first
		// half.
		return new CalendarDate( year, month, 1, 23, 59, 59, 999 ).addDays( -1 );
	}

	/**
	 * @param date
	 * @return true if date is comprised between semesterStart and semesterEnd,
	 *         both inclusive
	 */
	private boolean isWithinSemester( final CalendarDate date ) {
		final CalendarDate c1 = semesterStart();
		final CalendarDate c2 = semesterEnd();

		// The equality checks make both bounds inclusive.
		return date.equals( c1 ) || date.equals( c2 )
				|| ( date.after( c1 ) && date.before( c2 ) );
	}

	private int currentSemester() {
		return getMonth() / 6 + 1;
	}
}
