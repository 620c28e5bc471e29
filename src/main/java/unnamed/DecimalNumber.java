/*
 * Stores a fixed-point value as an unscaled long plus a scale that counts the digits after the
 * separator, so 12,34 is 1234 with scale 2. Parsing strips the separator and counts the digits
 * after it. Formatting rebuilds the integer and fractional digit strings from the absolute value
 * and then reattaches the sign. The separator character is part of the state and is used in
 * parsing, output, equals and hashCode.
 */
package unnamed;

/**
 * Represents a decimal number, with the necessary operations for manipulation.
 */
public final class DecimalNumber {

	public static final char DEFAULT_SEPARATOR = ',';

	public long unscaledValue;
	public int scale;
	public char decimalSeparator = DEFAULT_SEPARATOR;
	public boolean showPlusSign = false;

	public DecimalNumber(long value) {
		this.unscaledValue = value;
	}

	public DecimalNumber(long value, char separator) {
		this.unscaledValue = value;
		this.decimalSeparator = separator;
	}

	public DecimalNumber(String value) {
		this.parse(value);
	}

	public DecimalNumber(String value, char separator) {
		// The separator must be set before parse runs, because parse searches the text for it.
		this.decimalSeparator = separator;
		this.parse(value);
	}

	private void setPlusSign(boolean activate) {
		this.showPlusSign = activate;
	}

	public DecimalNumber(String unscaledValue, int scale) {
		try {
			if(unscaledValue != null && unscaledValue.startsWith("+")) {
				unscaledValue = unscaledValue.substring(1);
			}

			// The text is taken as the unscaled digits, so ("+1234", 2) gives 12,34. A null or
			// non-numeric string becomes ValueFormatException.
			this.unscaledValue = Long.parseLong(unscaledValue);
		} catch (NumberFormatException e) {
			throw new ValueFormatException("Number is not valid:" + unscaledValue);
		}

		this.scale = scale;
	}

	private void parse(String value) {
		if(null == value) {
			this.unscaledValue = 0L;
			this.scale = 0;
		} else {
			value = value.trim();
			int sep = value.indexOf(this.decimalSeparator);
			// Looks for a second separator after the first; when there is no separator at all, sep
			// is -1 and the whole string is scanned.
			if(value.substring(sep + 1).indexOf(this.decimalSeparator) != -1) {
				throw new ValueFormatException("Number contains more than one decimal separator:" + value);
			}

			if(sep == value.length() - 1) {
				throw new ValueFormatException("Number cannot end with a decimal separator:" + value);
			}

			String parsedValue;
			if(sep != -1) {
				// For example, "12,345" has sep 2, giving digits "12345" and scale 6 - 2 - 1 = 3,
				// and ",5" gives 5 with scale 1.
				parsedValue = value.substring(0, sep) + value.substring(sep + 1, value.length());
				this.scale = value.length() - sep - 1;
			} else {
				parsedValue = value;
				this.scale = 0;
			}

			try {
				if(parsedValue != null && parsedValue.startsWith("+")) {
					parsedValue = parsedValue.substring(1);
				}

				this.unscaledValue = Long.parseLong(parsedValue);
			} catch (NumberFormatException e) {
				throw new ValueFormatException("Number is not valid:" + value);
			}
		}
	}

	public final int getScale() {
		return this.scale;
	}

	public final long getUnscaledValue() {
		return this.unscaledValue;
	}

	public final void setScale(int scale) {
		this.scale = scale;
	}

	public final void setUnscaledValue(long unscaledValue) {
		this.unscaledValue = unscaledValue;
	}

	public final void setValue(String value) {
		this.parse(value);
	}

	@Override
	public final String toString() {
		return this.formatWithSeparator(this.decimalSeparator);
	}

	private String formatWithSeparator(char separator) {
		String fractionalPart = null;
		String result = null;
		if(this.scale > 0) {
			fractionalPart = this.getFractionalDigits();
			if(fractionalPart.equals("")) {
				fractionalPart = "0";
			}

			String wholePart = this.getIntegerDigits();
			if(wholePart.equals("")) {
				wholePart = "0";
			}

			result = wholePart + separator + fractionalPart;
		} else {
			// A zero or negative scale prints the unscaled value unchanged.
			result = "" + this.unscaledValue;
		}

		return result;
	}

	private String formatWithDot() {
		return this.formatWithSeparator('.');
	}

	public final String toGroupedString() {
		String intStr = this.getIntegerDigits();
		StringBuffer fin = new StringBuffer();

		// Walk the integer digits from the right, inserting a dot every three digits
		int v;
		for(v = intStr.length() - 1; v > 2; ) {
			for(int count = 0; count < 3; --v) {
				fin.append(intStr.charAt(v));
				++count;
			}

			// Trace for -123456: fin receives 6, 5, 4 and a dot, then 3, 2, 1 with no dot because
			// charAt(0) is '-', then '-'. Reversed, this reads -123.456.
			if(intStr.charAt(v) != '-' && intStr.charAt(v) != '+') {
				fin.append(".");
			}
		}

		for(; v >= 0; --v) {
			fin.append(intStr.charAt(v));
		}

		String fractional = this.getFractionalDigits();
		if(!fractional.equals("")) {
			// The fractional digits keep their stored length, so trailing zeros are not trimmed
			// here.
			return fin.reverse().toString() + this.decimalSeparator + fractional;
		} else {
			return fin.reverse().toString();
		}
	}

	private String formatWithPrecision(int precision, int padding) {
		return this.formatFixed(precision, padding, '\uffff');
	}

	private String formatFixed(int precision, int padding, char separator) {
		// Trailing zeros are stripped before the check, so 12,30 fits a padding of 1, but 12,34
		// does not and throws.
		String fractPart = Text.stripTrailing(this.getFractionalDigits(), '0');
		if(fractPart.length() > padding) {
			throw new ValueFormatException("Trying to cut precision: some digits would be lost: " + this.toString());
		} else {
			fractPart = Text.padRight(fractPart, '0', padding);
         String result;
			if(separator != '\uffff' && !Text.isAllZeros(fractPart)) {
				result = this.getIntegerDigits() + separator + fractPart;
			} else {
				result = this.getIntegerDigits() + fractPart;
			}

			if(result.length() > precision) {
				throw new ValueFormatException("Trying to cut precision: some digits would be lost: " + this.toString());
			} else if(result.startsWith("-")) {
				result = Text.padLeft(result.substring(1), '0', precision - 1);
				return "-" + result;
			} else {
				if(this.showPlusSign) {
					result = Text.padLeft(result, '0', precision - 1);
					result = "+" + result;
				} else {
					result = Text.padLeft(result, '0', precision);
				}

				return result;
			}
		}
	}

	private Double toDouble() {
		// Formats with '.' whatever the stored separator, since Double parses only that form.
		return new Double(this.formatWithSeparator('.'));
	}

	private String getFractionalDigits() {
		if(this.scale == 0) {
			return "";
		} else {
         String strValue;
			if(this.unscaledValue < 0L) {
				strValue = "" + this.unscaledValue * -1L;
			} else {
				strValue = "" + this.unscaledValue;
			}

			// Example: unscaled -5 with scale 3 pads "5" to "005" and keeps the last three digits,
			// "005".
			strValue = Text.padLeft(strValue, '0', this.scale);
			return strValue.substring(strValue.length() - this.scale);
		}
	}

	private String getIntegerDigits() {
		String integerPart;
		String digits;
		String sign;
		if(this.unscaledValue < 0L) {
			digits = "" + this.unscaledValue * -1L;
			sign = "-";
		} else {
			digits = "" + this.unscaledValue;
			sign = "";
		}

		// Padding to scale + 1 leaves at least one integer digit: -5 with scale 3 becomes "0005",
		// whose integer part "0" is returned as "-0".
		digits = Text.padLeft(digits, '0', this.scale + 1);
		integerPart = digits.substring(0, digits.length() - this.scale);
		return sign + integerPart;
	}

	@Override
	public final boolean equals(Object object) {
		if(this == object) {
			return true;
		} else if(!(object instanceof DecimalNumber)) {
			return false;
		} else {
			DecimalNumber that = (DecimalNumber)object;
			if(this.scale != that.scale) {
				return false;
			} else if(this.decimalSeparator != that.decimalSeparator) {
				return false;
			} else {
				return this.unscaledValue == that.unscaledValue;
			}
		}
	}

	@Override
	public final int hashCode() {
		int result = (int)(this.unscaledValue ^ this.unscaledValue >>> 32);
		result = 29 * result + this.scale;
		result = 29 * result + this.decimalSeparator;
		return result;
	}
}
