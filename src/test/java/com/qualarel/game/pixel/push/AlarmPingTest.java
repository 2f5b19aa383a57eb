/*
 * Starts AlarmClockServer with its target URL pointed at the StandInServer and checks the ping it
 * sends: a POST answered with 200 whose appId field is the app's package name.
 */
package com.qualarel.game.pixel.push;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cyteto.stfcmlibrary.receive.AlarmClockServer;
import com.qualarel.game.pixel.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Call;
import stubserver.StandInServer;

/** AlarmClockServer pings the push server named by the stfcm.alarm.url setting. */
@RunWith(RobolectricTestRunner.class)
public class AlarmPingTest {

    @Test
    public void pingPostsTheAppIdToThePushServer() {
        StandInServer server = TestSupport.server();
        String url = server.baseUrl() + "pushWeb/channel/pushMessage.do";
        // Set before the service is started, so the ping goes to the local server's path.
        System.setProperty("stfcm.alarm.url", url);
        int before = server.requests("pushWeb/channel/pushMessage.do").size();

        Robolectric.buildService(AlarmClockServer.class, new Intent()).create().startCommand(0, 1);

        // The log is shared, so the test looks only past the count taken before the start; it also
        // waits for a nonzero status so the checks read a call that has been answered.
        TestSupport.waitFor(() -> server.requests("pushWeb/channel/pushMessage.do").size() > before
                && server.requests("pushWeb/channel/pushMessage.do").get(before).httpStatus() != 0);
        Call ping = server.requests("pushWeb/channel/pushMessage.do").get(before);
        assertEquals("POST", ping.method());
        assertEquals(200, ping.httpStatus());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), ping.string("appId"));
    }
}
