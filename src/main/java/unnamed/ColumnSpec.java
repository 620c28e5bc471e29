/* A column cell of a FormLayout. */
package unnamed;

public final class ColumnSpec extends FormSpec {
    ColumnSpec(String alignment, SizeSpec size, double resizeWeight) {
        super(alignment, size, resizeWeight);
    }
}
