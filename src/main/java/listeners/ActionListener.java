package listeners;

/**
 * Told when the action button of the action dialog is pressed.
 */
public interface ActionListener {
    void onAction();
}
