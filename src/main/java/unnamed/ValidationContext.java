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
}
