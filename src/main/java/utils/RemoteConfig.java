package utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.common.Logger;

/**
 * Reads a number published as a small remote config file. The system property
 * {@code pixel.config.url}, when set, replaces the address the caller names (tests and local runs
 * point it at the stand-in server).
 */
public class RemoteConfig {

    /** Blocks on the network: call it off the main thread. Returns 0 when the file can't be read. */
    public static int fetchInt(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(System.getProperty("pixel.config.url", url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return Integer.parseInt(out.toString("UTF-8").trim());
            }
        } catch (Exception e) {
            Logger.logError("RemoteConfig", "fetchInt " + url + ": " + e);
            return 0;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
