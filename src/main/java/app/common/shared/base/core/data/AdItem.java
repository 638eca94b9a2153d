package app.common.shared.base.core.data;

/**
 * One app of the "more apps" catalog.
 */
public class AdItem {
    public String name;
    public String iconUrl;
    public String packageName;
}
