package com.qualarel.game.pixel.older;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualarel.game.pixel.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;


/** What the tests of the older diamond screens share: a logged-in guest and a look into dialogs. */
final class OlderScreens {

    private OlderScreens() {
    }

    /** Logs a new guest in on the stand-in (as the splash screen does) and keeps the login; its uid. */
    static int loginGuest(Context context) {
        TestSupport.server();
        return TestSupport.loginGuest(context, "older").getId();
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
