/*
 * Holds the file path of a single image shown in the collage grid.
 */
package app.gallery.ui;

public class GalleryImage {

    public String path;
}
