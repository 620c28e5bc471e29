/*
 * Matcher that treats two values as equal when both parse as numbers within a fixed tolerance; in
 * every other case it defers to the base matcher.
 */
package unnamed;

public final class NumericTolerance extends BaseMatcher
{
	private final double tolerance;

	private NumericTolerance( final MatcherSpec matcherSpec,
			final double theTolerance )
	{
		super( matcherSpec );
		tolerance = theTolerance;
	}

	@Override
	public final int compare( final ComparisonContext match )
	{
		final String v1 = match.expected.value;
		final String v2 = match.actual.value;

		if ( null != v1 && null != v2 )
		{
			try
			{
				final double d1 = Double.parseDouble( v1 );
				final double d2 = Double.parseDouble( v2 );
				final double diff = Math.abs( d1 - d2 );
				// The bound is inclusive: with a tolerance of 0.01, '1.005' against '1.0' differs
				// by 0.005 and returns 1. A NaN difference fails the test and returns 0.
				if ( diff <= tolerance )
				{
					return 1;
				}
				return 0;
			}
			catch ( final NumberFormatException nfx )
			{
				// not numeric: fall back to the default comparison
			}
		}
		return super.compare( match );
	}
}
