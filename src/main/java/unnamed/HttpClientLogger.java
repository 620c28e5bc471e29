/*
 * Sets a console logger's level from the commons-logging simplelog system properties when its name
 * falls under the httpclient namespaces. Any other name gets LoggerConfig.DEFAULT_LEVEL.
 */
package unnamed;

public final class HttpClientLogger extends ConsoleLogger {

   private HttpClientLogger(String name) {
      super(name);
      if(name != null && (name.startsWith("org.apache.commons.httpclient") || name.startsWith("httpclient.wire"))) {
         String systemProperty;
         // Wire loggers read their own property, separate from the general httpclient one.
         if(name.startsWith("httpclient.wire"))
            systemProperty = System.getProperty("org.apache.commons.logging.simplelog.log.httpclient.wire");
         else
            systemProperty = System.getProperty("org.apache.commons.logging.simplelog.log.org.apache.commons.httpclient");

         if(systemProperty != null)
            this.level = LoggerConfig.parseLevel(systemProperty);
         else
            this.level = LoggerConfig.DEFAULT_LEVEL;
         } else {
         this.level = LoggerConfig.DEFAULT_LEVEL;
         }
      }
}
