/*
 * execute() turns the Request into an OkHttp call through generateRequest and enqueues it on one
 * client shared by every RequestCall. Each outcome, including a failure to build the request, is
 * posted to the main looper, so callback methods never run on OkHttp's threads. With a null
 * callback the call is still sent but nothing is reported.
 */
package request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import callback.Callback;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Sends a Request with OkHttp. execute() runs the call in the background and delivers the
 * callback's onResponse / onError on the main thread.
 */
public class RequestCall {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request request;
    /**
     * Passed to every callback method; the only constructor sets it to 0.
     */
    private final int id;

    public RequestCall(Request request) {
        this.request = request;
        this.id = 0;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(final Callback callback) {
        final Call call;
        try {
            call = CLIENT.newCall(request.generateRequest());
        } catch (RuntimeException e) {
            // A bad url or header never reaches the network.
            if (callback != null) {
                MAIN.post(() -> callback.onError(null, e, id));
            }
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (callback != null) {
                    MAIN.post(() -> callback.onError(c, e, id));
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (callback == null) {
                        return;
                    }
                    if (c.isCanceled()) {
                        MAIN.post(() -> callback.onError(c, new IOException("Canceled!"), id));
                        return;
                    }
                    // Any status outside 2xx is an error: a 404 reaches onError as an IOException
                    // reading "request failed, response's code is : 404".
                    if (!response.isSuccessful()) {
                        int code = response.code();
                        MAIN.post(() -> callback.onError(c, new IOException("request failed, response's code is : " + code), id));
                        return;
                    }
                    // Parsing runs on the background thread and only the parsed result crosses to
                    // the main thread; if parseNetworkResponse throws, the catch below reports it
                    // through onError instead.
                    Object result = callback.parseNetworkResponse(response, id);
                    MAIN.post(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    MAIN.post(() -> callback.onError(c, e, id));
                } finally {
                    // The finally block closes the body on every path, including the early return
                    // for a null callback.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }
}
