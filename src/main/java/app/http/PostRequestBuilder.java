package app.http;

import okhttp3.RequestBody;

/**
 * POST 请求构建者
 */
public final class PostRequestBuilder extends RequestBuilder<PostRequestBuilder> {

    public final String method;
    public RequestBody body;

    /**
     * Only the HTTP method (e.g. "PUT") is set here. The inherited url field stays null until
     * assigned.
     */
    public PostRequestBuilder(String method) {
        this.method = method;
    }
}
