package request;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * One HTTP request. Without a body it is a GET of the url (query already in it); with a body it
 * is sent with the given method.
 */
public class Request {
    protected final RequestInfo info;
    private final String method;
    private final RequestBody body;

    public Request(RequestInfo info) {
        this(info, "GET", null);
    }

    public Request(RequestInfo info, String method, RequestBody body) {
        this.info = info;
        this.method = method;
        this.body = body;
    }

    /**
     * The body to send, or null for a GET.
     */
    protected RequestBody buildRequestBody() {
        return body;
    }

    protected String method() {
        return method;
    }

    /**
     * The OkHttp request: url, headers (null values left out), method and body.
     */
    public okhttp3.Request generateRequest() {
        Headers.Builder headers = new Headers.Builder();
        Map<String, String> h = info.headers;
        if (h != null) {
            for (Map.Entry<String, String> e : h.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    headers.add(e.getKey(), e.getValue());
                }
            }
        }
        return new okhttp3.Request.Builder()
                .url(info.url)
                .headers(headers.build())
                .method(method(), buildRequestBody())
                .build();
    }
}
