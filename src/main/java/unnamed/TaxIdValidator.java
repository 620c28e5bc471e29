/*
 * Checks an 11-digit identification number. It must be non-blank, exactly 11 digits long, not all
 * zeros and carry a valid check digit in its last position; isValid also requires the first digit
 * to be 1.
 */
package unnamed;

/**
 * Valida um número de identificação de 11 dígitos.
 *
 */
public final class TaxIdValidator {
    public static final int TAX_ID_LENGTH = 11;
    public static final int CHECK_DIGIT_INDEX = 10;

    /**
     * @param taxId número de identificação
     */
    private static boolean isValid(final String taxId) {
        return isValidType(taxId);
    }

    /**
     * Verifica se o número está bem formado e começa por 1.
     *
     * @param taxId número de identificação
     */
    private static boolean isValidType(final String taxId) {
        if (isWellFormed(taxId)) {
            // isWellFormed has already ensured that the first character is a digit, so this parse
            // cannot fail.
            int firstDigit = Integer.parseInt(String.valueOf(taxId.charAt(0)));
            if (firstDigit == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Verifica se o número está bem formado.
     *
     * @param taxId número de identificação
     */
    private static boolean isWellFormed(final String taxId) {
        if (NameUtils.isBlank(taxId)) {
            return false;
        }

        if (taxId.length() != TAX_ID_LENGTH) {
            return false;
        }

        if (!NameUtils.isDigits(taxId)) {
            return false;
        }

        // Removing every "0" leaves an empty string only when every digit is zero.
        if (NameUtils.removeAll(taxId, "0").equals("")) {
            return false;
        }

        if (!hasValidCheckDigit(taxId)) {
            return false;
        }

        return true;
    }

    /**
     * Verifica o dígito de controlo.
     *
     * @param taxId número de identificação
     */
    private static boolean hasValidCheckDigit(final String taxId) {
        // determinação do algoritmo para calcular o dígito de verificação

        final int[] digitsArray = new int[TAX_ID_LENGTH];
        // One weight for each of the first ten digits, paired by position.
        final int[] multipliersArray = {0x1D, 0x17, 0x13, 0x11, 0x0D, 0x0B, 0x07, 0x05, 0x03, 0x02};
        int sum = 0;
        int checkDigit = Integer.parseInt(String.valueOf(taxId.charAt(CHECK_DIGIT_INDEX)));
        for (int i = 0; i < (taxId.length() - 1); i++) {
            digitsArray[i] = Integer.parseInt(String.valueOf(taxId.charAt(i)));
            sum = sum + (digitsArray[i] * multipliersArray[i]);
        }
        // The check digit must equal 9 minus the last digit of the weighted sum: a sum ending in 3
        // needs check digit 6, and a sum ending in 0 needs 9.
        int result = 9 - (sum % 10);
        if (result != checkDigit) {
            return false;
        }
        return true;
    }

}
