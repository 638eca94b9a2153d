/*
 * Data holder for one entry parsed from the server; only the frame list sets frameUrl.
 */
package app.category.frame;

public class CategoryItem {
    public String thumbUrl;
    public String name;
    public String itemId;
    public String frameUrl;
}
