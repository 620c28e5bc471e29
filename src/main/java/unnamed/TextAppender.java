/*
 * Text built piece by piece: values of every kind are appended as text (bytes as hex), plainly,
 * by range or repeated; flush and finish hand back what was built.
 */
package unnamed;

public interface TextAppender {

	String LINE_SEPARATOR = SystemSettings.LINE_SEPARATOR;

	TextAppender append(boolean content);

	TextAppender append(byte content);

	TextAppender append(byte[] content);

	TextAppender appendRange(byte[] content, int offset, int length);

	TextAppender appendChar(char c);

	TextAppender append(char[] content);

	TextAppender appendRange(char[] content, int offset, int length);

	TextAppender append(double content);

	TextAppender append(float content);

	TextAppender append(long content);

	TextAppender append(int content);

	TextAppender append(Object content);

	TextAppender append(String content);

	TextAppender appendRange(String content, int offset, int length);

	TextAppender append(short content);

	TextAppender appendLineSeparator();

	TextAppender appendRepeated(boolean content, int times);

	TextAppender appendRepeated(byte content, int times);

	TextAppender appendRepeated(byte[] content, int times);

	TextAppender appendRepeatedRange(byte[] content, int offset, int length, int times);

	TextAppender appendRepeated(char content, int times);

	TextAppender appendRepeated(char[] content, int times);

	TextAppender appendRepeatedRange(char[] content, int offset, int length, int times);

	TextAppender appendRepeated(double content, int times);

	TextAppender appendRepeated(float content, int times);

	TextAppender appendRepeated(long content, int times);

	TextAppender appendRepeated(int content, int times);

	TextAppender appendRepeated(Object content, int times);

	TextAppender appendRepeated(short content, int times);

	TextAppender appendRepeated(String content, int times);

	TextAppender appendRepeatedRange(String content, int offset, int length, int times);

	/** @return the text built so far, the appender starting again empty */
	String flush();

	/** @return the text built so far, the appender starting again from its seed text */
	String finish();
}
