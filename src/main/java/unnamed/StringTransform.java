package unnamed;

/**
 * An interface for transforming one string into another.
 *
 */
public interface StringTransform {

    /**
     * Transform a value.
     *
     * @param source  the source value
     * @return      the transformed value
     */
    String transform(String source);

}
