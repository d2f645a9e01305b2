/*
 * Receives the result of the user lookup for the about screen and moves the view updates to the UI
 * thread.
 */
package app.videoaudio;

import androidx.annotation.NonNull;

import com.welsalia.common.data.bean.User;
import com.ralveza.jalbevo.util.KotlinUtils;

/**
* 用户信息检查回调
*/
public final class UserInfoCallback implements KotlinUtils.UserInfoCallBack {
    public final AboutFragment fragment;

    public UserInfoCallback(AboutFragment fragment) {
        this.fragment = fragment;
    }

    /***
     * 检查结果为成功
     * @param result 用户信息
     */
    @Override
    public final void onUserResult(@NonNull User result) {
        fragment.requireActivity().runOnUiThread(() -> fragment.showUserInfo(result));
    }

    /***
     * 检查结果为失败
     */
    @Override
    public final void onFailureResult() {
        KotlinUtils kotlinUtils = KotlinUtils.INSTANCE;
        // The user is logged out first; then the shown info is cleared on the UI thread and the
        // login screen is opened.
        kotlinUtils.logout();
        fragment.requireActivity().runOnUiThread(() -> fragment.clearUserInfo());
        kotlinUtils.toLogin(fragment.requireActivity());
    }
}
