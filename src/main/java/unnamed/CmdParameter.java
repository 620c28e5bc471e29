/*
 * The command-line flags: each with its flag text, description, whether a value follows it and
 * whether it must be given.
 */
package unnamed;

/**
 * Lists the command-line flags as a fixed set of constants, each holding the flag text, its
 * description, whether a value follows it and whether it must be given. fromFlag and usage both
 * walk the same ordered array, so its order is the order the help shows.
 */
public final class CmdParameter {

    public static final CmdParameter HELP = new CmdParameter("-h", "Mostra esta ajuda", false, false);
    public static final CmdParameter NIF = new CmdParameter("-n", "NIF do utilizador (NIF ou NIF/sub-utilizador)", true, true);
    public static final CmdParameter PASSWORD = new CmdParameter("-p", "Senha do utilizador no portal (operação enviar)", true, false);
    public static final CmdParameter ANO = new CmdParameter("-a", "Ano do período (AAAA)", true, true);
    public static final CmdParameter MES = new CmdParameter("-m", "Mês do período (MM)", true, true);
    public static final CmdParameter OPERACAO = new CmdParameter("-op", "Operação: validar ou enviar", true, true);
    public static final CmdParameter FILE = new CmdParameter("-i", "Ficheiro SAF-T (XML) de entrada", true, true);
    public static final CmdParameter FILE_CONVERTED = new CmdParameter("-o", "Ficheiro onde gravar a cópia convertida enviada (zip)", true, false);
    public static final CmdParameter NIVEL_VALIDACAO = new CmdParameter("-nv", "Nível de validação (numérico, 2 por omissão)", true, false);

    /**
     * Decides the search order of fromFlag and the line order of usage; a new constant must also
     * be added here, or neither method will see it.
     */
    private static final CmdParameter[] ALL = {HELP, NIF, PASSWORD, ANO, MES, OPERACAO, FILE, FILE_CONVERTED, NIVEL_VALIDACAO};

    public final String flag;
    public final String description;
    public final boolean requiresValue;
    public final boolean mandatory;

    private CmdParameter(String flag, String description, boolean requiresValue, boolean mandatory) {
        this.flag = flag;
        this.description = description;
        this.requiresValue = requiresValue;
        this.mandatory = mandatory;
    }

    /** @return the parameter with this flag, or null when unknown */
    public static final CmdParameter fromFlag(String flag) {
        // Matches the whole flag text with case-sensitive equality, so "-n" finds NIF but never
        // NIVEL_VALIDACAO ("-nv").
        for (int i = 0; i < ALL.length; i++) {
            if (ALL[i].flag.equals(flag)) {
                return ALL[i];
            }
        }
        return null;
    }

    public static final CmdParameter[] all() {
        // Returns a copy of the array, so callers cannot reorder or replace the shared list.
        return ALL.clone();
    }

    /** @return the usage text, one line per flag */
    public static final String usage() {
        StringBuilder sb = new StringBuilder();
        // The text starts with a line break, followed by the heading line.
        sb.append(System.lineSeparator()).append("Utilização: FactemicliCmdClient <parametros>");
        for (int i = 0; i < ALL.length; i++) {
            CmdParameter p = ALL[i];
            // For NIF this line reads "  -n <valor>", a tab, then the description followed by "
            // (obrigatório)".
            sb.append(System.lineSeparator()).append("  ").append(p.flag)
                    .append(p.requiresValue ? " <valor>" : "").append("\t").append(p.description)
                    .append(p.mandatory ? " (obrigatório)" : "");
        }
        return sb.toString();
    }
}
