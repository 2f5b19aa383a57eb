package event;

/**
 * EventBus event asking the lists and screens to refresh; the int says what happened (each
 * subscriber switches on it).
 */
public class ListRefreshEvent {
    private final int type;

    public ListRefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The same value as getType(); some subscribers read it under this name. */
    public int getAction() {
        return type;
    }
}
