/*
 * Holds a list for multipart file entries and a FileInput type that carries no data of its own.
 */
package app.http;

import java.util.ArrayList;

/**
 * Multipart 请求构建者
 */
public final class MultipartRequestBuilder extends RequestBuilder<MultipartRequestBuilder> {
    public final ArrayList files = new ArrayList();

    public static final class FileInput {
		@Override
        public final String toString() {
            // FileInput declares no fields, so every instance renders the same text, with null for
            // key, filename and file.
            return "FileInput{key='" + null + "', filename='" + null + "', file=" + null + '}';
        }
    }
}
