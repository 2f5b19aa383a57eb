package app.ui;

/**
 * Converts a secondary type index of {@link ModeInfo} (0-based, as stored and parcelled) to its type
 * number (1-based, as {@link ModeInfo#getSecondaryType()} returns it). A negative index is not a
 * known type and falls back to the first type, so {@code convert(i) - 1} is always a valid index.
 */
final class SecondaryTypes {
    static final int FIRST = 1;

    private SecondaryTypes() {
    }

    static int convert(int index) {
        return index >= 0 ? index + 1 : FIRST;
    }
}
