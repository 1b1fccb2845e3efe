/*
 * Immutable event that carries two colors as final int fields.
 */
package app.event;

public class ColorChangeEvent {
    public final int firstColor;
    public final int secondColor;

    public ColorChangeEvent(int firstColor, int secondColor) {
        this.firstColor = firstColor;
        this.secondColor = secondColor;
    }
}
