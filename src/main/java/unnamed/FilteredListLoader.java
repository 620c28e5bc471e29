/*
 * Builds a filtered, sorted list of registry items for a page. bind reads the filter expression
 * and the problemasChecked flag, and load relies on those values being set first. load takes every
 * name from ItemRegistry and keeps those matching the filter. It then records size, details and
 * score per name; when the flag is set, it keeps only items scoring at least
 * ServerLoadLevel.PROBLEM.
 */
package unnamed;

import java.util.HashMap;
import java.util.TreeSet;

public final class FilteredListLoader implements PageModel {
   /**
    * Replaced twice in load, ending with only the kept names in natural sort order.
    */
   private TreeSet names;
   /**
    * Keyed by item name and filled only for names that survive both passes.
    */
   private HashMap sizes;
   private HashMap details;
   private HashMap scores;
   private String filterText;
   private boolean onlyChecked;

   @Override
   public final void load() throws Exception {
      ItemRegistry registry = ItemRegistry.getInstance();
      this.names = registry.getNames();
      this.sizes = new HashMap();
      this.scores = new HashMap();
      this.details = new HashMap();
      TreeSet filtered = new TreeSet();

      for (Object entry : this.names) {
         String name = (String)entry;
         String description = describe(name);
         // With no filter every name passes; an empty filter also passes every name, since every
         // string contains the empty string.
         if (this.filterText != null) {
            if (name.toLowerCase().contains(this.filterText.toLowerCase())) {
               filtered.add(name);
            } else if (description != null && description.toLowerCase().contains(this.filterText.toLowerCase())) {
               filtered.add(name);
            }
         } else {
            filtered.add(name);
         }
      }

      this.names = filtered;
      TreeSet kept = new TreeSet();

      for (Object entry : this.names) {
         String name = (String)entry;
         HashMap detail = registry.getDetails(name);
         Long size = registry.getSize(name);
         Integer score = registry.computeScore(name, detail, size);
         // When onlyChecked is off, every filtered name is kept with its data.
         if (this.onlyChecked) {
            if (score.intValue() >= ServerLoadLevel.PROBLEM) {
               kept.add(name);
               this.sizes.put(name, size);
               this.details.put(name, detail);
               this.scores.put(name, score);
            }
         } else {
            kept.add(name);
            this.sizes.put(name, size);
            this.details.put(name, detail);
            this.scores.put(name, score);
         }
      }

      this.names = kept;
   }

   @Override
   public final ValidationError bind(ValidationContext context) throws Exception {
      this.filterText = context.getParameter("expression");
      if (context.isChecked("problemasChecked")) {
         this.onlyChecked = true;
      } else {
         this.onlyChecked = false;
      }

      return null;
   }

   private TreeSet getNames() {
      return this.names;
   }

   private HashMap getSizes() {
      return this.sizes;
   }

   private HashMap getScores() {
      return this.scores;
   }

   private Integer getCount(String name) {
      int count = DetailCounter.count((HashMap)this.details.get(name));
      // A count of -1 from DetailCounter becomes null; any other value is boxed.
      return count == -1 ? null : count;
   }

   private static boolean hasEntries(String name) {
      // Returns false both when the name has no entry set and when its set is empty.
      return ItemRegistry.getEntries().containsKey(name) ? ((TreeSet)ItemRegistry.getEntries().get(name)).size() != 0 : false;
   }

   private static String describe(String name) {
      return ItemRegistry.getInstance().getDescription(name);
   }

   private String getFilterText() {
      return this.filterText;
   }

   private boolean isOnlyChecked() {
      return this.onlyChecked;
   }

   private static StatusLabels defaultContext() {
      return StatusLabels.getInstance();
   }
}
