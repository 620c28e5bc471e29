/*
 * Runs a service call through its handlers (RequestFilters) and then its actions. A handler's
 * failure propagates to the caller; an action's failure is recorded on the ClassRef as the
 * service's own error and ends the actions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class HandlerChain {

    /** The handlers every call runs first: the one taking the operation from the request path. */
    public static final List defaultHandlers(ClassRef classRef) {
        List list = new ArrayList();
        list.add(new ContextHandler());
        return list;
    }

    public final void run(ConsoleLogger logger, RequestContext context, ClassRef classRef, List actions, List handlers) {
        for (int i = 0; i < handlers.size(); i++) {
            ((RequestFilter) handlers.get(i)).check(context, classRef);
        }
        for (int i = 0; i < actions.size() && classRef.error == null; i++) {
            try {
                ((RequestFilter) actions.get(i)).check(context, classRef);
            } catch (RuntimeException e) {
                classRef.error = e;
            }
        }
    }
}
