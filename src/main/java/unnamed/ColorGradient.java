/* Builds the depth+1 colours that step evenly from one colour to another. */
package unnamed;

import java.awt.Color;

final class ColorGradient {
    private ColorGradient() {
    }

    /** @return from at index 0, to at index depth, evenly mixed between */
    static Color[] create(Color from, Color to, int depth) {
        Color[] colors = new Color[depth + 1];
        for (int i = 0; i <= depth; i++) {
            double f = depth == 0 ? 0 : (double) i / depth;
            colors[i] = new Color(mix(from.getRed(), to.getRed(), f), mix(from.getGreen(), to.getGreen(), f),
                    mix(from.getBlue(), to.getBlue(), f), mix(from.getAlpha(), to.getAlpha(), f));
        }
        return colors;
    }

    private static int mix(int a, int b, double f) {
        return (int) Math.round(a + (b - a) * f);
    }
}
