/*
 * Column of a table binding: its constant name, its type code and whether it is the key.
 * Type codes: S text, I whole number, N decimal, D date, B yes/no, '[' list of child records,
 * ']' list of values; any other code is typed Object.
 */
package unnamed;

public class Column {
	public final String name;
	private final char type;
	public final boolean key;

	public Column(String name, char type, boolean key) {
		this.name = name;
		this.type = type;
		this.key = key;
	}

	public final char getType() {
		return type;
	}

	/** @return the Java type of the column's values in generated code */
	public final String getJavaType() {
		switch (type) {
		case 'S':
			return "String";
		case 'I':
			return "Long";
		case 'N':
			return "java.math.BigDecimal";
		case 'D':
			return "java.util.Date";
		case 'B':
			return "Boolean";
		case '[':
		case ']':
			return "List";
		default:
			return "Object";
		}
	}

	/** @return the name as used in method names: CUSTOMER_NAME gives CustomerName */
	public final String getPropertyName() {
		return NameUtils.toClassName(name.toLowerCase());
	}
}
