package listeners;

/**
 * Told when a dialog is closed (close button, back key).
 */
public interface CloseListener {
    void onClose();
}
