package app.http;

import okhttp3.MediaType;

/**
 * 类型请求构建者
 */
public final class ContentTypeRequestBuilder extends RequestBuilder<ContentTypeRequestBuilder> {
    /**
     * Both fields stay null until assigned, and nothing here ties content to mediaType.
     */
    public MediaType mediaType;
    public String content;
}
