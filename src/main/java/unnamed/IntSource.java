/*
 * A source read one int code at a time (a char or an unsigned byte); -1 marks its end.
 */
package unnamed;

import java.io.IOException;

public interface IntSource {

	int next() throws IOException;
}
