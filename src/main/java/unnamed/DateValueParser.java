/*
 * Converts a parameter string into a java.util.Date using the pattern from the property's
 * DatePattern annotation, or yyyy-MM-dd when there is none. Parse failures are reported as
 * ParameterException.
 */
package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jvnet.jaxb.reflection.model.runtime.RuntimePropertyInfo;

public class DateValueParser implements ParameterParser {

   public static Date parseDate(RuntimePropertyInfo pi, String name, String value) throws ParameterException {
      String pattern = "yyyy-MM-dd";
      if(pi.hasAnnotation(DatePattern.class)) {
         DatePattern datePattern = pi.readAnnotation(DatePattern.class);
         pattern = datePattern.value();
      }

      try {
         // Non-lenient parsing rejects an out-of-range day or month instead of rolling it over,
         // and a new formatter is built on each call.
         DateFormat format = new SimpleDateFormat(pattern);
         format.setLenient(false);
         return format.parse(value);
      } catch (ParseException e) {
         // The message names the expected pattern so the caller can see what input form is valid.
         String msg = "Invalid value (" + value + ") for Date parameter: " + name + ". Valid date pattern is " + pattern;
         throw new ParameterException(name, value, Date.class, msg, e);
      }
   }

   @Override
   public final boolean isMultiValued() {
      return false;
   }

   @Override
   public final Object parse(RuntimePropertyInfo pi, String logicalName, String value) throws ParameterParseException {
      return parseDate(pi, logicalName, value);
   }
}
