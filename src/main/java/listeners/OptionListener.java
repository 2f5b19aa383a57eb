package listeners;

/**
 * Told which option of the option choice dialog was chosen.
 */
public interface OptionListener {
    void onOption(int option);
}
