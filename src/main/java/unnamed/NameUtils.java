/*
 * Small text helpers: blank/empty and number tests, replacing, padding, word wrapping, class-name
 * conversion, UTF-8 bytes and stack-trace text.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

public final class NameUtils {

    private NameUtils() {
    }

    /** @return true for null, "" or whitespace only */
    public static final boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** @return true for null or "" */
    public static final boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** @return true when s is not empty and holds digits only */
    public static final boolean isDigits(String s) {
        return !isEmpty(s) && s.matches("[0-9]+");
    }

    /** @return true for a whole number with an optional sign */
    public static final boolean isInteger(String s) {
        return s != null && s.trim().matches("[-+]?[0-9]+");
    }

    /** @return true for a number with an optional sign and decimal part ("." or ",") */
    public static final boolean isDecimal(String s) {
        return s != null && s.trim().matches("[-+]?[0-9]+([.,][0-9]+)?");
    }

    /** @return s without any occurrence of remove */
    public static final String removeAll(String s, String remove) {
        return replace(s, remove, "");
    }

    /** @return s with every occurrence of from replaced by to; null stays null */
    public static final String replace(String s, String from, String to) {
        if (s == null || isEmpty(from)) {
            return s;
        }
        return s.replace(from, to);
    }

    /** @return s cut or right-padded with spaces to exactly width characters */
    public static final String fitWidth(String s, int width) {
        StringBuilder sb = new StringBuilder(s == null ? "" : s);
        if (sb.length() > width) {
            sb.setLength(width);
        }
        while (sb.length() < width) {
            sb.append(' ');
        }
        return sb.toString();
    }

    /**
     * Wraps text at spaces into lines of at most width characters (a longer word stays whole),
     * joining the lines with lineBreak.
     */
    public static final String wrap(String text, String lineBreak, int width) {
        if (text == null) {
            return null;
        }
        String[] words = text.trim().split("\\s+");
        StringBuilder sb = new StringBuilder();
        int lineLength = 0;
        for (int i = 0; i < words.length; i++) {
            if (lineLength > 0 && lineLength + 1 + words[i].length() > width) {
                sb.append(lineBreak);
                lineLength = 0;
            } else if (lineLength > 0) {
                sb.append(' ');
                lineLength++;
            }
            sb.append(words[i]);
            lineLength += words[i].length();
        }
        return sb.toString();
    }

    /** @return a name such as "invoice_line" as a class name ("InvoiceLine") */
    public static final String toClassName(String name) {
        String[] parts = name.split("[_\\-\\s]+");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].length() > 0) {
                sb.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
            }
        }
        return sb.toString();
    }

    /** @return the text as UTF-8 bytes */
    public static final byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** @return the printed stack trace of t */
    public static final String stackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
