package app.callbacks;

/**
 * Handed to the frame adapter as its listener; the click listener casts it back to SaveActivity.
 */
public interface FrameSelectListener {
}
