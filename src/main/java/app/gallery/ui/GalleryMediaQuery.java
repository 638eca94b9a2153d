/*
 * Queries MediaStore for image files whose stored path contains a given text. It also keeps, as
 * static fields, the selection state shared by the gallery adapters.
 */
package app.gallery.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

public class GalleryMediaQuery {


    /**
     * Holds the paths CollageAdapter treats as checked; each new CollageAdapter replaces it with
     * an empty list.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Holds the folder name written by FolderItemClickListener on each folder tap.
     */
    public static String selectedPath = "";
    public static String selectedName;

    public static ArrayList<GalleryImage> findImagesInPath(String path, Context context) {
        ArrayList<GalleryImage> list = new ArrayList<>();

        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projectionImages = new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.SIZE};

        String whereClause = MediaStore.Images.ImageColumns.DATA + " like ? ";
        // The path is matched as a substring, so "Camera" also matches any longer path containing
        // it. Any % or _ inside the path acts as a LIKE wildcard.
        String[] whereArgs = new String[]{"%" + path + "%"};

        try (Cursor cursor = context.getContentResolver().query(imageUri, projectionImages, whereClause, whereArgs, null)) {

            // With no matching rows, moveToFirst returns false and the read below throws. The
            // catch then lets the method return the empty list.
            cursor.moveToFirst();
            do {

                GalleryImage galleryImage = new GalleryImage();
                galleryImage.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                list.add(galleryImage);
            } while (cursor.moveToNext());

            cursor.close();

            // Reverse the order so the newest entries come first
            ArrayList<GalleryImage> reSelectedFilesLocation = new ArrayList<>();
            // Walks from the last index down to 0, so [a, b, c] becomes [c, b, a].
            for (int i = (list.size() - 1); i > -1; i--) {
                reSelectedFilesLocation.add(list.get(i));
            }
            list = reSelectedFilesLocation;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
}
