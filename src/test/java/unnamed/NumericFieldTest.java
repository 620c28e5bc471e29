/* NumericField's validation branches, formatting and clone. */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Builds NumericField instances by assigning their fields directly, then checks validate, format
 * and clone against them. check puts one value in a map under "n_valor", which is the type prefix
 * plus the name, and validates a ValidationContext over that map. A null result means the value
 * was accepted; otherwise the ValidationError names that key and carries a message built from
 * displayName.
 */
class NumericFieldTest {
    private static ValidationError check(NumericField f, String value) {
        Map m = new HashMap();
        m.put("n_valor", value);
        return f.validate(new ValidationContext(m));
    }

    private static NumericField field(boolean mandatory, boolean integerOnly) throws Exception {
        NumericField f = new NumericField();
        f.type = "n_";
        f.name = "valor";
        f.displayName = "Valor";
        f.mandatory = mandatory;
        // integerOnly is set by reflection. getDeclaredField finds it only because it is declared
        // on NumericField itself.
        java.lang.reflect.Field io = NumericField.class.getDeclaredField("integerOnly");
        io.setAccessible(true);
        io.setBoolean(f, integerOnly);
        return f;
    }

    @Test
    void validatesDecimalsIntegersAndBlanks() throws Exception {
        NumericField dec = field(false, false);
        assertNull(check(dec, "12.5"));
        ValidationError e = check(dec, "1x");
        assertEquals("n_valor", e.getField());
        assertEquals("Valor deverá ser numérico", e.getMessage());
        assertNull(check(dec, " "));
        NumericField whole = field(false, true);
        assertNull(check(whole, "12"));
        assertNotNull(check(whole, "12.5"));
        NumericField required = field(true, false);
        assertEquals("Valor é obrigatório", check(required, "").getMessage());
        // A comma decimal separator is accepted as well as a dot.
        assertNull(check(required, "3,5"));
    }

    @Test
    void formatsAndClones() throws Exception {
        NumericField f = field(true, true);
        assertEquals("1.5", f.format(" 1,5 "));
        NumericField c = (NumericField) f.clone();
        assertNotSame(f, c);
        assertEquals("valor", c.name);
        assertTrue(c.mandatory);
        // The clone keeps integerOnly as well: like the original, it rejects "1.5".
        assertNotNull(check(c, "1.5"));
    }
}
