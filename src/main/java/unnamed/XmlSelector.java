/*
 * Interface for running selection expressions against a DOM document, returning matching nodes or
 * text, and attaching selection listeners.
 */
package unnamed;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public interface XmlSelector {
	/**
	 * Selects the nodes in context by the given selection expression.
	 */
	NodeList selectNodes(String select, Document document) throws SelectionException;

	/**
	 * Returns the string value of the property identified by the given
	 * selection expression.
	 */
	String selectText(String select, Document document) throws SelectionException;

	/**
	 * Attaches a listener.
	 */
	void attach(SelectionListener listener);
}
