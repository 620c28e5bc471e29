/*
 * The namespace prefixes every XML document has bound: xml and xmlns.
 */
package unnamed;

import javax.xml.XMLConstants;

public final class Namespaces {

	private Namespaces() {
	}

	/** @return a resolver knowing only the xml and xmlns prefixes */
	public static final PrefixResolver defaultResolver() {
		return new PrefixResolver() {
			public String resolve(String prefix) {
				if (XMLConstants.XML_NS_PREFIX.equals(prefix)) {
					return XMLConstants.XML_NS_URI;
				}
				return XMLConstants.XMLNS_ATTRIBUTE.equals(prefix) ? XMLConstants.XMLNS_ATTRIBUTE_NS_URI : null;
			}
		};
	}
}
