/*
 * Drives a home screen that takes a video link, sends it with a timestamped MD5 signature to a
 * parse endpoint, and either opens a photo screen for image results or saves other results as a
 * file record and announces them on the event bus. It also offers a daily claim of free times,
 * either direct or doubled, where the doubled path may first play a reward-video ad whose close
 * handler counts the day's doubled claims in shared preferences. Grid tiles and the edit card go
 * through a storage-permission check to a media picker, and the picker's result is forwarded to
 * the clip editor with the menu indices the tile stored. onResume refreshes the claim button,
 * clears the link field, marks the page as foreground for the ad helper and checks the clipboard
 * after a delay. onDestroy unregisters from the bus and releases the ad helper.
 */
package com.ralveza.jalbevo.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.comm.base.BaseFragment;
import com.welsalia.comm.eventbus.BaseEvent;
import com.welsalia.comm.eventbus.BusEntity;
import com.welsalia.comm.eventbus.EventBusUtils;
import com.welsalia.comm.net.GenericsCallback;
import com.welsalia.comm.net.HttpBuiler;
import com.welsalia.comm.net.JsonGenericsSerializator;
import com.welsalia.comm.net.Url;
import com.welsalia.common.util.AdOptionUtil;
import com.welsalia.topon.module.common.PageState;
import com.welsalia.topon.module.common.PageStateProvider;
import com.welsalia.topon.module.reward.RewardAdHelper;
import com.welsalia.topon.module.reward.SimpleATRewardVideoAutoEventListener;
import com.alibaba.fastjson.JSON;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.videoeditor.sdk.MediaApplication;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.ralveza.jalbevo.MyApplication;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.activity.ModifyVideoMd5Activity;
import com.ralveza.jalbevo.activity.NetPhotoWaterMarkActivity;
import com.ralveza.jalbevo.activity.VideoToAudioActivity;
import com.ralveza.jalbevo.activity.WordsToAudioActivity;
import com.ralveza.jalbevo.bean.AnalysisDataResult;
import com.ralveza.jalbevo.bean.AnalysisPhotoBean;
import com.ralveza.jalbevo.bean.ClipInfo;
import com.ralveza.jalbevo.data.bean.WMFileEntity;
import com.ralveza.jalbevo.util.WaterMarkFileRepository;
import com.ralveza.jalbevo.dialog.ClipBoardDialog;
import com.ralveza.jalbevo.dialog.GetTimesDialog;
import com.ralveza.jalbevo.dialog.LoadingDialog;
import com.ralveza.jalbevo.dialog.ProgressDialog;
import com.ralveza.jalbevo.model.AnalysisVideoData;
import com.ralveza.jalbevo.util.DateUtils;
import com.ralveza.jalbevo.util.FreeTimesUtil;
import com.ralveza.jalbevo.util.LogUtil;
import com.ralveza.jalbevo.util.MD5Utils;
import com.ralveza.jalbevo.util.MyUtil;
import com.ralveza.jalbevo.util.ToastUtil;
import com.ralveza.jalbevo.util.Utils;
import com.ralveza.jalbevo.util.VideoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import java8.util.Optional;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PageStateProvider so the reward ad helper built in the free-times click can ask this
 * page whether it is in the foreground; mPageState, switched in onResume and onPause, backs the
 * answer.
 */
public class HomeFragment extends BaseFragment implements PageStateProvider {

    private Button btnAnalysis, btnPaste;
    private ClipBoardDialog boardDialog = null;
    /**
     * The storage read/write pair is checked before opening the media picker and again before
     * saving a parse result.
     */
    private final String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private EditText etVideoUrl;
    private RecyclerView rvClip;
    private Button btn_free_times;
    private boolean isReward;
    /**
     * Loaded in initView from the day-scoped preference key and compared with the remote
     * watch_ad_times limit. It grows only when an ad closes after a reward, and it is written back
     * under the same key.
     */
    private int doubleReceiveNum = 0;//领取双倍广告次数
    /**
     * Built lazily on the first ad attempt and reused afterwards; isVisible is checked so a second
     * click does not show it twice.
     */
    ProgressDialog progressDialog = null;
    /**
     * A new helper is made on each ad-backed double claim. The old one is released first, it is
     * released again when its ad closes, and it is released in onDestroy.
     */
    private RewardAdHelper mRewardAdHelper;

    /**
     * Set by a grid tile click before checkPermission and read in onActivityResult. They go back
     * to -1 only after a result has been forwarded, so the edit card, which sets nothing, forwards
     * -1 unless a tile set them.
     */
    int firstIndex = -1;
    int secondIndex = -1;

    @Override
    protected int setLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {

    }

    /**
     * Registration here pairs with the unregister in onDestroy. Because receiveEvent is sticky, a
     * pending sticky event can be delivered as soon as registration happens. initSetting gives the
     * editor SDK its key and license before any tile can open the picker.
     */
    @Override
    protected void initView() {
        EventBusUtils.register(this);
        // Reads back the count that the ad close handler stores with putTodayInt under the same
        // key.
        doubleReceiveNum = MyApplication.getSpUtil().getTodayInt("sp_free_double_receive_num");
        btnAnalysis = fvbi(R.id.btn_analysis);
        btnPaste = fvbi(R.id.btn_paste);
        etVideoUrl = fvbi(R.id.et_video_url);
        rvClip = fvbi(R.id.rv_clip);
        btn_free_times = fvbi(R.id.btn_free_times);
        initBtnFreeTimes();

        //初始化HMS SDK
        initSetting();
        initRvClip();
    }

    /**
     * Called from both initView and onResume, so each return to the page re-queries the server
     * unless the button is hidden for auditing or for a VIP user.
     */
    private void initBtnFreeTimes() {
        if (AdOptionUtil.INSTANCE.appIsAuditing() || FreeTimesUtil.cIsVip(getActivity())) {//审核期间、Vip用户不显示按钮
            btn_free_times.setVisibility(View.GONE);
        } else {
            btn_free_times.setVisibility(View.VISIBLE);
            updateTodayReceiveInfo();
        }
    }

    /**
     * The query is asynchronous; the button text and the cached flags are updated only when its
     * callback runs.
     */
    private void updateTodayReceiveInfo() {
        FreeTimesUtil.queryFreeTimes(requireActivity(), model -> {
            LogUtil.e("TAG", "===========更新今日免费次数数============");
            LogUtil.e("TAG", JSON.toJSONString(model));
            if (model.isSign()) {
                btn_free_times.setText("今日已领取");
            } else {
                btn_free_times.setText("领免费次数");
            }
            // These values are cached in MyApplication; the free-times click reads isSign from there
            // instead of querying again.
            MyApplication.setApiNum(model.getApiNum());//免费次数
            MyApplication.setSign(model.isSign());//是否当日领取
        });
    }

    @Override
    protected void initClick() {

        btn_free_times.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remote free_times value is read at click time, and a missing value becomes
                // 0. For example, with free_times 5 a direct claim requests 5 and the doubled path
                // without an ad requests 10.
                int mFreeTimes = Optional.ofNullable(AdOptionUtil.INSTANCE.adNumValue("free_times")).orElse(0);
                // VIP users return before any dialog is shown; initBtnFreeTimes normally hides the
                // button for them already.
                if (FreeTimesUtil.cIsVip(getActivity())) return;
                // Uses the cached flag from updateTodayReceiveInfo or from an earlier claim
                // callback, so this check makes no network request.
                if (MyApplication.isSign()) {
                    Toast.makeText(getActivity(), "您当日已领取免费保存次数~", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is given today's doubled-claim count so it can show it; the count
                    // is updated again after a rewarded ad closes.
                    GetTimesDialog getTimesDialog = GetTimesDialog.buildDialog(doubleReceiveNum);
                    getTimesDialog.setOutCancel(true).show(getChildFragmentManager());
                    getTimesDialog.setOnReceiveCallBack(new GetTimesDialog.onReceiveCallBack() {
                        @Override
                        public void directReceive() {
                            LogUtil.e("TAG", "==== 直接领取 directReceive =====");
                            // The cached flag and the button text change only if the server's
                            // reply reports the day as claimed; the button is never reset here.
                            FreeTimesUtil.addFreeTimes(requireActivity(), mFreeTimes, 1, model -> {
                                LogUtil.e("TAG", "===========每日领取==============");
                                LogUtil.e("TAG", JSON.toJSONString(model));
                                MyApplication.setSign(model.isSign());//是否当日领取
                                if (model.isSign()) {
                                    btn_free_times.setText("今日已领取");
                                }
                            });
                            // The dialog closes right away, without waiting for the server's
                            // reply.
                            getTimesDialog.dismiss();
                        }

                        @Override
                        public void doubleReceive() {
                            //激励视频获得双倍免费次数
                            int adNum = Optional.ofNullable(AdOptionUtil.INSTANCE.adNumValue("watch_ad_times")).orElse(0);
                            if (adNum > 0 && doubleReceiveNum < adNum) {
                                //先发起加载激励视频dialog
                                if (progressDialog == null) {
                                    progressDialog = ProgressDialog.buildDialog("视频加载中...");
                                }
                                if (!progressDialog.isVisible()) {
                                    progressDialog.setMargin(55).setOutCancel(true).show(getChildFragmentManager());
                                }
                                // This fragment is passed as the PageStateProvider; onResume and
                                // onPause keep mPageState in step. A helper whose ad never closed
                                // (e.g. it failed to load) is released before it is replaced.
                                if (mRewardAdHelper != null) {
                                    mRewardAdHelper.release();
                                }
                                // The anonymous listener captures getTimesDialog and this
                                // fragment's fields, so its close callback can update the count
                                // for the dialog that started it.
                                mRewardAdHelper = new RewardAdHelper(requireActivity(), HomeFragment.this,new SimpleATRewardVideoAutoEventListener() {
                                    @Override
                                    public void onReward(ATAdInfo entity) {
                                        super.onReward(entity);
                                        // isReward lets the close handler tell a watched reward
                                        // from an early close; it is cleared there, so each reward
                                        // is counted once.
                                        isReward = true;
                                    }

                                    @Override
                                    public void onRewardedVideoAdClosed(ATAdInfo entity) {
                                        super.onRewardedVideoAdClosed(entity);
                                        // The close work is wrapped so that any exception from the
                                        // dialogs or the preference write is only printed and does
                                        // not reach the ad callback.
                                        try {
                                            if (progressDialog != null)
                                                progressDialog.dismiss();
                                            if (isReward) {
                                                isReward = false;
                                                // Counted, persisted and shown in that order. For
                                                // example, a count of 1 becomes 2, is stored for
                                                // today and is passed to setDoubleReceiveInfo.
                                                doubleReceiveNum++;
                                                MyApplication.getSpUtil().putTodayInt("sp_free_double_receive_num", doubleReceiveNum);
                                                getTimesDialog.setDoubleReceiveInfo(doubleReceiveNum);
                                            }
                                            // The helper is released after each close, but the
                                            // field keeps the reference, so the next click and
                                            // onDestroy call release on it again.
                                            mRewardAdHelper.release();
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                // Both load callbacks dismiss the progress dialog. Success only
                                // shows a toast, because the helper shows the ad itself.
                                mRewardAdHelper.autoShow("YOUR_REWARD_PLACEMENT_ID", new ATRewardVideoAutoLoadListener() {
                                    @Override
                                    public void onRewardVideoAutoLoaded(String placementId) {
                                        try {
                                            if (HomeFragment.this.progressDialog != null)
                                                HomeFragment.this.progressDialog.dismiss();
                                            Toast.makeText(HomeFragment.this.getActivity(), "视频加载成功", Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onRewardVideoAutoLoadFail(String placementId, AdError errorInfo) {
                                        // On failure a toast is shown and the error is logged; the
                                        // helper stays in the field until the next double claim or
                                        // onDestroy releases it.
                                        if (HomeFragment.this.progressDialog != null)
                                            HomeFragment.this.progressDialog.dismiss();
                                        Toast.makeText(HomeFragment.this.getActivity(), "加载有点慢，请稍后...", Toast.LENGTH_SHORT).show();
                                        LogUtil.e("adErrorRewardHome", errorInfo.toString());
                                    }
                                });
                            } else {
                                //直接给双倍次数
                                FreeTimesUtil.addFreeTimes(requireActivity(), mFreeTimes * 2, 1, model -> {
                                    LogUtil.e("TAG", "===========每日领取==============");
                                    LogUtil.e("TAG", JSON.toJSONString(model));
                                    MyApplication.setSign(model.isSign());//是否当日领取
                                    if (model.isSign()) {
                                        btn_free_times.setText("今日已领取");
                                    }
                                });
                            }
                            // Runs in both branches, so the claim dialog closes as soon as the ad
                            // request or the grant request has started.
                            getTimesDialog.dismiss();
                        }
                    });
                }

            }
        });

        btnAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed and the link is pulled out of it before parsing. The clipboard
                // is then cleared so the check in onResume does not offer the same link again.
                String videoUrlStr = etVideoUrl.getText().toString().trim();
                if (Utils.isNotEmpty(videoUrlStr)) {
                    analysisVideo(VideoUtils.getVideoUrl(videoUrlStr));
                    VideoUtils.clearClipboard();
                } else {
                    Toast.makeText(mContext, "解析视频地址不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the extracted link is put into the field, not the whole clipboard text.
                String clipboardMsg = VideoUtils.getClipboardMsg(mContext);
                if (Utils.isNotEmpty(clipboardMsg)) {
                    etVideoUrl.setText(VideoUtils.getVideoUrl(clipboardMsg));
                } else {
                    ToastUtil.showIconToast(mContext, R.mipmap.ic_download_failure, "粘贴板暂时无内容~");
                }
            }
        });

        fvbi(R.id.img_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etVideoUrl.setText("");
            }
        });

        //Md5修改
        fvbi(R.id.cl_md5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ModifyVideoMd5Activity.class).putExtra("INTENT_IS_SECOND", false));
            }
        });

        //视频转音频
        fvbi(R.id.cl_to_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, VideoToAudioActivity.class));
            }
        });

        //文字转语音
        fvbi(R.id.cl_words_to_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, WordsToAudioActivity.class));
            }
        });

        //视频二创
        fvbi(R.id.cl_video_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit card uses the same permission gate as the tiles but does not set the
                // menu indices.
                checkPermission();
            }
        });
    }

    /**
     * Delivered on the main thread and sticky, so an event posted before registration still
     * arrives. It can only switch the button to the claimed text and never switches it back.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEvent(BaseEvent event) {
        if (event.getType() == BusEntity.Update_Free_WaterMark_Num) {
            LogUtil.e("TAG", "eventbus update num");
            //刷新领取状态
            if (MyApplication.isSign()) {
                btn_free_times.setText("今日已领取");
            }
        }
    }

    /**
     * Each ClipInfo carries an icon, a label and the two menu indices that are later passed to the
     * editor; with 4 columns the nine tiles fill rows of 4, 4 and 1.
     */
    private void initRvClip() {
        List<ClipInfo> clipInfoList = new ArrayList<>();
        clipInfoList.add(new ClipInfo(R.mipmap.icon_clip1, "视频分割", 0, 1));
        clipInfoList.add(new ClipInfo(R.mipmap.icon_clip2, "视频变速", 0, 2));
        clipInfoList.add(new ClipInfo(R.mipmap.icon_clip3, "视频滤镜", 6, 0));
        clipInfoList.add(new ClipInfo(R.mipmap.icon_clip4, "添加文本", 3, 0));
        clipInfoList.add(new ClipInfo(R.mipmap.icon_clip5, "添加音乐", 1, 0));
        clipInfoList.add(new ClipInfo(R.mipmap.icon_clip6, "改变比例", 7, -1));
        clipInfoList.add(new ClipInfo(R.mipmap.icon_clip7, "视频镜像", 0, 17));
        clipInfoList.add(new ClipInfo(R.mipmap.icon_clip8, "视频动画", 0, 3));
        clipInfoList.add(new ClipInfo(R.mipmap.icon_clip9, "视频背景", 8, -1));

        BaseQuickAdapter clipAdapter = new BaseQuickAdapter<ClipInfo, BaseViewHolder>(R.layout.item_clip, clipInfoList) {
            protected void convert(BaseViewHolder helper, ClipInfo item) {
                ((ImageView) helper.getView(R.id.img_clipSrc)).setImageResource(item.getClipSrc());
                ((TextView) helper.getView(R.id.tv_clipName)).setText(item.getClipName());
                helper.getView(R.id.item_clip).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The indices are stored before the permission check because the picker's
                        // result arrives later, in onActivityResult, which reads them from the
                        // fields.
                        firstIndex = item.getMenu_first_index();
                        secondIndex = item.getMenu_second_index();
                        checkPermission();
                    }
                });
            }
        };

        rvClip.setAdapter(clipAdapter);
        rvClip.setLayoutManager(new GridLayoutManager(getActivity(), 4));
    }

    /**
     * With permission already granted, the picker opens straight away. Otherwise a request is
     * made, unless both refusal flags are already saved, in which case only a toast is shown.
     */
    private void checkPermission() {
        if (PermissionsUtil.hasPermission(mContext, PERMISSIONS)) {
            startUiActivity();
        } else {
            // Both flags must be set to skip the request, and permissionDenied always saves both
            // together, so one denial is enough to stop all later system prompts.
            if (MyUtil.checkIsRefuse(requireActivity(), "READ_WRITE", "READ_WRITE") && MyUtil.checkIsRefuse(requireActivity(), "RECORD_AUDIO", "RECORD_AUDIO")) {
                Toast.makeText(getActivity(), "您已拒绝授权，无法使用该功能，若仍要使用，请到设置中手动开启\"读写存储\"及\"录制\"权限~!", Toast.LENGTH_SHORT).show();
                return;
            }
            PermissionListener mPermissionListener = new PermissionListener() {
                @Override
                public void permissionGranted(String[] permission) {
                    startUiActivity();
                }

                @Override
                public void permissionDenied(String[] permission) {
                    // The refusal flags are stored before the toast, which makes the next
                    // checkPermission return early at the flag check.
                    MyUtil.saveIsRefuse(requireActivity(), "READ_WRITE", "READ_WRITE");
                    MyUtil.saveIsRefuse(requireActivity(), "RECORD_AUDIO", "RECORD_AUDIO");
                    int size = permission.length;
                    for (int i = 0; i < size; i++) {
                        LogUtil.i("StartPermission:" + i + " >" + permission[i]);
                    }
                    Toast.makeText(mContext, "不授予权限无法正常使用功能~", Toast.LENGTH_SHORT).show();
                }
            };
            PermissionsUtil.requestPermission(mContext, mPermissionListener, PERMISSIONS, false, null);
        }
    }

    /**
     * Reads the API key from the agconnect services configuration and gives it to the editor SDK's
     * application object. A new random UUID is set as the license id each time initView runs.
     */
    private void initSetting() {
        // 需初始化HMS Core配置参数，详见agconnect-services.json文件。
        // 获取agconnect-services.json中的配置参数。
        AGConnectServicesConfig config = AGConnectServicesConfig
                .fromContext(requireActivity());

        // 1.调用接口setApiKey，配置APIkey。
        // 获取client字段内api_key的值。
        String apiKey = config.getString("client/api_key");
        MediaApplication.getInstance().setApiKey(apiKey);

        // 2.设置权项编号，这里使用随机UUID。
        UUID uuid = UUID.randomUUID();
        String id = uuid.toString();
        MediaApplication.getInstance().setLicenseId(id);
    }

    /**
     * Opens the picker with an empty preselection list. Request code 1001 is the one
     * onActivityResult matches, so the two numbers must change together.
     */
    private void startUiActivity() {
        Intent intent = new Intent(requireActivity(), MediaPickActivity.class);
        ArrayList mArrayList = new ArrayList<>();
        intent.putParcelableArrayListExtra("select_result", mArrayList);
        intent.putExtra("action_type", 1002);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent is ignored entirely. SafeIntent wraps the returned intent before its
        // extras are read.
        if (data != null) {
            SafeIntent mSafeIntent = new SafeIntent(data);
            // Only a result for this fragment's picker request, with result code 200, is handled;
            // any other result leaves the indices as they are.
            if (requestCode == 1001 && resultCode == 200) {
                ArrayList lists = mSafeIntent.getParcelableArrayListExtra("select_result");
                LogUtil.e("TAG", "firstIndex:" + firstIndex);
                LogUtil.e("TAG", "secondIndex:" + secondIndex);
                // If the list is missing, nothing opens and the indices are kept for the next
                // launch.
                if (lists != null) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("select_result", lists);
                    intent.setClass(getActivity(), VideoClipsActivity.class);
                    intent.putExtra("clipsViewType", 1);
                    intent.putExtra("extra_from_self_mode", true);
                    intent.putExtra("meunu_first_index", firstIndex);
                    intent.putExtra("meunu_second_index", secondIndex);
                    startActivity(intent);
                    // Reset after forwarding so that a later launch from the edit card does not
                    // reuse this tile's menu indices.
                    firstIndex = -1;
                    secondIndex = -1;
                }
            }
        }
    }

    /**
     * Created lazily and set to null in both network callbacks, so each parse builds a fresh
     * dialog.
     */
    LoadingDialog loadingDialog = null;

    /**
     * 视频去水印解析
     */
    private void analysisVideo(String videoUrl) {
        // An illegal link is rejected before the dialog or any network call.
        if (!VideoUtils.checkUrlLegal(videoUrl)) {
            Toast.makeText(mContext, "非合法链接", Toast.LENGTH_SHORT).show();
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.buildDialog("解析中...");
        }
        // Outside touches cannot cancel it; only the response or error callback closes it.
        loadingDialog.setMargin(35).setOutCancel(false).show(getChildFragmentManager().beginTransaction(), LoadingDialog.class.getName());
        Map<String, String> params = new HashMap<>();
        params.put("url", videoUrl);
        Log.e("TAG", "url=>" + videoUrl);

        // The data header is the lowercase MD5 of the link, the timestamp and the salt joined
        // together, and the same timestamp is sent in its own header so both can be checked. For a
        // link "u" and a timestamp "123", the input is "u123" followed by the salt.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The body is the params map as JSON, so it holds a single url field.
        HttpBuiler.postStringBuilder(Url.analysisVideoUrl, "")
                .content(JSON.toJSONString(params))
                .addHeader("data", MD5Utils.MD5Lower(videoUrl + timestamp + "YOUR_SIGN_SALT"))
                .addHeader("timestamp", timestamp)
                .build()
                .execute(new GenericsCallback<AnalysisVideoData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks dismiss and null the loading dialog before doing anything
                        // else, so it never stays open after a reply.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Log.e("TAG", String.valueOf(e.getMessage()));
                        ToastUtil.showIconToast(mContext, R.mipmap.ic_download_failure, "解析失败，请重新尝试2!~");
                    }

                    @Override
                    public void onResponse(AnalysisVideoData response, int id) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        // An empty response shows a toast. A response whose data is null returns
                        // with no message.
                        if (Utils.isEmpty(response)) {
                            ToastUtil.showIconToast(mContext, R.mipmap.ic_download_failure, "请输入正确的视频链接~");
                            return;
                        }
                        AnalysisDataResult result = response.getData();
                        if (result != null) {
                            if (!Utils.isEmpty(result) && !Utils.isEmpty(result.getType())) {
                                // The types "image" and "img" open the photo screen with the
                                // images and title; any other non-empty type goes down the save
                                // path.
                                if (result.getType().equals("image") || result.getType().equals("img")) {
                                    //图集
                                    AnalysisPhotoBean bean = new AnalysisPhotoBean();
                                    bean.setImages(result.getContent().getImages());
                                    bean.setTitle(result.getContent().getTitle());
                                    Intent intent = new Intent(mContext, NetPhotoWaterMarkActivity.class);
                                    intent.putExtra("result", bean);
                                    startActivity(intent);
                                } else {
                                    // Both branches insert the same record and send the same BUS_2
                                    // and BUS_9 events, the second only after permission is
                                    // granted, so a change to one block must be made in the other
                                    // too.
                                    if (PermissionsUtil.hasPermission(mContext, PERMISSIONS)) {
                                        try {
                                            WaterMarkFileRepository repository = new WaterMarkFileRepository();
                                            // The record's title is the content title with a fixed
                                            // prefix, and it stores the content URL and the
                                            // current formatted time; the full content is also
                                            // kept as Gson JSON in setResult.
                                            WMFileEntity fileBean = new WMFileEntity("视频去水印_" + result.getContent().getTitle(), result.getContent().getUrl(), "未知", DateUtils.getFormatTime(System.currentTimeMillis()), 0, 1111);
                                            fileBean.setResult(new Gson().toJson(result.getContent()));
                                            repository.insertFileBean(fileBean);
                                            EventBusUtils.sendEvent(new BaseEvent(BusEntity.BUS_2));
                                            EventBusUtils.sendEvent(new BaseEvent(BusEntity.BUS_9));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // A failure while building or inserting the record is
                                            // printed and shown as a short toast, and no events
                                            // are sent.
                                            ToastUtils.showShort("系统错误，请重新尝试!~");
                                        }
                                    } else {
                                        PermissionListener mPermissionListener = new PermissionListener() {
                                            @Override
                                            public void permissionGranted(String[] permission) {
                                                try {
                                                    WaterMarkFileRepository repository = new WaterMarkFileRepository();
                                                    WMFileEntity fileBean = new WMFileEntity("视频去水印_" + result.getContent().getTitle(), result.getContent().getUrl(), "未知", DateUtils.getFormatTime(System.currentTimeMillis()), 0, 1111);
                                                    fileBean.setResult(new Gson().toJson(result.getContent()));
                                                    repository.insertFileBean(fileBean);
                                                    EventBusUtils.sendEvent(new BaseEvent(BusEntity.BUS_2));
                                                    EventBusUtils.sendEvent(new BaseEvent(BusEntity.BUS_9));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    ToastUtils.showShort("系统错误，请重新尝试!~");
                                                }
                                            }

                                            @Override
                                            public void permissionDenied(String[] permission) {
                                                Toast.makeText(mContext, "不授予权限无法正常使用功能~", Toast.LENGTH_SHORT).show();
                                            }
                                        };
                                        PermissionsUtil.requestPermission(mContext, mPermissionListener, PERMISSIONS, false, null);
                                    }
                                }
                            } else {
                                Toast.makeText(mContext, "解析失败，请重新试试~", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
    }

    /**
     * A Handler built with no arguments uses the Looper of the thread that constructs the
     * fragment, so the delayed clipboard check runs on that thread.
     */
    Handler handler = new Handler();

    private void checkClipBoardMsg() {
        // Runs 500 ms after onResume calls it. The dialog appears only when the clipboard holds an
        // extracted link that also passes checkUrlLegal.
        handler.postDelayed(() -> {
            String videoUrl = VideoUtils.getVideoUrl(VideoUtils.getClipboardMsg(mContext));
            if (Utils.isNotEmpty(videoUrl)) {
                if (VideoUtils.checkUrlLegal(videoUrl)) {
                    showClipboardDialog();
                }
            }
        }, 500);
    }

    /**
     * The dialog is reused across calls and its click listener is set again on every call.
     */
    private void showClipboardDialog() {
        if (boardDialog == null)
            boardDialog = ClipBoardDialog.buildDialog();
        if (!boardDialog.isVisible()) {
            boardDialog.setMargin(35).show(getChildFragmentManager());
        }
        boardDialog.setClickListener(view -> {
            switch (view.getId()) {
                case R.id.tv_btn_analysis://解析视频
                    // The clipboard is read again when the user clicks, not reused from the
                    // earlier check, and it is cleared after parsing starts, so the dialog is not
                    // offered again for the same link.
                    String msg = VideoUtils.getClipboardMsg(mContext);
                    if (Utils.isNotEmpty(msg)) {
                        analysisVideo(VideoUtils.getVideoUrl(msg));
                        VideoUtils.clearClipboard();
                    } else {
                        Toast.makeText(mContext, "粘贴板视频地址丢失~", Toast.LENGTH_SHORT).show();
                    }
                    boardDialog.dismiss();
                    break;
                case R.id.tv_btn_cancel://取消
                    boardDialog.dismiss();
                    break;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Order on resume: refresh the claim button, clear the link field, mark the page
        // foreground for the ad helper, then schedule the clipboard check.
        initBtnFreeTimes();
        etVideoUrl.setText("");
        this.mPageState = PageState.FOREGROUND;
        checkClipBoardMsg();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the page as background; getPageState reports this value to the reward ad helper
        // while the page is paused.
        this.mPageState = PageState.BACKGROUND;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus, matching the register call in initView, and releases any
        // reward ad helper still held.
        EventBusUtils.unregister(this);
        if (mRewardAdHelper!=null)
            mRewardAdHelper.release();
    }

    /**
     * Starts as FOREGROUND and is returned by getPageState, which the reward ad helper reads
     * through the PageStateProvider interface.
     */
    PageState mPageState = PageState.FOREGROUND;

    @Override
    public PageState getPageState() {
        return mPageState;
    }
}
