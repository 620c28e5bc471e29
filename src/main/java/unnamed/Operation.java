/*
 * The operations the command-line client runs: validate a SAF-T file or send it to the portal.
 */
package unnamed;

public final class Operation {

    public static final Operation VALIDAR = new Operation("validar");
    public static final Operation ENVIAR = new Operation("enviar");

    public final String code;

    private Operation(String code) {
        this.code = code;
    }

    /** @return the operation with this code (any letter case), or null when unknown */
    public static final Operation fromName(String name) {
        if (VALIDAR.code.equalsIgnoreCase(name)) {
            return VALIDAR;
        }
        if (ENVIAR.code.equalsIgnoreCase(name)) {
            return ENVIAR;
        }
        return null;
    }
}
