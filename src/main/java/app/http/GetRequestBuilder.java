/*
 * Builds a GET request by folding the inherited params into the url's query string, then wraps
 * url, params and headers in a Request.
 */
package app.http;

import android.net.Uri;

import request.Request;
import request.RequestInfo;

import java.util.Map;

/**
 * GET 请求构建者
 */
public final class GetRequestBuilder extends RequestBuilder<GetRequestBuilder> {
    public final Request build() {
        String url = this.url;
        Map<String, String> params = this.params;
        if (params != null && url != null && !params.isEmpty()) {
            Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
            for (String key : params.keySet()) {
                uriBuilder.appendQueryParameter(key, params.get(key));
            }
            url = uriBuilder.build().toString();
        }
        // The expanded url is stored back on the builder, so a second build() call appends the
        // same parameters again.
        this.url = url;
        RequestInfo requestInfo = new RequestInfo(url, params, headers);
        return new Request(requestInfo);
    }
}
