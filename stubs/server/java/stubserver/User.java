// Part of the stand-in for the game's server (the real server is not rebuilt); see StandInServer.
package stubserver;

import java.time.LocalDate;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * What the stand-in keeps about one user. Endpoints change it while holding the server's lock;
 * the getters take the same lock, so tests may read it at any time.
 */
public final class User {
    private final Object lock;
    private final int uid;
    private String token;
    private int plat;
    private String loginId;
    private String userName;
    private String userPic;
    private int diamonds;
    private String pushToken;
    private final Map<String, String> pushInfo = new LinkedHashMap<>();
    private final Set<Integer> unlockedTemplates = new TreeSet<>();
    private final Map<String, Set<Integer>> unlockedTools = new LinkedHashMap<>();
    private final Set<String> finishedPictures = new LinkedHashSet<>();
    private final Map<Integer, Map<Integer, Integer>> votes = new LinkedHashMap<>();
    private final Set<Integer> myTopics = new LinkedHashSet<>();
    private LocalDate countDay = LocalDate.now();
    private int videosToday;
    private int uploadsToday;

    User(Object lock, int uid, int plat, String loginId, int diamonds) {
        this.lock = lock;
        this.uid = uid;
        this.plat = plat;
        this.loginId = loginId;
        this.diamonds = diamonds;
    }

    public int uid() {
        return uid;
    }

    /** The token the user must send, or null after logout. */
    public String token() {
        synchronized (lock) {
            return token;
        }
    }

    /** 0 for a guest (device) login, else the platform of the account bound to it. */
    public int plat() {
        synchronized (lock) {
            return plat;
        }
    }

    /** The device id (guest) or account id (plat != 0) the user logged in with. */
    public String loginId() {
        synchronized (lock) {
            return loginId;
        }
    }

    public String userName() {
        synchronized (lock) {
            return userName;
        }
    }

    public String userPic() {
        synchronized (lock) {
            return userPic;
        }
    }

    public int diamonds() {
        synchronized (lock) {
            return diamonds;
        }
    }

    /** Lets a test give the user another balance. */
    public void setDiamonds(int value) {
        synchronized (lock) {
            diamonds = value;
        }
    }

    /** The push (FCM) token last sent to push.do or login.do, or null. */
    public String pushToken() {
        synchronized (lock) {
            return pushToken;
        }
    }

    /** The other fields push.do carried (language, offset, timeZone, version, plat). */
    public Map<String, String> pushInfo() {
        synchronized (lock) {
            return new LinkedHashMap<>(pushInfo);
        }
    }

    public Set<Integer> unlockedTemplates() {
        synchronized (lock) {
            return new TreeSet<>(unlockedTemplates);
        }
    }

    public boolean hasUnlocked(int templateId) {
        synchronized (lock) {
            return unlockedTemplates.contains(templateId);
        }
    }

    /** Tools unlocked for one picture, by the tool numbers the app sends. */
    public Set<Integer> unlockedTools(int workType, int pictureId) {
        synchronized (lock) {
            Set<Integer> s = unlockedTools.get(workType + ":" + pictureId);
            return s == null ? Collections.emptySet() : new TreeSet<>(s);
        }
    }

    /** Pictures rewarded by pixelDone.do, as "workType:id". */
    public Set<String> finishedPictures() {
        synchronized (lock) {
            return new LinkedHashSet<>(finishedPictures);
        }
    }

    /** Topic ids the user voted in and has not removed ("my topics"). */
    public Set<Integer> myTopics() {
        synchronized (lock) {
            return new LinkedHashSet<>(myTopics);
        }
    }

    /** Votes by topic id: picture id to stars. */
    public Map<Integer, Integer> votes(int topicId) {
        synchronized (lock) {
            Map<Integer, Integer> m = votes.get(topicId);
            return m == null ? Collections.emptyMap() : new LinkedHashMap<>(m);
        }
    }

    public int videosToday() {
        synchronized (lock) {
            rollDay();
            return videosToday;
        }
    }

    public int uploadsToday() {
        synchronized (lock) {
            rollDay();
            return uploadsToday;
        }
    }

    // ---- changed by the endpoints, under the server lock ------------------------------------

    void setToken(String token) {
        this.token = token;
    }

    void bind(int plat, String loginId) {
        this.plat = plat;
        this.loginId = loginId;
    }

    void setProfile(String userName, String userPic) {
        this.userName = userName;
        this.userPic = userPic;
    }

    void addDiamonds(int delta) {
        diamonds += delta;
    }

    void setPush(String pushToken, Map<String, String> info) {
        this.pushToken = pushToken;
        if (info != null) {
            pushInfo.clear();
            pushInfo.putAll(info);
        }
    }

    void unlockTemplate(int id) {
        unlockedTemplates.add(id);
    }

    void unlockTool(int workType, int pictureId, int tool) {
        unlockedTools.computeIfAbsent(workType + ":" + pictureId, k -> new TreeSet<>()).add(tool);
    }

    /** Marks a picture finished; false when it already was. */
    boolean finish(int workType, int pictureId) {
        return finishedPictures.add(workType + ":" + pictureId);
    }

    void vote(int topicId, int pictureId, int stars) {
        votes.computeIfAbsent(topicId, k -> new LinkedHashMap<>()).put(pictureId, stars);
        myTopics.add(topicId);
    }

    boolean removeTopic(int topicId) {
        return myTopics.remove(topicId);
    }

    void countVideo() {
        rollDay();
        videosToday++;
    }

    void countUpload() {
        synchronized (lock) {
            rollDay();
            uploadsToday++;
        }
    }

    private void rollDay() {
        LocalDate today = LocalDate.now();
        if (!today.equals(countDay)) {
            countDay = today;
            videosToday = 0;
            uploadsToday = 0;
        }
    }

    @Override
    public String toString() {
        synchronized (lock) {
            return "User{uid=" + uid + ", plat=" + plat + ", loginId=" + loginId + ", diamonds=" + diamonds
                    + ", pushToken=" + pushToken + ", unlocked=" + unlockedTemplates + "}";
        }
    }
}
