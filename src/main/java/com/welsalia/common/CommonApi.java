package com.welsalia.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.pm.PackageInfoCompat;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.welsalia.comm.net.Url;
import com.welsalia.common.data.bean.AppUpdateInfo;
import com.welsalia.common.data.bean.GoodInfo;
import com.welsalia.common.data.bean.PayChannel;
import com.welsalia.common.data.bean.SignInAccount;
import com.welsalia.common.data.bean.User;
import com.welsalia.common.util.DeviceId;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The account and commerce calls to the app's server. The calls block, so run them off the main
 * thread. The server is {@link Url#headUrl}; every answer is JSON {"code":200,"msg":..,"data":..}
 * and calls that need the session send its token in the Authorization header.
 * <pre>
 * POST app-centre/app/user/login        {channel, openId, nickName, avatarUrl, deviceId,
 *                                        packageName, appChannel} -> {token, user: User}
 * GET  app-centre/app/user/info         -> User; HTTP 401 when the token is unknown
 * POST app-centre/app/user/logout       ends the token's session
 * GET  app-centre/app/goods/list        ?groupId=&type= -> [GoodInfo]
 * POST app-centre/app/order/create      {goodId, payChannel, price, discountPrice, payType}
 *                                        -> {orderId}; payType PAY or ALIPAY_RENEWAL
 * GET  app-centre/app/order/status      ?orderId= -> {paid}
 * POST app-centre/app/order/alipay_sign {goodId, price, discountPrice} -> {recordId}
 * GET  app-centre/app/order/sign_result ?goodId=&recordId= -> true once the agreement is signed
 * GET  api/app/ad_op/update             ?packetSha=&packageName=&versionCode= -> AppUpdateInfo
 * </pre>
 */
public class CommonApi {

    private static final String TAG = "CommonApi";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    interface Service {
        @POST("app-centre/app/user/login")
        Call<ResponseBody> login(@Body RequestBody body);

        @GET("app-centre/app/user/info")
        Call<ResponseBody> userInfo(@Header("Authorization") String token);

        @POST("app-centre/app/user/logout")
        Call<ResponseBody> logout(@Header("Authorization") String token);

        @GET("app-centre/app/goods/list")
        Call<ResponseBody> goodList(@Query("groupId") String groupId, @Query("type") String type);

        @POST("app-centre/app/order/create")
        Call<ResponseBody> createOrder(@Header("Authorization") String token, @Body RequestBody body);

        @GET("app-centre/app/order/status")
        Call<ResponseBody> orderStatus(@Header("Authorization") String token, @Query("orderId") String orderId);

        @POST("app-centre/app/order/alipay_sign")
        Call<ResponseBody> alipaySign(@Header("Authorization") String token, @Body RequestBody body);

        @GET("app-centre/app/order/sign_result")
        Call<ResponseBody> signResult(@Header("Authorization") String token, @Query("goodId") String goodId,
                                      @Query("recordId") long recordId);

        @GET
        Call<ResponseBody> get(@retrofit2.http.Url String url);
    }

    private static Service service;

    private static synchronized Service service() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            String base = Url.headUrl.endsWith("/") ? Url.headUrl : Url.headUrl + "/";
            service = new Retrofit.Builder().baseUrl(base).client(client).build().create(Service.class);
        }
        return service;
    }

    private static Context app() {
        return Utils.getApp();
    }

    /**
     * Runs the call and returns the envelope's data.
     *
     * @throws HttpException on a non-2xx answer (e.g. 401 for an unknown token)
     * @throws IOException   on a network failure or a code other than 200
     */
    private static JsonElement execute(Call<ResponseBody> call) throws IOException {
        Response<ResponseBody> response = call.execute();
        if (!response.isSuccessful()) {
            throw new HttpException(response);
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty answer");
        }
        JsonObject json = JsonParser.parseString(body.string()).getAsJsonObject();
        int code = json.has("code") ? json.get("code").getAsInt() : -1;
        if (code != 200) {
            String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
            throw new IOException("server code " + code + " " + msg);
        }
        return json.get("data");
    }

    private static RequestBody jsonBody(JsonObject json) {
        return RequestBody.create(JSON_TYPE, json.toString());
    }

    /**
     * Sends an account from a sign-in service to the server, which stores it and opens a session.
     * The session is kept by {@link UserManager}.
     */
    public static User login(Context context, SignInAccount account) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("channel", account.getChannel().name());
        body.addProperty("openId", account.getOpenId());
        body.addProperty("nickName", account.getNickName());
        body.addProperty("avatarUrl", account.getAvatarUrl());
        body.addProperty("deviceId", DeviceId.get(context));
        body.addProperty("packageName", context.getPackageName());
        body.addProperty("appChannel", AhzyLib.INSTANCE.getUmengChannel(context));
        JsonObject data = execute(service().login(jsonBody(body))).getAsJsonObject();
        String token = data.get("token").getAsString();
        User user = GSON.fromJson(data.get("user"), User.class);
        if (TextUtils.isEmpty(token) || user == null) {
            throw new IOException("login answer without token or user");
        }
        UserManager.saveLogin(context, token, user);
        return user;
    }

    /**
     * Asks the server for the logged-in user and stores the fresh copy.
     *
     * @throws HttpException 401/403 when the session is no longer valid
     */
    public static User queryUserInfo(Context context) throws IOException {
        JsonElement data = execute(service().userInfo(UserManager.getToken(context)));
        User user = data == null || data.isJsonNull() ? null : GSON.fromJson(data, User.class);
        if (user == null) {
            throw new IOException("user info answer without user");
        }
        UserManager.saveUser(context, user);
        return user;
    }

    /**
     * Ends the session here at once, then tells the server; a failed server call is only logged.
     */
    public static void logout() {
        Context context = app();
        String token = UserManager.getToken(context);
        UserManager.clear(context);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        try {
            execute(service().logout(token));
        } catch (Exception e) {
            Log.e(TAG, "logout: " + e);
        }
    }

    /**
     * @return the goods of a group, empty when the server cannot be reached
     */
    public static List<GoodInfo> getGoodList(String groupId, String type) {
        try {
            JsonElement data = execute(service().goodList(groupId, type));
            List<GoodInfo> list = GSON.fromJson(data, new TypeToken<List<GoodInfo>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            Log.e(TAG, "getGoodList: " + e);
            return new ArrayList<>();
        }
    }

    /**
     * Creates an order for a good; the answer is the order id to pay and to query.
     */
    public static String createOrder(Context context, String goodId, PayChannel payChannel, double price,
                                     Double discountPrice, String payType) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("goodId", goodId);
        body.addProperty("payChannel", payChannel.name());
        body.addProperty("price", price);
        body.addProperty("discountPrice", discountPrice);
        body.addProperty("payType", payType);
        JsonObject data = execute(service().createOrder(UserManager.getToken(context), jsonBody(body))).getAsJsonObject();
        return data.get("orderId").getAsString();
    }

    /**
     * @return true once the server has recorded the order's payment
     */
    public static boolean queryOrderPaid(Context context, String orderId) throws IOException {
        JsonObject data = execute(service().orderStatus(UserManager.getToken(context), orderId)).getAsJsonObject();
        return data.has("paid") && data.get("paid").getAsBoolean();
    }

    /**
     * Opens an Alipay renewal agreement for a good; the answer is the record id to query later.
     */
    public static long applyAlipaySign(Context context, String goodId, double price, double discountPrice)
            throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("goodId", goodId);
        body.addProperty("price", price);
        body.addProperty("discountPrice", discountPrice);
        JsonObject data = execute(service().alipaySign(UserManager.getToken(context), jsonBody(body))).getAsJsonObject();
        return data.get("recordId").getAsLong();
    }

    /**
     * @return true when the agreement of this record is signed; false when not, or on failure
     */
    public static boolean querySignResult(GoodInfo goodInfo, long recordId) {
        try {
            JsonElement data = execute(service().signResult(UserManager.getToken(app()), goodInfo.getId(), recordId));
            return data != null && !data.isJsonNull() && data.getAsBoolean();
        } catch (Exception e) {
            Log.e(TAG, "querySignResult: " + e);
            return false;
        }
    }

    private static AppUpdateInfo fetchUpdateInfo(Context context) throws IOException {
        String packageName = context.getPackageName();
        String url = Url.updateUrl + sha1(packageName)
                + "&packageName=" + Uri.encode(packageName)
                + "&versionCode=" + currentVersionCode(context);
        JsonElement data = execute(service().get(url));
        return data == null || data.isJsonNull() ? null : GSON.fromJson(data, AppUpdateInfo.class);
    }

    /**
     * @return true when the server offers a version newer than the installed one
     */
    public static boolean isNeedTipUpdate() {
        Context context = app();
        try {
            AppUpdateInfo info = fetchUpdateInfo(context);
            return info != null && info.getVersionCode() > currentVersionCode(context);
        } catch (Exception e) {
            Log.e(TAG, "isNeedTipUpdate: " + e);
            return false;
        }
    }

    /**
     * Shows the update dialog when a newer version exists; otherwise, if alwaysShowDialog, tells
     * the user the app is up to date. "Update" opens the download address.
     */
    public static void checkAppUpdate(Activity activity, boolean alwaysShowDialog) {
        AppUpdateInfo info;
        try {
            info = fetchUpdateInfo(activity);
        } catch (Exception e) {
            Log.e(TAG, "checkAppUpdate: " + e);
            return;
        }
        boolean newer = info != null && info.getVersionCode() > currentVersionCode(activity);
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (!newer) {
                if (alwaysShowDialog) {
                    Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle("发现新版本 " + (info.getVersionName() == null ? "" : info.getVersionName()))
                    .setMessage(info.getContent())
                    .setCancelable(!info.isForce())
                    .setPositiveButton("立即更新", (dialog, which) -> {
                        if (!TextUtils.isEmpty(info.getDownloadUrl())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadUrl()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                Toast.makeText(activity, "无法打开下载地址", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            if (!info.isForce()) {
                builder.setNegativeButton("以后再说", null);
            }
            builder.show();
        });
    }

    private static long currentVersionCode(Context context) {
        try {
            return PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return text;
        }
    }
}
