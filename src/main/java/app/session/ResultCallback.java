/*
 * Single method that takes a result code, HTTP status, IOException, response bytes and headers.
 */
package app.session;

import java.io.IOException;
import java.util.Map;

public interface ResultCallback {
    void onResult(String resultCode, int httpStatusCode, IOException ioException, byte[] response, Map headers);
}
