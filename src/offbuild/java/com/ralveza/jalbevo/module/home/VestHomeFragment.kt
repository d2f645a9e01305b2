/*
 * Hosts a home screen with three entry points: a four-column grid of editing tools, a video link
 * box fed by typing or the clipboard, and a free-times button for users who are not VIP. A grid
 * tap stores the item's two menu indexes and asks for storage permission. Once granted, the media
 * picker opens, and its result is forwarded to the video editor with those indexes, which are then
 * reset to -1. A link is signed with an MD5 of url, timestamp and salt, then sent to the view
 * model's analysis request. Image results open a watermark screen; other results are saved as a
 * file record and announced by events. onActivityCreated wires bindings and the grid first, and
 * each onResume schedules a clipboard check 800 ms later.
 */
package com.ralveza.jalbevo.module.home

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.welsalia.base.arch.list.ListHelper
import com.welsalia.base.arch.list.adapter.BaseViewHolder
import com.welsalia.base.arch.list.adapter.CommonAdapter
import com.welsalia.common.util.CommonUtil
import com.welsalia.permission.PermissionUtil
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.huawei.hms.ui.SafeIntent
import com.welsalia.comm.eventbus.BaseEvent
import com.welsalia.comm.eventbus.EventBusUtils
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity
import com.rainy.dialog.bindDialog
import com.ralveza.jalbevo.MyApplication
import com.ralveza.jalbevo.R
import com.ralveza.jalbevo.data.bean.ClipInfo
import com.ralveza.jalbevo.data.bean.WMFileEntity
import com.ralveza.jalbevo.databinding.DialogGetTimesBinding
import com.ralveza.jalbevo.databinding.FragmentVestHomeBinding
import com.ralveza.jalbevo.module.base.MYBaseFragment
import com.ralveza.jalbevo.module.common.ChangeVideoMd5Fragment
import com.ralveza.jalbevo.module.common.VideoToAudioFragment
import com.ralveza.jalbevo.module.common.WordsToAudioFragment
import com.ralveza.jalbevo.module.dialog.ClipBoardDialog
import com.ralveza.jalbevo.module.dialog.LoadingDialog2
import com.ralveza.jalbevo.module.main.NewMainActivity
import com.ralveza.jalbevo.module.vip.VipFragment
import com.ralveza.jalbevo.module.works.NetPhotoWaterMarkFragment
import com.ralveza.jalbevo.util.ClipboardHelper
import com.ralveza.jalbevo.util.Md5Utils
import com.ralveza.jalbevo.util.TimeFormatter
import com.ralveza.jalbevo.util.VideoUrlUtils
import com.ralveza.jalbevo.util.VipStatusHelper
import com.ralveza.jalbevo.util.WaterMarkFileRepository
import com.ralveza.jalbevo.util.onClick
import ext.showToast
import java8.util.Optional
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * binding.page is set to this instance, so layout data binding can call the public handlers below
 * that take a View.
 */
class VestHomeFragment : MYBaseFragment<FragmentVestHomeBinding, VestHomeViewModel>() {

    /**
     * Koin's viewModel delegate resolves the view model scoped to this fragment.
     */
    override val viewModel: VestHomeViewModel by viewModel()
    /**
     * Fixed answers to the base fragment: status bar padding on, toolbar shown.
     */
    override fun isStatusBarPadding(): Boolean {
        return true
    }

    override fun isToolbarHidden(): Boolean {
        return false
    }

    /**
     * Rewarded ads finished in the free-times dialog; being a fragment field, it keeps counting
     * across dialog openings until it reaches 3.
     */
    var rewardCount = 0
    /**
     * Menu indexes of the last tapped grid item, with -1 meaning none pending; onItemClick sets
     * them and onActivityResult passes them to the editor, then resets them.
     */
    var firstMenuIndex:Int? = -1
    var secondMenuIndex:Int? = -1
    /**
     * Main-looper handler that delays clipboardCheckRunnable.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Last clipboard text read by the check; it is empty when the fragment was not added.
     */
    private var clipBoardMsg: String? = null
    private var needsRefresh = false

    /**
     * Starts the same permission flow as a grid tap without touching the menu indexes, so the
     * editor receives whatever is pending, normally -1.
     */
    fun onPermissionClick(view: View){
            requestStoragePermission()
    }

    fun onVideoToAudioClick(view: View){

        VideoToAudioFragment.start(this)
    }
    fun onWordsToAudioClick(view: View){
        WordsToAudioFragment.start(this)

    }
    fun onChangeMd5Click(view: View){
        ChangeVideoMd5Fragment.start(this)

    }
    /**
     * VIP users get no action, users already signed today get a toast, and everyone else gets the
     * claim dialog.
     */
    fun onFreeTimesClick(view: View) {
        val freeTimes = Optional.ofNullable<Any>(CommonUtil.getConfigValue("free_times")).orElse(0) as Int
        if (!VipStatusHelper.isVip(activity)) {
            if (MyApplication.isSign()) {
                showToast("您当日已领取免费保存次数~")
            } else {
                // The dialog can be closed with back but not by touching outside, uses 0.85 width
                // scale and dims the background by 0.6.
                bindDialog<DialogGetTimesBinding> {
                    setCancelable(true)
                    setWidthScale(0.85f)
                    setHeightScale(0.0f)
                    setDimAmount(0.6f)
                    setCancelOutside(false)
                    setLayoutId(R.layout.dialog_get_times)
                    // The double button label shows progress from rewardCount, for example "(1/3)"
                    // after one ad.
                    onViewCreated{dialogBinding, dialog ->
                        dialogBinding.tvDoubleReceive.text = "翻倍领取($rewardCount/3)"
                        dialogBinding.setOnClickClose {
                            dialog?.dismiss()
                        }
                        dialogBinding.setOnClickReceive {
                            // Claims 3 times; the callback sets the sign flag and relabels the
                            // button, so the next click only toasts.
                            viewModel.setTotalTimes(3) {
                                MyApplication.setSign(true)
                                binding.btnFreeTimes.text = "今日已领取"
                            }
                            dialog?.dismiss()
                        }
                        dialogBinding.setOnClickReceiveDouble {
                            // Each completed "reward_ad" action increments rewardCount, and only
                            // the step from 2 to 3 requests 6 times. The dialog is dismissed right
                            // after starting the action, so the label is rebuilt on the next open.
                            runSwitchAction ("reward_ad"){
                                rewardCount++
                                this@bindDialog.showToast("您已完成$rewardCount 次")
                                if (rewardCount == 3) {
                                    viewModel.setTotalTimes(6) {
                                        MyApplication.setSign(true)
                                        binding.btnFreeTimes.text = "今日已领取"

                                    }
                                }
                            }
                            dialog?.dismiss()
                        }

                        // Closes the dialog before opening the VIP page.
                        dialogBinding.setOnClickVip {
                            dialog?.dismiss()
                            VipFragment.start(this@VestHomeFragment)
                        }
                    }
                }.show(this)
            }
        }
    }

    /**
     * Each grid tap records the item's two indexes before requesting permission; the grant then
     * opens the picker, and the result handler reads those indexes. The list comes from the view
     * model's clipList.
     */
    private fun initRecycleView() {
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(
                requireContext(),
                4
            ) // ✅ 4 列
            adapter =
                object : CommonAdapter<ClipInfo>(
                    ListHelper.getVestHomeMenuList(),
                    16,
                    onItemClick = { itemView, view, item, position ->
                        firstMenuIndex = item.menu_first_index
                        secondMenuIndex = item.menu_second_index
                        requestStoragePermission()
                    }
                ) {
                    override fun getLayoutId(viewType: Int): Int {
                        return R.layout.item_clip
                    }

                    // Only delegates to the base adapter binding.
                    override fun onBindViewHolder(holder: BaseViewHolder<ViewDataBinding>, position: Int) {
                        super.onBindViewHolder(holder, position)
                    }
                }.apply {
                    submitList(this@VestHomeFragment.viewModel.clipList)
                }
        }
    }


    /**
     * Lazy so the dialog is built only when a link is first found; reusing one instance lets
     * isShowing block duplicates.
     */
    private val clipBoardDialog: ClipBoardDialog by lazy {
        ClipBoardDialog.newInstance()
    }

    private val loadingDialog: LoadingDialog2 by lazy {
        LoadingDialog2()
    }

    /**
     * 弹窗处理点击事件
     */
    private fun showClipBoardDialog() {
        // Repeated resumes can find the same link again, and returning here keeps a second copy
        // from stacking.
        if (clipBoardDialog.isShowing()) {
            return
        }
        clipBoardDialog.setMargin(35).setOutCancel(true)
            .show(childFragmentManager)
        // Analysis re-reads the clipboard rather than using clipBoardMsg, so text changed
        // meanwhile is what gets parsed.
        clipBoardDialog.setOnViewClickListener { view ->
            when (view.id) {
                R.id.tv_btn_analysis -> {
                    clipBoardDialog.dismiss()
                    if (isAdded) {
                        val videoUrl = VideoUrlUtils.getClipboardText(requireActivity()) ?: ""
                        if (VideoUrlUtils.isNotEmpty(videoUrl)) {
                            parseVideoUrl(VideoUrlUtils.getVideoUrl(videoUrl))
                        } else {
                            showToast("粘贴板视频地址丢失~")
                        }
                    } else {
                        showToast("粘贴板视频地址丢失~")
                    }
                }

                R.id.tv_btn_cancel -> {
                    clipBoardDialog.dismiss()
                }

                else -> {

                }
            }
        }
    }

    /**
     * Sends an empty selection list and action type 1002; the choice comes back to
     * onActivityResult under REQUEST_PICK_MEDIA.
     */
    private fun openMediaPicker() {
        if (!isAdded) return

        val mediaPickIntent = Intent(requireActivity(), MediaPickActivity::class.java).apply {
            putParcelableArrayListExtra("select_result", ArrayList())
            putExtra("action_type", ACTION_TYPE_MEDIA_PICK)
        }
        startActivityForResult(mediaPickIntent, REQUEST_PICK_MEDIA)
    }

    /**
     * Shown only outside audit mode for non-VIP users, and the label then comes from the server.
     */
    private fun initFreeTimesButton() {
        if (!CommonUtil.isAuditMode() && !VipStatusHelper.isVip(activity)) {
            binding.btnFreeTimes.visibility = View.VISIBLE
            loadFreeTimes()
        } else {
            binding.btnFreeTimes.visibility = View.GONE
        }
    }

    private fun loadFreeTimes() {
        if (!isAdded) return
        updateFreeTimes(requireActivity())
     }
    /**
     * Parsing stops unless the clipboard yields a nonempty URL, the platform is supported and
     * NewMainActivity.clipboardStatus is 0. The dialog is shown on Main inside runCatching, so an
     * exception while showing it is swallowed.
     */
    private val clipboardCheckRunnable = Runnable {
        var clipText = ""
        if (isAdded) {
            clipText = VideoUrlUtils.getClipboardText(requireActivity()) ?: ""
        }
        clipBoardMsg = clipText
        if (VideoUrlUtils.isNotEmpty(clipText) && VideoUrlUtils.isNotEmpty(VideoUrlUtils.getVideoUrl(clipBoardMsg))) {
            val videoUrl = VideoUrlUtils.getVideoUrl(clipBoardMsg)
            Logger.debug("videoUrl=>$videoUrl")
            if (VideoUrlUtils.isNotEmpty(videoUrl) && VideoUrlUtils.isSupportedPlatform(videoUrl)) {
                if (NewMainActivity.clipboardStatus == 0)
                    launch(Dispatchers.Main) {
                        runCatching { showClipBoardDialog() }
                    }
            }
        }
    }

     /**
      * Bindings are assigned before the grid and button are initialised; lifecycleOwner lets
      * layout expressions observe live data.
      */
     override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.lifecycleOwner = this
        binding.page = this
        binding.viewModel = viewModel
        initRecycleView()
        initFreeTimesButton()
        binding.imgClear.onClick {
            binding.etVideoUrl.setText("")
        }
        // ==================== 按钮点击事件 ====================
        binding.btnPaste.onClick {
            val clipboardText = ClipboardHelper.getClipText(requireContext()) ?: ""
            if (clipboardText.isEmpty()) {
                showToast("粘贴板暂时无内容~")
                return@onClick
            }
             binding.etVideoUrl.setText(ClipboardHelper.getVideoUrl(clipboardText))
        }

        // Rejects an empty field, then rejects text whose extracted URL is empty, and extracts
        // again for the request.
        binding.btnAnalysis.onClick {
            val videoUrl = binding.etVideoUrl.text.toString()
            if (videoUrl.isEmpty()) {
                showToast("请输入视频地址~")
                return@onClick
            }

            val parsedUrl = ClipboardHelper.getVideoUrl(videoUrl)
            if (parsedUrl.isNullOrEmpty()) {
                showToast("解析视频地址不能为空")
                return@onClick
            }
            parseVideoUrl(ClipboardHelper.getVideoUrl(videoUrl))
        }
    }

    /**
     * Asks for read and write storage; a grant opens the picker, and a denial only shows a toast.
     */
    private fun  requestStoragePermission() {
        PermissionUtil.requestPermissions(
            this,
            STORAGE_PERMISSIONS,
            "编辑文件，需要访问您手机的存储空间权限，",
            "拒绝权限后，如需使用需要再次申请",
            onDenied = {
                showToast("拒绝后将无法使用该功能~")
            },
            onGranted = {
                openMediaPicker()
            }
        )
    }

    /**
     * The signature is MD5Small of url + timestamp + salt. For url "u" and timestamp "123", the
     * hashed input is "u123" followed by salt, and the timestamp is sent alongside it. The loading
     * dialog is hidden on every outcome.
     */
    private fun parseVideoUrl(url: String) {
        if (!isAdded) return

        Logger.debug("当前解析视频的地址：$url")
        // Taken once so the hash and the request carry the same string.
        val timestamp = System.currentTimeMillis().toString()

        // 显示加载框
        loadingDialog.showLoading(requireActivity(), Color.parseColor("#1E1F2C"), false)

        //请求接口数据解析
        viewModel.execute {
            viewModel.requestAnalysis(
                VideoUrlUtils.getRequestBody(
                    hashMapOf<String, Any>(
                        "url" to url
                    )
                ),
                Md5Utils.MD5Small("$url$timestamp$salt"),
                timestamp
            )
        }.onSuccess {
            if (it != null) {
                // An empty type means the parse failed: the loading dialog is hidden and nothing
                // is saved or opened.
                if (VideoUrlUtils.isEmpty(it.type)) {
                    showToast("解析失败，请重新试试~")
                    loadingDialog.hideLoading()
                    return@onSuccess
                }

                val data = Bundle().apply {
                    putParcelable(
                        "intent_analysis_video_bean",
                        it
                    )
                }
                // Three type spellings count as an image and open the photo screen with the whole
                // result as a parcelable.
                if (it.type == "image" || it.type == "img" || it.type == "2"){
                    NetPhotoWaterMarkFragment.start(this@VestHomeFragment, data)
                }else{
                    // Other types become a record with unknown size, fileType 1111, resType 0 and
                    // the video part stored as Gson JSON.
                    val entity = WMFileEntity()
                    entity.name = "视频去水印_" + it.content?.title
                    entity.path = it.content?.url
                    entity.fileSize = "未知"
                    entity.time = TimeFormatter.formatTime(System.currentTimeMillis())
                    entity.fileType = 1111
                    entity.resType = 0
                    entity.videoJsonResult = Gson().toJson(it.content?.video)
                    WaterMarkFileRepository.save(entity)
                    // Events 2 and 9 are sent only after the record is saved.
                    EventBusUtils.sendEvent(BaseEvent<Any>(2))
                    EventBusUtils.sendEvent(BaseEvent<Any>(9))

                }
            } else {
                showToast("解析失败，请重新试试~")
            }
            loadingDialog.hideLoading()
        }.onError {
            //关闭加载框
            loadingDialog.hideLoading()
            Logger.debug("解析错误结果：${it.message}")
            showToast("解析失败，请重新试试~")
        }
    }



    /**
     * Sets the label from isSign and caches apiNum and the sign flag in MyApplication, where
     * onFreeTimesClick reads isSign.
     */
    private fun updateFreeTimes(activity: FragmentActivity) {
        VipStatusHelper.fetchFreeTimes(activity) { model ->
            Logger.debug("TAG", "===========更新今日免费次数数============")
            Logger.debug("TAG", JSON.toJSONString(model))
            if (model.isSign) {
                binding.btnFreeTimes.text = "今日已领取"
            }else{
                binding.btnFreeTimes .text = "领免费次数"

            }
            MyApplication.setApiNum(model.apiNum)
            MyApplication.setSign(model.isSign)
        }
    }

    /**
     * Returns early when no data came back or the fragment is detached.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!isAdded || data == null) return

        val safeIntent = SafeIntent(data)
        when (requestCode) {
            REQUEST_PICK_MEDIA -> {
                // The picker reports success with 200 rather than RESULT_OK.
                if (resultCode == 200) {
                    val mediaSelects = safeIntent.getParcelableArrayListExtra<Parcelable>("select_result")!!
                    Logger.info("firstIndex:"+firstMenuIndex)
                    Logger.info("secondIndex:"+secondMenuIndex)
                    if (mediaSelects != null) {
                        // The editor gets the selections, view type 1, self mode and both menu
                        // indexes under keys spelled "meunu_".
                        val editorIntent = Intent()
                        editorIntent.putParcelableArrayListExtra("select_result", mediaSelects)
                        editorIntent.setClass(requireActivity(), VideoClipsActivity::class.java)
                        editorIntent.putExtra("clipsViewType", 1)
                        editorIntent.putExtra("extra_from_self_mode", true)
                        editorIntent.putExtra("meunu_first_index", firstMenuIndex)
                        editorIntent.putExtra("meunu_second_index", secondMenuIndex)
                        startActivity(editorIntent)
                        // The reset makes a later picker launch from onPermissionClick send -1
                        // instead of reusing a stale menu choice.
                        firstMenuIndex = -1
                        secondMenuIndex = -1

                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so returning from another app re-checks the clipboard.
        scheduleClipboardCheck()
    }

    private fun scheduleClipboardCheck() {
        mainHandler.postDelayed(clipboardCheckRunnable, 800)
    }

    companion object {
        // 敏感配置
        const val salt = "YOUR_API_SALT"

        /**
         * REQUEST_PICK_MEDIA matches picker results; ACTION_TYPE_MEDIA_PICK goes out as the
         * action_type extra.
         */
        const val REQUEST_PICK_MEDIA = 1001
        const val ACTION_TYPE_MEDIA_PICK = 1002

        /**
         * Permissions requested before any media pick.
         */
        val STORAGE_PERMISSIONS =
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )

        /**
         * Storage permissions plus audio recording.
         */
        val RECORD_PERMISSIONS = listOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )

    }
}
