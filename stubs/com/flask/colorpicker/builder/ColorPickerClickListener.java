/*
 * Stand-in for the colour picker library's "picked" button listener, which no registry serves.
 * ColorPickerDialogBuilder calls it from its positive button with the selected colour and all the
 * colours it offers.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] allColors);
}
