/*
 * Shows a paged list of stored files of one type, lets the user select and delete entries in an
 * edit mode, and shows a progress dialog for downloads. loadFiles asks FileBeanHelper for ten rows
 * at a time by fileType and pageIndex and feeds them into FileAdapter; later pages are requested
 * through the adapter's loadMoreListener. Deleting posts an EventBus event of type 2, and since
 * this fragment is subscribed it receives that event too, resets pageIndex to 1 and reloads its
 * own list. The handler turns message codes 1 to 3 into dialog updates and toasts. initViews must
 * run before initData, lazyLoad and the click listener, because they use the views it looks up.
 */
package app.videoaudio

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FileAdapter
import app.dialog.DeleteDialog
import app.dialog.DownloadDialog
import app.dialog.RateDialog
import app.download.DownloadTask
import app.filelist.BaseRecyclerAdapter
import app.launcher.FragmentLauncher
import app.listener.ResultListener
import app.refresh.RefreshListener
import app.toast.ToastHelper
import app.tracker.PageTracker
import com.welsalia.comm.eventbus.BaseEvent
import com.welsalia.comm.eventbus.BusEntity
import com.welsalia.common.CommonHelper
import com.welsalia.topon.module.common.PageState
import com.github.dfqin.grantor.PermissionsUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ralveza.jalbevo.MyApplication
import com.ralveza.jalbevo.R
import com.ralveza.jalbevo.db.FileBean
import com.ralveza.jalbevo.db.FileBeanHelper
import com.ralveza.jalbevo.fragment.vip.VipFragment
import com.ralveza.jalbevo.util.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lists the files of one fileType and implements ResultListener, so it can be passed as the
 * listener to DownloadTask.
 */
class VideoAudioFragment : LazyLoadFragment, ResultListener {
    lateinit var recyclerView: RecyclerView
    lateinit var refreshLayout: SmartRefreshLayout
    var adapter: FileAdapter? = null
    lateinit var emptyView: View
    lateinit var cardView: CardView
    lateinit var bottomLayout: LinearLayout
    lateinit var deleteImage: ImageView

    /**
     * Nullable because it is only created up front when storage permission is already granted;
     * every reader creates it on demand.
     */
    var fileHelper: FileBeanHelper? = null
    var fileType = 0
    /**
     * Read by handler case 1 as the value shown in the dialog; nothing in this class writes it
     * after the initial 0.
     */
    var progress = 0
    var progressDialog: DownloadDialog? = null
    /**
     * Set to FOREGROUND in onResume and BACKGROUND in onPause, and returned unchanged by
     * getPageState.
     */
    var pageState: PageState = PageState.FOREGROUND

    @SuppressLint("HandlerLeak")
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Case 1 pushes the current progress value; case 2 forces 100 before dismissing,
                // so the bar ends full on success.
                1 -> {
                    progressDialog?.apply {
                        this.updateProgress(progress)
                    }
                }

                2 -> {
                    progressDialog?.apply {
                        this.updateProgress(100)
                        dismiss()
                    }
                    ToastUtil.showIconToast(
                        mContext,
                        R.mipmap.ic_download_success,
                        "下载成功"
                    )
                }

                // Case 3 dismisses without forcing 100, then shows the failure toast.
                3 -> {
                    progressDialog?.dismiss()
                    ToastUtil.showIconToast(
                        mContext,
                        R.mipmap.ic_download_failure,
                        "链接已过期，请重新解析"
                    )
                }
            }
        }
    }

    /**
     * One-based page number for the next query; loadFiles increments it after every call,
     * including calls that return no rows.
     */
    var pageIndex = 1

    // 首次保存文件引导
    var firstSaveFile = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_audio
    }

    override fun initViews() {
        val freeNum = MyApplication.spUtil.getInt(
            "sp_free_double_receive_num",
            0
        ) // 视频下载免费体验次数
        // Defaults to true when the preference has never been written, so a fresh install counts
        // as the first save.
        firstSaveFile = MyApplication.spUtil.getBoolean("sp_first_save_file", true)
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        recyclerView = findView(R.id.rv_video_audio) as RecyclerView
        refreshLayout = findView(R.id.refreshlayout) as SmartRefreshLayout
        cardView = findView(R.id.cardView) as CardView
        bottomLayout = findView(R.id.layout_bottom_delete) as LinearLayout
        deleteImage = findView(R.id.img_delete) as ImageView
        // Without permission fileHelper stays null here; the code paths that read or delete files
        // create it when it is missing.
        if (PermissionsUtil.hasPermission(mContext, PERMISSIONS)) {
            fileHelper = FileBeanHelper()
        }
    }

    override fun initData() {
        // Inflated with a null parent and handed to the adapter when permission is missing or the
        // first page comes back empty.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_listview, null)

        recyclerView.setHasFixedSize(true)
        recyclerView.setItemAnimator(null)
        refreshLayout.t0 = true
        refreshLayout.U = false
        refreshLayout.T = true
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // An existing adapter is kept, so running initData again reuses the rows it already holds
        // instead of building a new adapter.
        if (adapter == null) {
            adapter = FileAdapter(childFragmentManager, fileType)
        }
        recyclerView.adapter = adapter
        val listView = recyclerView
        with(adapter!!) {
            itemClickCallback = object : BaseRecyclerAdapter.ItemClickCallback {
                override fun onItemClick(position: Int) {

                }
            }

            // The refresh callback does nothing, so only load-more triggers fetching from this
            // method.
            var refreshHandler = Handler()
            var callBack = RefreshListener { _, _ -> }
            refreshLayout.u0 = callBack
            // Each load-more request calls loadFiles 50 ms later, which reads the page at the
            // current pageIndex.
            loadMoreListener = {
                refreshHandler.postDelayed({
                    loadFiles()
                }, 50)
            }
            nextLoadEnable = true
            loadMoreEnable = true
            loading = false
            // Only attaches when the adapter has no RecyclerView yet, so a second initData does
            // not replace it.
            if (attachedRecyclerView == null) {
                attachedRecyclerView = listView
            }
        }
    }

    /**
     * Switches the adapter between normal and selection display and shows or hides the delete card
     * to match.
     */
    fun setEditMode(isEditMode: Boolean) {
        adapter?.apply {
            this.editMode = isEditMode
            notifyDataSetChanged()
            // Leaving edit mode clears every selection and resets the delete icon, so nothing
            // stays selected when edit mode is entered again.
            if (!isEditMode) {
                for (i in files.indices) {
                    val fileBean: FileBean = files[i]
                    fileBean.isSelected = false
                    notifyDataSetChanged()
                }
                deleteImage.setImageResource(R.mipmap.delte_bg)
            }
        }
        // The card is visible only while edit mode is on.
        cardView.visibility =
            if (isEditMode) View.VISIBLE else View.GONE
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun lazyLoad() {
        if (!PermissionsUtil.hasPermission(mContext, PERMISSIONS)) {
            adapter!!.setEmptyView(emptyView)
        } else {
            loadFiles()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadFiles() {
        if (fileHelper == null) {
            fileHelper = FileBeanHelper()
        }
        val files: List<FileBean>? =
            fileHelper!!.findFileList(fileType, pageIndex, 10)
        val adapter = adapter!!
        with(adapter) {
            if (files != null && files.size > 0) {
                if (pageIndex == 1) {
                    // The query result becomes the adapter's list itself, so later appends go into
                    // the same list object.
                    setNewData(files as MutableList<FileBean>)
                } else {
                    adapter.files.addAll(files);
                    // Insertion starts at the old size. With 10 rows already shown and 10 new
                    // ones, this notifies positions 10 to 19.
                    notifyItemRangeInserted(adapter.files.size - files.size, files.size);
                    // 追加前列表为空时整体刷新
                    if (files.size == adapter.files?.size ?: 0) {
                        notifyDataSetChanged()
                    }
                }
            } else {
                // An empty first page clears stale rows before showing the empty view.
                if (pageIndex == 1) {
                    setNewData(ArrayList<FileBean?>() as MutableList<FileBean>)
                    notifyDataSetChanged()
                    setEmptyView(emptyView)
                } else {
                    // An empty later page loads nothing and only schedules ScrollToPositionTask 50
                    // ms later.
                    val layoutManager = recyclerView.layoutManager
                    recyclerView.postDelayed(ScrollToPositionTask(this@VideoAudioFragment, layoutManager, adapter), 50)
                }
            }
            // Incremented on every path, so after pages 1 and 2 load the next call asks for page
            // 3, and an empty later page still moves the index forward.
            pageIndex++
        }
    }

    override fun onResume() {
        super.onResume()
        PageTracker.getInstance().onResume()
        pageState = PageState.FOREGROUND
    }

    override fun onPause() {
        super.onPause()
        pageState = PageState.BACKGROUND
        PageTracker.getInstance().onPause()
    }

    override fun getPageState(): PageState {
        return pageState
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN mode delivers the event on the main thread, so loadFiles and the image change can touch
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: BaseEvent?) {
        // The event must not be null. Type 2 restarts paging from page 1, and type 3004 only
        // refreshes the delete icon from the current selection.
        val eventType = event!!.type
        if (eventType == 2) {
            pageIndex = 1
            loadFiles()
        } else if (eventType == BusEntity.SELECT_DELETE_RES) {
            // Events can arrive before initData creates the adapter; in that case the icon update
            // is skipped.
            if (adapter == null) return
            val deleteList: MutableList<FileBean> = ArrayList()
            // With an empty list the icon is not touched and keeps whatever image it had.
            if (adapter!!.files.size > 0) {
                for (i in 0 until adapter!!.files.size) {
                    if (adapter!!.files[i].isSelected) {
                        deleteList.add(adapter!!.files[i])
                    }
                }
                val imgId =
                    if (deleteList.size == 0) R.mipmap.delte_bg else R.mipmap.delete_select_bg
                deleteImage.setImageResource(imgId)
            }
        }
    }

    override fun initListeners() {
        // Clicking the bottom bar starts deletion: it checks that something is selected, then asks
        // for confirmation in a DeleteDialog.
        bottomLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (fileHelper == null) {
                    fileHelper = FileBeanHelper()
                }
                val deleteList: MutableList<FileBean> = ArrayList()
                // Selected items are gathered when the button is clicked. With none selected, a
                // toast appears and no dialog opens.
                if (adapter != null && adapter!!.files.size > 0) {
                    for (i in 0 until adapter!!.files.size) {
                        if (adapter!!.files[i].isSelected) {
                            deleteList.add(adapter!!.files[i])
                        }
                    }
                }
                if (deleteList.size == 0) {
                    ToastHelper.showToast(mContext, "请选择要删除的选项!~");
                } else {
                    val deleteDialog = DeleteDialog(activity)
                    deleteDialog.callback = object : DeleteDialog.DeleteCallback {
                        override fun onCancelClick() {

                        }

                        // The selection is read again at confirm time, because it may have changed
                        // while the dialog was open.
                        override fun onDeleteClick() {
                            if (adapter == null) return
                            val deleteList: MutableList<FileBean> = ArrayList()
                            if (fileHelper == null) {
                                fileHelper = FileBeanHelper()
                            }
                            if (adapter!!.files.size > 0) {
                                for (i in 0 until adapter!!.files.size) {
                                    if (adapter!!.files[i].isSelected) {
                                        deleteList.add(adapter!!.files[i])
                                    }
                                }
                            }
                            // Only the stored beans are deleted here; the adapter's rows are
                            // rebuilt by the type-2 event posted below, which this fragment also
                            // receives and which restarts at page 1.
                            for (fileBean in deleteList) {
                                fileHelper!!.deleteFileBean(fileBean)
                            }
                            adapter!!.notifyDataSetChanged()
                            // Hides the selection card after deleting; the adapter's editMode flag
                            // is left as it is.
                            if (cardView.visibility == View.VISIBLE) {
                                cardView.visibility = View.GONE
                            }

                            // bus事件通知主界面
                            EventBus.getDefault().post(BaseEvent(2))
                        }
                    }
                    deleteDialog.show()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1102 counts only when the result is RESULT_OK. If CommonHelper says the feature
        // can't be used, the VIP page opens instead.
        if (requestCode == 1102 && resultCode == Activity.RESULT_OK) {
            if (!CommonHelper.canUseFeature(mContext)) {
                // VIP
                ToastHelper.showToast(mContext, "免费次数已用尽，付费后无限次使用");
                // Opens the VIP page with no arguments.
                val launcher = FragmentLauncher(this)
                launcher.bundle = null
                launcher.launch(VipFragment::class.java);
            }
        }
    }

    fun startDownload(urlStr: String) {
        // The dialog cannot be cancelled; handler cases 2 and 3 dismiss it.
        val dialog = DownloadDialog.newInstance("")
        progressDialog = dialog
        with(dialog) {
            // The dialog is inset 70 dp on each side horizontally.
            horizontalMarginDp = (70)
            cancelable = false
            show(childFragmentManager)
        }
        // The download runs on its own thread, so the main thread is not blocked while it runs.
        Thread(
            DownloadTask(
                listener = this,
                urlStr = urlStr
            )
        )
            .start()
    }

    fun showSaveGuide() {
        // The flag is cleared both in memory and in preferences, so the guide appears only once,
        // even after a restart.
        firstSaveFile = false
        MyApplication.spUtil.putBoolean("sp_first_save_file", false)
        // The dialog gets an empty argument bundle, set before show.
        val rateDialog = RateDialog()
        val bundle = Bundle()
        rateDialog.setArguments(bundle)
        rateDialog.horizontalMarginDp = 30
        rateDialog.cancelable = false
        rateDialog.show(childFragmentManager)
    }

    companion object {
        /**
         * Both storage permissions are checked together in initViews and lazyLoad; if either is
         * missing the list shows the empty view instead of loading.
         */
        val PERMISSIONS = arrayOf(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
    }

    /**
     * Leaves fileType at 0, so the adapter and every page query use type 0.
     */
    constructor()

    /**
     * fileType is passed to the adapter when the adapter is first created, and to every page
     * query.
     */
    constructor(fileType: Int) {
        this.fileType = fileType
    }
}
