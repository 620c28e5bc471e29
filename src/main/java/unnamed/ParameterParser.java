/*
 * Turns the text of a named parameter into the value of the bean property it fills.
 */
package unnamed;

import org.jvnet.jaxb.reflection.model.runtime.RuntimePropertyInfo;

public interface ParameterParser {

	boolean isMultiValued();

	Object parse(RuntimePropertyInfo property, String name, String value) throws ParameterParseException;
}
