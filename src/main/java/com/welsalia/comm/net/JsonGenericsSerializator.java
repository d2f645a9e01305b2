/*
 * Parses each body with one Gson instance, created with the serializer and reused for every later
 * call.
 */
package com.welsalia.comm.net;

import com.google.gson.Gson;

/**
 * JSON response bodies, read with Gson.
 */
public class JsonGenericsSerializator implements IGenericsSerializator {
    private final Gson mGson = new Gson();

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return mGson.fromJson(response, classOfT);
    }
}
