/*
 * A form field: its value is read from a ValidationContext under type + name. The base validation
 * refuses a blank value on a mandatory field; formatAs tidies a value for a format kind.
 */
package unnamed;

public abstract class BaseField implements Cloneable {
    protected String name;
    protected String displayName = "";
    protected String group;
    protected int id;
    protected boolean mandatory;
    protected String errorMessage = "";
    protected String type = "";
    private int tabIndex;

    protected BaseField() {
    }

    protected BaseField(String name, String displayName, int idx) {
        this.name = name;
        this.displayName = displayName;
        this.id = idx;
    }

    protected BaseField(String name, String displayName, int idx, int tabIdx) {
        this(name, displayName, idx);
        this.tabIndex = tabIdx;
    }

    protected BaseField(String name, String displayName, int idx, boolean mandatory) {
        this(name, displayName, idx);
        this.mandatory = mandatory;
    }

    protected BaseField(String name, String displayName, int idx, int tabIdx, boolean mandatory) {
        this(name, displayName, idx, tabIdx);
        this.mandatory = mandatory;
    }

    /** @return an error when the field is mandatory and its value is blank, else null */
    public ValidationError validate(ValidationContext input) {
        String value = input.getValue(type + name);
        if (mandatory && (value == null || value.trim().length() == 0)) {
            return new ValidationError(type + name, errorMessage + displayName + " é obrigatório");
        }
        return null;
    }

    /** @return the value as typed, trimmed */
    public String format(String input) {
        return formatAs(input, "text");
    }

    /** Trims the value; for kind "num" a decimal comma also becomes a point. Null stays null. */
    protected final String formatAs(String input, String kind) {
        if (input == null) {
            return null;
        }
        String s = input.trim();
        return "num".equals(kind) ? s.replace(',', '.') : s;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
