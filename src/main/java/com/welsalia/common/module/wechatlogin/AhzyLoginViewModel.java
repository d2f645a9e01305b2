/*
 * Keeps the login screen's channel list and agreement flag as plain fields, and the login's
 * progress, result and error as LiveData. login sets loading on the main thread, then runs the
 * sign-in and the server call in that order on one background thread. It posts either the returned
 * User or a fixed error message, then clears loading. The executor is shut down when the view
 * model is cleared.
 */
package com.welsalia.common.module.wechatlogin;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.welsalia.common.CommonApi;
import com.welsalia.common.data.bean.LoginChannel;
import com.welsalia.common.data.bean.SignInAccount;
import com.welsalia.common.data.bean.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * State of the login screen: the offered channels, the agreement tick and the login itself
 * (sign-in service, then the server, which opens the session).
 */
public class AhzyLoginViewModel extends AndroidViewModel {

    private static final String TAG = "AhzyLoginViewModel";

    private final List<LoginChannel> loginChannels = new ArrayList<>();
    private boolean agreementChecked;
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<User> loginUser = new MutableLiveData<>();
    private final MutableLiveData<String> loginError = new MutableLiveData<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public AhzyLoginViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * @param names LoginChannel names; unknown names are skipped, none at all offers WeChat
     */
    public void setLoginChannels(List<String> names) {
        // Cleared first, so each call replaces the list rather than adding to it.
        loginChannels.clear();
        if (names != null) {
            for (String name : names) {
                try {
                    // Names must match the enum constants exactly: ["QQ", "qq", "QQ"] yields just
                    // [QQ], since the lowercase name is skipped and the repeat is dropped.
                    LoginChannel channel = LoginChannel.valueOf(name);
                    if (!loginChannels.contains(channel)) {
                        loginChannels.add(channel);
                    }
                } catch (IllegalArgumentException ignored) {
                    // not a channel of this version
                }
            }
        }
        // For example, null, an empty list or a list of only unknown names all end as [WECHAT].
        if (loginChannels.isEmpty()) {
            loginChannels.add(LoginChannel.WECHAT);
        }
    }

    public List<LoginChannel> getLoginChannels() {
        // Returns the live list, not a copy, so changes made through it also show in hasChannel.
        return loginChannels;
    }

    public boolean hasChannel(LoginChannel channel) {
        return loginChannels.contains(channel);
    }

    public boolean isAgreementChecked() {
        return agreementChecked;
    }

    public void setAgreementChecked(boolean agreementChecked) {
        this.agreementChecked = agreementChecked;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    /** The user once the login succeeded. */
    public LiveData<User> getLoginUser() {
        return loginUser;
    }

    /** A message when the login failed. */
    public LiveData<String> getLoginError() {
        return loginError;
    }

    public void login(LoginChannel channel) {
        // Ignores a second tap while a login runs; loading is written with setValue, so this check
        // and set must happen on the main thread.
        if (Boolean.TRUE.equals(loading.getValue())) {
            return;
        }
        loading.setValue(true);
        Application app = getApplication();
        executor.execute(() -> {
            try {
                SignInAccount account = DeviceSignIn.signIn(app, channel);
                User user = CommonApi.login(app, account);
                // postValue is used because this runs on the executor thread; a null User is
                // posted as is, and the activity's observer ignores it.
                loginUser.postValue(user);
            } catch (Exception e) {
                Log.e(TAG, "login: " + e);
                loginError.postValue("登录失败，请稍后再试");
            } finally {
                // Runs after either post, so loading ends false after success and failure alike.
                loading.postValue(false);
            }
        });
    }

    @Override
    protected void onCleared() {
        // shutdown lets a login that is already running finish; its results are then posted to
        // LiveData that is no longer observed.
        executor.shutdown();
        super.onCleared();
    }
}
