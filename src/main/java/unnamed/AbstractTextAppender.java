/*
 * Implements the many TextAppender overloads on top of two subclass hooks, appendChar and
 * ensureCapacity. Numbers and booleans become strings, and bytes become hex text via Hex.toHex.
 * Every string path ends in appendRange over a char array, which feeds appendChar one character at
 * a time. The content field holds seed text that resetWith writes back after finish, and capacity
 * records the size handed to ensureCapacity whenever the appender is reset.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public abstract class AbstractTextAppender implements TextAppender {

   private String content = null;
   private int capacity = 2048;


   public AbstractTextAppender() {
      this(2048);
   }

   public AbstractTextAppender(int capacity) {
      if(capacity < 1)
         throw new IllegalArgumentException("size must be > 0");
      this.capacity = capacity;
      // This runs during construction, so a subclass's ensureCapacity executes before that
      // subclass's own field initializers and constructor body.
      this.ensureCapacity(capacity);
   }

   public AbstractTextAppender(String content) {
      // An empty seed string gives capacity 0, which the size check rejects; a null seed fails on
      // length().
      this(content.length());
      this.content = content;
      this.resetWith(this.content);
   }

   public AbstractTextAppender(Object content) {
      this(content.toString());
   }

   @Override
   public final TextAppender append(boolean content) {
      return this.append(String.valueOf(content));
   }

   @Override
   public final TextAppender append(byte content) {
      return this.append(Hex.toHex(content));
   }

   @Override
   public final TextAppender append(byte[] content) {
      return this.appendRange(content, 0, content.length);
   }

   @Override
   public final TextAppender appendRange(byte[] content, int offset, int length) {
      return this.append(Hex.toHex(content, offset, length));
   }

   @Override
   public abstract TextAppender appendChar(char c);

   @Override
   public final TextAppender append(char[] content) {
      return this.appendRange(content, 0, content.length);
   }

   @Override
   public TextAppender appendRange(char[] content, int offset, int length) {
      // Callers must keep offset + length within the array, because each character is passed
      // straight to the subclass's appendChar.
      for(int i = 0; i < length; ++i)
         this.appendChar(content[offset + i]);

      return this;
   }

   @Override
   public final TextAppender append(double content) {
      return this.append(String.valueOf(content));
   }

   @Override
   public final TextAppender append(float content) {
      return this.append(String.valueOf(content));
   }

   public final TextAppender appendOptional(OptionalFlag content) {
      // An empty flag contributes nothing; otherwise getFlag's value is appended through the
      // matching overload.
      return content.isEmpty()?this:this.append(content.getFlag());
   }

   @Override
   public final TextAppender append(long content) {
      return this.append(String.valueOf(content));
   }

   @Override
   public final TextAppender append(int content) {
      return this.append(String.valueOf(content));
   }

   public final TextAppender appendAll(Vector content) {
      Enumeration en = content.elements();

      while(en.hasMoreElements())
         this.append(en.nextElement());

      return this;
   }

   public final TextAppender appendOptional(OptionalText content) {
      return content.isEmpty()?this:this.append(content.getText());
   }

   @Override
   public final TextAppender append(Object content) {
      // Dispatch order matters: null appends nothing, a Vector is expanded element by element
      // through this same method, and empty OptionalFlag and OptionalText values are skipped.
      // Anything else falls back to toString().
      if(content == null)
         return this;
      else if(content instanceof String)
         return this.append((String)content);
      else if(content instanceof Vector)
         return this.appendAll((Vector)content);
      else if(content instanceof OptionalFlag)
         return this.appendOptional((OptionalFlag)content);
      else
         return content instanceof OptionalText?this.appendOptional((OptionalText)content):this.append(content.toString());
      }

   @Override
   public TextAppender append(String content) {
      return this.appendRange(content.toCharArray(), 0, content.length());
   }

   @Override
   public TextAppender appendRange(String content, int offset, int length) {
      char[] s1 = new char[length];
      // getChars copies only the requested slice, so offset 2 and length 3 on "abcdefg" append
      // "cde".
      content.getChars(offset, offset + length, s1, 0);
      return this.appendRange(s1, 0, s1.length);
   }

   @Override
   public final TextAppender append(short content) {
      return this.append(String.valueOf(content));
   }

   @Override
   public String flush() {
      // Captures the text before ensureCapacity is called with the remembered capacity; unlike
      // finish, this does not write the seed content back.
      String s = this.toString();
      this.ensureCapacity(this.capacity);
      return s;
   }

   @Override
   public TextAppender appendLineSeparator() {
      return this.append(LINE_SEPARATOR);
   }

   @Override
   public final TextAppender appendRepeated(boolean content, int times) {
      return this.appendRepeated(String.valueOf(content), times);
   }

   @Override
   public final TextAppender appendRepeated(byte content, int times) {
      return this.appendRepeated(Hex.toHex(content), times);
   }

   @Override
   public final TextAppender appendRepeated(byte[] content, int times) {
      return this.appendRepeated(Hex.toHex(content), times);
   }

   @Override
   public final TextAppender appendRepeatedRange(byte[] content, int offset, int length, int times) {
      return this.appendRepeated(Hex.toHex(content, offset, length), times);
   }

   @Override
   public final TextAppender appendRepeated(char content, int times) {
      // Builds times copies of the character in one array and appends them in a single call; a
      // times of 0 appends nothing.
      char[] c = new char[times];

      for(int i = 0; i < times; ++i)
         c[i] = content;

      return this.append(c);
   }

   @Override
   public final TextAppender appendRepeated(char[] content, int times) {
      for(int i = 0; i < times; ++i)
         this.append(content);

      return this;
   }

   @Override
   public final TextAppender appendRepeatedRange(char[] content, int offset, int length, int times) {
      for(int i = 0; i < times; ++i)
         this.appendRange(content, offset, length);

      return this;
   }

   @Override
   public final TextAppender appendRepeated(double content, int times) {
      return this.appendRepeated(String.valueOf(content), times);
   }

   @Override
   public final TextAppender appendRepeated(float content, int times) {
      return this.appendRepeated(String.valueOf(content), times);
   }

   @Override
   public final TextAppender appendRepeated(long content, int times) {
      return this.appendRepeated(String.valueOf(content), times);
   }

   @Override
   public final TextAppender appendRepeated(int content, int times) {
      return this.appendRepeated(String.valueOf(content), times);
   }

   @Override
   public final TextAppender appendRepeated(Object content, int times) {
      return this.appendRepeated(content.toString(), times);
   }

   @Override
   public final TextAppender appendRepeated(short content, int times) {
      return this.appendRepeated(String.valueOf(content), times);
   }

   @Override
   public final TextAppender appendRepeated(String content, int times) {
      // The string is converted to chars once and reused for each repetition; a times of zero or
      // less appends nothing.
      char[] s1 = content.toCharArray();

      for(int i = 0; i < times; ++i)
         this.append(s1);

      return this;
   }

   @Override
   public final TextAppender appendRepeatedRange(String content, int offset, int length, int times) {
      char[] s = new char[length];
      content.getChars(offset, offset + length, s, 0);

      for(int i = 0; i < times; ++i)
         this.append(s);

      return this;
   }

   @Override
   public String finish() {
      String s = this.toString();
      // Capacity only grows, to fit the seed or the produced text: capacity 2048 and a
      // 5000-character result make the next reset reserve 5000.
      if(this.content != null && this.capacity < this.content.length())
         this.capacity = this.content.length();
      if(s != null && this.capacity < s.length())
         this.capacity = s.length();
      // Appends the seed content again, if there is any, so the next output starts with it.
      this.resetWith(this.content);
      return s;
   }

   public abstract void ensureCapacity(int size);

   public void resetWith(String content) {
      int cl = content != null?content.length():0;
      // Reserves the larger of the stored capacity and the seed length, so 2048 and 3000 reserve
      // 3000.
      this.ensureCapacity(Math.max(this.capacity, cl));
      if(content != null)
         this.append(content);
      }

   public void assignContent(String content) {
      // Only records the new seed and its length as capacity; nothing is appended until the next
      // finish or resetWith.
      this.capacity = content != null?content.length():0;
      this.content = content;
      }
}
