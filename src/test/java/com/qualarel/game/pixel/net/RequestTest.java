/*
 * Sends a guest login through the app's request layer to the StandInServer and checks both ends:
 * the code and LoginBean given to the callback, and what the server stored for that user and
 * logged as the request body. The callback writes into atomics because it can run off the test
 * thread, and the test polls until a code arrives.
 */
package com.qualarel.game.pixel.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.bean.LoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.Call;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    @Test
    public void guestLoginReachesTheServerAndTheBeanComesBack() {
        StandInServer server = TestSupport.server();
        server.clearRequests();
        AtomicReference<LoginBean> result = new AtomicReference<>();
        // Stays 0 until a callback fires; onErr stores the negated code, so a failure also ends
        // the wait and then fails the 10000 check.
        AtomicInteger code = new AtomicInteger();

        ReqParamsJSONUtils.getmReqParamsInstance().login(0, "device-1", "fcm-1", "guest", "", "", "", 10000,
                new RtResultCallbackListener<LoginBean>() {
                    @Override
                    public void onCompleted(LoginBean data, int functionCode) {
                        code.set(functionCode);
                        result.set(data);
                    }

                    @Override
                    public void onErr(int functionCode) {
                        code.set(-functionCode);
                    }
                });
        TestSupport.waitFor(() -> code.get() != 0);

        assertEquals(10000, code.get());
        LoginBean bean = result.get();
        assertEquals(10000, bean.getStat());
        assertNotNull(bean.getToken());
        // The token handed back must be the same one the server stored under the returned id.
        assertEquals(bean.getToken(), server.user(bean.getId()).token());
        assertEquals("fcm-1", server.user(bean.getId()).pushToken());
        Call call = server.requests("painting/v5/login.do").get(0);
        assertEquals("device-1", call.json().get("pUid").getAsString());
    }
}
