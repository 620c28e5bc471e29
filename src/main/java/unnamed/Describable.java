/*
 * Contract for an item exposing a key, label, detail text and validity and read-only flags.
 */
package unnamed;

public interface Describable {

	boolean isValid();

	boolean isReadOnly();

	String getLabel();

	String getDetail() throws Exception;

	String getKey();
}
