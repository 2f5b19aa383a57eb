package app.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualarel.game.pixel.bean.CategoryBean;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPrefs;

/**
 * Global state of the running app: the VIP flag (kept in AppPrefs too), the first-launch flag,
 * the flags read from AppPrefs.loadConfig, the upload category list (saved in prefs), the
 * server's upload limits and the work handed from the editor to the share screen.
 */
public class AppState {
    private static final String PREFS_NAME = "app_state";
    private static final String KEY_CATEGORIES = "category_list";

    /** The work the editor hands to SharePixelActivity; cleared when that screen closes. */
    public static DbWorkPixelModel currentWork;
    /** Upload limit count from the last login reply. */
    public static int limitCount;
    /** Upload limit from painting/uploadLimited.do; 1 sends uploads down the charge path. */
    public static int uploadLimit;

    private static Context appContext;
    private static boolean vip;
    private static boolean first;
    private static boolean testGroupB;
    private static boolean selectMode;
    private static List<CategoryBean> categories;

    /** Called once per launch: reads the VIP flag, the first-open flag and the saved categories. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        vip = AppPrefs.isVip(appContext);
        first = AppPrefs.checkFirstOpen(appContext);
        categories = loadCategoryList(appContext);
    }

    /** Takes the flags that AppPrefs.loadConfig read from prefs. */
    public static void applyConfig(Bundle config) {
        if (config != null) {
            testGroupB = config.getBoolean(AppPrefs.KEY_TEST_GROUP_B, false);
        }
    }

    public static boolean isVip() {
        return vip;
    }

    public static void setVip(boolean isVip) {
        vip = isVip;
        if (appContext != null) {
            AppPrefs.setVip(appContext, isVip);
        }
    }

    /** The weekly VIP subscription is the only subscription the app sells. */
    public static boolean isSubscribed() {
        return vip;
    }

    /** Ads are removed by the VIP subscription. */
    public static boolean isAdFree() {
        return vip;
    }

    public static boolean isTestGroupB() {
        return testGroupB;
    }

    public static boolean isSelectMode() {
        return selectMode;
    }

    /** True during the launch on which the app was opened for the first time. */
    public static boolean isFirst() {
        return first;
    }

    public static List<CategoryBean> getCategories() {
        return categories;
    }

    /** Keeps the upload categories in memory and saves them for the next launch. */
    public static void saveCategoryList(Context context, List<CategoryBean> list) {
        categories = list;
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putString(KEY_CATEGORIES, list == null ? "" : new Gson().toJson(list));
        editor.commit();
    }

    private static List<CategoryBean> loadCategoryList(Context context) {
        String json = context.getSharedPreferences(PREFS_NAME, 0).getString(KEY_CATEGORIES, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            List<CategoryBean> list = new Gson().fromJson(json, new TypeToken<ArrayList<CategoryBean>>() {}.getType());
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
