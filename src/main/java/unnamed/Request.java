/*
 * Carries a name, a value, type information and a descriptor in public fields that callers read
 * and write directly.
 */
package unnamed;

public final class Request {
	public String name;

	public String value;

	public TypeInfo typeInfo;

	public Descriptor descriptor;

	public final void setName( final String newName )
	{
	}

	public final void setValue( final String newValue )
	{
	}

	public final void setTypeInfo( final TypeInfo newTypeInfo )
	{
	}

	public final void setDescriptor( final Descriptor newDescriptor )
	{
	}
}
