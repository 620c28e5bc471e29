/*
 * Runs SOAP service calls through a configurable handler chain. A static init must first store the
 * logger and settings and register the shared handlers. invoke then wraps the servlet request in
 * an execution context, builds a ClassRef for the service class, and runs the chain with the
 * default handlers followed by the static handler and action lists. It returns the target's result
 * through ResultProvider. Errors recorded on the ClassRef are rethrown unchanged, while other
 * failures are logged and wrapped in RuntimeException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

public class SoapService implements ServiceInvoker {
    /**
     * Static logger and settings, set by init or initWithLists and shared by every instance;
     * invoke uses both, so one of those methods must run first.
     */
    private static ConsoleLogger logger;
    private static ClassLoaderOptions settings;
    public ClassLoader loader = getClass().getClassLoader();
    /**
     * Shared lists appended to every chain that invoke runs; being static, all instances see the
     * same contents.
     */
    private static final List actions = new ArrayList();
    private static final List handlers = new ArrayList();
    private static final int defaultInterval = 10000;
    /**
     * Holds the error the chain recorded on the ClassRef during invoke, so the catch block can
     * tell it apart from an exception thrown directly.
     */
    private Exception pendingError;

    private static void registerHandlers() {
        // Pages listed under actions.notLogged are passed to the login handler; an absent key
        // yields an empty list.
        handlers.add(new LoginRequiredHandler(true, settings.getList("actions.notLogged", new Vector(0))));
        handlers.add(new ContextHandler());
        handlers.add(new ConfiguredHandler(settings));
        handlers.add(new SimpleHandler());
        handlers.add(new TransactionStatsHandler(SoapService.class.getSimpleName(), settings.getInt("trx.stats.interval", defaultInterval)));
    }

    /**
     * A null logger throws before anything changes, while a null settings throws after the logger
     * is already replaced. Each call appends another set of five handlers without clearing the
     * list.
     */
    public static void init(ConsoleLogger newLogger, ClassLoaderOptions newSettings) {
        if (newLogger == null) {
            throw new NullPointerException();
        } else {
            logger = newLogger;
            if (newSettings == null) {
                throw new NullPointerException();
            } else {
                settings = newSettings;
                registerHandlers();
            }
        }
    }

    /**
     * Replaces both shared lists wholesale and skips registerHandlers, so only the given handlers
     * run after the defaults; a null list makes addAll throw after that list has already been
     * cleared.
     */
    public static void initWithLists(ConsoleLogger newLogger, ClassLoaderOptions newSettings, List newActions, List newHandlers) {
        if (newLogger == null) {
            throw new NullPointerException();
        } else {
            logger = newLogger;
            if (newSettings == null) {
                throw new NullPointerException();
            } else {
                settings = newSettings;
                actions.clear();
                actions.addAll(newActions);
                handlers.clear();
                handlers.addAll(newHandlers);
            }
        }
    }

    /**
     * Returns the live static list, so changes made through it affect every later invoke.
     */
    public static List getActions() {
        return actions;
    }

    public static List getHandlers() {
        return handlers;
    }

    @Override
    public final Object invoke(Class serviceClass, WebServiceContext context, Object requestBean) throws Exception {
        this.pendingError = null;
        MessageContext messageContext = context.getMessageContext();
        RequestContext requestContext = new RequestContext((HttpServletRequest)messageContext.get(MessageContext.SERVLET_REQUEST));
        requestContext.setAttribute("SOAP_REQUEST_BEAN", requestBean);
        // Stays null if ClassRef construction fails, which the catch block uses to choose the
        // plain log-and-wrap path.
        ClassRef classRef = null;

        try {
            classRef = new ClassRef(this.loader, serviceClass);
            List chainHandlers = new ArrayList();
            chainHandlers.addAll(HandlerChain.defaultHandlers(classRef));
            List chainActions = new ArrayList();
            chainActions.addAll(getCustomActions());
            // Default handlers come first and custom handlers after them, so the chain sees them
            // in that order.
            chainHandlers.addAll(getCustomHandlers());
            new HandlerChain().run(logger, requestContext, classRef, chainActions, chainHandlers);
            if ((this.pendingError = classRef.error) != null) {
                // Throwing here lands in the catch below, which logs it and rethrows this same
                // exception.
                throw this.pendingError;
            } else {
                // A non-null result is passed to getResult; otherwise the no-argument form is
                // used.
                return classRef.result != null ? ((ResultProvider)classRef.target).getResult(classRef.result) : ((ResultProvider)classRef.target).getResult();
            }
        } catch (Exception e) {
            if (classRef == null) {
                logger.error(e.getMessage(), e);
                throw new RuntimeException(e);
            } else {
                // Silent exceptions and chain-recorded errors skip this log line with the service
                // name.
                if (!(e instanceof SilentException) && this.pendingError == null) {
                    logger.error("Exception in service: " + serviceClass.getName() + " - " + e.getMessage(), e);
                }

                if (e instanceof UnauthorizedException) {
                    // Unauthorized failures are logged again with the target class name and
                    // reported as "Not authorized" with the cause attached.
                    logger.error("Exception in service: " + classRef.target.getClass().getName() + " - " + e.getMessage(), e);
                    throw new RuntimeException("Not authorized", e);
                } else {
                    if (this.pendingError == null) {
                        // Only in development mode does the caller receive the cause; otherwise it
                        // gets a generic message with no cause attached.
                        if (settings.getBoolean("in.development.mode", false)) {
                            logger.error(e);
                            throw new RuntimeException(e);
                        }

                        logger.error(e);
                        throw new RuntimeException("SERVICE UNAVAILABLE");
                    } else {
                        logger.error(e);
                        throw this.pendingError;
                    }
                }
            }
        }
    }

    public static List getCustomActions() {
        return actions;
    }

    public static List getCustomHandlers() {
        return handlers;
    }
}
