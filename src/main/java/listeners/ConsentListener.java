package listeners;

/**
 * Receives the answer of the consent dialog.
 */
public interface ConsentListener {
    void setConsent(boolean isConsent);

    /** Only some implementers act on a denial besides setConsent(false). */
    default void onConsentDenied() {
    }
}
