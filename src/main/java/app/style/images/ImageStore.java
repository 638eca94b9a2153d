package app.style.images;

/**
 * The path of the last saved picture, which the share buttons send.
 */
public class ImageStore {
    public static String imagePath;
}
