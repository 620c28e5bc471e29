/*
 * Encodes a message for sending as a text parameter: its UTF-8 bytes in Base64.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class MessageEncoder {

	private MessageEncoder() {
	}

	public static final String encode(String message) {
		return Base64.getEncoder().encodeToString(message.getBytes(StandardCharsets.UTF_8));
	}
}
