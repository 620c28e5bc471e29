/*
 * XmlSelector that evaluates XPath expressions on DOM documents and tells its listeners how
 * many nodes each selection found.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Runs XPath selections on DOM documents and tells each attached listener, in attach order, how
 * many results each successful selection found.
 */
public final class XPathSelector implements XmlSelector {
	private final List listeners = new ArrayList();

	public final NodeList selectNodes(String select, Document document) throws SelectionException {
		// The NODESET evaluation returns a NodeList, so the cast holds. Listeners hear the node
		// count, e.g. 3 for three matched elements.
		NodeList nodes = (NodeList) evaluate(select, document, true);
		notify(select, nodes.getLength());
		return nodes;
	}

	public final String selectText(String select, Document document) throws SelectionException {
		// With STRING the result is the string value of the first matching node, or empty when
		// nothing matches. Listeners get 1 for non-empty text and 0 otherwise, even when several
		// nodes matched.
		String text = (String) evaluate(select, document, false);
		notify(select, text.length() == 0 ? 0 : 1);
		return text;
	}

	public final void attach(SelectionListener listener) {
		listeners.add(listener);
	}

	/**
	 * Builds a new XPath object on every call. An invalid expression surfaces as
	 * SelectionException carrying the expression and the cause.
	 */
	private Object evaluate(String select, Document document, boolean nodes) throws SelectionException {
		try {
			return XPathFactory.newInstance().newXPath().evaluate(select, document,
					nodes ? XPathConstants.NODESET : XPathConstants.STRING);
		} catch (XPathExpressionException e) {
			throw new SelectionException("Seleção inválida: " + select, e);
		}
	}

	/**
	 * Runs only after a successful evaluation, so a failed selection notifies nobody.
	 */
	private void notify(String select, int count) {
		for (int i = 0; i < listeners.size(); i++) {
			((SelectionListener) listeners.get(i)).selected(select, count);
		}
	}
}
