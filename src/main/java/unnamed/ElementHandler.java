package unnamed;

/**
 * A handler for ElementEvents.
 *
 */
public interface ElementHandler {

    /**
     * Sets the logger for this handler.
     *
     * @param logger context logger
     */
    public void setLogger(final ConsoleLogger logger);

    /**
     * Sets the name for this handler.
     *
     * @param name handler name
     */
    public void setName(final String name);

    /**
     * Executes the handler.
     *
     * @param event   the event
     * @param context the parse context
     * @return the next navigation to take
     * @throws ProcessingException if an invalid state is detected
     * @see ParseContext
     */
    public int execute(final ElementEvent event, ParseContext context) throws ProcessingException;

    /**
     * Sets the element context for this handler.
     *
     * @param lastHandlerState element context
     */
    public void setContext(final ElementContext lastHandlerState);

}
