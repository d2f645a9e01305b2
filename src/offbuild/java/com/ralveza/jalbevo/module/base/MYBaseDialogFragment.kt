/*
 * Same dialog base as BaseDialogFragment in this package. onCreateDialog builds a bare Dialog with
 * overridable cancel switches, onCreateView inflates VB before calling initView, and a
 * main-dispatcher coroutine scope is cancelled in onDetach. It adds show2, which creates and shows
 * a dialog fragment from its class alone.
 */
package com.ralveza.jalbevo.module.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welsalia.base.util.ViewBindingUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * 通过mViewBinding获取binding
 */
abstract class MYBaseDialogFragment<VB : ViewDataBinding> : DialogFragment(), CoroutineScope {
    /**
     * This scope is never recreated, so launches after onDetach do not run.
     */
    private val scope = MainScope()
    lateinit var mViewBinding: VB

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    abstract fun initView()

    /**
     * 点击返回键dialog是否可取消
     */
    open fun isDialogCancelable(): Boolean = false


    /**
     * 点击外部dialog是否可取消
     */
    open fun isOutsideTouchCancelable(): Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), theme)
        dialog.window!!.setBackgroundDrawable(null)
        dialog.window!!.decorView.background = null
        // Both switches default to false, so a subclass that overrides neither gets a dialog that
        // back presses and outside taps do not dismiss.
        dialog.setCancelable(isDialogCancelable())
        dialog.setCanceledOnTouchOutside(isOutsideTouchCancelable())
        // Returning true consumes the key, so while outside touches are not cancelable no key,
        // including back, reaches the dialog.
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                return !isOutsideTouchCancelable()
            }

        })
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mViewBinding = ViewBindingUtil.inflate(this, inflater, container)

        initView()
        return mViewBinding.root
    }

    /**
     * Call this with the dialog once its window exists. It hides the status and navigation bars,
     * and because of IMMERSIVE_STICKY a swipe brings them back only temporarily.
     */
    fun applyImmersiveMode(dialog: Dialog) {
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        dialog.window!!.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

    }


    override fun onDetach() {
        super.onDetach()
        cancel()
    }


    companion object {
        /**
         * Builds the fragment through the manager's FragmentFactory by class name, so the class
         * must be constructible by that factory. The class name is also used as the tag.
         */
        fun show2(fragmentManager: FragmentManager, clazz: Class<DialogFragment>) {
            val dialogFragment = fragmentManager.fragmentFactory.instantiate(clazz.classLoader, clazz.name) as DialogFragment
            dialogFragment.show(fragmentManager.beginTransaction(), clazz.name)

        }
    }
}
