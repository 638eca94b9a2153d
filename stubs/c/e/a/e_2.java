/*
 * Stand-in for the colour picker library's "colour selected" listener (shrunk as c.e.a.e_2), which
 * no registry serves. SwatchDialog calls a(colour) when a swatch is tapped.
 */
package c.e.a;

public interface e_2 {
    void a(int color);
}
