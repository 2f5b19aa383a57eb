package com.qualarel.game.pixel.older;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.bean.LoginBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.shadows.ShadowLooper;

import app.prefs.AppPrefs;

/** What the tests of the older diamond screens share: a logged-in guest and a look into dialogs. */
final class OlderScreens {

    private OlderScreens() {
    }

    /** Logs a new guest in on the stand-in (as the splash screen does) and keeps the login; its uid. */
    static int loginGuest(Context context) {
        TestSupport.server();
        AtomicReference<LoginBean> result = new AtomicReference<>();
        ReqParamsJSONUtils.getmReqParamsInstance().login(0, "older-" + UUID.randomUUID(), "", "guest", "", "", "", 10000,
                new RtResultCallbackListener<LoginBean>() {
                    @Override
                    public void onCompleted(LoginBean data, int code) {
                        result.set(data);
                    }

                    @Override
                    public void onErr(int code) {
                        throw new AssertionError("login failed");
                    }
                });
        TestSupport.waitFor(() -> result.get() != null);
        AppPrefs.saveLogin(context, result.get().getId(), result.get().getToken());
        return result.get().getId();
    }

    /**
     * Taps a view, then runs the main looper once: ButterKnife's debounce re-enables clicks (for
     * every view of the process) only from a runnable it posts there.
     */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Every text shown in a dialog's window. */
    static List<String> texts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
