package com.qualarel.game.pixel.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.bean.LoginBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtRequestHepler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPrefs;
import event.ListRefreshEvent;
import stubserver.AccountApi;
import stubserver.StandInServer;

/** What the account tests share: the stand-in, logins made the app's way, and the events posted. */
final class Accounts {

    private Accounts() {
    }

    /** The shared stand-in, with the account endpoints routed, and the app pointed at it. */
    static StandInServer server() {
        StandInServer server = TestSupport.server();
        AccountApi.register(server);
        System.setProperty("pixel.api.url", server.baseUrl());
        TestSupport.resetSingleton(RtRequestHepler.class, "mRequest");
        return server;
    }

    /** A Google account bound to the current guest (bindUser.do), saved as LoginActivity saves it. */
    static LoginBean bindGoogle(Context context, String accountId) {
        LoginBean bean = TestSupport.awaitLogin(listener -> ReqParamsJSONUtils.getmReqParamsInstance().bindLogin(context, 2,
                accountId, "Tester", "", accountId, "id-token", 10001, listener));
        AppPrefs.saveUserSession(context, bean.getId(), bean.getToken(), "Tester", "", 2);
        return bean;
    }

    static SharedPreferences loginState(Context context) {
        return context.getSharedPreferences("login_state", 0);
    }

    /** Records the ListRefreshEvent types posted while registered. */
    public static final class Events {
        final List<Integer> types = new ArrayList<>();

        Events() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onEvent(ListRefreshEvent event) {
            types.add(event.getType());
        }

        void stop() {
            EventBus.getDefault().unregister(this);
        }
    }
}
