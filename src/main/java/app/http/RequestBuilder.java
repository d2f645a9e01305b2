/*
 * Base for the request builders, holding url, query params and headers; the self-typed parameter T
 * lets chained calls return the concrete builder type.
 */
package app.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求构建者基类
 */
public abstract class RequestBuilder<T extends RequestBuilder> {

    public String url;
    public Map<String, String> params;
    public LinkedHashMap headers;

    /**
     * Creates the header map on first use, so headers stays null until a header is added; a
     * repeated key replaces the earlier value but keeps its first position.
     */
    public final T addHeader(String key, String value) {
        if (headers == null) {
            headers = new LinkedHashMap();
        }
        headers.put(key, value);
        return (T) this;
    }

    public final T headers(String key, String value) {
        return addHeader(key, value);
    }
}
