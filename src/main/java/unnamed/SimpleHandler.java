/*
 * Hands the SOAP request bean stored on the request to the service as the ClassRef's value.
 */
package unnamed;

public final class SimpleHandler implements RequestFilter {
    public final void check(RequestContext context, ClassRef classRef) {
        Object bean = context.getAttribute("SOAP_REQUEST_BEAN");
        if (bean != null) {
            classRef.result = bean;
        }
    }
}
