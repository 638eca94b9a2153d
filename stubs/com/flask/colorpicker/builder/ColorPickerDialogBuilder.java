/*
 * Stand-in for the colour picker library's dialog builder (not served by any registry): a plain
 * dialog with a row of colour swatches. A tap on a swatch selects it (reported to the
 * OnColorSelectedListener); the positive button hands the selected colour to the
 * ColorPickerClickListener, the negative one to its own. Each swatch's content description is its
 * colour as #AARRGGBB.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    public static final Integer[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.GRAY};

    private final AlertDialog.Builder builder;
    private final LinearLayout row;
    private int selected;
    private OnColorSelectedListener selectedListener;

    private ColorPickerDialogBuilder(Context context) {
        row = new LinearLayout(context);
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        for (Integer color : COLORS) {
            View swatch = new View(context);
            swatch.setContentDescription(String.format("#%08X", color));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 8, size / 4, size / 8, size / 4);
            row.addView(swatch, params);
            swatch.setOnClickListener(v -> select(color));
        }
        builder = new AlertDialog.Builder(context).setView(row);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        select(color);
        return this;
    }

    private void select(int color) {
        selected = color;
        for (int i = 0; i < row.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(COLORS[i]);
            // The selected swatch has a thick dark border, the others a thin grey one.
            boolean on = COLORS[i] == color;
            shape.setStroke(on ? 6 : 2, on ? Color.DKGRAY : Color.LTGRAY);
            row.getChildAt(i).setBackground(shape);
        }
        if (selectedListener != null) {
            selectedListener.onColorSelected(color);
        }
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.onClick(dialog, selected, COLORS));
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        return builder.create();
    }
}
