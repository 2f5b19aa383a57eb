// Part of the stand-in for the game's server (the real server is not rebuilt); see StandInServer.
package stubserver;

/**
 * The "stat" codes the stand-in puts in its JSON replies. The app compares stat with 10000 (done)
 * and 10006 (token invalid or expired, so it asks the user to log in again); any other stat is a
 * plain failure to the app.
 */
public final class Stat {
    public static final int OK = 10000;
    /** The body is not JSON, or a field the endpoint needs is missing. */
    public static final int BAD_REQUEST = 10001;
    /** No template, topic or upload has the id asked for. */
    public static final int NOT_FOUND = 10004;
    /** The user's diamond balance is below the price. */
    public static final int NOT_ENOUGH_DIAMONDS = 10005;
    /** uid and token do not name a logged-in user. */
    public static final int TOKEN_INVALID = 10006;
    /** The user has watched all rewarded videos allowed today. */
    public static final int VIDEO_LIMIT = 10007;
    /** The template is for VIP users only, and the user is not one. */
    public static final int VIP_ONLY = 10008;

    private Stat() {
    }

    /** Thrown by an endpoint to answer {"stat": stat, "mess": message} at once. */
    public static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int stat;

        public Failure(int stat, String message) {
            super(message);
            this.stat = stat;
        }
    }
}
