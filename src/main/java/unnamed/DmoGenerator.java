/*
 * Command-line generator that writes table-access classes, and optionally business classes, for a
 * set of tables under a source tree. run takes the source directory and base package from the
 * first two arguments and scans the rest for options. It stores the yes/no switches in the static
 * flags and passes a fresh DmoGenerator to the inherited generateAll. For each table, generate
 * picks the target packages and writeClass emits the class body section by section, skipping any
 * section whose flag is off. Because flags is static, run must set it before generation starts,
 * and it then applies to every instance.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

public final class DmoGenerator extends Generator {

    /**
     * Option names are matched exactly and case-sensitively against arguments from index 2 onward,
     * and each is followed by its value.
     */
    public static String implBaseOption = "-implbase";

    public static String tableSuffixOption = "-tablesuffix";

    public static String includesOption = "-includes";

    public static String findersOption = "-finders";

    public static String gettersOption = "-getters";

    public static String settersOption = "-setters";

    public static String getListOption = "-getlist";

    public static String countOption = "-count";

    public static String hasOption = "-has";

    public static String businessOption = "-business";

    /**
     * One switch set shared by every generator instance: run overwrites each field from the
     * arguments, and writeClass and writeConstructor read it while generating.
     */
    public static Flags flags = new Flags();

    /**
     * Each field selects one group of generated members; all start true, so a section is emitted
     * unless an option turns it off.
     */
    public static class Flags {

        public boolean finders = true;

        public boolean getList = true;

        public boolean count = true;

        public boolean getters = true;

        public boolean setters = true;

        public boolean has = true;

        public boolean business = true;

        public final boolean getFinders() {
            return finders;
        }

        public final void setFinders(boolean finders) {
            this.finders = finders;
        }

        public final boolean getGetList() {
            return getList;
        }

        public final void setGetList(boolean getList) {
            this.getList = getList;
        }

        public final boolean getCount() {
            return count;
        }

        public final void setCount(boolean count) {
            this.count = count;
        }

        public final boolean getGetters() {
            return getters;
        }

        public final void setGetters(boolean getters) {
            this.getters = getters;
        }

        public final boolean getSetters() {
            return setters;
        }

        public final void setSetters(boolean setters) {
            this.setters = setters;
        }

        public final boolean getHas() {
            return has;
        }

        public final void setHas(boolean has) {
            this.has = has;
        }

        public final boolean getBusiness() {
            return business;
        }

        public final void setBusiness(boolean business) {
            this.business = business;
        }

        @Override
        public final String toString() {
            return "Flags{"
                    + "finders=" + finders
                    + ", getList=" + getList
                    + ", count=" + count
                    + ", getters=" + getters
                    + ", setters=" + setters
                    + ", has=" + has
                    + ", business=" + business
                    + "}";
        }
    }

    /**
     * At least the source directory and base package are required, so fewer than two arguments
     * only prints usage. An ArrayIndexOutOfBoundsException from the later steps also ends in the
     * usage text rather than a stack trace.
     */
    private static void run(String args[]) {
        if (args.length < 2) {
            printUsage();
            return;
        }
        File baseDir = new File(args[0]);
        String basePackage = args[1];
        try {
            String implBase = findOptionValue(implBaseOption, args, null);
            String tableSuffix = findOptionValue(tableSuffixOption, args, "tables");
            // Only a value equal to YES, ignoring case, enables a switch: "-finders yes" keeps it
            // on, while "no", "true" or any other word turns it off. An absent option falls back
            // to YES.
            flags.finders = "YES".equalsIgnoreCase(findOptionValue(findersOption, args, "YES"));
            flags.getters = "YES".equalsIgnoreCase(findOptionValue(gettersOption, args, "YES"));
            flags.setters = "YES".equalsIgnoreCase(findOptionValue(settersOption, args, "YES"));
            flags.getList = "YES".equalsIgnoreCase(findOptionValue(getListOption, args, "YES"));
            flags.count = "YES".equalsIgnoreCase(findOptionValue(countOption, args, "YES"));
            flags.has = "YES".equalsIgnoreCase(findOptionValue(hasOption, args, "YES"));
            flags.business = "YES".equalsIgnoreCase(findOptionValue(businessOption, args, "YES"));
            // Null when there is no -includes option or when it is the last argument.
            List tables = findIncludes(args);
            // Output directory for the table bindings: with base dir src, package com.acme and
            // suffix tables, the dots become slashes and the result is src/com/acme/tables.
            File tableBindingDir = new File(baseDir, NameUtils.replace(basePackage, ".", "/") + "/" + NameUtils.replace(tableSuffix, ".", "/"));
            prepareOutput(baseDir, tableBindingDir, basePackage, implBase, tableSuffix, tables);
            // Prints the resolved switches before generation, so the run output shows which
            // sections were produced.
            System.out.println(flags);
            generateAll(tableBindingDir, tables, new DmoGenerator(), baseDir, basePackage, implBase, tableSuffix);
        } catch (ArrayIndexOutOfBoundsException e) {
            printUsage();
            return;
        }
    }

    /**
     * Writes the data classes into basePackage plus ".dmo" and reads table classes from
     * basePackage plus the table suffix. When business is on, business classes go into the
     * implBase package, or into the same dmo package when no -implbase was given. For example,
     * package com.acme with no implBase puts both kinds under com/acme/dmo.
     */
    @Override
    public final void generate(File baseDir, String basePackage, String implBase, String targetBasePackage, String tableSuffix) throws IOException {
        String dmoBasePackage = basePackage + "." + "dmo";
        String dmoPackage = NameUtils.replace(dmoBasePackage, ".", "/");
        String businessPackage = NameUtils.replace(implBase, ".", "/");
        generateDmo(targetBasePackage, basePackage + "." + tableSuffix, baseDir, dmoPackage, dmoBasePackage, implBase);
        if (flags.business) {
            if (implBase == null) {
                generateBusiness(targetBasePackage, baseDir, dmoPackage, dmoBasePackage, dmoBasePackage);
            } else {
                generateBusiness(targetBasePackage, baseDir, businessPackage, implBase, dmoBasePackage);
            }
        }
    }

    /**
     * The generated class has a fixed order: package, imports, header, table field and reference,
     * column constants and record constructor come first. The member groups chosen by flags
     * follow, then the closing brace.
     */
    @Override
    public final void writeClass(PrintWriter pw, String packageName, String dmoPackage, String name, String targetPackage, Table table, String implBase) {
        writePackage(pw, packageName);
        boolean printListAndCount = false;
        // List and count imports are needed as soon as one column has type '[' or ']', so the scan
        // stops at the first such column.
        for (Iterator i = table.columns.iterator(); i.hasNext();) {
            Column column = (Column) i.next();
            if (column.getType() == '[' || column.getType() == ']') {
                printListAndCount = true;
                break;
            }
        }
        writeImports(pw, dmoPackage, printListAndCount);
        writeClassComment(pw);
        writeClassDeclaration(pw, name);
        writeTableField(pw);
        writeTableReference(pw, targetPackage);
        writeColumnConstants(table, pw, targetPackage);
        writeRecordConstructor(pw, name);
        if (flags.finders) {
            writeFinders(pw, implBase, table);
            writeFindByKey(pw, implBase, table);
            writeFindAll(pw, implBase);
        }
        if (flags.getList) {
            writeGetList(pw, implBase);
        }
        if (flags.count) {
            writeCount(pw);
        }
        if (flags.getters) {
            writeGetters(table, pw);
        }
        if (flags.has) {
            writeHasMethods(table, pw);
        }
        if (flags.setters) {
            writeSetters(table, pw);
        }
        writeClassEnd(pw);
    }

    /**
     * With setters off, the superclass constructor text is used. Otherwise a public no-argument
     * constructor named by packageName is emitted, and it passes table.newRecord() to super.
     */
    @Override
    public final void writeConstructor(PrintWriter pw, String packageName) {
        if (!flags.setters) {
            super.writeConstructor(pw, packageName);
        } else {
            pw.println("\tpublic " + packageName + " () {");
            pw.println("\t    super(table.newRecord());");
            pw.println("\t}");
        }
    }

    /**
     * Returns the argument that follows the first occurrence of name. Scanning starts at index 2,
     * so the directory and package are never read as options. A match in the last position has no
     * value, and the default is returned instead. A value that looks like another option is still
     * taken as the value.
     */
    private static String findOptionValue(String name, String args[], String defaultValue) {
        for (int i = 2; i < args.length; i++) {
            if (name.equals(args[i])) {
                if (i + 1 < args.length) {
                    return args[i + 1];
                }
            }
        }
        return defaultValue;
    }

    private static void printArgs(String args[]) {
        for (int i = 0; i < args.length; i++) {
            System.out.println(args[i]);
        }
    }

    /**
     * Passes the index just after -includes to ArgumentLists.tail, and the usage text places this
     * option last. Returns null when the option is missing or nothing follows it; the usage text
     * describes an empty list as meaning all files.
     */
    private static List findIncludes(String args[]) {
        for (int i = 2; i < args.length; i++) {
            if ("-includes".equals(args[i])) {
                if (i + 1 < args.length) {
                    return ArgumentLists.tail(args, i + 1);
                }
            }
        }
        return null;
    }

    private static void printUsage() {
        System.out.println("Usage: DMOGenerator <srcdir> <basepackage> [options] [-includes File1 File2 ... FileN]");
        System.out.println("<srcdir>    base directory of the project sources");
        System.out.println("<base>      base package of the project sources");
        System.out.println(includesOption + " list of files to include in generation (if empty generate for all)");
        System.out.println("Options:");
        System.out.println(implBaseOption + " package of dmo implementations (default=" + "business" + ")");
        System.out.println(tableSuffixOption + " package of table implementations (default=" + "tables" + ")");
        System.out.println(findersOption + " <yes|no> default=yes (if yes business must also be yes)");
        System.out.println(settersOption + " <yes|no> default=yes");
        System.out.println(hasOption + " <yes|no> default=yes");
        System.out.println(gettersOption + " <yes|no> default=yes ");
        System.out.println(getListOption + " <yes|no> default=yes (if yes business must also be yes)");
        System.out.println(countOption + " <yes|no> default=yes (if yes business must also be yes)");
        System.out.println(businessOption + " <yes|no> default=yes (if yes business must also be yes)");
    }
}
