package state;

/**
 * How this process was started, read by every screen's onCreate: 1 for a normal launch, -1 when
 * the screens must restart through the splash screen.
 */
public class AppLaunchState {

    private static final AppLaunchState INSTANCE = new AppLaunchState();

    private int state = 1;

    public static AppLaunchState getInstance() {
        return INSTANCE;
    }

    public int getState() {
        return state;
    }
}
