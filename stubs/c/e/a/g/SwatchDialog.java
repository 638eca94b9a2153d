/*
 * Stand-in for the colour picker library's dialog (not served by any registry): a plain dialog with
 * a row of colour swatches. A tap on a swatch selects it (reported to the e_2 listener); the
 * positive button hands the selected colour to the a_2 listener, the negative one to its own.
 * Each swatch's content description is its colour as #AARRGGBB.
 */
package c.e.a.g;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import c.e.a.e_2;

public class SwatchDialog {
    public static final Integer[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.GRAY};

    private final AlertDialog.Builder builder;
    private final LinearLayout row;
    private int selected;
    private e_2 selectedListener;

    public SwatchDialog(Context context, String title, int initialColor) {
        selected = initialColor;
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
        select(initialColor);
        builder = new AlertDialog.Builder(context).setTitle(title).setView(row);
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
            selectedListener.a(color);
        }
    }

    public SwatchDialog setOnColorSelectedListener(e_2 listener) {
        selectedListener = listener;
        return this;
    }

    public SwatchDialog setPositiveButton(String text, a_2 listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.a(dialog, selected, COLORS));
        return this;
    }

    public SwatchDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog show() {
        return builder.show();
    }
}
