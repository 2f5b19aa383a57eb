package listeners;

/**
 * Callback of the option and radio dialogs: "later", or the chosen option.
 */
public interface ChoiceListener2 {
    /** Not every implementer offers "later"; by default it does nothing. */
    default void onLater() {
    }

    void onSelected(int option);
}
