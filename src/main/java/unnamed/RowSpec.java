/* A row cell of a FormLayout; its components are centred. */
package unnamed;

public final class RowSpec extends FormSpec {
    static final String ALIGNMENT = "center";

    RowSpec(String alignment, SizeSpec size, double resizeWeight) {
        super(alignment, size, resizeWeight);
    }
}
