package app.headers;

import java.util.Map;

/**
 * Gives the extra HTTP headers to send with a request for the given url (implemented by
 * app.proxy.ProxyHeaders).
 */
public interface HttpHeaderProvider {
    Map<String, String> addHeaders(String url);
}
