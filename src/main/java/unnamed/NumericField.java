/*
 * Form field that adds a numeric-format check on top of the base field validation. It accepts any
 * decimal or, when integerOnly is set, only integers. clone copies the shared field settings plus
 * integerOnly onto a fresh instance built with the public constructor.
 */
package unnamed;

public final class NumericField extends BaseField {

	/* Whether to allow only integer values */
	private boolean integerOnly = false;

	public NumericField() {
		super();
	}

	private NumericField(String name, String displayName, int idx) {
		super(name, displayName, idx);
	}

	private NumericField(String name, String displayName, int idx, int tabIdx) {
		super(name, displayName, idx, tabIdx);
	}

	private NumericField(String name, String displayName, int idx,
			boolean mandatory, boolean integerOnly) {
		super(name, displayName, idx, mandatory);
		// Only this constructor sets integerOnly; all the others leave it false, so decimals are
		// accepted.
		this.integerOnly = integerOnly;
	}

	private NumericField(String name, String displayName, int idx, int tabIdx,
			boolean isMandatory) {
		super(name, displayName, idx, tabIdx, isMandatory);
	}

	@Override
	public final ValidationError validate(ValidationContext input) {
		// The base validation result takes precedence: the numeric checks run only when it
		// reported no error.
		ValidationError error = super.validate(input);
		String value = input.getValue(type + name);
		if (error == null) {
			// A blank optional field is valid; a blank mandatory one was refused by the base check.
			if ((value == null || value.trim().equals("")) && !mandatory) {
				return null;
			}
			/* Caso seja apenas decimal... */
			if (!integerOnly && !NameUtils.isDecimal(value)) {
				return new ValidationError(type + name, errorMessage
						+ displayName + " deverá ser numérico");
			}
			/* Caso seja apenas inteiro.. */
			if (integerOnly && !NameUtils.isInteger(value)) {
				return new ValidationError(type + name, errorMessage
						+ displayName + " deverá ser numérico");
			}
		}
		return error;
	}

	@Override
	public final String format(String input) {
		// Formatting is delegated to the base class with the "num" format kind.
		return super.formatAs(input, "num");
	}

	@Override
	public final Object clone() throws CloneNotSupportedException {
		final NumericField nf = new NumericField();
		nf.displayName = displayName;
		nf.name = name;
		nf.group = group;
		nf.id = id;
		nf.mandatory = mandatory;
		nf.integerOnly = integerOnly;
		nf.errorMessage = errorMessage;
		nf.type = type;
		return nf;
	}
}
