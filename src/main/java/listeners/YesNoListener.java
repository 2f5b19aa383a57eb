package listeners;

/**
 * Callback of the bottom yes/no choice dialog: the answer, or dismissal without one.
 */
public interface YesNoListener {
    void onDismissed();

    void onAnswer(boolean yes);
}
