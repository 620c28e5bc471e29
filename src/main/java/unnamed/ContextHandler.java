/*
 * Takes the operation name from the last segment of the request path.
 */
package unnamed;

public final class ContextHandler implements RequestFilter {
    public final void check(RequestContext context, ClassRef classRef) {
        String path = context.getPath();
        if (path != null) {
            classRef.operation = path.substring(path.lastIndexOf('/') + 1);
        }
    }
}
