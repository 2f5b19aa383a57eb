/*
 * For each intent it receives, posts a JSON body holding this app's id to serverUrl and passes the
 * server's text reply to AlarmLogger. The work runs on the IntentService worker thread. Failures
 * of the request are only printed.
 */
package com.cyteto.stfcmlibrary.receive;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.cyteto.stfcmlibrary.data.AppInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmClockServer extends IntentService {

    /**
     * Read from the system property stfcm.alarm.url when the class loads, with a built-in default.
     * Being public and static, it can be reassigned before the next request.
     */
    public static String serverUrl = System.getProperty("stfcm.alarm.url", "http://push-server.example/pushWeb/channel/pushMessage.do");


    public AlarmClockServer(){
        super("AlarmClockServer");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;

        JSONObject params = new JSONObject();
        // If putting the id fails, the body stays an empty object "{}" and is still sent.
        try {
            params.put("appId",AppInfo.getAppId(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("alarmclick","====" + params.toString());

        try {
            conn = (HttpURLConnection) new URL(serverUrl).openConnection();
            conn.setRequestMethod("POST");
            // Both the connect and the read time out after 5 seconds, each raising an IOException
            // that is caught below.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.addRequestProperty("Content-Type","text/html;charset=UTF-8");
            byte[] postData = params.toString().getBytes("UTF-8");
            os = conn.getOutputStream();
            os.write(postData);
            is = conn.getInputStream();
            InputStreamReader reader = new InputStreamReader(is,"UTF-8");
            int size = 0;
            int bufSize = 1024;
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[bufSize];
            // Reads in chunks of up to 1024 chars. size is the count actually read, so only that
            // many chars are appended.
            while ((size = reader.read(buffer, 0, bufSize)) != -1) {
                sb.append(new String(buffer, 0, size));
            }
            String result = sb.toString();
            AlarmLogger.logMessage(result);
            reader.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close sits in its own try, so a stream that was never opened or fails to close
            // does not stop the other close or the disconnect.
            try {
                os.close();
            }catch (Exception e){}
            try {
                is.close();
            }catch (Exception e){}
            if(conn != null) {
                conn.disconnect();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
