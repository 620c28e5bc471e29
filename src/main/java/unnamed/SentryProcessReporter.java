/*
 * Runs a batch process and reports each execution to a remote status server over HTTP, with
 * optional failure mail. launch loads the process class named by the first argument, can pass it
 * every argument, and hands it to a new reporter. runProcess reads credentials and mail settings,
 * starts the timer, and sends an opening report whose reply supplies the execution number and
 * date. It then starts and stops the process's configured resources. Whether that succeeds or
 * throws, it sends a final report that reuses the number and date, but only when the opening
 * report succeeded.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

public final class SentryProcessReporter {

    public static final String STATUS_RUNNING = "RUNNING";

    public static final String STATUS_ABORTED = "ABORTED";

    public static final String STATUS_FINISHED = "FINISHED";

    public static final String STATUS_STARTED = "STARTED";

    public static final String STATUS_OK = "OK";

    public ConsoleLogger logger = null;

    /**
     * Gates only the info lines for execution number and status; warnings and errors are logged
     * regardless.
     */
    public boolean logging = true;

    public ElapsedTimer timer = null;

    /**
     * Moves through STARTED, then RUNNING and FINISHED in runResources, or to ABORTED on any
     * Throwable; sendExecution copies it into each report.
     */
    public String status = null;

    public String description;

    public Exception failure;

    public boolean mailEnabled = false;

    public String smtpServer = null;

    public String mailFrom = null;

    /**
     * Filled by configureMail with the recipient address strings; it stays null while mail is
     * disabled.
     */
    public Vector mailRecipients = null;

    private boolean testEnvironment;

    public String applicationName;

    public String processName;

    private String serverUrl;

    /**
     * The execution number and date come from the server's first OK reply and are echoed in every
     * later report; both stay null when that reply fails.
     */
    private String execNumber;

    /**
     * Payload of each report. It is replaced by a fresh instance before the first send, by the
     * process's own result (or a new one) on success, and by an error result on failure.
     */
    private ExecutionResult executionResult;

    private String execDate;

    private String username;

    private String password;


    /**
     * Created only through launch; the timer is built here but started in runProcess.
     */
    private SentryProcessReporter(String processName) {
        logger = ConsoleLogger.getDefault().createChild();
        logger.setName(processName);
        this.processName = processName;
        timer = new ElapsedTimer();
    }

    private void runProcess(Process process) {
        ClassLoaderOptions options = process.getOptions();
        applicationName = options.getProperty("application.name", null);
        username = options.getProperty("sentry.server.username", null);
        password = options.getProperty("sentry.server.password", null);
        configureMail(options);
        timer.start();
        status = STATUS_STARTED;
        // Sends the opening report, and its outcome alone decides whether the final report in the
        // finally block is sent.
        boolean sentryConfigured = configureSentry(options);
        if (logging) {
            if (execNumber != null) {
                logger.info("Execution " + execNumber);
            }
            logger.info(status);
        }
        try {
            try {
                runResources(process);
                // A process that returns no result still gets an empty one, so the status and
                // ExecutionTime fields can be attached.
                executionResult = process.getResult();
                if (executionResult == null) {
                    executionResult = new ExecutionResult();
                }
                executionResult.status = status;
                executionResult.addField("ExecutionTime", "Tempo de execução em milissegundos", false, Long.toString(timer.getElapsed()));
            } catch (Throwable ex) {
                timer.stop();
                status = STATUS_ABORTED;
                logger.logAbort(timer.getElapsed(), status, ex);
                if (mailEnabled) {
                    sendException(ex);
                }
                executionResult = new ExecutionResult();
                executionResult.status = status;
                executionResult.addField("Erro", "Descrição do erro", false, NameUtils.stackTrace(ex));
                executionResult.addField("ExecutionTime", "Tempo de execução em milissegundos", false, Long.toString(timer.getElapsed()));
            }
        } finally {
            if (logging) {
                logger.info(status);
            }
            if (sentryConfigured) {
                sendExecution();
            }
        }
    }

    /**
     * Looks up the server URL for this process first and falls back to the wildcard entry: for
     * process Billing it tries process.Billing.sentry.server.url, then
     * process.*.sentry.server.url. Without a URL or without application.name nothing is sent and
     * false is returned. Otherwise a fresh result is sent as the opening report.
     */
    private boolean configureSentry(ClassLoaderOptions options) {
        serverUrl = null;
        if (options.hasProperty("process." + processName + ".sentry.server.url")) {
            serverUrl = options.getProperty("process." + processName + ".sentry.server.url");
        } else {
            if (options.hasProperty("process.*.sentry.server.url")) {
                serverUrl = options.getProperty("process.*.sentry.server.url");
            } else {
                logger.warn("N\u00E3o existe um SentryServer associado com este processo");
                return false;
            }
        }
        if (applicationName == null) {
            logger.error("Propriedade application.name n\u00E3o definida. O processo n\u00E3o ir\u00E1 comunicar com o SentryServer");
            return false;
        }
        executionResult = new ExecutionResult();
        return sendExecution();
    }

    /**
     * Builds one HTTP request per call, with timeout 5000 and one retry. It copies the identifying
     * fields and current status into the result and sends its XML, encoded by MessageEncoder, as
     * encodedMessage; credentials are added only when configured. Returns true only for status 200
     * with a body that parses without errors and whose response element reads OK.
     */
    private boolean sendExecution() {
        URL url;
        try {
            url = new URL(serverUrl);
        } catch (MalformedURLException ex) {
            logger.warn("N\u00E3o foi possivel enviar mensagem ao SentryServer", ex);
            return false;
        }
        HttpRequest request = new HttpRequest(url);
        request.timeout = 5000;
        request.retries = 1;
        executionResult.applicationName = applicationName;
        executionResult.processName = processName;
        executionResult.execNumber = execNumber;
        executionResult.execDate = execDate;
        executionResult.status = status;
        request.addParameter("encodedMessage", MessageEncoder.encode(executionResult.toXml()));
        if (username != null) {
            request.addParameter("userName", username);
        }
        if (password != null) {
            request.addParameter("userPassword", password);
        }
        HttpResponse response;
        try {
            response = request.send();
        } catch (IOException ex) {
            logger.warn("N\u00E3o foi possivel configurar o acesso ao SentryServer", ex);
            return false;
        }
        if (response.statusCode == 200) {
            // getBytes uses the platform default charset to turn the body back into bytes for the
            // parser.
            ByteArrayInputStream is = new ByteArrayInputStream(response.getBody().getBytes());
            ResponseParser parser = new ResponseParser();
            try {
                // A non-empty list from parse holds parse problems, so the reply is rejected
                // before the document is read.
                List problems = parser.parse(is);
                if (!problems.isEmpty()) {
                    logger.warn("N\u00E3o foi possivel fazer parse da resposta: " + problems);
                    return false;
                }
                Document document = parser.document;
                Element root = document.getRootElement();
                Element responseTag = root.getChild("response");
                if (responseTag.getTextTrim().equals("OK")) {
                    // Stored for the next report. If the execNumber or execDate element is
                    // missing, getChild yields null, and the exception that follows is turned into
                    // false by the catch below.
                    execNumber = document.getRootElement().getChild("execNumber").getTextTrim();
                    execDate = document.getRootElement().getChild("execDate").getTextTrim();
                    return true;
                } else {
                    logger.warn("SentryServer respondeu com erro: " + responseTag.getTextTrim());
                    return false;
                }
            } catch (Exception ex) {
                logger.warn("N\u00E3o foi possivel obter a resposta do SentryServer", ex);
                return false;
            }
        } else {
            logger.warn("SentryServer respondeu com c\u00F3digo HTTP diferente de 200: " + response.statusCode);
            return false;
        }
    }

    /**
     * Starts every resource named by the process, marks the run RUNNING then FINISHED, and stops
     * the resources again. An exception from initResources leaves status at STARTED until
     * runProcess marks it ABORTED.
     */
    private void runResources(Process process) throws Exception {
        Map resources = initResources(process.getResourceNames(), process);
        status = STATUS_RUNNING;
        status = STATUS_FINISHED;
        stopResources(resources);
    }

    /**
     * For each name, settings are read under the prefix resource.<name>.: type gives the class to
     * instantiate, and properties lists the keys whose values are copied into the config. For a
     * resource db with properties [url], it reads resource.db.type and resource.db.url.
     */
    private Map initResources(String resourcesArray[], Process process) throws IOException {
        Map resources = new HashMap();
        String className = null;
        ClassLoaderOptions options = process.getOptions();
        // One ConfigSource is shared across the loop, so keys set for an earlier resource stay
        // present for later ones unless overwritten; only loggerInstance is replaced on every
        // pass.
        ConfigSource config = new ConfigSource();
        StringBuffer prefix = new StringBuffer();
        try {
            for (int i = 0; i < resourcesArray.length; i++) {
                String resourceName = resourcesArray[i];
                prefix.append("resource.").append(resourceName).append(".");
                className = options.getProperty(prefix + "type");
                config.put("loggerInstance", ConsoleLogger.getDefault().createChild());
                Vector properties = options.getList(prefix + "properties", new Vector());
                for (int j = 0; j < properties.size(); j++) {
                    String key = (String) properties.get(j);
                    String value;
                    // Listed keys that have no value are skipped rather than stored as null.
                    if ((value = options.getProperty(prefix + key)) != null) {
                        config.put(key, value);
                    }
                }
                // The type class needs a no-argument constructor and must implement
                // ExecutionContext; each instance is named, configured, then started, in that
                // order.
                ExecutionContext resourceContext = (ExecutionContext) Class.forName(className).newInstance();
                resourceContext.setName(resourceName);
                resourceContext.configure(config);
                try {
                    resourceContext.start();
                } catch (ResourceException ex) {
                    logger.error("Resource " + resourceName + " unable to Start:", ex);
                    throw new IOException("Resource " + resourceName + " unable to Start");
                }
                resources.put(resourceName, resourceContext);
                // Reset so that the next resource's prefix does not build on this one.
                prefix = new StringBuffer();
            }
        } catch (ClassNotFoundException ex) {
            throw new IOException("init::Error reading class:" + className + " " + ex);
        } catch (InstantiationException ex) {
            throw new IOException("init::Error instantiating class:" + className + " " + ex);
        } catch (IllegalAccessException ex) {
            throw new IOException("init::Error accessing class:" + className + " " + ex);
        }
        return resources;
    }

    /**
     * Stops resources in HashMap iteration order, which need not match the order they were
     * started; the first stop that throws ends the loop.
     */
    private static void stopResources(Map resources) throws Exception {
        for (Iterator it = resources.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            ((ExecutionContext) entry.getValue()).stop();
        }
    }

    private ConsoleLogger getLogger() {
        return logger;
    }

    private boolean getLogging() {
        return logging;
    }

    private void setLogging(boolean loggingValue) {
        logging = loggingValue;
    }

    private String getStatus() {
        return status;
    }

    private void setStatus(String statusValue) {
        status = statusValue;
    }

    private String getProcessName() {
        return processName;
    }

    private void setProcessName(String processNameValue) {
        processName = processNameValue;
    }

    private boolean isMailEnabled() {
        return mailEnabled;
    }

    private void setMailEnabled(boolean enabledValue) {
        mailEnabled = enabledValue;
    }

    /**
     * Sends one failure mail to every configured recipient. The subject carries the exception
     * message, prefixed by "Testes - " in a test environment, and the body carries the current
     * date and stack trace. Any failure while building or sending is logged as fatal and
     * swallowed, so abort handling continues.
     */
    private void sendException(Throwable throwable) {
        MailMessage mail = new MailMessage(smtpServer);
        try {
            mail.setFrom(mailFrom, processName);
            for (int i = 0; i < mailRecipients.size(); i++) {
                mail.addRecipient((String) mailRecipients.get(i));
            }
            if (testEnvironment) {
                mail.setSubject("Testes - " + processName + " Exception: " + throwable.getMessage());
            } else {
                mail.setSubject(processName + " Exception: " + throwable.getMessage());
            }
            StringBuffer mailMsg = new StringBuffer();
            mailMsg.append("Foi lan\u00E7ada uma excep\u00E7\u00E3o pelo Processo ").append(processName).append(" causando o fim da sua execu\u00E7\u00E3o \u00E0 seguinte data: ").append(new CalendarDate(new Date()).format());
            mailMsg.append("\n\nStack Trace:\n");
            mailMsg.append("\t").append(NameUtils.stackTrace(throwable));
            mail.setBody(mailMsg.toString());
            mail.send();
        } catch (Exception ex) {
            logger.fatal("Error sending exception mail: " + ex);
        }
    }

    /**
     * Recipients come from process.<name>.mailsTo or, failing that, process.*.mailsTo; with
     * neither, mail stays disabled. The sender falls back to a fixed default address when
     * process.<name>.mail is absent. A missing process.test.environment counts as false.
     */
    private void configureMail(ClassLoaderOptions options) {
        Vector mailsTo;
        if ((mailsTo = options.getList("process." + processName + ".mailsTo")) == null) {
            mailsTo = options.getList("process.*.mailsTo");
        }
        if (mailsTo != null) {
            mailEnabled = true;
            this.mailRecipients = mailsTo;
            String mailFrom;
            if ((mailFrom = options.getProperty("process." + processName + ".mail")) == null) {
                mailFrom = "sistemaProcesso@mailhost.example";
            }
            boolean testEnvironment = options.getBoolean("process.test.environment") == null ? false : options.getBoolean("process.test.environment").booleanValue();
            this.smtpServer = options.getProperty("mail.smtp.server");
            this.mailFrom = mailFrom;
            this.mailRecipients = mailsTo;
            mailEnabled = true;
            this.testEnvironment = testEnvironment;
        }
    }

    /**
     * Registers a classpath locator and a current-directory locator with ResourceLocators before
     * the process class is loaded.
     */
    private static void initLibraries() {
        ResourceLocators.register(new ClasspathLocator());
        ResourceLocators.register(new DirectoryLocator("."));
    }

    /**
     * args[0] names the process class, which needs a no-argument constructor and must be a
     * Process. With further arguments, the whole array, args[0] included, is passed to
     * setAdditionalParameters(String[]), and a class without that method causes a
     * RuntimeException. The reporter is named by the short class name.
     */
    private static void launch(String args[]) throws Exception {
        initLibraries();
        Class processClass = Class.forName(args[0]);
        Object processObject = processClass.newInstance();
        if (args.length > 1) {
            try {
                Method setAdditionalParametersMethod = processClass.getMethod("setAdditionalParameters", new Class[]{args.getClass()});
                setAdditionalParametersMethod.invoke(processObject, new Object[]{args});
            } catch (NoSuchMethodException ex) {
                throw new RuntimeException("M\u00E9todo setAdditionalParameters n\u00E3o est\u00E1 definido na classe, mas foram definidos par\u00E2metros adicionais.", ex);
            }
        }
        Process process = (Process) processObject;
        new SentryProcessReporter(ClassNames.shortName(process.getClass())).runProcess(process);
    }
}
