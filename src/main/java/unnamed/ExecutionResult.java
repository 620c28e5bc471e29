/*
 * Report of one execution of a process: who ran (application, process, execution number and date),
 * its status, and named fields with a description, an alert flag and a text value. toXml gives it
 * as an <execution> document; absent values are left out.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class ExecutionResult {

	public String applicationName;

	public String processName;

	public String execNumber;

	public String execDate;

	public String status;

	private final List fields = new ArrayList();

	public final void addField(String name, String description, boolean alert, String value) {
		Element field = new Element("field");
		field.setAttribute("name", name);
		field.setAttribute("description", description);
		field.setAttribute("alert", String.valueOf(alert));
		field.setText(value);
		fields.add(field);
	}

	public final String toXml() {
		Element root = new Element("execution");
		addText(root, "applicationName", applicationName);
		addText(root, "processName", processName);
		addText(root, "execNumber", execNumber);
		addText(root, "execDate", execDate);
		addText(root, "status", status);
		Element list = new Element("fields");
		for (Iterator it = fields.iterator(); it.hasNext();) {
			list.addContent((Element) ((Element) it.next()).clone());
		}
		root.addContent(list);
		return new XMLOutputter(Format.getRawFormat().setEncoding("UTF-8")).outputString(new Document(root));
	}

	private static void addText(Element parent, String name, String value) {
		if (value != null) {
			parent.addContent(new Element(name).setText(value));
		}
	}
}
