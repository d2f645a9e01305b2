/*
 * Static helpers that fill okhttp-based request builders with a URL, headers and, where needed, a
 * JSON media type or body. Most return the builder so the caller adds parameters and executes it;
 * postFormBuilder instead builds a multipart request and starts it at once with the given
 * callback.
 */
package com.welsalia.comm.net;

import app.http.ContentTypeRequestBuilder;
import app.http.GetRequestBuilder;
import app.http.MultipartRequestBuilder;
import app.http.PostRequestBuilder;

import request.MultipartRequest;
import request.RequestCall;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpBuiler {
    public static GetRequestBuilder getBuilder(String url,String token){
        GetRequestBuilder builder = new GetRequestBuilder();
        builder.url=url;
        builder.headers("Authorization",token);
        return builder;
    }

    public static GetRequestBuilder getBuilder(String url,String data,String timestamp){
        GetRequestBuilder builder = new GetRequestBuilder();
        builder.url=url;
        builder.headers("Authorization","");
        builder.headers("data",data);
        builder.headers("timestamp",timestamp);
        return builder;
    }

    /**
     * Sends the token under a different header name than the other helpers, and the request is
     * started before returning, so results arrive only through callback.
     */
    public static void postFormBuilder(String url,String token,Map<String,String> parms,GenericsCallback callback){
        MultipartRequestBuilder builder = new MultipartRequestBuilder();
        builder.url=url;
        builder.params=parms;
        builder.headers("TEST-User-Token",token);
        MultipartRequest request =new MultipartRequest(builder.url, builder.params, builder.headers, builder.files);
        RequestCall call =new RequestCall(request);
        call.execute(callback);
    }

    public static ContentTypeRequestBuilder postStringBuilder(String url,String token){
        ContentTypeRequestBuilder builder = new ContentTypeRequestBuilder();
        builder.url=url;
        builder.mediaType=MediaType.parse("application/json; charset=utf-8");
        builder.headers("Authorization",token);
        return builder;
    }

    /**
     * Passes PUT as the method argument to PostRequestBuilder and sets the JSON body here, unlike
     * postStringBuilder, which leaves the body to the caller.
     */
    public static PostRequestBuilder putStringBuilder(String url,String token,String json){
        PostRequestBuilder builder = new PostRequestBuilder("PUT");
        builder.url=url;
        builder.body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        builder.headers("Authorization",token);
        return builder;
    }
}
