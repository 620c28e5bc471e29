/*
 * Refuses a call with no logged-in user, unless its service or operation is listed as open.
 */
package unnamed;

import java.util.List;

public final class LoginRequiredHandler implements RequestFilter {
    private final boolean required;
    private final List notLogged;

    public LoginRequiredHandler(boolean required, List notLogged) {
        this.required = required;
        this.notLogged = notLogged;
    }

    public final void check(RequestContext context, ClassRef classRef) {
        if (required && context.getUser() == null
                && !notLogged.contains(classRef.getServiceName()) && !notLogged.contains(classRef.operation)) {
            throw new UnauthorizedException("Utilizador não autenticado: " + classRef);
        }
    }
}
