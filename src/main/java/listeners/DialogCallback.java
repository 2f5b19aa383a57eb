package listeners;

/**
 * Callback of the item, image and reward dialogs: close (also on back), the skip row, and the
 * apply row, which passes on the dialog's url (a reward placement name or a download url).
 */
public interface DialogCallback extends CloseListener {
    void onSkip();

    void onApply(String url);
}
