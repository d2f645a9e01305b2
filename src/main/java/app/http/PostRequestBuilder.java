package app.http;

import okhttp3.RequestBody;

/**
 * POST 请求构建者
 */
public final class PostRequestBuilder extends RequestBuilder<PostRequestBuilder> {

    public final String requestUrl;
    public RequestBody body;

    /**
     * Only requestUrl is set here. The inherited url field is separate and stays null until
     * assigned.
     */
    public PostRequestBuilder(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
