/*
 * Helpers for generating Java source from a schema. Column names are looked up in a type map for
 * the schema and translated from SQL type constants to Java types. Parameter names pick an access
 * modifier. Text is wrapped into lines of at most 80 columns behind a prefix such as the javadoc
 * star, and descriptions are cut to 50 characters.
 */
package unnamed;

import java.io.File;
import java.util.Hashtable;
import java.util.StringTokenizer;

public final class JavaSourceWriter {
	private static final String IN = "in";
	private static final String OUT = "out";
	private static final String PUBLIC = "public";
	private static final String PROTECTED = "protected";
	private static final String TYPE_DECIMAL = "Types.DECIMAL";
	private static final String TYPE_INTEGER = "Types.INTEGER";
	private static final String TYPE_FLOAT = "Types.FLOAT";
	private static final String TYPE_NUMERIC = "Types.NUMERIC";
	private static final String TYPE_DATE = "Types.DATE";
	private static final String TYPE_ARRAY = "Types.ARRAY";

	/**
	 * Direction flags passed to modifierFor to say which parameter name earns the protected
	 * modifier.
	 */
	private static final int IN_FLAG = 1;
	private static final int OUT_FLAG = 2;

	private static final int LINE_WIDTH = 80;
	private static final String JAVADOC_PREFIX = " *";
	private static final int MAX_DESCRIPTION_LENGTH = 50;

	private Hashtable typeMap;
	private String schemaName;

	public JavaSourceWriter(String schemaName, Hashtable typeMap) {
		this.typeMap = typeMap;
		this.schemaName = schemaName;
	}

	/**
	 * Upper-cases only the first character, so customerName becomes CustomerName; an empty name
	 * throws because charAt(0) has no character.
	 */
	public static String capitalize(String columnName) {
		return ("" + columnName.charAt(0)).toUpperCase()
				+ columnName.substring(1);
	}

	/**
	 * Converts period separated package to path. Foo.Bar -> File(Foo,Bar)
	 */
	public static File resolvePath(File parentDir, String pkg) {
		// Each dot-separated token becomes one nested directory, so com.acme.dao under base gives
		// base/com/acme/dao; an empty package returns parentDir itself.
		File path = parentDir;
		StringTokenizer tokenizer = new StringTokenizer(pkg, ".");
		while (tokenizer.hasMoreTokens())
			path = new File(path, tokenizer.nextToken());
		return path;
	}

	/**
	 * A column whose SQL type is ARRAY is typed with its own name; a type matching none of the
	 * listed constants, or null, becomes String.
	 */
	private String javaTypeOf(String name) {

		String javaType;

		String sqlType = sqlTypeOf(name);
		if (TYPE_INTEGER.equals(sqlType))
			javaType = "int";

		else if (TYPE_FLOAT.equals(sqlType))
			javaType = "float";

		else if (TYPE_DECIMAL.equals(sqlType))
			javaType = "Number";

		else
			if (TYPE_NUMERIC.equals(sqlType))
				javaType = "long";

			else if (TYPE_DATE.equals(sqlType))
				javaType = "DateTime";

			else if (TYPE_ARRAY.equals(sqlType))
				javaType = name;

			else
				javaType = "String";

		return javaType;
	}

	private String sqlTypeOf(String name) {

		return TypeCatalog.getSqlType(this.typeMap, this.schemaName, name);
	}

	private String inModifier(String basename) {

		return modifierFor(basename, IN_FLAG);
	}

	private String outModifier(String basename) {

		return modifierFor(basename, OUT_FLAG);
	}

	/**
	 * Matching is case-insensitive: in with IN_FLAG or out with OUT_FLAG gives protected, and any
	 * other pairing, such as IN with OUT_FLAG, gives public.
	 */
	private static String modifierFor(String basename, int flag) {

		return IN.equalsIgnoreCase(basename) && (IN_FLAG == flag)
				|| (OUT.equalsIgnoreCase(basename) && (OUT_FLAG == flag)) ? PROTECTED
				: PUBLIC;
	}

	private String javadocLine(String text) {

		return wrapText(text, JAVADOC_PREFIX, LINE_WIDTH);
	}

	private String wrapLine(String text, String prefix) {

		return wrapText(text, prefix, LINE_WIDTH);
	}

	private static String wrapText(String text, String prefix, int maxLength) {

		// The break text is the line separator plus the prefix, so each continuation line starts
		// with that prefix.
		return NameUtils.wrap(text, SystemSettings.LINE_SEPARATOR
				+ prefix, maxLength);
	}

	private static String truncate(String description) {

		if (NameUtils.isEmpty(description))
			return description;

		// A 60-character description becomes its first 50 characters plus three dots, 53 in all;
		// null or empty text is returned unchanged.
		if (description.length() > MAX_DESCRIPTION_LENGTH)
			return description.substring(0, MAX_DESCRIPTION_LENGTH) + "...";

		return description;
	}
}
