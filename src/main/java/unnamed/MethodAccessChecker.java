/*
 * Decides from settings whether a request may reach a service operation. GET requests must match
 * properties under method.GET.<service>.<operation>, falling back to method.GET. POST requests
 * pass, since allowAll returns true. Any other HTTP method fails with a RuntimeException instead
 * of an access denial.
 */
package unnamed;

import java.util.List;

public final class MethodAccessChecker implements RequestFilter {
    private ClassLoaderOptions settings;

    private MethodAccessChecker(ClassLoaderOptions settings) {
        this.settings = settings;
    }

    @Override
    public final void check(RequestContext context, ClassRef classRef) {
        String serviceName = classRef.getServiceName();
        String operation = classRef.operation;
        if (context.isGet()) {
            if (!this.isGetAllowed(serviceName, operation, context)) {
                throw new AccessDeniedException(this.getClass().getSimpleName() + " refused access to " + classRef);
            }
        } else {
            if (!context.isPost()) {
                throw new RuntimeException("Invalid method: " + context.getMethod());
            }

            if (!allowAll()) {
                throw new AccessDeniedException(this.getClass().getSimpleName() + " refused access to " + classRef);
            }
        }

    }

    /**
     * Applies the rules stored under key in order. A .path value must equal the request path. Then
     * a true .allow flag grants access. Otherwise .allow is read as semicolon-separated
     * name=value1|value2 rules that must all match. For example, mode=view|list;lang=en admits
     * mode=list with lang=en but denies mode=edit.
     */
    private boolean allowedByProperties(String key, RequestContext context) {
        String path = context.getPath();
        String value;
        // A configured path that differs denies at once, before any allow rule is read.
        if ((value = this.settings.getString(key + ".path")) != null && !path.equals(value)) {
            return false;
        } else if (this.settings.getBoolean(key + ".allow", false)) {
            return true;
        } else if (!NameUtils.isEmpty((value = this.settings.getString(key + ".allow"))) && value.contains("=")) {
            List rules;
            // An allow value containing = that still yields no rules denies.
            if ((rules = TextSplitter.split(value, ";")) != null && rules.size() != 0) {
                for(int index = 0; index < rules.size(); ++index) {
                    // A rule that does not split into exactly one name and one value list is
                    // logged as malformed and denies the request.
                    List rule = TextSplitter.split((String)rules.get(index), "=");
                    if (rule.size() != 2) {
                        ConsoleLogger.getDefault().error("Propriedade " + key + ".allow não se encontra corretamente definida");
                        return false;
                    }

                    String parameterName = (String)rule.get(0);
                    List allowedValues = TextSplitter.split((String)rule.get(1), "|");
                    // A missing parameter is compared as the text null, so it passes only when
                    // that word is listed.
                    if (!allowedValues.contains(context.getParameter(parameterName, "null"))) {
                        return false;
                    }
                }

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean methodAllowed(String httpMethod, String serviceName, String operation, RequestContext context) {
        StringBuffer key = new StringBuffer("method.").append(httpMethod);
        key.append(".").append(serviceName);
        key.append(".").append(operation);
        // The operation-specific key is tried first; when it denies, the generic method.GET key
        // gets a second chance, so a broad allow there admits every operation.
        return this.allowedByProperties(key.toString(), context) || this.allowedByProperties("method." + httpMethod, context);
    }

    private boolean isGetAllowed(String serviceName, String operation, RequestContext context) {
        return this.methodAllowed("GET", serviceName, operation, context);
    }

    private static boolean allowAll() {
        return true;
    }
}
