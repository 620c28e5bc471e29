/*
 * Parses a single integer parameter and turns any parse failure into a ParameterException that
 * carries the parameter name and the raw value.
 */
package unnamed;

import org.jvnet.jaxb.reflection.model.runtime.RuntimePropertyInfo;

public class IntegerParameterParser implements ParameterParser
{

	@Override
	public final boolean isMultiValued()
	{
		return false;
	}

	@Override
	public final Object parse( final RuntimePropertyInfo property, final String name, final String value )
			throws ParameterFormatException
	{
		// The property argument is not used; only the name and the value matter.
		return IntegerParameterParser.parseInteger( name, value );
	}

	public static Integer parseInteger( final String name, final String value ) throws ParameterException
	{
		try
		{
			// Accepts an optional sign followed by decimal digits within int range. Values such as
			// 2147483648, non-numeric text or null raise NumberFormatException, which is rewrapped
			// below.
			return Integer.parseInt( value );
		}
		catch ( final NumberFormatException nfx )
		{
			final String msg = "Invalid value (" + value + ") for Integer parameter: " + name + ".";
			throw new ParameterException( name, value, Integer.class, msg, nfx );
		}
	}

}
