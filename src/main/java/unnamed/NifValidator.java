/*
 * Checks a Portuguese NIF: nine digits whose last is the modulo-11 check digit of the first eight.
 * With justCheckPrefix only the part before the first "/" (a sub-user suffix) is checked.
 */
package unnamed;

public final class NifValidator {

    private NifValidator() {
    }

    public static final boolean isValid(String nif, boolean justCheckPrefix) {
        if (nif == null) {
            return false;
        }
        String number = nif;
        if (justCheckPrefix && nif.indexOf('/') != -1) {
            number = nif.substring(0, nif.indexOf('/'));
        }
        if (number.length() != 9 || !NameUtils.isDigits(number)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 8; i++) {
            sum += (number.charAt(i) - '0') * (9 - i);
        }
        int rest = sum % 11;
        int check = rest < 2 ? 0 : 11 - rest;
        return check == number.charAt(8) - '0';
    }
}
