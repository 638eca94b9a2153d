package app.style;

// Attribute resource ids of a styleable
public final class IconStyleAttrs {
    /**
     * Keep ascending and in place: attribute values are read back by index.
     */
    public static final int[] attrs = {
            16842976,
            16843049,
            16843685,
            2130903358
    };
}
