package app.callbacks;

/**
 * Handed to the overlay adapter as its listener; the click listener casts it back to SaveActivity.
 */
public interface OverlaySelectListener {
}
