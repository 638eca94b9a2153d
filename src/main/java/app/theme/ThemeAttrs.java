/*
 * Holds ten attribute ids whose order matters: a TypedArray obtained with this array stores each
 * value at that attribute's index.
 */
package app.theme;

// Attribute resource ids of a styleable
public final class ThemeAttrs {
    public static final int[] attrs = {
            2130903669,
            2130903670,
            2130903671,
            2130903672,
            2130903673,
            2130903674,
            2130903675,
            2130903676,
            2130903677,
            2130903678};
}
