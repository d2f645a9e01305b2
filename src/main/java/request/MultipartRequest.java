/*
 * Request.generateRequest asks this subclass for its method and body, so every MultipartRequest is
 * sent as a POST whose body is chosen when the request is generated. The body type hinges on
 * whether the files list holds at least one java.io.File; a list of other objects is treated like
 * no list at all. In both bodies a param with a null key or a null value is left out.
 */
package request;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A form POST: the params as url-encoded fields, or, when files are given, a multipart body with
 * the params as parts and each java.io.File as a "file" part.
 */
public class MultipartRequest extends Request {
    private final List<?> files;

    public MultipartRequest(String url, Map<String, String> params, Map<String, String> headers, List<?> files) {
        super(new RequestInfo(url, params, headers));
        this.files = files;
    }

    @Override
    protected String method() {
        return "POST";
    }

    @Override
    protected RequestBody buildRequestBody() {
        Map<String, String> params = info.params;
        boolean hasFiles = false;
        // Only File elements count, so a list holding just a String path still yields a
        // url-encoded form.
        if (files != null) {
            for (Object f : files) {
                if (f instanceof File) {
                    hasFiles = true;
                    break;
                }
            }
        }
        if (!hasFiles) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        form.add(e.getKey(), e.getValue());
                    }
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    multipart.addFormDataPart(e.getKey(), e.getValue());
                }
            }
        }
        // files is non-null here, since hasFiles can only be true after the scan above; three
        // files give three parts all named "file", each carrying its own file name.
        for (Object f : files) {
            if (f instanceof File) {
                File file = (File) f;
                multipart.addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        return multipart.build();
    }
}
