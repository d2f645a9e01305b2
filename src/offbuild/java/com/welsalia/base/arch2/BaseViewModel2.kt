/*
 * Abstract ViewModel base that runs coroutines in its own main-thread scope and publishes a page
 * state (normal, loading, error or empty) through a LiveData. Each state setter writes the
 * LiveData directly when called on the main looper. Otherwise it launches a write on a new
 * MainScope, because LiveData.value may only be set on the main thread. execute and
 * executeWithPageState wrap Coroutine.execute and hand each new coroutine to onCoroutineCreated.
 * EventBus subscription is opt-in through registerEventBus and is released in onCleared together
 * with the coroutine scope.
 */
package com.welsalia.base.arch2

import android.os.Bundle
import android.os.Looper
import androidx.annotation.CallSuper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welsalia.base.arch.PageStateType
import com.welsalia.base.arch.PageState
import com.welsalia.base.coroutine.Coroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import kotlin.coroutines.CoroutineContext

abstract class BaseViewModel2 : ViewModel(), CoroutineScope by MainScope() {
    /**
     * The LiveData is created only on the first read of pageState, so a subclass that never reads
     * it never allocates one.
     */
    private val pageStateLazy = lazy { MutableLiveData<PageState>() }
    val pageState by pageStateLazy

    open fun isEventBusEnabled():Boolean{
        return false
    }

    open fun onArgumentsReceived(bundle: Bundle) {

    }


    fun registerEventBus() {
        // 注册具体组件进行eventbus的订阅，在onCleared中对事件进行清理。
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    open fun onInitView() {

    }

    /**
     * Subclasses that override onCleared must call super, or this ViewModel's coroutines keep
     * running and the EventBus subscriber stays registered.
     */
    @CallSuper
    override fun onCleared() {
        super.onCleared()
        // 协程取消
        cancel()
        // eventbus回收
        EventBus.getDefault().unregister(this)
    }

    abstract fun loadData()

    /**
     * set this ViewModel state.
     */
    open fun setPageState(pageState: PageState) {
        // Comparing this thread's looper with the main looper is true only on the UI thread, where
        // the write happens at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.pageState.value = pageState
        } else {
            // This new MainScope is separate from the ViewModel's own scope, so the cancel() in
            // onCleared does not reach this write.
            MainScope().launch {
                this@BaseViewModel2.pageState.value = pageState
            }
        }
    }

    open fun setStateNormal() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setStateNormalInner(this)
        } else {
            MainScope().launch {
                setStateNormalInner(this@BaseViewModel2)
            }
        }
    }

    open fun setStateLoading(msg: String? = null) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setStateLoadingInner(this, msg)
        } else {
            MainScope().launch {
                setStateLoadingInner(this@BaseViewModel2, msg)
            }
        }
    }


    open fun setStateError(throwable: Throwable? = null) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setStateErrorInner(this, throwable)
        } else {
            MainScope().launch {
                setStateErrorInner(this@BaseViewModel2, throwable)
            }
        }
    }

    open fun setStateEmpty() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setStateEmptyInner(this)
        } else {
            MainScope().launch {
                setStateEmptyInner(this@BaseViewModel2)
            }
        }
    }

    /**
     * Called for every coroutine created by execute and executeWithPageState.
     */
    open fun <T> onCoroutineCreated(coroutine: Coroutine<T>) {}

    /**
     * execute the specified block with coroutine scope.
     */
    fun <T> execute(
        scope: CoroutineScope = this,
        context: CoroutineContext = Dispatchers.IO,
        block: suspend CoroutineScope.() -> T
    ): Coroutine<T> {
        // By default the block runs on Dispatchers.IO inside this ViewModel's MainScope, so it is
        // off the main thread unless the caller passes another context.
        val coroutine = Coroutine.execute(
            scope,
            context,
            block = block
        )
        onCoroutineCreated(coroutine)
        return coroutine
    }

    fun <T> executeWithPageState(
        scope: CoroutineScope = this,
        context: CoroutineContext = Dispatchers.IO,
        pageState: MutableLiveData<PageState> = this.pageState,
        block: suspend CoroutineScope.() -> T
    ): Coroutine<T> {
        // Unlike execute, this hands Coroutine.execute a page-state LiveData, by default this
        // ViewModel's own.
        val coroutine = Coroutine.execute(scope, context, pageState, block)
        onCoroutineCreated(coroutine)
        return coroutine
    }


    /**
     * Inside with, pageState resolves to the argument's field, and every caller passes this
     * ViewModel.
     */
    private fun setStateNormalInner(viewModel2: BaseViewModel2) = with(viewModel2) {
        pageState.value = PageState(PageStateType.NORMAL)
    }

    private fun setStateEmptyInner(viewModel2: BaseViewModel2) = with(viewModel2) {
        pageState.value = PageState(PageStateType.EMPTY)
    }

    private fun setStateErrorInner(viewModel2: BaseViewModel2, throwable: Throwable? = null) =
        with(viewModel2) {
            // A null throwable is passed through to withThrowable unchanged, as is a null message
            // to withMessage in the loading case.
            pageState.value = PageState(PageStateType.ERROR).withThrowable(throwable)
        }

    private fun setStateLoadingInner(viewModel2: BaseViewModel2, msg: String? = null) =
        with(viewModel2) {
            pageState.value = PageState(PageStateType.LOADING).withMessage(msg)
        }
}
