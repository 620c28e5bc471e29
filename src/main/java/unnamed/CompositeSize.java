/* A size taken from a preferred size and kept within an optional minimum and maximum size. */
package unnamed;

import java.awt.Container;
import java.util.List;

public final class CompositeSize implements SizeSpec {
    private final SizeSpec minimum;
    private final SizeSpec preferred;
    private final SizeSpec maximum;

    /**
     * minimum and maximum may be null, which leaves that bound out; preferred must be set.
     */
    CompositeSize(SizeSpec minimum, SizeSpec preferred, SizeSpec maximum) {
        this.minimum = minimum;
        this.preferred = preferred;
        this.maximum = maximum;
    }

    public final int maxSize(Container ctx, List comps, SizeMeasure min, SizeMeasure pref, SizeMeasure max) {
        // The preferred size is raised to the minimum and then lowered to the maximum, so the
        // maximum wins on conflict: preferred 50, minimum 80, maximum 60 gives 80, then 60.
        int size = preferred.maxSize(ctx, comps, min, pref, max);
        if (minimum != null) {
            size = Math.max(size, minimum.maxSize(ctx, comps, min, pref, max));
        }
        if (maximum != null) {
            size = Math.min(size, maximum.maxSize(ctx, comps, min, pref, max));
        }
        return size;
    }
}
