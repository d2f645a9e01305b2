/*
 * Each public request method builds an OkHttp request from the device id and package name and
 * passes it to send, which runs it asynchronously on one shared client. A good answer's data is
 * parsed into WaterMarkNumModel. On the main thread it is written through MyApplication.setApiNum
 * and setSign, and then the callback runs. Every failure path goes through fail, which logs and
 * toasts only when a failure text was passed; only addFreeTimes passes one. The login and VIP
 * checks delegate to AhzyLib.
 */
package com.ralveza.jalbevo.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralveza.jalbevo.MyApplication;
import com.ralveza.jalbevo.inter.FreeWatermarkNumInterface;
import com.ralveza.jalbevo.model.WaterMarkNumModel;
import com.welsalia.comm.eventbus.BaseEvent;
import com.welsalia.comm.eventbus.BusEntity;
import com.welsalia.comm.eventbus.EventBusUtils;
import com.welsalia.comm.net.Url;
import com.welsalia.common.AhzyLib;
import com.welsalia.common.util.DeviceId;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * VIP state and the free save times. The server keeps the free times per device; every answer is
 * {"code":200,"msg":..,"data":{"apiNum":left,"sign":claimedToday}}.
 * <pre>
 * GET  app-centre/app/watermark_num      ?deviceId=&packageName=
 * POST app-centre/app/watermark_num/add  {deviceId, packageName, num, type}; type 1 is today's
 *                                        claim (refused once claimed), 0 one reward video
 * POST app-centre/app/watermark_num/del  {deviceId, packageName, num}: spends num saves
 * </pre>
 * The answer is kept in MyApplication (sessionCount, isSign) and announced as event 3002 before
 * the callback runs on the main thread.
 */
public class FreeTimesUtil {

    private static final String TAG = "FreeTimesUtil";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared by every request; built on first use by client() and not replaced afterwards.
     */
    private static OkHttpClient client;

    /**
     * A null context falls back to the application instance, so this can be asked without a
     * screen.
     */
    public static boolean cIsVip(Context context) {
        Context ctx = context != null ? context : MyApplication.getInstance();
        return AhzyLib.INSTANCE.userIsVip(ctx);
    }

    public static boolean isLogin(Context context) {
        Context ctx = context != null ? context : MyApplication.getInstance();
        return AhzyLib.INSTANCE.isLogin(ctx);
    }

    /** Reads how many free saves are left and whether today's were claimed. */
    public static void queryFreeTimes(Activity activity, FreeWatermarkNumInterface callback) {
        // The application context supplies the device id and package name; the activity itself is
        // only used later to check that it is still alive before the callback.
        Context ctx = appContext(activity);
        HttpUrl url = HttpUrl.parse(Url.watermark_num);
        // HttpUrl.parse gives null for a malformed address; then the query only logs, and the
        // callback is not run.
        if (url == null) {
            LogUtil.e(TAG, "bad url " + Url.watermark_num);
            return;
        }
        Request request = new Request.Builder()
                .url(url.newBuilder()
                        .addQueryParameter("deviceId", DeviceId.get(ctx))
                        .addQueryParameter("packageName", ctx.getPackageName())
                        .build())
                .get()
                .build();
        // A null failure text means a failed query is logged but not shown to the user.
        send(request, activity, callback, null);
    }

    /**
     * Adds num free saves: type 1 is today's claim, type 0 one watched reward video.
     */
    public static void addFreeTimes(Activity activity, int num, int type, FreeWatermarkNumInterface callback) {
        Context ctx = appContext(activity);
        JsonObject body = body(ctx);
        body.addProperty("num", num);
        body.addProperty("type", type);
        Request request = new Request.Builder()
                .url(Url.add_watermark_num)
                .post(RequestBody.create(JSON_TYPE, body.toString()))
                .build();
        // On failure the server's msg is toasted if it is not blank, otherwise this text.
        send(request, activity, callback, "新增免费次数失败，请重新尝试~");
    }

    /** Spends one free save. */
    public static void delFreeTimes(Activity activity, FreeWatermarkNumInterface callback) {
        Context ctx = appContext(activity);
        JsonObject body = body(ctx);
        body.addProperty("num", 1);
        Request request = new Request.Builder()
                .url(Url.watermark_num + "/del")
                .post(RequestBody.create(JSON_TYPE, body.toString()))
                .build();
        send(request, activity, callback, null);
    }

    /**
     * Fields that both add and del send; callers then add num, and for add also type, to the
     * returned object.
     */
    private static JsonObject body(Context ctx) {
        JsonObject body = new JsonObject();
        body.addProperty("deviceId", DeviceId.get(ctx));
        body.addProperty("packageName", ctx.getPackageName());
        return body;
    }

    private static Context appContext(Activity activity) {
        // A null activity falls back to the application instance.
        return activity != null ? activity.getApplicationContext() : MyApplication.getInstance();
    }

    private static Handler main() {
        // A new Handler on each call; all of them post to the main thread's queue.
        return new Handler(Looper.getMainLooper());
    }

    /**
     * synchronized so two first calls from different threads cannot build two clients; the
     * timeouts are 15 s to connect and 30 s per read.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * Sends the request; a good answer is stored and handed to the callback, a failure is logged
     * and, when failMsg is given, shown (the server's own message first).
     */
    private static void send(Request request, Activity activity, FreeWatermarkNumInterface callback, String failMsg) {
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, which is why
        // shared state, events and toasts go through main().
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(request, e.toString(), null, failMsg);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, the early returns included.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        fail(request, "HTTP " + response.code(), null, failMsg);
                        return;
                    }
                    // A non-JSON or non-object body throws a RuntimeException here, which is
                    // caught below.
                    JsonObject json = JsonParser.parseString(body.string()).getAsJsonObject();
                    // A missing code becomes -1 and fails the 200 check. A missing or JSON-null
                    // msg becomes "". For example, {"code":500,"msg":"busy"} reaches fail with
                    // serverMsg "busy".
                    int code = json.has("code") ? json.get("code").getAsInt() : -1;
                    String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
                    JsonElement data = json.get("data");
                    // data must be a JSON object for Gson to map it; a missing or null data fails
                    // even with code 200.
                    if (code != 200 || data == null || !data.isJsonObject()) {
                        fail(request, "code " + code + " " + msg, msg, failMsg);
                        return;
                    }
                    WaterMarkNumModel model = new Gson().fromJson(data, WaterMarkNumModel.class);
                    // The stored counts and the event are updated even when the screen is gone;
                    // only the callback depends on the activity.
                    main().post(() -> {
                        MyApplication.setApiNum(model.getApiNum());
                        MyApplication.setSign(model.isSign());
                        EventBusUtils.sendEvent(new BaseEvent(BusEntity.Update_Free_WaterMark_Num));
                        // Skipped when no callback or activity was given, or the activity is
                        // finishing or destroyed.
                        if (callback != null && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            callback.onFreeNumCallBack(model);
                        }
                    });
                } catch (RuntimeException | IOException e) {
                    // Errors from reading the body and from parsing or casting the JSON share the
                    // same failure path.
                    fail(request, e.toString(), null, failMsg);
                }
            }
        });
    }

    private static void fail(Request request, String why, String serverMsg, String failMsg) {
        // Every failure is logged with its method and full URL, whether or not it is shown.
        LogUtil.e(TAG, request.method() + " " + request.url() + " failed: " + why);
        if (failMsg == null) {
            return;
        }
        // isNotEmpty also rejects a blank server message, so " " falls back to failMsg.
        String text = Utils.isNotEmpty(serverMsg) ? serverMsg : failMsg;
        // Posted to the main thread because fail is called from OkHttp's worker thread; the toast
        // uses the application context rather than an activity.
        main().post(() -> Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show());
    }
}
