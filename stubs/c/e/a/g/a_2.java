/*
 * Stand-in for the colour picker library's "picked" button listener (shrunk as c.e.a.g.a_2), which
 * no registry serves. SwatchDialog calls it from its positive button with the selected colour and
 * all the colours it offers.
 */
package c.e.a.g;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialogInterface, int selectedColor, Integer[] allColors);
}
