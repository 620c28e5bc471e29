/*
 * Reads XML as int codes from an IntSource and returns it with a fixed DOCTYPE declaration
 * inserted. On the first read, scanProlog consumes the source up to the first element, non-space
 * text or existing DOCTYPE. It splits what it read into a prolog buffer, holding leading
 * whitespace and "<?...>" declarations, and a body buffer, and it drops any DOCTYPE it finds. read
 * then serves the prolog, the header built in the constructor, the body buffer and finally the
 * rest of the source, in that order. Each code is one char, or one unsigned byte when the header
 * is encoded, and -1 marks the end.
 */
package unnamed;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Injects a DOCTYPE into XML input.
 * <br/>
 * The prolog is kept, any existing DOCTYPE declaration is dropped and the
 * given DOCTYPE is written before the rest of the document.
 *
 */
public final class DoctypeInjectingStream {

    // Constants
    /**
     * Start of a DOCTYPE declaration.
     */
    public static final String DOCTYPE_START = "<!";
    /**
     * End of any declaration
     */
    public static final String DOCTYPE_END = ">";
    /**
     * DOCTYPE keyword.
     */
    public static final String DOCTYPE_KEYWORD = "DOCTYPE ";
    /**
     * SYSTEM keyword plus opening quote.
     */
    public static final String SYSTEM_KEYWORD = " SYSTEM \"";
    /**
     * Character codes of "DOCTYPE " with its trailing space, searched for inside declarations that
     * start with "<!".
     */
    private static final int[] DOCTYPE_CODES = {'D', 'O', 'C', 'T', 'Y', 'P', 'E', ' '};

    // Read State
    private boolean initialized;
    private final IntSource source;
    /**
     * Each buffered stream is set to null once it returns -1, so read skips it on later calls.
     */
    private IntSource headerStream;
    private IntSource prologStream;
    private IntSource bodyStream;

    /**
     * Creates a new DoctypeInjectingStream.
     *
     * @param doctypeName    the DOCTYPE name
     * @param doctypeSource  the DOCTYPE source reference
     * @param source         the source
     * @param fromcharacters true to emit the header as characters, false to emit it as encoded bytes
     * @param encoding       the header encoding, used if fromcharacters is false
     */
    public DoctypeInjectingStream(final String doctypeName, final String doctypeSource, final IntSource source,
                                  final boolean fromcharacters, final String encoding) {
        this.source = source;
        // Example: name "x" and source "x.dtd" give <!DOCTYPE x SYSTEM "x.dtd">.
        final StringBuffer sb = new StringBuffer(DOCTYPE_START);
        sb.append(DOCTYPE_KEYWORD).append(doctypeName)
                .append(SYSTEM_KEYWORD).append(doctypeSource).append('\"')
                .append(DOCTYPE_END);
        final String header = sb.toString();
        // The capacity is only a starting size; doubling it for bytes leaves room for encodings
        // that use more than one byte per character.
        final CodeBuffer header_stream_buffer = new CodeBuffer(header.length() * (fromcharacters ? 1 : 2));
        if (fromcharacters) {
            char[] characters = header.toCharArray();
            for (int i = 0; i < characters.length; i++) {
                header_stream_buffer.add(characters[i]);
            }
        } else {
            try {
                // A null encoding falls back to the platform default charset.
                final byte[] bytes = (encoding == null ? header.getBytes() : header.getBytes(encoding));
                for (int i = 0; i < bytes.length; i++) {
                    // Masking with 0xff turns signed bytes into 0..255, so a byte such as -1
                    // cannot be mistaken for the end marker.
                    header_stream_buffer.add(bytes[i] & 0xff);
                }
            } catch (UnsupportedEncodingException uenc) {
                throw new StreamException("Unsupported encoding", uenc);
            }
        }
        // Yields the header codes once, then -1 on every later call.
        this.headerStream = new IntSource() {
            private final int[] codes = header_stream_buffer.toArray();
            private int index;

            public final int next() {
                if (index >= codes.length) {
                    return -1;
                }
                return codes[index++];
            }
        };
    }

    /**
     * @return the next character to read
     */
    public final int read() throws IOException {
        int result = -1;
        if (!initialized) {
            // Runs only on the first call; scanProlog sets initialized itself.
            scanProlog();
        }
        // Sources are tried in fixed order, prolog, header, body and then the live source; each
        // falls through to the next only when it returns -1.
        if (prologStream != null && ((result = prologStream.next()) == -1)) {
            // prolog exhausted, continue with the injected header
            prologStream = null;
        }
        if (result == -1) {
            if (headerStream != null && ((result = headerStream.next()) == -1)) {
                // header exhausted, continue with the buffered body
                headerStream = null;
            }
        }
        if (result == -1) {
            if (bodyStream != null && ((result = bodyStream.next()) == -1)) {
                // we must continue reading from the original source
                bodyStream = null;
            }
        }
        // Once every buffer is exhausted, each call goes straight to the source, which supplies
        // its own -1 at the end.
        if (result == -1) {
            result = source.next();
        }
        return result;
    }

    /**
     * Scans the prolog for the DOCTYPE. Prolog is defined as any number
     * of comments, XML declarations, or a DOCTYPE declaration (in that order).
     *
     */
    private void scanProlog() throws IOException {
        // Set before reading, so read never rescans, even if reading below throws.
        this.initialized = true;
        final CodeBuffer prolog_stream_buffer = new CodeBuffer();
        final CodeBuffer body_stream_buffer = new CodeBuffer();
        int chara;
        boolean firstLoop = true;
        boolean doctypeMissing = true;
        // Leading whitespace and "<?...>" declarations go to the prolog; any other content ends
        // this loop.
        while (firstLoop && (chara = source.next()) != -1) {
            if (Character.isWhitespace((char) chara)) {
                prolog_stream_buffer.add(chara);
                continue;
            }
            if (chara == '<') {
                int[] code = readDeclaration();
                // The declaration is empty only when the source ends right after "<".
                if (code.length > 0) {
                    if (code[0] == '?') {
                        // XML declaration or processing instruction stays in the prolog
                        prolog_stream_buffer.add('<');
                        prolog_stream_buffer.add(code);
                        continue;
                    }
                    // An element start ends both loops: it goes to the body, and no DOCTYPE is
                    // looked for after it.
                    if (code[0] != '!') {
                        body_stream_buffer.add('<');
                        body_stream_buffer.add(code);
                        doctypeMissing = false;
                        firstLoop = false;
                        continue;
                    }
                    CodeBuffer buf = new CodeBuffer(code.length);
                    buf.add(code);
                    // A "<!...>" is taken as a DOCTYPE if "DOCTYPE " occurs anywhere in it.
                    // Anything else, such as a comment, moves to the body, and since
                    // doctypeMissing stays true the next loop keeps looking.
                    int dindex = buf.indexOf(DOCTYPE_CODES);
                    if (dindex != -1) {
                        // an existing DOCTYPE is dropped
                        doctypeMissing = false;
                    } else {
                        // not a DOCTYPE, write this as body
                        body_stream_buffer.add('<');
                        body_stream_buffer.add(code);
                    }
                    firstLoop = false;
                    continue;
                }

                // The source ended right after "<", so only that character is kept.
                body_stream_buffer.add('<');
                doctypeMissing = false;
                firstLoop = false;
                continue;
            }
            // Any other non-space character is text, which ends the search.
            body_stream_buffer.add(chara);
            doctypeMissing = false;
            firstLoop = false;
        }
        // keeps looking for a DOCTYPE after other declarations
        while (doctypeMissing && (chara = source.next()) != -1) {
            if (Character.isWhitespace((char) chara)) {
                body_stream_buffer.add(chara);
                continue;
            }
            if (chara == '<') {
                int[] code = readDeclaration();
                if (code.length > 0) {
                    if (code[0] == '?') {
                        body_stream_buffer.add('<');
                        body_stream_buffer.add(code);
                        continue;
                    }
                    if (code[0] != '!') {
                        body_stream_buffer.add('<');
                        body_stream_buffer.add(code);
                        doctypeMissing = false;
                        continue;
                    }
                    CodeBuffer buf = new CodeBuffer(code.length);
                    buf.add(code);
                    int dindex = buf.indexOf(DOCTYPE_CODES);
                    if (dindex == -1) {
                        // not a DOCTYPE, write this as body
                        body_stream_buffer.add('<');
                        body_stream_buffer.add(code);
                        continue;
                    }
                    // an existing DOCTYPE is dropped
                    doctypeMissing = false;
                    continue;
                }
                body_stream_buffer.add('<');
                doctypeMissing = false;
                continue;
            }
            body_stream_buffer.add(chara);
            doctypeMissing = false;
        }

        // An empty buffer leaves its stream null, so read passes straight on.
        if (prolog_stream_buffer.size > 0) {
            this.prologStream = new IntSource() {
                private final int[] codes = prolog_stream_buffer.toArray();
                private int index;

                public final int next() {
                    if (index >= codes.length) {
                        return -1;
                    }
                    return codes[index++];
                }
            };
        } else {
            this.prologStream = null;
        }

        if (body_stream_buffer.size > 0) {
            this.bodyStream = new IntSource() {
                private final int[] codes = body_stream_buffer.toArray();
                private int index;

                public final int next() {
                    if (index >= codes.length) {
                        return -1;
                    }
                    return codes[index++];
                }
            };
        } else {
            this.bodyStream = null;
        }
    }

    /**
     * Reads a declaration. Assumes the "<" was already read and reads up to and including the matching ">".
     */
    private int[] readDeclaration() throws IOException {
        final CodeBuffer buf = new CodeBuffer();
        int code = 0;
        // depth counts every "<" and ">", so "<!DOCTYPE a [<!ENTITY e "v">]>" is read through its
        // last ">". The returned codes leave out the leading "<" and include the final ">"; if the
        // source ends first, whatever was read is returned.
        int depth = 1;
        while (depth > 0 && (code = source.next()) != -1) {
            buf.add(code);
            if (code == '<') {
                depth++;
            }
            if (code == '>') {
                depth--;
            }
        }
        return buf.toArray();
    }

}
