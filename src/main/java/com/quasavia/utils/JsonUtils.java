/*
 * Fetches the whole body at a URL as a string, using a blocking HttpURLConnection GET and reading
 * into memory in 8 KB chunks.
 */
package com.quasavia.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonUtils {

    /**
     * GETs the url and returns the body. A failed connection or an error status throws.
     */
    public static String getJSONString(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The read blocks the calling thread, so on Android this must run off the main thread.
        try (InputStream input = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 whatever charset the server names.
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on failure, releasing the connection after the stream has
            // closed.
            connection.disconnect();
        }
    }
}
