/*
 * Lists the client-version errors, each pairing a Portuguese user message with a negative numeric
 * code that getMessage and getCode return.
 */
package unnamed;

/**
 * ENUM de erros de versão do cliente.
 *
 */

public enum ClientVersionError {

        /**
         * Each constant has its own code, and both messages end with a space.
         */
        VERSION_NUMBER_INFERIOR_TO_BLOCKER_VERSION("O cliente de linha de comandos que está a utilizar não se encontra atualizado. Por favor aceda ao portal e-fatura e obtenha a nova versão ", -7),
        SAFT_VERSION_NUMBER_INFERIOR_TO_BLOCKER_VERSION("Para poder entregar o SAF-T na versão que indicou necessita de atualizar o cliente de linha de comandos. Para isso, por favor, aceda ao portal e-fatura" +
                " e obtenha a nova versão ", -9);


        public String message;
        public int code;

        ClientVersionError(String message, int code) {
            this.message = message;
            this.code = code;
        }

        public final String getMessage() {
            return this.message;
        }

        public final int getCode() {
            return this.code;
        }

}
