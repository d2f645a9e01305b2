/*
 * Builds a POST request whose body is the caller's text content tagged with the configured media
 * type, carrying the inherited url, params and headers; content() and the public mediaType field
 * must be set before build().
 */
package app.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import request.Request;
import request.RequestCall;
import request.RequestInfo;

/**
 * 类型请求构建者
 */
public final class ContentTypeRequestBuilder extends RequestBuilder<ContentTypeRequestBuilder> {
    public MediaType mediaType;
    public String content;

    public ContentTypeRequestBuilder content(String content) {
        this.content = content;
        return this;
    }

    /**
     * A POST of content (as mediaType) with the headers.
     */
    public RequestCall build() {
        // A null content becomes an empty body rather than failing, so a request with no content
        // still posts a zero-length body of the given media type.
        RequestBody body = RequestBody.create(mediaType, content == null ? "" : content);
        return new RequestCall(new Request(new RequestInfo(url, params, headers), "POST", body));
    }
}
