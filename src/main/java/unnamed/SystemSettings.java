/*
 * Exposes JVM system properties as a read-only ClassLoaderOptions singleton and derives
 * process-wide constants from them when the class loads. INSTANCE is declared before the static
 * block, so it is already built when that block reads properties through it. Loading the class
 * also replaces the JVM's default Locale, and setProperty and removeProperty always throw.
 */
package unnamed;

import java.util.Locale;

public final class SystemSettings extends ClassLoaderOptions {

   public static final SystemSettings INSTANCE = new SystemSettings();
   public static final String LINE_SEPARATOR;
   public static final int FILE_BLOCK_SIZE;
   public static final int DEFAULT_STATS_INTERVAL;
   public static final int DEFAULT_SATISFIED_THRESHOLD;
   public static final int DEFAULT_TOLERATING_THRESHOLD;
   public static final String JAVA_VERSION;
   public static final String JAVA_MAJOR_VERSION;
   public static final String ENCODING = "ISO8859_1";
   public static final String OS_NAME;
   public static final String DEFAULT_LANGUAGE = "PT";
   public static final String DEFAULT_COUNTRY = "pt";
   public static final String LANGUAGE;
   public static final String COUNTRY;
   public static final Locale DEFAULT_LOCALE;
   public static Locale currentLocale;


   static {
      LINE_SEPARATOR = INSTANCE.getProperty("line.separator");
      FILE_BLOCK_SIZE = INSTANCE.getInt("file.block.size", 0x2000);
      DEFAULT_STATS_INTERVAL = INSTANCE.getInt("default.stats.interval", 1000);
      DEFAULT_SATISFIED_THRESHOLD = INSTANCE.getInt("default.stats.satisfied.threshold", 500);
      // The tolerating default follows the satisfied threshold: with no overrides it is 4 × 500 =
      // 2000, and overriding only the satisfied threshold to 300 makes it 1200.
      DEFAULT_TOLERATING_THRESHOLD = INSTANCE.getInt("default.stats.tolerating.threshold", 4 * DEFAULT_SATISFIED_THRESHOLD);
      LANGUAGE = INSTANCE.getPropertyOrDefault("default.locale.language", DEFAULT_LANGUAGE);
      COUNTRY = INSTANCE.getPropertyOrDefault("default.locale.country", DEFAULT_COUNTRY);
      DEFAULT_LOCALE = new Locale(LANGUAGE, COUNTRY);
      JAVA_VERSION = INSTANCE.getProperty("java.version");
      // Keeps at most the first three characters of java.version. isJavaVersionBefore and
      // isJavaVersionAfter then compare that prefix lexically with String.compareTo, not
      // numerically.
      JAVA_MAJOR_VERSION = JAVA_VERSION.substring(0, Math.min(3, JAVA_VERSION.length()));
      OS_NAME = INSTANCE.getProperty("os.name");
      // Changes the default Locale for the whole JVM, which affects every later locale-sensitive
      // call that does not pass its own Locale.
      Locale.setDefault(DEFAULT_LOCALE);
   }

   private SystemSettings() {
      super("SystemParameters", System.getProperties());
   }

   private static boolean isJavaVersionBefore(String targetVersion) {
      if(JAVA_MAJOR_VERSION.compareTo(targetVersion) < 0)
         return true;
      return false;
      }

   private static boolean isJavaVersionAfter(String targetVersion) {
      if(JAVA_MAJOR_VERSION.compareTo(targetVersion) > 0)
         return true;
      return false;
      }

   private static boolean isWindows() {
      if(OS_NAME.indexOf("Windows") != -1)
         return true;
      return false;
      }

   @Override
   public final Object lookupProperty(String property) {
      // Reads straight from the wrapped Properties and returns null when none are held.
      return this.properties == null?null:this.properties.getProperty(property);
   }

   @Override
   public final Object removeProperty(String property) {
   throw new UnsupportedOperationException();
   }

   @Override
   public final Object setProperty(String property, Object value) {
   throw new UnsupportedOperationException();
   }

   @Override
   public final String getPropertyOrDefault(String property, String defaultValue) {
      return this.resolveProperty(property, defaultValue, false);
   }

}
