/*
 * Static helpers that read and write app flags, counters, login data and timestamps in Android
 * SharedPreferences. Most values live in the files login_state, start_state and new_status, plus
 * pic_status and files named from two ints. Every write goes through commit, which writes
 * synchronously and whose result is ignored; mode 0 is private mode. Several method pairs share
 * one key, such as getGcmKey and getFcmToken, setGdprConsent and saveConsent, or setStartTime and
 * setLastLaunchTime, so a value written by one is seen by the other. Some checks write as they
 * read, so calling them changes the next answer.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

public class AppPrefs {
    public static void clearFilterTag(Context paramContext)
    {
        SharedPreferences.Editor localObject = paramContext.getSharedPreferences("login_state", 0).edit();
        // An empty string is written rather than the key removed, so contains on filter_tag still
        // reports the key as present.
        localObject.putString("filter_tag", "");
        localObject.commit();
    }
    public static void clearLogin(Context paramContext)
    {
        // Empty token, uid -1 and login type 0 are the same defaults that getLoginBundle,
        // isTokenEmpty and isVipLogin use for missing keys, so a cleared login reads like one
        // never saved.
        SharedPreferences.Editor localObject = paramContext.getSharedPreferences("login_state", 0).edit();
        localObject.putString("token", "");
        localObject.putInt("uid", -1);
        localObject.putInt("key_login_type", 0);
        localObject.commit();
    }
    public static void clearPrefs(Context paramContext, int paramInt1, int paramInt2)
    {
        // The file name joins the two ints with a hyphen, e.g. 3 and 7 give file 3-7, the same
        // file getItemValue reads; clear empties every key in it.
        SharedPreferences sp = paramContext.getSharedPreferences(paramInt1 + "-" + paramInt2, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
    public static void incrementShareShowCount(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("login_state", 0);
        SharedPreferences.Editor editor = sp.edit();
        // The count is read, then written back plus one, starting from 0 when absent, so one call
        // on a fresh install makes isFirstShare true and a second makes it false.
        int shareShowCount = sp.getInt("shareShowCount", 0);
        editor.putInt("shareShowCount", shareShowCount + 1);
        editor.commit();
    }
    public static boolean isCloseLongVibrate(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("login_state", 0);

        return sp.getBoolean("close_longvibrate", false);
    }
    public static boolean isGuideEdit(Context paramContext)
    {
        SharedPreferences pre = paramContext.getSharedPreferences("login_state", 0);
        return pre.getBoolean("guide_edit", false);
    }
    public static String getGcmKey(Context paramContext)
    {
        SharedPreferences pre = paramContext.getSharedPreferences("login_state", 0);
        return pre.getString("gcmKey", "");
    }
    public static boolean isGuideHome(Context paramContext)
    {
        SharedPreferences pre = paramContext.getSharedPreferences("login_state", 0);
        return pre.getBoolean("guide_home", false);
    }
    public static boolean isVip(Context paramContext)
    {
        // Read from start_state, unlike the login data in login_state, so clearLogin leaves it
        // untouched.
        SharedPreferences pre = paramContext.getSharedPreferences("start_state", 0);
        return pre.getBoolean("is_vip", false);
    }
    public static int getItemValue(Context paramContext, int paramInt1, int paramInt2, int paramInt3)
    {
        SharedPreferences sp = paramContext.getSharedPreferences(paramInt1 + "-" + paramInt2, 0);
        // The key extends the file name with the third int, e.g. (3, 7, 2) reads key 3-7-2 from
        // file 3-7; -1 is returned when the key is absent.
        return sp.getInt(paramInt1 + "-" + paramInt2 + "-" + paramInt3, -1);
    }
    public static long getStartTime(Context paramContext)
    {
        SharedPreferences sp = paramContext.getSharedPreferences("start_state", 0);
        return sp.getLong("start_time", 0L);
    }
    public static Bundle getLoginBundle(Context paramContext)
    {
        SharedPreferences sp = paramContext.getSharedPreferences("login_state", 0);
        Bundle paramBundle = new Bundle();
        // uid -1 and an empty token come back when nothing is stored.
        int i = sp.getInt("uid", -1);
        paramBundle.putInt("uid", i);
        String str = sp.getString("token", "");
        paramBundle.putString("token", str);
        return paramBundle;
    }
    public static Date getVersionDate(Context paramContext)
    {
        SharedPreferences sp = paramContext.getSharedPreferences("login_state", 0);
        long l = sp.getLong("version_date", 0L);
        // A missing value gives 0, which makes a Date at the Unix epoch rather than null.
        Date d = new Date(l);
        return d;
    }
    public static boolean checkFirstOpen(Context paramContext)
    {
        SharedPreferences localObject = paramContext.getSharedPreferences("new_status", 0);
        // Defaults to true, so the first call returns true and writes false; every later call
        // returns false until the file is cleared.
        boolean f = localObject.getBoolean("is_first_open", true);
        if (f)
        {
            localObject.edit().putBoolean("is_first_open", false).commit();
        }

        return f;
    }
    public static boolean isNewDayOpen(Context paramContext)
    {
        // Repeated calls on one calendar day return true at most once, since a true result stores
        // the current time under open_time.
        return checkNewDay(paramContext, "open_time");
    }
    /**
     * Compares the time stored under the given key with now by YEAR and DAY_OF_YEAR, in the
     * default time zone of Calendar.getInstance; doNotSet ends true when no time is stored or the
     * day differs, and only then is now written back.
     */
    private static boolean checkNewDay(Context paramContext, String paramString)
    {
        SharedPreferences sp = paramContext.getSharedPreferences("start_state", 0);
        long l1 = sp.getLong(paramString, 0L);
        Calendar calendar = Calendar.getInstance();
        long l = calendar.getTimeInMillis();
        boolean doNotSet;
        // A stored 0 means no earlier time, treated as a new day.
        if (l1 != 0L)
        {
            int i = calendar.get(Calendar.YEAR);
            int j = calendar.get(Calendar.DAY_OF_YEAR);
            // Today's year and day are read before setTimeInMillis moves the same Calendar to the
            // stored time; reversing the order would compare the stored day with itself.
            calendar.setTimeInMillis(l1);
            int i2 = calendar.get(Calendar.YEAR);
            int i3 = calendar.get(Calendar.DAY_OF_YEAR);
            // Example: stored 23:50 on day 100 and now 00:10 on day 101 differ, so true is
            // returned although only 20 minutes passed; the same day number in another year also
            // differs by YEAR.
            if ((i == i2) && (j == i3)) {
                doNotSet = false;
            } else {
                doNotSet = true;
            }
        }
        else
        {
            doNotSet = true;
        }
        if (doNotSet) {
            sp.edit().putLong(paramString, l).commit();
        }
        return doNotSet;
    }
    public static boolean isVipLogin(Context paramContext)
    {
        SharedPreferences sp = paramContext.getSharedPreferences("login_state", 0);
        // Only types above 1 count: saveLogin writes 1 and clearLogin writes 0, so both read as
        // false here, while saveUserSession stores whatever type it is given.
        return sp.getInt("key_login_type", 0) > 1;
    }
    public static boolean isTokenEmpty(Context paramContext)
    {
        SharedPreferences sp = paramContext.getSharedPreferences("login_state", 0);
        // A missing token and a stored empty one both count as empty.
        return "".equals(sp.getString("token", ""));
    }
    public static boolean isFirstShare(Context paramContext)
    {
        SharedPreferences sp = paramContext.getSharedPreferences("login_state", 0);
        // True only while the counter is exactly 1, e.g. after init or after one
        // incrementShareShowCount from 0.
        return sp.getInt("shareShowCount", 0) == 1;
    }
    public static boolean checkNeedShowSubscribeVip(Context paramContext)
    {
        String key = "is_need_show_subscribe_vip";
        SharedPreferences sp = paramContext.getSharedPreferences("start_state", 0);
        // Returns the stored value before writing true, so the first call returns false and every
        // later call true.
        boolean flag = sp.getBoolean("is_need_show_subscribe_vip", false);
        if (!flag) {
            sp.edit().putBoolean(key, true).commit();
        }
        return flag;
    }
    public static boolean needsFcmUpload(Context paramContext)
    {
        SharedPreferences sp = paramContext.getSharedPreferences("login_state", 0);
        String gcmKey = sp.getString("gcmKey", "");
        boolean uploaded = sp.getBoolean("fcm_token_is_uploaded", false);
        // True only when a non-empty key is stored and the upload flag is still false;
        // setFcmTokenUploaded or setFcmTokenSynced with true turns it off.
        return !uploaded && !TextUtils.isEmpty(gcmKey);
    }

    public static boolean checkNewToday(Context paramContext, int paramInt)
    {
        SharedPreferences localObject = paramContext.getSharedPreferences("new_status", 0);
        // Keys are built from the id, e.g. 5 gives 5-SaveTime and 5-IsNew; the first call for an
        // id only stores the save time and returns true.
        if (localObject.contains(paramInt + "-SaveTime"))
        {
            // markNotNew stores false under this same key, after which this returns false without
            // comparing dates.
            boolean f = localObject.getBoolean(paramInt + "-IsNew", true);
            if (f)
            {
                long l = System.currentTimeMillis();
                Calendar localCalendar1 = Calendar.getInstance();
                localCalendar1.setTimeInMillis(l);
                long l2 = localObject.getLong(paramInt + "-SaveTime", l);
                Calendar localCalendar2 = Calendar.getInstance();
                localCalendar2.setTimeInMillis(l2);
                int i = localCalendar1.get(Calendar.YEAR);
                int j = localCalendar2.get(Calendar.YEAR);
                // Any difference in year, month or day of month ends newness, e.g. saved on the
                // 4th and checked on the 5th returns false; that false is not written back, so the
                // comparison repeats on each call.
                if ((i != j) || (localCalendar1.get(Calendar.MONTH) != localCalendar2.get(Calendar.MONTH)) || (localCalendar1.get(Calendar.DAY_OF_MONTH) != localCalendar2.get(Calendar.DAY_OF_MONTH)))
                {
                    f = false;
                }
            }
            return f;
        }
        else
        {
            // IsNew is left unset here and reads as true by default on later calls.
            localObject.edit().putLong(paramInt + "-SaveTime", System.currentTimeMillis()).commit();
            return true;
        }
    }
    public static boolean isPicUpdated(Context paramContext)
    {
        SharedPreferences sp = paramContext.getSharedPreferences("pic_status", 0);
        return sp.getBoolean("is_updated", false);
    }
    public static boolean isRated(Context paramContext)
    {
        SharedPreferences sp = paramContext.getSharedPreferences("login_state", 0);
        return sp.getBoolean("isRated", false);
    }
    public static boolean isShowBoard(Context paramContext)
    {
        SharedPreferences sp = paramContext.getSharedPreferences("login_state", 0);
        return sp.getBoolean("showBoard", false);
    }
    public static boolean isPrivacyAgreed(Context paramContext)
    {
        SharedPreferences sp = paramContext.getSharedPreferences("login_state", 0);
        return sp.getBoolean("is_upload_privacy_agreed", false);
    }
    public static void resetGdprPrompt(Context paramContext)
    {
        // Writes the same flag as applyConsent.
        paramContext.getSharedPreferences("start_state", 0).edit().putBoolean("is_need_show_gdpr", false).commit();
    }
    public static void setCloseLongVibrate(Context paramContext, boolean b)
    {
        SharedPreferences.Editor editor = paramContext.getSharedPreferences("login_state", 0).edit();
        editor.putBoolean("close_longvibrate", b);
        editor.commit();
    }
    public static void setGuideEdit(Context paramContext)
    {
        SharedPreferences.Editor localObject = paramContext.getSharedPreferences("login_state", 0).edit();
        localObject.putBoolean("guide_edit", true);
        localObject.commit();
    }
    public static void resetShareShowCount(Context paramContext)
    {
        SharedPreferences localObject = paramContext.getSharedPreferences("login_state", 0);
        SharedPreferences.Editor editor = localObject.edit();
        editor.putInt("shareShowCount", 0);
        editor.commit();
    }
    public static void setFcmTokenUploaded(Context paramContext, boolean paramBoolean)
    {
        SharedPreferences.Editor localObject = paramContext.getSharedPreferences("login_state", 0).edit();
        localObject.putBoolean("fcm_token_is_uploaded", paramBoolean);
        localObject.commit();
    }
    public static void setGcmKey(Context paramContext, String gcmKey)
    {
        SharedPreferences.Editor editor = paramContext.getSharedPreferences("login_state", 0).edit();
        editor.putString("gcmKey", gcmKey);
        editor.commit();
    }
    public static void setGdprConsent(Context paramContext, boolean paramBoolean)
    {
        SharedPreferences.Editor localObject = paramContext.getSharedPreferences("start_state", 0).edit();
        localObject.putBoolean("is_gdpr_consent", paramBoolean);
        localObject.commit();
    }
    public static void setGuideHome(Context paramContext)
    {

        SharedPreferences.Editor localObject = paramContext.getSharedPreferences("login_state", 0).edit();
        localObject.putBoolean("guide_home", true);
        localObject.commit();
    }
    public static void setPicUpdated(Context paramContext)
    {
        SharedPreferences.Editor localObject = paramContext.getSharedPreferences("pic_status", 0).edit();
        localObject.putBoolean("is_updated", true).commit();
    }
    public static void setPrivacyAgreed(Context paramContext)
    {
        SharedPreferences.Editor editor = paramContext.getSharedPreferences("login_state", 0).edit();
        editor.putBoolean("is_upload_privacy_agreed", true);
        editor.commit();
    }
    public static void setRated(Context paramContext)
    {
        SharedPreferences.Editor localObject = paramContext.getSharedPreferences("login_state", 0).edit();
        localObject.putBoolean("isRated", true);
        localObject.commit();
    }
    public static void setShowBoard(Context paramContext, boolean b)
    {
        SharedPreferences.Editor localObject = paramContext.getSharedPreferences("login_state", 0).edit();
        localObject.putBoolean("showBoard", b);
        localObject.commit();
    }
    public static void setStartTime(Context paramContext, long time)
    {
        SharedPreferences.Editor editor = paramContext.getSharedPreferences("start_state", 0).edit();
        editor.putLong("start_time", time);
        editor.commit();
    }
    public static void setVersionDate(Context paramContext, long date)
    {
        SharedPreferences.Editor editor = paramContext.getSharedPreferences("login_state", 0).edit();
        editor.putLong("version_date", date);
        editor.commit();
    }
    public static void setVip(Context paramContext, boolean b)
    {
        SharedPreferences.Editor localObject = paramContext.getSharedPreferences("start_state", 0).edit();
        localObject.putBoolean("is_vip", b);
        localObject.commit();
    }
    public static void markNotNew(Context paramContext, int paramInt)
    {
        // Builds the same id-IsNew key that checkNewToday reads, e.g. 5-IsNew.
        paramContext.getSharedPreferences("new_status", 0).edit().putBoolean(paramInt + "-" + "IsNew", false).commit();
    }
    public static void saveUserSession(Context context, int uid, String token, String username, String url, int type)
    {
        // All five values go in one commit, so the session is written together; uid and token are
        // the keys getLoginBundle reads.
        SharedPreferences.Editor editor = context.getSharedPreferences("login_state", 0).edit();
        editor.putInt("uid", uid);
        editor.putString("token", token);
        editor.putString("userName", username);
        editor.putString("url", url);
        editor.putInt("key_login_type", type);
        editor.commit();
    }
    public static void saveLogin(Context context, int uid, String token)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences("login_state", 0).edit();
        editor.putInt("uid", uid);
        editor.putString("token", token);
        // Login type is fixed at 1, which isVipLogin does not count.
        editor.putInt("key_login_type", 1);
        editor.commit();
    }
    public static void clearFilterGrade(Context context)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences("login_state", 0).edit();
        editor.putString("filter_grade", "");
        editor.commit();
    }

    /**
     * Key shared by initFlags, which writes it, and loadConfig, which reads it.
     */
    public static final String KEY_TEST_GROUP_B = "is_test_group_b";

    /** Guest login is needed while no token is stored. */
    public static boolean shouldLogin(Context paramContext)
    {
        // Same test as isTokenEmpty, so a stored empty token also asks for login.
        return isTokenEmpty(paramContext);
    }
    public static String getFcmToken(Context paramContext)
    {
        SharedPreferences pre = paramContext.getSharedPreferences("login_state", 0);
        // Reads the gcmKey entry that setGcmKey writes, the same value getGcmKey returns.
        return pre.getString("gcmKey", "");
    }
    public static void setFcmTokenSynced(Context paramContext, boolean paramBoolean)
    {
        SharedPreferences.Editor localObject = paramContext.getSharedPreferences("login_state", 0).edit();
        // Same flag as setFcmTokenUploaded.
        localObject.putBoolean("fcm_token_is_uploaded", paramBoolean);
        localObject.commit();
    }
    public static void saveConsent(Context paramContext, boolean paramBoolean)
    {
        SharedPreferences.Editor localObject = paramContext.getSharedPreferences("start_state", 0).edit();
        // Same key as setGdprConsent; loadConfig returns it, with false when unset.
        localObject.putBoolean("is_gdpr_consent", paramBoolean);
        localObject.commit();
    }
    /** Once answered, the consent prompt is no longer needed. */
    public static void applyConsent(Context paramContext)
    {
        // Same write as resetGdprPrompt.
        paramContext.getSharedPreferences("start_state", 0).edit().putBoolean("is_need_show_gdpr", false).commit();
    }
    /** Counts the launches of the app. */
    public static void recordLaunch(Context paramContext)
    {
        SharedPreferences sp = paramContext.getSharedPreferences("start_state", 0);
        int count = sp.getInt("launch_count", 0);
        // Starts from 0 when absent, so the first launch stores 1.
        sp.edit().putInt("launch_count", count + 1).commit();
    }
    /** The last launch time is the start time the in-app reminder counts from. */
    public static void setLastLaunchTime(Context paramContext, long time)
    {
        SharedPreferences.Editor editor = paramContext.getSharedPreferences("start_state", 0).edit();
        // Same key as setStartTime, so getStartTime returns this value.
        editor.putLong("start_time", time);
        editor.commit();
    }
    /** Writes the default settings on the first launch only. */
    public static void initDefaults(Context paramContext)
    {
        SharedPreferences sp = paramContext.getSharedPreferences("start_state", 0);
        // defaults_set is written in the same commit as the two GDPR flags, so all three land
        // together; this must run before applyConsent or saveConsent, since a later first run
        // would overwrite their values.
        if (!sp.getBoolean("defaults_set", false))
        {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("is_need_show_gdpr", true);
            editor.putBoolean("is_gdpr_consent", false);
            editor.putBoolean("defaults_set", true);
            editor.commit();
        }
    }
    /** Puts this install into test group A or B once; the group then stays for good. */
    public static void initFlags(Context paramContext)
    {
        SharedPreferences sp = paramContext.getSharedPreferences("start_state", 0);
        // contains is needed rather than a boolean read because false is a valid group; a stored
        // false still counts as assigned.
        if (!sp.contains(KEY_TEST_GROUP_B))
        {
            sp.edit().putBoolean(KEY_TEST_GROUP_B, new java.util.Random().nextBoolean()).commit();
        }
    }
    /** The stored flags that AppState.applyConfig takes. */
    public static Bundle loadConfig(Context paramContext)
    {
        SharedPreferences sp = paramContext.getSharedPreferences("start_state", 0);
        Bundle bundle = new Bundle();
        // Reads false if initFlags has not run yet, the same as a stored group A.
        bundle.putBoolean(KEY_TEST_GROUP_B, sp.getBoolean(KEY_TEST_GROUP_B, false));
        bundle.putBoolean("is_gdpr_consent", sp.getBoolean("is_gdpr_consent", false));
        return bundle;
    }
    /** Marks the first share screen: the share counter goes from 0 to 1 once, for the feedback prompt. */
    public static void init(Context paramContext)
    {
        SharedPreferences sp = paramContext.getSharedPreferences("login_state", 0);
        // A missing counter reads as 0 and is set to 1, the value isFirstShare checks; a counter
        // already above 0 is left alone.
        if (sp.getInt("shareShowCount", 0) == 0)
        {
            sp.edit().putInt("shareShowCount", 1).commit();
        }
    }
    public static boolean isPictureShown(Context paramContext)
    {
        SharedPreferences sp = paramContext.getSharedPreferences("login_state", 0);
        // Defaults to true, unlike the other flags here, so an install that never called
        // setPictureShown reads as shown.
        return sp.getBoolean("picture_shown", true);
    }
    public static void setPictureShown(Context paramContext, boolean b)
    {
        SharedPreferences.Editor editor = paramContext.getSharedPreferences("login_state", 0).edit();
        editor.putBoolean("picture_shown", b);
        editor.commit();
    }
}
