package app.callbacks;

/**
 * Handed to the sticker adapter as its listener; the click listener casts it back to SaveActivity.
 */
public interface StickerSelectListener {
}
