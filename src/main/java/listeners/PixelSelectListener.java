package listeners;

/**
 * Told when the confirm button of the upload notice dialog is pressed.
 */
public interface PixelSelectListener {
    void onSelect();
}
