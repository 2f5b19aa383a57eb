package app.listener;

/**
 * Receives the choice made in the positioned popup: the indices it was shown with, and whether
 * the "exchange" (true) or "unselect" (false) button was pressed.
 */
public interface ChoiceListener {
    void onChoice(int groupIndex, int itemIndex, int slotIndex, boolean selected);
}
