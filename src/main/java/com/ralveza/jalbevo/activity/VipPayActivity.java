/*
 * Shows a membership purchase screen with a banner carousel, a fixed grid of feature tiles, and a
 * three-column grid of goods loaded for the app's distribution channel, plus WeChat and Alipay
 * selectors. Tapping the pay area checks login and VIP status, then routes the selected good by
 * one of three paths: an Alipay renewal good goes to an Alipay sign or pay flow depending on its
 * renewal scene, and any other good goes to a normal pay call on the chosen channel. A successful
 * Alipay sign request only stores a record id, and onResume later posts a delayed query for its
 * outcome, guarded by mAlipaySignIsQuerying. Successful payments refresh user info, post a
 * BaseEvent with code 3001 and close the screen. One main-looper Handler drives both the repeating
 * sweep animation and the delayed query, and onDestroy clears every callback on it.
 */
package com.ralveza.jalbevo.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.eventbus.BaseEvent;
import com.welsalia.comm.eventbus.EventBusUtils;
import com.welsalia.comm.util.StatusBarUtil;
import com.welsalia.comm.util.ToastUtil;
import com.welsalia.common.AhzyLib;
import com.welsalia.common.data.bean.GoodInfo;
import com.welsalia.common.data.bean.LoginChannel;
import com.welsalia.common.data.bean.PayChannel;
import com.welsalia.common.data.bean.User;
import com.ralveza.jalbevo.module.mine.VestLoginActivity;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.adapter.ImageAdapter;
import com.ralveza.jalbevo.adapter.MemberListAdapter;
import com.ralveza.jalbevo.bean.ClipInfo;
import com.ralveza.jalbevo.util.KotlinUtils;
import com.ralveza.jalbevo.util.Utils;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.to.aboomy.pager2banner.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class VipPayActivity extends BaseActivity {
    /**
     * Goods adapter whose current index is the selected good that the item-click, pay and
     * sign-query paths all read.
     */
    private MemberListAdapter mListAdapter;

    /**
     * Set to the first good whose selected switch is true when the goods list arrives, and left at
     * 0 when none is flagged.
     */
    private int mMemberIndex = 0;
    private Banner banner;
    private ImageView imgBack;
    private ImageView imgRun;
    private ImageView imgRun2;
    private ImageView img_vip_pay_gif;
    private FrameLayout rl_pay;
    private RecyclerView rvVipClip;
    private RecyclerView rvVipPay;
    private RelativeLayout layout_ali_pay, layout_wechat_pay;
    private ImageView iv_wechat;
    private ImageView iv_ali;
    private List<Integer> bannerList = new ArrayList<>();
    /**
     * toGoUpVip picks PayChannel.WEPAY when true and ALIPAY when false. It is set by the two
     * channel rows and reset whenever a good is picked.
     */
    private boolean isWechatPay = true;
    /**
     * Record id from a successful Alipay sign request. Zero or less means there is nothing to
     * query, and the query callback resets it to 0.
     */
    protected long mAlipaySignRecordId;
    /**
     * True from the moment a delayed sign query is posted until its callback runs, so repeated
     * onResume calls don't post a second query.
     */
    protected boolean mAlipaySignIsQuerying = false;

    @Override
    protected int setLayout() {
        return R.layout.activity_vip_pay;
    }

    @Override
    protected void setView() {

        StatusBarUtil.setLightStatusBar(this, false, isUseFullScreenMode());
        banner = fvbi(R.id.banner);
        rvVipClip = fvbi(R.id.rv_vip_clip);
        rvVipPay = fvbi(R.id.rv_vip_pay);
        rl_pay = fvbi(R.id.rl_pay);
        imgBack = fvbi(R.id.img_back);
        imgRun = fvbi(R.id.imgRun);
        imgRun2 = fvbi(R.id.imgRun2);
        img_vip_pay_gif = fvbi(R.id.img_vip_pay_gif);
        layout_ali_pay = fvbi(R.id.layout_ali_pay);
        layout_wechat_pay = fvbi(R.id.layout_wechat_pay);
        iv_wechat = fvbi(R.id.iv_wechat);
        iv_ali = fvbi(R.id.iv_ali);
        // Both sweep images are stretched to twice their height before the animation slides them
        // across.
        imgRun.setScaleY(2f);
        imgRun2.setScaleY(2f);
        initRun();
        Glide.with(this)
                .load(R.mipmap.icon_vip_pay_gif)
                .into(img_vip_pay_gif);
        rvVipPay.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The null check keeps an existing adapter, with its current index, instead of replacing
        // it.
        if (mListAdapter == null) {
            mListAdapter = new MemberListAdapter();
        }
        rvVipPay.setAdapter(mListAdapter);
        // Renewal goods can only be paid through Alipay, so the WeChat row is hidden and the
        // Alipay tick shown. INVISIBLE keeps the row's space in the layout. Any other good
        // switches the choice back to WeChat.
        mListAdapter.setOnItemClickListener((adapter, view, position) -> {
            mListAdapter.setCurrIndex(position);
            GoodInfo goodInfo = mListAdapter.getItem(position);
            runOnUiThread(() -> {
                if (goodInfo != null && goodInfo.isAlipayRenewal()) {
                    layout_wechat_pay.setVisibility(View.INVISIBLE);
                    isWechatPay = false;
                    iv_wechat.setVisibility(View.GONE);
                    iv_ali.setVisibility(View.VISIBLE);
                } else {
                    layout_wechat_pay.setVisibility(View.VISIBLE);
                    isWechatPay = true;
                    iv_wechat.setVisibility(View.VISIBLE);
                    iv_ali.setVisibility(View.GONE);
                }
            });
            // Rebinds every row so the adapter can redraw the newly selected index.
            mListAdapter.notifyDataSetChanged();
        });

    }

    @Override
    protected void setData() {
        initBanner();
        initRvClip();
        // A failure thrown while starting the goods load is only logged, so the banner and feature
        // grid still appear.
        try {
            initRvPay();
        } catch (Throwable e) {
            Log.e("rainy", "failed:" + e.getMessage());
        }

    }

    private void initBanner() {
        // The banner adapter is fed drawable resource ids rather than loaded images.
        bannerList.add(new Integer(R.mipmap.icon_banner1));
        bannerList.add(new Integer(R.mipmap.icon_banner2));
        bannerList.add(new Integer(R.mipmap.icon_banner3));
        bannerList.add(new Integer(R.mipmap.icon_banner4));
        IndicatorView indicatorView = new IndicatorView(this)
                .setIndicatorColor(Color.DKGRAY)
                .setIndicatorSelectorColor(Color.WHITE);
        ImageAdapter imageAdapter = new ImageAdapter();
        imageAdapter.setNewData(bannerList);
        // Pages get 30 dp margins on both sides and a scaling transformer, so neighbouring pages
        // show at the edges.
        banner.getViewPager2().setPageTransformer(new ScaleInTransformer());
        banner.setPageMargin(dip2px(this, 30), dip2px(this, 30))
                .setIndicator(indicatorView)
                .setAdapter(imageAdapter);
    }

    /**
     * Multiplies dp by the screen density and adds 0.5 before truncating, which rounds positive
     * values to the nearest pixel. For example, 30 dp at density 2.75 gives 82.5 + 0.5 = 83 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    @Override
    protected void setClick() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rl_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User userInfo = AhzyLib.INSTANCE.getUserInfo(mContext);
                // The check order is logged-in user, then VIP status, then the selected good. A
                // missing good does nothing.
                if (Utils.isNotEmpty(userInfo)) {
                    boolean isVip = AhzyLib.INSTANCE.userIsVip(mContext);
                    if (!isVip) {
                        GoodInfo goodInfo = mListAdapter.getItem(mListAdapter.getCurrIndex());
                        if (goodInfo != null) {
                            if (goodInfo.isAlipayRenewal()) {
                                // Scene "0" uses the sign flow, whose outcome is learned later
                                // through onResume. Any other scene uses applyAlipayPaySign, which
                                // reports its result directly.
                                if (goodInfo.getRenewalScene().equals("0")) {
                                    applyAlipaySign(goodInfo);
                                } else {
                                    applyAlipayPaySign(goodInfo);
                                }

                            } else {
                                // Goods without Alipay renewal pay through the chosen
                                // channel.
                                toGoUpVip();
                            }
                        }

                    } else {
                        // A user who is already VIP gets a notice and the screen closes instead of
                        // paying again.
                        ToastUtil.showShortToast(mContext, "您已升级尊享版~");
                        finish();
                    }
                } else {
                    ToastUtil.showShortToast(mContext, "请先登录");
                    // Without a user, only WeChat is offered as a login channel.
                    List<LoginChannel> data = new ArrayList();
                    data.add(LoginChannel.WECHAT);
                    VestLoginActivity.Companion.launchLogin(mContext, data);
                }
            }
        });

        // Manual channel choice. Only the flag and the tick icons change, and the choice is read
        // at pay time.
        layout_wechat_pay.setOnClickListener(view -> {
            isWechatPay = true;
            iv_wechat.setVisibility(View.VISIBLE);
            iv_ali.setVisibility(View.GONE);

        });

        layout_ali_pay.setOnClickListener(view -> {
            isWechatPay = false;
            iv_wechat.setVisibility(View.GONE);
            iv_ali.setVisibility(View.VISIBLE);

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // querySignResult declares InterruptedException, which onResume cannot declare, so it is
        // rethrown unchecked.
        try {
            querySignResult();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private void querySignResult() throws InterruptedException {
        // The query only starts when a sign record id exists and no query is already pending. This
        // keeps each resume after the Alipay sign page from stacking queries.
        if (mAlipaySignIsQuerying || mAlipaySignRecordId <= 0) {
            return;
        }

        mAlipaySignIsQuerying = true;
        // 延迟3秒后再查询签约结果, posted so that the UI thread does not wait
        handler.postDelayed(this::querySignResultLater, 3000);
    }

    private void querySignResultLater() {
        // The good is read when the delayed runnable runs, so it is whichever row is selected at
        // that moment.
        GoodInfo goodInfo = mListAdapter.getItem(mListAdapter.getCurrIndex());
        if (goodInfo != null) {
            KotlinUtils.INSTANCE.querySignResult(goodInfo, mAlipaySignRecordId, (success) -> {
                // Both fields are cleared before the outcome is handled, so a later onResume will
                // not query the same record again.
                mAlipaySignRecordId = 0;
                mAlipaySignIsQuerying = false;

                if (success) {
                    // getUserInfo closes the screen whichever way the user refresh ends.
                    getUserInfo();
                    EventBusUtils.sendEvent(new BaseEvent(3001));
                    runOnUiThread(() -> ToastUtil.showShortToast(mContext, "购买成功"));
                } else {
                    runOnUiThread(() -> ToastUtil.showShortToast(mContext, "取消购买"));
                }
            });
        }

    }

    // 申请支付宝签约
    private void applyAlipaySign(GoodInfo goodInfo) {
        // A null discount price is sent as 0.0. On success only the record id is kept, and the
        // purchase outcome is read later by querySignResult. Returning null satisfies the Kotlin
        // callback's Unit return.
        AhzyLib.INSTANCE.applyAlipaySign(this, goodInfo.getId(), goodInfo.getRealPrice(), (goodInfo.getDiscountPrice() != null) ? goodInfo.getDiscountPrice() : 0.0, (success, alipayRecordId, errorCode, msg) -> {
            if (!success) {
                runOnUiThread(() -> ToastUtil.showShortToast(mContext, "服务繁忙，请稍后再试"));
            } else {
                mAlipaySignRecordId = alipayRecordId;
            }
            return null;
        });

    }

    // 调用支付宝支付
    private void applyAlipayPaySign(GoodInfo goodInfo) {
        // Unlike the sign flow, this callback carries the final result, so success is handled
        // right away with the same refresh, event and toast as the other paths.
        AhzyLib.INSTANCE.applyAlipayPaySign(this, goodInfo, (success, errorCode, msg) -> {
            if (success) {
                getUserInfo();
                EventBusUtils.sendEvent(new BaseEvent(3001));
                runOnUiThread(() -> ToastUtil.showShortToast(mContext, "购买成功"));
            } else {
                runOnUiThread(() -> ToastUtil.showShortToast(mContext, "购买失败，请稍后再试"));
            }
            return null;
        });
    }

    private void toGoUpVip() {
        if (mListAdapter != null) {
            GoodInfo goodInfo = mListAdapter.getItem(mListAdapter.getCurrIndex());
            if (goodInfo != null) {
                // The channel comes from isWechatPay as it stands when the pay area is tapped, and
                // the price sent is the good's real price.
                AhzyLib.INSTANCE.pay(mContext, isWechatPay ? PayChannel.WEPAY : PayChannel.ALIPAY, goodInfo.getId(), goodInfo.getRealPrice(), new Function3<Boolean, Integer, String, Unit>() {
                    @Override
                    public Unit invoke(Boolean success, Integer errorCode, String msg) {
                        if (success) {
                            getUserInfo();
                            EventBusUtils.sendEvent(new BaseEvent(3001));
                            runOnUiThread(() -> ToastUtil.showShortToast(mContext, "开通成功！"));
                        } else {
                            runOnUiThread(() -> ToastUtil.showShortToast(mContext, "取消支付！"));
                        }
                        return null;
                    }
                });
            }

        }
    }


    private void initRvClip() {

        // Twelve static feature tiles, each pairing an icon resource with a label.
        List<ClipInfo> list = new ArrayList<>();
        list.add(new ClipInfo(R.mipmap.ic_vip1, "视频编辑"));
        list.add(new ClipInfo(R.mipmap.ic_vip2, "视频裁剪"));
        list.add(new ClipInfo(R.mipmap.ic_vip3, "视频分割"));
        list.add(new ClipInfo(R.mipmap.ic_vip4, "画面裁剪"));
        list.add(new ClipInfo(R.mipmap.ic_vip5, "提取音频"));
        list.add(new ClipInfo(R.mipmap.ic_vip6, "修改MD5"));
        list.add(new ClipInfo(R.mipmap.ic_vip7, "文字转语音"));
        list.add(new ClipInfo(R.mipmap.ic_vip8, "视频变速"));
        list.add(new ClipInfo(R.mipmap.ic_vip9, "移除广告"));
        list.add(new ClipInfo(R.mipmap.ic_vip10, "去水印"));
        list.add(new ClipInfo(R.mipmap.ic_vip11, "视频倒放"));
        list.add(new ClipInfo(R.mipmap.ic_vip12, "添加文字"));


        rvVipClip.setAdapter(new BaseQuickAdapter<ClipInfo, BaseViewHolder>(R.layout.item_clip, list) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, ClipInfo clipInfo) {
                ImageView imgClipSrc = baseViewHolder.getView(R.id.img_clipSrc);
                imgClipSrc.setImageResource(clipInfo.getClipSrc());
                TextView tv_clipName = baseViewHolder.getView(R.id.tv_clipName);
                tv_clipName.setText(clipInfo.getClipName());
            }
        });
        // Tiles are laid out in four columns.
        rvVipClip.setLayoutManager(new GridLayoutManager(this, 4));

    }

    private void initRvPay() {
        // Maps each channel name to a goods group id, and getUmengChannel's result is looked up in
        // this map.
        String jsonResult = "{\"test\":\"1595707501637038081\", \"xiaomi\":\"1599676746578354177\", \"oppo\":\"1599676950044061697\", \"vivo\":\"1599676887364382722\", \"huawei\":\"1599676795198746625\", \"baidu\":\"1691287521675223041\", \"qq\":\"1599676996500172801\"}";
        // fastjson parses the literal into a Map whose values come back as strings.
        Map<String, String> jsonToMap = JSON.parseObject(jsonResult, Map.class);
        //表示的是每个渠道打包的渠道号，我们会根据具体的渠道Id找到具体的groupId
        String umengChannel = AhzyLib.INSTANCE.getUmengChannel(mContext);
        //拿到相应的groupId
        String targetId = jsonToMap.get(umengChannel);
        // A channel with no entry, or with an empty value, falls back to the default group id.
        if (!Utils.isNotEmpty(targetId)) {
            targetId = "1589552978300301314";
        }

        KotlinUtils.INSTANCE.getGoodList(targetId, (list) -> {
            // An empty list is only logged, so the grid keeps whatever data it had.
            if (list.size() == 0) {
                Log.e("TAG", "good size is empty");
            } else {
                Gson gson = new Gson();
                String groupJson = gson.toJson(list);
                Log.e("TAG", "商品组信息：\r\n" + groupJson);
                // Only the first flagged good is chosen, and later flagged goods are ignored.
                for (int i = 0; i < list.size(); i++) {
                    if (Boolean.TRUE.equals(list.get(i).getSelectedSwitch())) {
                        mMemberIndex = i;
                        break;
                    }
                }

                // The adapter is updated inside runOnUiThread so the change happens on the main
                // thread whichever thread delivers the callback.
                runOnUiThread(() -> {
                    if (mListAdapter != null) {
                        // The index is set before the data so the new rows bind with the selection
                        // already in place.
                        mListAdapter.setCurrIndex(mMemberIndex);
                        mListAdapter.setNewData(list);
                    }
                });
            }
        });
    }

    private void getUserInfo() {
        // Both outcomes close the screen. The failure path also sends the 3001 event itself before
        // finishing.
        KotlinUtils.INSTANCE.queryUserInfo(mContext, new KotlinUtils.UserInfoCallBack() {
            @Override
            public void onUserResult(User data) {
                finish();
            }

            @Override
            public void onFailureResult() {
                EventBusUtils.sendEvent(new BaseEvent(3001));
                finish();
            }
        });
    }

    /**
     * The runnable re-posts itself before each sweep, so it repeats every 2000 ms until
     * onDestroy removes it.
     */
    private void initRun() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initRun();
                delay();
            }
        }, 2000);
    }

    /**
     * Runs two staggered sweeps, with the second image starting 100 ms after the first, every 2
     * seconds.
     */
    private void delay() {
        run(imgRun);
        handler.postDelayed(() -> run(imgRun2), 100);
    }

    /**
     * Shared by the sweep loop, the stagger and the delayed sign query, so all of them run on the
     * UI thread. The field initializer makes it ready before any lifecycle callback uses it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable, which stops the self-reposting sweep and
        // any query still waiting to run.
        handler.removeCallbacksAndMessages(null);
    }

    private void run(View imgRun) {
        // The explicit start value of 0 makes each sweep restart from the left. The view slides
        // 1000 px right over 800 ms.
        ObjectAnimator translationRight = ObjectAnimator.ofFloat(imgRun, "translationX", 0, 1000);
        translationRight.setDuration(800);
        translationRight.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The image is visible only while it slides and is GONE between sweeps.
                imgRun.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imgRun.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationRight.start();
    }
}
