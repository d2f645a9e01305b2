/*
 * Unwraps a ResultBase response, given either already parsed or as a JSON string parsed with
 * dataType. Code 200 returns the data, 401 shows the message and calls toLogin, and other codes
 * show a toast or, in the string overloads, go to a fail callback; every non-200 path returns
 * null.
 */
package com.welsalia.comm.net;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.TypeReference;

import java.lang.reflect.Type;
import java.util.function.Consumer;

import util.ToastHelper;

public class ConvertUtil<T> {
    private Context context;
    // The class of T, which erasure hides from TypeReference; e.g. User.class for ConvertUtil<User>.
    private Type dataType;

    public ConvertUtil(Context context, Type dataType) {
        this.context = context;
        this.dataType = dataType;
    }

    //从已解析的ResultBase中直接返回数据
    public T convert(ResultBase<T> t) {
        if (t.getCode() == 401) {
            ToastHelper.show(context, t.getMsg());
            toLogin();
        } else if (t.getCode() == 200) {
            return t.getData();
        } else if (t.getCode() == 500 && (t.getMsg() == null || t.getMsg().isEmpty())) {
            ToastHelper.show(context, "服务器内部错误");
        } else {
            ToastHelper.show(context, t.getMsg());
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public T convert(String result, Consumer<String> fail) {
        ResultBase<T> t = JsonUtil.fromJson(result, new TypeReference<ResultBase<T>>(dataType) {
        });
        if (t.getCode() == 401) {
            ToastHelper.show(context, t.getMsg());
            toLogin();
        } else if (t.getCode() == 200) {
            return t.getData();
        } else if (t.getCode() == 500) {
            ToastHelper.show(context, "服务器内部错误");
        } else {
            fail.accept(t.getMsg());
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public T convert(String result) {
        // Supplies a no-op fail callback, so messages for unhandled codes are dropped silently.
        return convert(result, (e) -> {
        });
    }

    private void toLogin() {
    }
}
