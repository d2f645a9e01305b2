package app.refresh;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import refresh.RefreshLayout;

/**
 * 刷新状态监听器
 */
public interface RefreshStateListener {

    /**
     * 刷新状态变化回调
     *
     * @param refreshLayout 刷新布局
     * @param oldState 之前状态
     * @param newState 改变状态
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull RefreshLayout refreshLayout,
                        @NonNull RefreshState oldState,
                        @NonNull RefreshState newState);
}
