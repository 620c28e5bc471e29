/*
 * Holds shared layout-unit constants and size kinds, and routes pixel conversions to a layout
 * engine that is created only when first needed. The unit constants come from LayoutUnit.getUnit
 * and getAltUnit during class initialisation. ZERO_UNIT is built directly on the default base
 * unit, and its field initializer runs before the static block. The three SizeType constants are
 * created in a fixed order that gives them ordinals 0, 1 and 2. That order must match SIZE_TYPES,
 * because deserialisation looks instances up there by ordinal.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * Contains various constants representing {@link LayoutUnit LayoutUnits}.
 */
public final class LayoutUnits
{
	/**
	 * A {@link LayoutUnit} with the value zero.
	 */
	public static final LayoutUnit ZERO_UNIT = createUnit( 0 );

	public static final LayoutUnit UNIT_1;
	public static final LayoutUnit UNIT_2;
	public static final LayoutUnit UNIT_3;
	public static final LayoutUnit UNIT_4;
	public static final LayoutUnit UNIT_5;
	public static final LayoutUnit UNIT_6;
	public static final LayoutUnit UNIT_7;
	public static final LayoutUnit UNIT_8;
	public static final LayoutUnit UNIT_9;
	public static final LayoutUnit UNIT_11;
	public static final LayoutUnit UNIT_14;
	public static final LayoutUnit UNIT_21;

	public static final LayoutUnit ALT_UNIT_1;
	public static final LayoutUnit ALT_UNIT_2;
	public static final LayoutUnit ALT_UNIT_3;
	public static final LayoutUnit ALT_UNIT_4;
	public static final LayoutUnit ALT_UNIT_5;
	public static final LayoutUnit ALT_UNIT_6;
	public static final LayoutUnit ALT_UNIT_7;
	public static final LayoutUnit ALT_UNIT_8;
	public static final LayoutUnit ALT_UNIT_9;
	public static final LayoutUnit ALT_UNIT_11;
	public static final LayoutUnit ALT_UNIT_14;
	public static final LayoutUnit ALT_UNIT_21;

	/**
	 * Indicates the <em>minimum</em> size.
	 */
	public static final SizeType MINIMUM_SIZE;

	/**
	 * Indicates the <em>preferred</em> size.
	 */
	public static final SizeType PREFERRED_SIZE;

	/**
	 * Indicates the <em>default</em> size.
	 */
	public static final SizeType DEFAULT_SIZE;

	/**
	 * Indexed by SizeType.ordinal in readResolve, so element i must be the constant that was
	 * created i-th.
	 */
	private static final SizeType[] SIZE_TYPES;

	/**
	 * Stays null until a pixel method is called with a nonzero weight; getLayoutEngine fills it
	 * then.
	 */
	private static LayoutEngine layoutEngine;

	/**
	 * Starts as LayoutUnit.DEFAULT_BASE_UNIT; setDefaultBaseUnit may also store null here.
	 */
	private static BaseUnit defaultBaseUnit;

	static
	{
		UNIT_1 = getUnit( 1 );
		UNIT_2 = getUnit( 2 );
		UNIT_3 = getUnit( 3 );
		UNIT_4 = getUnit( 4 );
		UNIT_5 = getUnit( 5 );
		UNIT_6 = getUnit( 6 );
		UNIT_7 = getUnit( 7 );
		UNIT_8 = getUnit( 8 );
		UNIT_9 = getUnit( 9 );
		UNIT_11 = getUnit( 11 );
		UNIT_14 = getUnit( 14 );
		UNIT_21 = getUnit( 21 );
		ALT_UNIT_1 = getAltUnit( 1 );
		ALT_UNIT_2 = getAltUnit( 2 );
		ALT_UNIT_3 = getAltUnit( 3 );
		ALT_UNIT_4 = getAltUnit( 4 );
		ALT_UNIT_5 = getAltUnit( 5 );
		ALT_UNIT_6 = getAltUnit( 6 );
		ALT_UNIT_7 = getAltUnit( 7 );
		ALT_UNIT_8 = getAltUnit( 8 );
		ALT_UNIT_9 = getAltUnit( 9 );
		ALT_UNIT_11 = getAltUnit( 11 );
		ALT_UNIT_14 = getAltUnit( 14 );
		ALT_UNIT_21 = getAltUnit( 21 );
		// Creation order fixes the ordinals: MINIMUM_SIZE gets 0, PREFERRED_SIZE gets 1 and
		// DEFAULT_SIZE gets 2, and these must line up with the array built next.
		MINIMUM_SIZE = new SizeType( "minimum" );
		PREFERRED_SIZE = new SizeType( "preferred" );
		DEFAULT_SIZE = new SizeType( "default" );
		SIZE_TYPES = new SizeType[]
		{ MINIMUM_SIZE, PREFERRED_SIZE, DEFAULT_SIZE };
		defaultBaseUnit = LayoutUnit.DEFAULT_BASE_UNIT;
	}

	private LayoutUnits()
	{
	}

	/**
	 * Parses an unit by String.
	 * @param s - the String representation.
	 * @param isAbsoluteUnit - passed on to {@link LayoutUnit#parseUnit(String, boolean)}.
	 * @see LayoutUnit#parseUnit(String, boolean)
	 */
	public static LayoutUnit parseUnit( final String s,
			final boolean isAbsoluteUnit )
	{
		// Lowercasing with the fixed English locale keeps unit names stable whatever the default
		// locale is, since some locales map letters such as 'I' differently; a null string throws
		// NullPointerException here.
		final String lowerCase = s.toLowerCase( Locale.ENGLISH );
		return LayoutUnit.parseUnit( lowerCase.trim(), isAbsoluteUnit );
	}

	/**
	 * @see LayoutUnit#getUnit(int)
	 */
	public static LayoutUnit getUnit( final int i )
	{
		return LayoutUnit.getUnit( i );
	}

	/**
	 * @see LayoutUnit#getAltUnit(int)
	 */
	public static LayoutUnit getAltUnit( final int i )
	{
		return LayoutUnit.getAltUnit( i );
	}

	/**
	 * Builds a new unit on the default base unit directly instead of going through
	 * LayoutUnit.getUnit.
	 */
	private static LayoutUnit createUnit( final int value )
	{
		return new LayoutUnit( value, LayoutUnit.DEFAULT_BASE_UNIT );
	}

	/**
	 * Creates a {@link SizeSpec} combining the three given sizes.
	 * @param minimum - the minimum size.
	 * @param preferred - the preferred size.
	 * @param maximum - the maximum size.
	 * @see CompositeSize
	 */
	public static SizeSpec createCombinedSize( final SizeSpec minimum,
			final SizeSpec preferred, final SizeSpec maximum )
	{
		return new CompositeSize( minimum, preferred, maximum );
	}

	public static int getMinimumPixels( final double weight,
			final Component referenceComponent )
	{
		// A zero weight returns 0 at once, so no engine is created just for it; every other
		// weight, negative ones included, goes to the engine.
		return ( 0.0d == weight ) ? 0 : getLayoutEngine().getMinimumPixels( weight,
				referenceComponent );
	}

	public static int getPreferredPixels( final double weight,
			final Component referenceComponent )
	{
		return ( 0.0d == weight ) ? 0 : getLayoutEngine().getPreferredPixels( weight,
				referenceComponent );
	}

	public static int getMaximumPixels( final double weight,
			final Component referenceComponent )
	{
		return ( 0.0d == weight ) ? 0 : getLayoutEngine().getMaximumPixels( weight,
				referenceComponent );
	}

	/**
	 * The integer overloads follow the same rule as the double ones: 0 maps to 0 without touching
	 * the engine.
	 */
	public static int getMinimumPixels( final int weight,
			final Component referenceComponent )
	{
		return ( 0 == weight ) ? 0 : getLayoutEngine().getMinimumPixels( weight,
				referenceComponent );
	}

	public static int getPreferredPixels( final int weight,
			final Component referenceComponent )
	{
		return ( 0 == weight ) ? 0 : getLayoutEngine().getPreferredPixels( weight,
				referenceComponent );
	}

	public static int getMaximumPixels( final int weight,
			final Component referenceComponent )
	{
		return ( 0 == weight ) ? 0 : getLayoutEngine().getMaximumPixels( weight,
				referenceComponent );
	}

	private static LayoutEngine getLayoutEngine()
	{
		// The factory runs on the first call that needs an engine, and later calls reuse the
		// stored one.
		if( null == LayoutUnits.layoutEngine )
		{
			setLayoutEngine( LayoutEngineFactory.create() );
		}
		return LayoutUnits.layoutEngine;
	}

	private static void setLayoutEngine( final LayoutEngine newLayoutEngine )
	{
		LayoutUnits.layoutEngine = newLayoutEngine;
	}

	/**
	 * Gets the default base unit.
	 * @return the default base unit.
	 * @see #setDefaultBaseUnit(BaseUnit)
	 */
	public static BaseUnit getDefaultBaseUnit()
	{
		return LayoutUnits.defaultBaseUnit;
	}

	/**
	 * Sets the default base unit.
	 * @param newDefaultBaseUnit - the default base unit to apply.
	 * @throws IllegalArgumentException if <code>newDefaultBaseUnit</code> is either
	 *           {@link LayoutUnit#DLUX} or {@link LayoutUnit#DLUY}.
	 */
	private static void setDefaultBaseUnit( final BaseUnit newDefaultBaseUnit )
	{
		// The test compares identity against the two DLU constants; null passes the check and is
		// stored.
		if( LayoutUnit.DLUX == newDefaultBaseUnit || LayoutUnit.DLUY == newDefaultBaseUnit )
		{
			throw new IllegalArgumentException(
					"The unit must not be DLUX or DLUY. To use DLU as default unit, invoke this method with null." );
		}

		LayoutUnits.defaultBaseUnit = newDefaultBaseUnit;
	}

	/**
	 * Returns the shared array itself, not a copy; readResolve depends on its contents, so callers
	 * must not change it.
	 */
	public static SizeType[] getSizeTypes()
	{
		return LayoutUnits.SIZE_TYPES;
	}

	/**
	 * Serializable size kind whose deserialised copies are replaced by the matching constant; the
	 * label is transient, so only the ordinal travels in the stream.
	 */
	static final class SizeType implements SizeSpec, Serializable {
		private final transient String label;
		private static int nextOrdinal = 0;
		/**
		 * Each construction takes the next counter value, so ordinals follow creation order
		 * starting at 0.
		 */
		private final int ordinal = ( SizeType.nextOrdinal++ );

		private SizeType( final String name )
		{
			label = name;
		}

		/**
		 * Matches are exact and case-sensitive: 'm' or 'min', 'p' or 'pref', and 'd' or 'default'.
		 * Anything else returns null, and a null string throws NullPointerException.
		 */
		public static SizeType fromString( final String s )
		{
			if( s.equals( "m" ) || s.equals( "min" ) )
			{
				return MINIMUM_SIZE;
			}
			else if( s.equals( "p" ) || s.equals( "pref" ) )
			{
				return PREFERRED_SIZE;
			}
			else if( s.equals( "d" ) || s.equals( "default" ) )
			{
				return DEFAULT_SIZE;
			}
			return null;
		}

		/**
		 * Picks one of the three measures by identity: MINIMUM_SIZE uses minimum, PREFERRED_SIZE
		 * uses preferred, and every other instance, DEFAULT_SIZE included, uses maximum. It then
		 * returns the largest measured value, starting from 0, so an empty list gives 0 and
		 * negative measures never win. Every element must be a Component, or the cast fails.
		 */
		public final int maxSize( final Container ctx, final List comps,
				final SizeMeasure minimum, final SizeMeasure preferred, final SizeMeasure maximum )
		{
			final SizeMeasure lookup;
			if( this == MINIMUM_SIZE )
			{
				lookup = minimum;
			}
			else if( this == PREFERRED_SIZE )
			{
				lookup = preferred;
			}
			else
			{
				lookup = maximum;
			}

			int max = 0;
			for( final Object comp : comps )
			{
				final Component c = (Component) comp;
				max = Math.max( max, lookup.measure( c ) );
			}
			return max;
		}

		public final boolean isDefault()
		{
			if( this == DEFAULT_SIZE )
			{
				return true;
			}
			return false;
		}

		public final String toString()
		{
			return getCode();
		}

		/**
		 * Gets the code matching this {@link SizeType}, in a single character.
		 * @return the single-character code.
		 */
		public final String getCode()
		{
			// Takes the first character of the label, so the three constants give 'm', 'p' and
			// 'd', and fromString maps each of these back to the same constant.
			return label.substring( 0, 1 );
		}

		/**
		 * Returns the constant at this ordinal, so a deserialised MINIMUM_SIZE becomes the shared
		 * instance and identity checks such as isDefault keep working.
		 */
		private Object readResolve()
		{
			return LayoutUnits.getSizeTypes()[ordinal];
		}
	}
}
