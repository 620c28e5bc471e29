/*
 * Checks the text, number, XML name, regex, parameter and query utilities through their callers.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UtilitiesTest {

	@Test
	void decimalNumberParsesAndGroups() {
		DecimalNumber n = new DecimalNumber("12,34");
		assertEquals(2, n.getScale());
		assertEquals(1234L, n.getUnscaledValue());
		assertEquals("12,34", n.toString());
		assertTrue(new DecimalNumber("1234567,5").toGroupedString().length() > "1234567,5".length());
		assertThrows(ValueFormatException.class, () -> new DecimalNumber("1,2,3"));
	}

	@Test
	void qNameParsesThreeForms() {
		PrefixResolver r = p -> "p".equals(p) ? "urn:p" : null;
		assertEquals(QName.parse("{urn:p}a", r), QName.parse("p:a", r));
		assertNotNull(QName.parse("a", r));
		assertThrows(IllegalArgumentException.class, () -> QName.parse("q:a", r));
		assertThrows(IllegalArgumentException.class, () -> QName.parse("q:a", Namespaces.defaultResolver()));
	}

	@Test
	void parseQueryKeepsFilledPairs() {
		ConfigSource s = ConfigUtil.parseQuery("ctx", "a=1&b=2&c=&x");
		assertEquals("1", s.getString("a"));
		assertEquals(2, s.getInt("b", 0));
		assertNull(s.getString("c"));
		assertFalse(s.hasProperty("x"));
	}

	@Test
	void perlRegexSplitsAndSubstitutes() {
		assertEquals(3, new PerlRegex(",").split("a,b,c").size());
		assertEquals("a-b,c", new PerlRegex(",").substitute("a,b,c", "-"));
		assertEquals("a-b-c", new PerlRegex(",").substituteCount("a,b,c", "-", -1));
	}

	@Test
	void parametersParseOrFail() throws Exception {
		assertEquals(Integer.valueOf(42), IntegerParameterParser.parseInteger("n", "42"));
		assertThrows(ParameterException.class, () -> IntegerParameterParser.parseInteger("n", "4x"));
	}
}
