package app.gallery.ui;

//This class hold Gallery Items required information
public class GalleryItem {
    /**
     * label is shown in the folder list. name becomes GalleryMediaQuery.selectedPath when the row
     * is clicked.
     */
    public String label;
    public String name;
    public String path;
    public int selectedCount = 0;
}
