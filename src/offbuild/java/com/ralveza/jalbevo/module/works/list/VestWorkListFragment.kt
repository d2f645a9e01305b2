/*
 * Lists one category of saved works, videos and audio, from the local database in a single-column
 * list, with per-item rename, share/save, play and delete actions. The view model holds the items
 * and the edit mode. onEditModeChanged sets each item's checked and selected flags, and
 * onDeleteClick later reads the selected flag to remove rows from the database. Sharing first
 * needs a logged-in user and then, unless all-free mode is on, VIP status or a free count, before
 * saveWithPermission asks for storage access; remote videos are then downloaded as a flow whose
 * statuses drive one shared loading dialog. Every database change is followed by
 * viewModel.refresh() to reload the list.
 */
package com.ralveza.jalbevo.module.works.list

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bus.EventDispatcher
import c4.m_2
import com.welsalia.base.arch.list.ListHelper
import com.welsalia.base.arch.list.adapter.BaseViewHolder
import com.welsalia.base.arch.list.adapter.CommonAdapter
import com.welsalia.base.util.IntentStarter
import com.welsalia.common.AhzyLib
import com.welsalia.common.util.FreeModeUtil
import com.welsalia.permission.PermissionHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.welsalia.comm.eventbus.BaseEvent
import com.welsalia.comm.eventbus.BusEntity
import com.welsalia.comm.eventbus.EventBusUtils
import com.rainy.dialog.bindDialog
import com.ralveza.jalbevo.R
import com.ralveza.jalbevo.data.bean.WMFileEntity
import com.ralveza.jalbevo.data.db.WaterMarkDataBase
import com.ralveza.jalbevo.databinding.DialogDeleteBinding
import com.ralveza.jalbevo.databinding.DialogEditnameLayoutBinding
import com.ralveza.jalbevo.databinding.FragmentVestWorkListBinding
import com.ralveza.jalbevo.module.base.MYBaseListFragment
import com.ralveza.jalbevo.module.dialog.LoadingDialog
import com.ralveza.jalbevo.module.mine.VestLoginActivity
import com.ralveza.jalbevo.module.vip.VipFragment
import com.ralveza.jalbevo.module.works.AudioResultFragment
import com.ralveza.jalbevo.module.works.LookVideoActivity
import com.ralveza.jalbevo.module.works.VestWorksFragment
import com.ralveza.jalbevo.util.ClipboardHelper
import com.ralveza.jalbevo.util.StorageUtil
import com.ralveza.jalbevo.util.download.DownloadManager
import com.ralveza.jalbevo.util.download.DownloadStatus
import event.WorksChangedEvent
import logging.AppLogger
import me.jessyan.autosize.utils.AutoSizeUtils
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import page.PageStatus
import quota.FreeCountUtil
import s3.c_2
import toast.toastDef
import toast.toastOk
import u3.j_2
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Fragment for one work-list type; it also implements the view model's ViewListener so the view
 * model can call back into it for edit-mode changes and delete clicks.
 */
class VestWorkListFragment : MYBaseListFragment<FragmentVestWorkListBinding, VestWorkListViewModel, WMFileEntity>(),
    VestWorkListViewModel.ViewListener {

    /**
     * The fragment arguments, including the list type that newInstance stores under
     * "intent_work_list_type", are passed to the view model as Koin parameters.
     */
    override val viewModel by viewModel<VestWorkListViewModel> { parametersOf(arguments) }
    /**
     * Recounted from zero on every delete click and used only to decide whether the confirm dialog
     * opens.
     */
    private  var selectedCount: Int =0

    /**
     * Pull-to-refresh is off, so the list reloads only through explicit viewModel.refresh() calls.
     */
    override val isEnableRefresh: Boolean
        get() = false

    override fun createStatusConfig(): PageStatus.Builder {
        return super.createStatusConfig().apply {
            emptyLayoutId = R.layout.layout_empty_listview
        }
    }


    override fun onEditModeChanged(isShowDeleted: Boolean) {
        // Only the instance whose list type equals VestWorksFragment.currentType reacts; any other
        // instance ignores the change and keeps its flags.
        if(VestWorksFragment.currentType == viewModel.workListType){
            // Entering edit mode shows the delete bar and marks every item checked; leaving it
            // hides the bar and clears all checks and selections.
            when (isShowDeleted) {
                true -> {
                    mViewBinding.cardView.visibility = View.VISIBLE
                    for (element in viewModel.items) {
                        element.checked = true

                    }
                }
                false -> {
                    mViewBinding.cardView.visibility = View.GONE
                    for (element in viewModel.items) {
                        element.checked = false
                        element.selected = false
                    }
                }
            }
            // A full rebind is needed because every item's flags may have changed, not a single
            // row.
            getListAdapter().notifyDataSetChanged()
        }

    }

    override fun onDeleteClick(view: View) {
        // Reset first so that repeated taps on delete do not add to an earlier count.
        selectedCount = 0

        for (item in viewModel.items){
            if(item.selected == true){
                AppLogger.debug("checked item works ++")
                selectedCount++
            }
        }
        // With nothing selected no dialog opens; a toast asks the user to pick items first.
        if (selectedCount>0) {
            bindDialog<DialogDeleteBinding> {
                vertical(0.8f)
                margin(0f)
                // Outside taps and the back key are both disabled, so the dialog closes only
                // through its buttons.
                cancelableOutside(false)
                canceledBack(false)
                init(R.layout.dialog_delete)
                initBinding {
                    dialogBinding, dialog ->
                    dialogBinding.setOnClickCancel {
                        dialog?.dismiss()
                    }
                    dialogBinding.setOnClickConfirm {
                        // Each selected item is deleted with its own DAO call. On success the
                        // dialog closes, the list reloads and a WorksChangedEvent is posted; on
                        // error only a toast appears and the dialog stays open for another try.
                        viewModel.execute {
                            for (item in viewModel.items){
                                if(item.selected == true){
                                    WaterMarkDataBase.getDataBase().getWMFileDao().delete(item)
                                }
                            }

                        }.onSuccess {
                            this@bindDialog.toastOk("已删除")
                            dialog?.dismiss()
                            //刷新界面
                            viewModel.refresh()
                            // Broadcasts the deletion so other subscribers to WorksChangedEvent
                            // can update.
                            EventDispatcher.getDefault().post(WorksChangedEvent())

                        }.onError {
                            this@bindDialog.toastOk("删除失败，请重新尝试~")
                        }
                    }
                }
            }.show(this)
        } else {
            toastOk("请先选择要删除的选项~")
        }
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // A grid with one span behaves as a plain vertical list.
        return GridLayoutManager(context, 1)
    }

    override fun onItemChildClick(itemView: View, view: View, t: WMFileEntity, position: Int) {}

    /**
     * The diff callback comes from ListHelper; the two integer arguments are passed to
     * CommonAdapter as they are.
     */
    private val mAdapter = object : CommonAdapter<WMFileEntity>(ListHelper.getSimpleItemCallback(), 16, 11) {

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_vaudio_listview
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: BaseViewHolder<ViewDataBinding?>, position: Int) {
            super.onBindViewHolder(holder, position)
            // Item actions are bound only when the position falls inside viewModel.items, while
            // the checked-state view below is handled for every position.
            if (position < viewModel.items.size) {
                val item = viewModel.items[position]

                val ivHandleMore = holder.itemView.findViewById<ImageView>(R.id.iv_handle_more)
                // Each tap on the more icon flips the row's action panel between visible and gone.
                ivHandleMore?.setOnClickListener {
                    val rlHandle = holder.itemView.findViewById<RelativeLayout>(R.id.layout_handle_cont)
                    if (rlHandle != null) {
                        rlHandle.visibility = if (rlHandle.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    }
                }


                // Glide options for the thumbnail: high priority, corners rounded with a radius of
                // 10 pixels.
                val options = RequestOptions().priority(Priority.HIGH).t().s(j_2.a).S0(m_2(), RoundedCorners(10))
                //缩略图
                val path = ClipboardHelper.getThumbnail(item.path)
                // A null thumbnail leaves the image view untouched, and runCatching drops any
                // exception Glide throws while loading.
                if (path != null) {
                    runCatching {
                        holder.itemView.findViewById<ImageView>(R.id.iv_thumb)?.let {
                            Glide.with(it.context).load(path).apply(options)
                                .y(R.drawable.icon_works_select).into(it)
                        }
                    }
                }
                // Logs the entity's string form once per bind.
                AppLogger.info("name=>$item")

                //修改文件名称
                holder.itemView.findViewById<RelativeLayout?>(R.id.layout_handle_reset)?.setOnClickListener {
                    // Opens the rename dialog for the item bound to this row.
                    showRenameDialog(item)
                }
                //分享文件
                holder.itemView.findViewById<RelativeLayout?>(R.id.layout_handle_share)?.setOnClickListener {
                    // Goes through the login and membership checks in onShareClick before anything
                    // is saved.
                    onShareClick(item)
                }
                //播放、查看缩率图
                holder.itemView.findViewById<RelativeLayout?>(R.id.layout_thumb)?.setOnClickListener {
                    //处理视频
                    if(item.resType == 0) {
                        //处理视频作品的路径
                        if (item.path?.startsWith("http") == true) {
                            // A remote video URL is handed to the player directly, without the
                            // file check used for local paths.
                            val bundle = Bundle()
                            bundle.putString("intent_play_video_title", item.name)
                            bundle.putString("intent_play_video_path", item.path)
                            //跳转到视频
                            LookVideoActivity.launch(this@VestWorkListFragment, bundle)

                        } else {
                            // A local video plays only if its file still exists on disk; a null
                            // path counts as missing and shows a toast instead.
                            if(item.path?.let { localPath -> File(localPath).exists() } == true) {
                                val bundle = Bundle()
                                bundle.putString("intent_play_video_title", item.name)
                                bundle.putString("intent_play_video_path", item.path)
                                //跳转到视频
                                LookVideoActivity.launch(this@VestWorkListFragment, bundle)
                            }else{
                                this@VestWorkListFragment.toastOk("该视频已不存在~")
                            }
                        }
                    }

                }
                //处理音频
                holder.itemView.findViewById<RelativeLayout?>(R.id.layout_thumb1)?.setOnClickListener {

                    // This area reacts only to audio items (resType 1), which are passed whole as
                    // a Parcelable to the audio result page.
                    if(item.resType == 1) {
                        val bundle = Bundle()
                        bundle.putParcelable("intent_item", item)
                        //跳转到音频结果页
                        AudioResultFragment.launch(this@VestWorkListFragment, bundle)
                    }
                }

            }
            val ivCheckedState = holder.itemView.findViewById<ImageView>(R.id.iv_checked_state)
            // The checkbox listener is attached only while edit mode is on at bind time, and it
            // captures this bind's position.
            if(viewModel.editMode.value == true && ivCheckedState != null) {
                ivCheckedState.setOnClickListener {
                    // Passes the adapter itself so the click handler can trigger the rebind.
                    onCheckedClick(position, this)
                }
            }
        }
    }

    override fun getListAdapter(): CommonAdapter<WMFileEntity> {
        return mAdapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The binding variables and the view listener are set before the first refresh, so the
        // layout and callbacks are ready when data arrives.
        mViewBinding.lifecycleOwner = this
        mViewBinding.viewModel = viewModel
        mViewBinding.page = this
        viewModel.setViewListener(this)
        viewModel.refresh()
    }

    private fun onCheckedClick(position:Int, adapter: CommonAdapter<WMFileEntity>) {
        val item = viewModel.items.get(position)
        // Toggles the selection that onDeleteClick later counts; selected must be non-null here.
        item.selected = !item.selected!!
        // Rebinds all rows so the new checked state is drawn.
        adapter.notifyDataSetChanged()
    }

    private fun showRenameDialog(item: WMFileEntity) {
        bindDialog<DialogEditnameLayoutBinding> {
            vertical(0.8f)
            margin(0f)
            cancelableOutside(false)
            canceledBack(false)
            init(R.layout.dialog_editname_layout)
            initBinding {
                binding, dialog ->
                binding.setOnClickCancel {
                    dialog?.dismiss()
                }
                binding.setOnClickConfirm {

                    var itemName = binding.editName.text.toString()
                    // An empty name keeps the dialog open with a prompt. A name made only of
                    // spaces is not empty, so it passes.
                    if(itemName.isEmpty()){
                        this@bindDialog.toastDef("请输入新名称！")
                        return@setOnClickConfirm
                    }else{
                        AppLogger.debug("修改后的名称：$itemName")
                    }
                    // The new name is set on the entity and then the row is updated in the
                    // background. Success reloads the list and closes the dialog; failure only
                    // shows a toast.
                    viewModel.executeAsync {
                        item.name = itemName
                        WaterMarkDataBase.getDataBase().getWMFileDao().update(item)
                    }.onSuccess {
                        //刷新界面
                        viewModel.refresh()

                        this@bindDialog.toastOk("已修改成功~")
                        dialog?.dismiss()
                    }.onError {
                        this@bindDialog.toastOk("修改失败，请重新尝试~")
                    }
                }
            }
        }.show(this)
    }

    /**
     * 分享文件
     *
     * @param item
     */
    private fun onShareClick(item: WMFileEntity) {
        // Without user info the login screen opens and nothing is saved.
        if (AhzyLib.getUserInfo(requireContext()) == null) {

            VestLoginActivity.start(requireActivity())

            return
        }

        //检查会员条件
        if(!FreeModeUtil.isAllFree()){
            if (!AhzyLib.isVip(requireContext())) {
                // Example: with 2 free uses left, consumeFreeCount runs. A result of 200 saves the
                // item and posts Update_Free_WaterMark_Num so the shown count can update, and any
                // other result opens the VIP page. With 0 left, the VIP page opens at once.
                var remainingCount = FreeCountUtil.getRemainingCount(requireContext())
                AppLogger.info("还剩"+remainingCount+" 次")
                if (!AhzyLib.isVip(requireContext()) && remainingCount > 0) {
                    viewModel.consumeFreeCount { result ->
                        when (result) {
                            200 -> {
                                saveWithPermission(item)
                                EventBusUtils.sendEvent(BaseEvent<Any>(BusEntity.Update_Free_WaterMark_Num))

                            }
                            else -> {
                                toastOk("会员享无限次去水印")
                                VipFragment
                                    .start(this)
                            }
                        }
                    }
                } else {
                    toastOk("会员享无限次去水印")
                    VipFragment
                        .start(this)
                }
                // Non-VIP users always leave here, so the direct save below is reached only in
                // all-free mode or by VIP users.
                return
            }
        }

        saveWithPermission(item)

    }


    /**
     * Created on first use and then reused by every later download in this fragment.
     */
    private val loadingDialog by lazy {
        LoadingDialog.newInstance(
            "下载中",
        )
    }

    /**
     * Requests the permissions in StorageUtil.PERMISSIONS. Once all are granted, a video (resType
     * 0) goes to downloadToAlbum, while an audio item (resType 1) only gets a toast showing its
     * stored path.
     */
    fun saveWithPermission(wmFileEntity: WMFileEntity) {
        PermissionHelper.requestPermissions(
            this,
            StorageUtil.PERMISSIONS.toList(),
            "保存作品到本地，需要开启文件存储权限",
            "请同意相关权限，否则无法正常使用",
            onDeniedOfFirst = {
                toastOk("拒绝将无法正常使用该功能")
            },
            onGrantedAll = {
                if(wmFileEntity.resType == 0) {
                    // 保存文件到相册
                    downloadToAlbum(wmFileEntity)
                }else if(wmFileEntity.resType == 1){
                    toastOk("已保存至："+ wmFileEntity.path)
                }
            }
        )
    }

    /**
     * 缩略图
     *
     * @param url
     * @param roundingRadius
     */
    fun ImageView.loadThumbnail(url: Any?, roundingRadius: Float) {
        // A null url is replaced with an empty string, and the corner radius is converted from dp
        // to pixels for the current screen.
        Glide.with(this).load(url
            ?: "").apply(
            RequestOptions
                .V0(
                    c_2(
                        m_2(),
                        RoundedCorners(AutoSizeUtils.dp2px(context, roundingRadius))
                    )
                )
                .y0(R.drawable.icon_works_select)
                .y(R.drawable.icon_works_select)
                .E(TimeUnit.SECONDS.toMicros(1))
        ).into(this)

    }

    /**
     * 保存某个媒体文件到相册
     * @param fileEntity
     */
    private fun downloadToAlbum(fileEntity: WMFileEntity) {
        AppLogger.debug("******当前保存视频的对象数据********")
        AppLogger.debug(Gson().toJson(fileEntity))

        // Only paths starting with "http" are downloaded. A local path is not copied; the toast
        // just shows where it already is.
        val cachePath = fileEntity.path
        if (cachePath?.startsWith("http") == true) {
            // The shared dialog opens with progress display on and a timeout value of 60, hosted
            // by the child fragment manager.
            loadingDialog.setTimeout(60).setShowProgress(true).show(childFragmentManager)
            // 使用 lifecycleScope 启动协程
            lifecycleScope.launchWhenCreated {
                fileEntity.path?.let { path ->
                    // 指定视频下载的本地跟目录
                    val outputPath =
                        File(
                            StorageUtil.getSaveDir(
                                activity
                            ), "video_" + System.currentTimeMillis() + ".mp4"
                        )
                    // The target is the save directory plus "video_" + current milliseconds +
                    // ".mp4", so each download gets its own name. Every emitted status is handled
                    // in order before the next is collected.
                    DownloadManager.download(path, outputPath)
                        .collect { status ->
                            // 处理下载状态
                            handleDownloadStatus(status, outputPath)
                        }
                }
            }
        }else{
            // The toast is posted to the UI thread through the activity.
            requireActivity().runOnUiThread{
                toastOk("已保存至：${fileEntity.path}")
            }
        }
    }

    /**
     * 处理下载状态
     */
    private suspend fun handleDownloadStatus(status: DownloadStatus, outputPath:File) {
        // Progress updates the dialog, Failure dismisses it at once, and Success dismisses it and
        // registers the file with the media library. Any other status is reported as a download
        // error.
        when (status) {
            is DownloadStatus.Progress -> {
                AppLogger.debug("下载进度：" + status.progress)
                try {
                    if(loadingDialog != null){
                        // Progress values are posted to the UI thread before reaching the dialog.
                        requireActivity().runOnUiThread {
                            loadingDialog?.setProgress(status.progress)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            is DownloadStatus.Failure -> {
                try {
                    if (loadingDialog != null) {
                        // dismissNow closes the dialog synchronously, and runCatching swallows any
                        // exception it throws.
                        runCatching { loadingDialog.dismissNow() }
                    }
                    // 下载文件失败
                    toastOk("下载错误")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            is DownloadStatus.Success -> {
                try {
                    if (loadingDialog != null) {
                        runCatching { loadingDialog.dismiss() }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // 通知系统媒体库扫描新文件
                if (Build.VERSION.SDK_INT <= 29) {
                    // On API 29 and lower a MEDIA_SCANNER_SCAN_FILE broadcast with the file Uri
                    // registers the video; newer versions go through ClipboardHelper.scanFile with
                    // the absolute path.
                    val uri = Uri.fromFile(outputPath.absoluteFile)
                    activity?.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri))
                } else {
                    ClipboardHelper.scanFile(activity, outputPath.absoluteFile.toString())
                }
                toastOk("已保存至相册")
            }
            else -> {
                try {
                    if (loadingDialog != null) {
                        runCatching { loadingDialog.dismiss() }
                    }
                    toastOk("下载错误")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        fun newInstance(fragmentManager: FragmentManager, workListType: Int): Fragment {
            // The fragment is built through the manager's FragmentFactory, and the type is stored
            // under "intent_work_list_type" for the Koin parameters above.
            return fragmentManager.fragmentFactory.instantiate(VestWorkListFragment::class.java.classLoader, VestWorkListFragment::class.java.name).apply {
                arguments = Bundle().apply {
                    putInt("intent_work_list_type", workListType)
                }
            }
        }

        fun start(any: Any) {
            // Opens this fragment as its own page through IntentStarter; no arguments are set
            // here, so no list type is passed.
            IntentStarter.create(any).startFragment(VestWorkListFragment::class.java)
        }
    }
}
