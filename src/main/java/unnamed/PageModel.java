/*
 * Data behind a page: bind takes the request's values (returning an error to show, or null) and
 * load then reads what the page shows.
 */
package unnamed;

public interface PageModel {

	ValidationError bind(ValidationContext context) throws Exception;

	void load() throws Exception;
}
