/* A cell of a FormLayout: how a component sits in it ("fill" or "center"), its size and its share of extra space. */
package unnamed;

public abstract class FormSpec {
    final String alignment;
    final SizeSpec size;
    final double resizeWeight;

    FormSpec(String alignment, SizeSpec size, double resizeWeight) {
        this.alignment = alignment;
        this.size = size;
        this.resizeWeight = resizeWeight;
    }
}
