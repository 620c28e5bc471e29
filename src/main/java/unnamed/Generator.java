/*
 * Base of the source generators that write, for each table binding in a source tree, a data
 * class (in the dmo package) and a business class (written once, then left to hand editing).
 * A table binding is a Java class read by Table; the generated code calls on it, for the
 * class's single instance "table": Map newRecord(), Map findByKey(Object), java.util.List
 * findAll(), java.util.List findBy(String column, Object value) and int count(), records being
 * Maps from column constant to value. The write* methods emit the sections of a data class.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class Generator {
	/** Package of the table bindings of the class being written, and its table. */
	protected String tablePackage;
	protected Table table;

	public abstract void generate(File baseDir, String basePackage, String implBase, String tableName, String tableSuffix) throws IOException;

	public abstract void writeClass(PrintWriter pw, String packageName, String dmoPackage, String name, String targetPackage, Table table, String implBase);

	/** Creates the output directories; a missing binding directory is reported. */
	public static final void prepareOutput(File baseDir, File tableBindingDir, String basePackage, String implBase, String tableSuffix, List tables) {
		if (!tableBindingDir.isDirectory()) {
			System.out.println("Directório das tabelas inexistente: " + tableBindingDir);
		}
		new File(baseDir, NameUtils.replace(basePackage, ".", "/") + "/dmo").mkdirs();
		if (implBase != null) {
			new File(baseDir, NameUtils.replace(implBase, ".", "/")).mkdirs();
		}
	}

	/**
	 * Generates for each binding (*.java) in tableBindingDir, in name order, or only for those
	 * named in tables ("Name" or "Name.java") when that list is not empty. A failing table is
	 * reported and the others still generated.
	 */
	public static final void generateAll(File tableBindingDir, List tables, Generator gen, File baseDir, String basePackage, String implBase, String tableSuffix) {
		File[] files = tableBindingDir.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (int i = 0; i < files.length; i++) {
			String fileName = files[i].getName();
			if (!fileName.endsWith(".java")) {
				continue;
			}
			String tableName = fileName.substring(0, fileName.length() - ".java".length());
			if (tables != null && !tables.isEmpty() && !tables.contains(fileName) && !tables.contains(tableName)) {
				continue;
			}
			System.out.println("A gerar " + tableName);
			try {
				gen.generate(baseDir, basePackage, implBase, tableName, tableSuffix);
			} catch (IOException e) {
				System.out.println("Erro ao gerar " + tableName + ": " + e.getMessage());
			}
		}
	}

	/** Writes the data class tableName + "Dmo" into the dmo directory, from the table's binding. */
	public final void generateDmo(String tableName, String tablePackage, File baseDir, String dmoPath, String dmoPackage, String implBase) throws IOException {
		this.tablePackage = tablePackage;
		this.table = Table.read(new File(baseDir, NameUtils.replace(tablePackage, ".", "/") + "/" + tableName + ".java"));
		PrintWriter pw = open(new File(baseDir, dmoPath + "/" + tableName + "Dmo.java"));
		try {
			writeClass(pw, dmoPackage, dmoPackage, tableName + "Dmo", tablePackage, table, implBase == null ? dmoPackage : implBase);
		} finally {
			pw.close();
		}
	}

	/** Writes the business class tableName, extending its data class, unless it already exists. */
	public final void generateBusiness(String tableName, File baseDir, String businessPath, String businessPackage, String dmoPackage) throws IOException {
		File file = new File(baseDir, businessPath + "/" + tableName + ".java");
		if (file.exists()) {
			return;
		}
		PrintWriter pw = open(file);
		try {
			writePackage(pw, businessPackage);
			pw.println("import java.util.Map;");
			pw.println();
			pw.println("public class " + tableName + " extends " + dmoPackage + "." + tableName + "Dmo {");
			writeConstructor(pw, tableName);
			pw.println();
			pw.println("\tpublic " + tableName + " (Map record) {");
			pw.println("\t    super(record);");
			pw.println("\t}");
			writeClassEnd(pw);
		} finally {
			pw.close();
		}
	}

	/** Constructor of a business class that cannot be set: only subclasses create new records. */
	public void writeConstructor(PrintWriter pw, String className) {
		pw.println("\tprotected " + className + " () {");
		pw.println("\t    super(table.newRecord());");
		pw.println("\t}");
	}

	public final void writePackage(PrintWriter pw, String packageName) {
		pw.println("package " + packageName + ";");
		pw.println();
	}

	public final void writeImports(PrintWriter pw, String dmoPackage, boolean listAndCount) {
		pw.println("import java.util.Map;");
		if (listAndCount) {
			pw.println("import java.util.List;");
		}
		pw.println();
	}

	public final void writeClassComment(PrintWriter pw) {
		pw.println("/*");
		pw.println(" * Data class of table " + table.name + ", generated from its binding: regenerate rather than edit.");
		pw.println(" */");
	}

	public final void writeClassDeclaration(PrintWriter pw, String name) {
		pw.println("public abstract class " + name + " {");
	}

	public final void writeTableField(PrintWriter pw) {
		pw.println("\tprotected static final " + bindingClass() + " table = new " + bindingClass() + "();");
		pw.println();
		pw.println("\tprotected final Map record;");
		pw.println();
	}

	public final void writeTableReference(PrintWriter pw, String targetPackage) {
		pw.println("\tpublic static " + targetPackage + "." + table.name + " getTable() {");
		pw.println("\t    return table;");
		pw.println("\t}");
		pw.println();
	}

	public final void writeColumnConstants(Table table, PrintWriter pw, String targetPackage) {
		for (Iterator i = table.columns.iterator(); i.hasNext();) {
			Column column = (Column) i.next();
			pw.println("\tpublic static final String " + column.name + " = " + targetPackage + "." + table.name + "." + column.name + ";");
		}
		pw.println();
	}

	public final void writeRecordConstructor(PrintWriter pw, String name) {
		pw.println("\tprotected " + name + " (Map record) {");
		pw.println("\t    this.record = record;");
		pw.println("\t}");
	}

	public final void writeFinders(PrintWriter pw, String implBase, Table table) {
		for (Iterator i = table.columns.iterator(); i.hasNext();) {
			Column column = (Column) i.next();
			pw.println();
			pw.println("\tpublic static java.util.List findBy" + column.getPropertyName() + " (" + column.getJavaType() + " value) {");
			writeWrappedList(pw, implBase, "table.findBy(" + column.name + ", value)");
			pw.println("\t}");
		}
	}

	public final void writeFindByKey(PrintWriter pw, String implBase, Table table) {
		Column key = table.getKey();
		if (key == null) {
			return;
		}
		String business = implBase + "." + table.name;
		pw.println();
		pw.println("\tpublic static " + business + " findByKey (" + key.getJavaType() + " key) {");
		pw.println("\t    Map found = table.findByKey(key);");
		pw.println("\t    return found == null ? null : new " + business + "(found);");
		pw.println("\t}");
	}

	public final void writeFindAll(PrintWriter pw, String implBase) {
		pw.println();
		pw.println("\tpublic static java.util.List findAll () {");
		writeWrappedList(pw, implBase, "table.findAll()");
		pw.println("\t}");
	}

	public final void writeGetList(PrintWriter pw, String implBase) {
		pw.println();
		pw.println("\tpublic static java.util.List getList (String column, Object value) {");
		writeWrappedList(pw, implBase, "table.findBy(column, value)");
		pw.println("\t}");
	}

	public final void writeCount(PrintWriter pw) {
		pw.println();
		pw.println("\tpublic static int count () {");
		pw.println("\t    return table.count();");
		pw.println("\t}");
	}

	public final void writeGetters(Table table, PrintWriter pw) {
		for (Iterator i = table.columns.iterator(); i.hasNext();) {
			Column column = (Column) i.next();
			pw.println();
			pw.println("\tpublic " + column.getJavaType() + " get" + column.getPropertyName() + " () {");
			pw.println("\t    return (" + column.getJavaType() + ") record.get(" + column.name + ");");
			pw.println("\t}");
		}
	}

	public final void writeHasMethods(Table table, PrintWriter pw) {
		for (Iterator i = table.columns.iterator(); i.hasNext();) {
			Column column = (Column) i.next();
			pw.println();
			pw.println("\tpublic boolean has" + column.getPropertyName() + " () {");
			pw.println("\t    return record.get(" + column.name + ") != null;");
			pw.println("\t}");
		}
	}

	public final void writeSetters(Table table, PrintWriter pw) {
		for (Iterator i = table.columns.iterator(); i.hasNext();) {
			Column column = (Column) i.next();
			pw.println();
			pw.println("\tpublic void set" + column.getPropertyName() + " (" + column.getJavaType() + " value) {");
			pw.println("\t    record.put(" + column.name + ", value);");
			pw.println("\t}");
		}
	}

	public final void writeClassEnd(PrintWriter pw) {
		pw.println("}");
	}

	private String bindingClass() {
		return tablePackage + "." + table.name;
	}

	/** Body returning the records of expression as business objects. */
	private void writeWrappedList(PrintWriter pw, String implBase, String expression) {
		pw.println("\t    java.util.List result = new java.util.ArrayList();");
		pw.println("\t    for (java.util.Iterator i = " + expression + ".iterator(); i.hasNext();) {");
		pw.println("\t        result.add(new " + implBase + "." + table.name + "((Map) i.next()));");
		pw.println("\t    }");
		pw.println("\t    return result;");
	}

	private static PrintWriter open(File file) throws IOException {
		file.getParentFile().mkdirs();
		return new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
	}
}
