/*
 * Reads the okhttp response body once as a string and returns it unchanged for a String type
 * argument, otherwise passing it to the serializer given to the constructor.
 */
package com.welsalia.comm.net;

import callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T>
{
    IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator serializator)
    {
        mGenericsSerializator = serializator;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException
    {
        String body = response.body().string();
        // Needs a subclass that directly extends GenericsCallback with a concrete type argument,
        // such as an anonymous GenericsCallback<User>.
        Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (entityClass == String.class)
        {
            return (T) body;
        }

        return mGenericsSerializator.transform(body, entityClass);
    }
}
