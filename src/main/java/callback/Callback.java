package callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result handler of a request.RequestCall. parseNetworkResponse runs on the network thread;
 * onResponse and onError are delivered on the main thread.
 */
public abstract class Callback<T> {

    /**
     * Turns a successful response into the result handed to onResponse.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
