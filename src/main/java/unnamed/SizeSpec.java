/* A size of a layout cell: the largest pixel size for the given components, using one of three measures. */
package unnamed;

import java.awt.Container;
import java.util.List;

public interface SizeSpec {
    int maxSize(Container ctx, List comps, SizeMeasure minimum, SizeMeasure preferred, SizeMeasure maximum);
}
