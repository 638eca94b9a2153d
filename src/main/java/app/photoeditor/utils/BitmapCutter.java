package app.photoeditor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * Cuts the part of an image that lies inside a path.
 */
public class BitmapCutter {

    /**
     * Returns a bitmap of the clip's size holding the image inside the path (both in the image's
     * coordinates); everything outside the path is transparent.
     */
    public static Bitmap cutBitmap(Bitmap image, Path path, Rect clip) {
        Bitmap out = Bitmap.createBitmap(clip.width(), clip.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate(-clip.left, -clip.top);
        canvas.clipPath(path);
        canvas.drawBitmap(image, 0, 0, null);
        return out;
    }
}
