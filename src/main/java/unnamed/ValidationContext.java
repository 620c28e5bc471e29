/* The values under validation, by key (a form's field values, for instance). */
package unnamed;

import java.util.Map;

public class ValidationContext {
    private final Map values;

    public ValidationContext(Map values) {
        this.values = values;
    }

    /** @return the value under key, or null */
    public final String getValue(String key) {
        return (String) values.get(key);
    }

    /** @return the request parameter name, or null */
    public final String getParameter(String name) {
        return (String) values.get(name);
    }

    /** @return true when the checkbox name was sent checked ("on" or "true") */
    public final boolean isChecked(String name) {
        String value = getParameter(name);
        return "on".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value);
    }
}
