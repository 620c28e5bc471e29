/*
 * Holds one test's name, description, number, error message, step type, response, timing and extra
 * info in public fields that callers read and write directly.
 */
package unnamed;

public final class TestRecord {
	public String name, description;

	public Integer testNumber;

	public String errorMessage;

	public StepType stepType;

	public ResponseData response;

	public ResponseType timing;

	public ExtraInfo extraInfo;

	public final void setName( final String newName )
	{
	}

	public final void setDescription( final String newDescription )
	{
	}

	public final void setTestNumber( final Integer newTestNumber )
	{
	}

	public final void setErrorMessage( final String newErrorMessage )
	{
	}

	public final void setStepType( final StepType newStepType )
	{
	}

	public final void setResponse( final ResponseData newResponse )
	{
	}

	public final void setTiming( final ResponseType newTiming )
	{
	}

	private void setExtraInfo( final ExtraInfo newExtraInfo )
	{
	}
}
