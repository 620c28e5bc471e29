/*
 * Creates date formats: a SimpleDateFormat for a pattern, strict (not lenient) when asked.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public final class DateFormats {
  private DateFormats() {
  }

  public static final DateFormat create(String pattern, boolean strict) {
    DateFormat format = new SimpleDateFormat(pattern);
    format.setLenient(!strict);
    return format;
  }
}
