package request;

import java.util.Map;

/**
 * What a request is made of: the url, the parameters and the headers (either map may be null).
 */
public class RequestInfo {
    public final String url;
    public final Map<String, String> params;
    public final Map<String, String> headers;

    public RequestInfo(String url, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.params = params;
        this.headers = headers;
    }
}
