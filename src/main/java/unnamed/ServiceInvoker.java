/*
 * Entry point a web service endpoint calls to run one operation of a service class.
 */
package unnamed;

import javax.xml.ws.WebServiceContext;

public interface ServiceInvoker {
    Object invoke(Class serviceClass, WebServiceContext context, Object requestBean) throws Exception;
}
