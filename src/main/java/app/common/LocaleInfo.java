/*
 * Reads language and time zone details from the default locale and time zone.
 */
package app.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class LocaleInfo {
    private final static List<String> entries = new ArrayList<>();

    static {
        entries.add("");
    }

    public static String getLanguageCode() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry().toLowerCase();
        Log.e("getLanguage","getLanguage---language:"+language+"---country:"+country);
        // Chinese with country cn becomes zh_CN, and any other country, even an empty one, becomes
        // zh_TW; all other languages return only the bare language code.
        if (language.equals("zh")) {
            if (country.equals("cn")) {
                language += "_" + "CN";
            } else {
                language += "_" + "TW";
            }
        }

        return language;
    }

    // 获取时区偏移量
    public static int getTimeZoneOffset() {
        TimeZone timeZone = TimeZone.getDefault();
        return timeZone.getRawOffset();
    }

    // 将毫秒转换为小时
    public static int millisToHours(int millis) {
        // Integer division truncates, so a +5:30 raw offset of 19800000 ms gives 5.
        return millis / (1000 * 60 * 60);
    }
}
