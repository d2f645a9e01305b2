/*
 * A feedback form screen that binds FeedbackViewModel to its layout and exposes itself to the
 * layout as `page`. It copies the text of the two input fields into the view model's `message` and
 * `phone` values on every edit, so the view model always holds what is on screen. It also
 * registers as the view model's listener, so the view model can call back into the page. Back
 * presses pop this fragment.
 */
package com.ralveza.jalbevo.module.mine

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.welsalia.base.util.IntentStarter
import com.welsalia.common.module.mine.feedback.FeedbackViewModel
import com.ralveza.jalbevo.databinding.FragmentFeedBackUpBinding
import com.ralveza.jalbevo.module.base.MYBaseFragment
import org.koin.android.viewmodel.ext.android.viewModel

class FeedBackUpFragment :
    MYBaseFragment<FragmentFeedBackUpBinding, FeedbackViewModel>(),FeedbackViewModel.ViewListener {
    companion object{
        /**
         * Wraps any caller in IntentStarter and opens this fragment class; MineFragment passes
         * itself here.
         */
        fun start(any: Any) = IntentStarter.create(any).startFragment(FeedBackUpFragment::class.java)
    }
    override val isTitleBarHidden: Boolean
        get() = false
    override val isStatusBarPadding: Boolean
        get() = true
    private val mViewModel: FeedbackViewModel by viewModel()

    override fun getViewModel(): FeedbackViewModel = mViewModel


    /**
     * Binding setup runs after super.onActivityCreated, so the binding exists before the watchers
     * are attached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.apply {
            // Using the view lifecycle means bound LiveData updates stop when the view is
            // destroyed, even if the fragment instance stays alive.
            this.lifecycleOwner=viewLifecycleOwner
            this.viewModel=getViewModel()
            this.page =this@FeedBackUpFragment
        }
        mViewModel.setViewListener(this)

        binding.edMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }
            // The whole current text is written on each change rather than a diff, so clearing the
            // field stores an empty string.
            override fun afterTextChanged(s: Editable?) {
                // 在这里处理字符串改变事件
                mViewModel.message.value=s.toString()

            }
        })

        binding.edPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }
            override fun afterTextChanged(s: Editable?) {
                // 在这里处理字符串改变事件
                mViewModel.phone.value=s.toString()


            }
        })

    }

    /**
     * Expression body: returns whatever pop() returns.
     */
    override fun onBackPressed() =this.pop()

}
