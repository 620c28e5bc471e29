/*
 * Declares getters for prefix, suffix, separator, header and footer strings.
 */
package unnamed;

public interface TextLabels {

	public String getPrefix();
	public String getSuffix();
	public String getSeparator();
	public String getHeader();
	public String getFooter();

}
