/*
 * Supplies one static header map, shared by every proxied url, and logs its size on each request.
 */
package app.proxy;

import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.util.HashMap;
import java.util.Map;

import app.headers.HttpHeaderProvider;

public class ProxyHeaders implements HttpHeaderProvider {
    public final static Map<String, String> HEADERS = new HashMap<>();

    @Override
    public Map<String, String> addHeaders(String url) {
        Debuger.printfLog("****** proxy addHeaders ****** " + HEADERS.size());
        // The map itself is returned, so changes a caller makes reach all later requests.
        return HEADERS;
    }
}
