/*
 * Wraps an ORO Perl5 pattern so that one object can test, split and substitute text. The
 * constructor compiles the regex once and creates a single Perl5Matcher, which every later call
 * reuses. contains and matches both store the matcher's latest match in lastMatch, and the group
 * readers consult that field. A group lookup therefore reflects whichever of those two calls ran
 * last on this instance.
 */
package unnamed;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Substitution;
import org.apache.oro.text.regex.Util;

import java.util.Vector;

public final class PerlRegex {

   /**
    * DEFAULT_FLAGS and NO_FLAGS are both zero, the same mask the one-argument constructor passes.
    */
   public static final int CASE_INSENSITIVE = Perl5Compiler.CASE_INSENSITIVE_MASK;
   public static final int DEFAULT_FLAGS = Perl5Compiler.DEFAULT_MASK;
   public static final int MULTILINE = Perl5Compiler.MULTILINE_MASK;
   public static final int EXTENDED = Perl5Compiler.EXTENDED_MASK;
   public static final int SINGLE_LINE = Perl5Compiler.SINGLELINE_MASK;
   public static final int NO_FLAGS = 0;
   public static final int NO_MATCH = -1;
   public String source = null;
   public Pattern compiledPattern = null;
   public PatternMatcher matcher = null;
   public MatchResult lastMatch = null;


   public PerlRegex(String regex) {
      this(regex, DEFAULT_FLAGS);
   }

   public PerlRegex(String regex, int mask) {
      this.source = regex;
      Perl5Compiler compiler = new Perl5Compiler();

      try {
         // A malformed regex surfaces as IllegalArgumentException carrying the ORO message, so
         // callers never handle the checked MalformedPatternException.
         this.compiledPattern = compiler.compile(regex, mask);
      } catch (MalformedPatternException e) {
         throw new IllegalArgumentException(e.getMessage());
      }

      this.matcher = new Perl5Matcher();
   }

   private String getPattern() {
      return this.compiledPattern.getPattern();
   }

   public final boolean contains(String input) {
      boolean result = this.matcher.contains(input, this.compiledPattern);
      this.lastMatch = this.matcher.getMatch();
      return result;
   }

   /**
    * ORO's matches requires the whole text to match, whereas contains accepts a match anywhere in it.
    */
   public final boolean matches(String input) {
      boolean result = this.matcher.matches(input, this.compiledPattern);
      this.lastMatch = this.matcher.getMatch();
      return result;
   }

   public final Vector split(String input) {
      return Util.split(this.matcher, this.compiledPattern, input);
   }

   private Vector splitWithLimit(String input, int limit) {
      return Util.split(this.matcher, this.compiledPattern, input, limit);
   }

   public final String group(int groupIndex) {
      // Returns null until contains or matches has run at least once.
      return this.lastMatch == null?null:this.lastMatch.group(groupIndex);
   }

   private int groupCount() {
      // -1 signals that no match has been recorded yet.
      return this.lastMatch == null?NO_MATCH:this.lastMatch.groups();
   }

   private String[] getGroups() {
      if(this.lastMatch == null)
         return null;
      String[] result = new String[this.lastMatch.groups()];

      // Copies each group of the last match, index 0 included, into an array sized by groups().
      for(int i = 0; i < this.lastMatch.groups(); ++i)
         result[i] = this.lastMatch.group(i);

      return result;
   }

   public final String substitute(String input, String substitution) {
      Perl5Substitution substFilter = new Perl5Substitution(substitution);
      return Util.substitute(this.matcher, this.compiledPattern, substFilter, input);
   }

   public final String substituteCount(String input, String substitution, int reps) {
      Perl5Substitution substFilter = new Perl5Substitution(substitution);
      // reps is handed to ORO as the number of substitutions to perform.
      return Util.substitute(this.matcher, this.compiledPattern, substFilter, input, reps);
   }

   private String substituteWithOptions(String input, String substitution, int options, int numSubs) {
      Perl5Substitution substFilter = new Perl5Substitution(substitution, options);
      return Util.substitute(this.matcher, this.compiledPattern, substFilter, input, numSubs);
   }

   @Override
   public final String toString() {
      return this.source;
   }
}
