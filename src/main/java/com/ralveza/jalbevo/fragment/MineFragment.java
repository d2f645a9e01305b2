/*
 * Builds the personal-centre page: a header showing login and membership state, the free-save
 * count, a rewarded-video row that adds free saves, and links to feedback, about, account,
 * membership purchase and update checks. initView binds the views, reads today's claimed-reward
 * count and the daily cap, and registers for sticky bus events. initData and onResume fill the
 * header through three renderers (notLogin, notVip, isVip) chosen from the cached user and the
 * membership flag. Click handlers send logged-out users to login, and onActivityResult finishes
 * that round trip. The fragment also serves as the PageStateProvider for its reward-ad helper,
 * reporting foreground or background from onResume and onPause.
 */
package com.ralveza.jalbevo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsalia.comm.base.BaseFragment;
import com.welsalia.comm.eventbus.BaseEvent;
import com.welsalia.comm.eventbus.BusEntity;
import com.welsalia.comm.eventbus.EventBusUtils;
import com.welsalia.comm.util.ChannelUtil;
import com.welsalia.comm.util.ToastUtil;
import com.welsalia.common.AhzyLib;
import com.welsalia.common.data.bean.User;
import com.welsalia.common.util.AdOptionUtil;
import com.welsalia.topon.module.common.PageState;
import com.welsalia.topon.module.common.PageStateProvider;
import com.welsalia.topon.module.reward.RewardAdHelper;
import com.welsalia.topon.module.reward.SimpleATRewardVideoAutoEventListener;
import com.alibaba.fastjson.JSON;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralveza.jalbevo.MyApplication;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.activity.AboutUsActivity;
import com.ralveza.jalbevo.activity.AccountManagerActivity;
import com.ralveza.jalbevo.activity.FeedbackActivity;
import com.ralveza.jalbevo.activity.VipPayActivity;
import com.ralveza.jalbevo.module.mine.VestLoginActivity;
import com.ralveza.jalbevo.util.FreeTimesUtil;
import com.ralveza.jalbevo.util.KotlinUtils;
import com.ralveza.jalbevo.util.LogUtil;
import com.ralveza.jalbevo.util.Utils;

import java8.util.Optional;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description ：个人中心页
 */
public class MineFragment extends BaseFragment implements PageStateProvider {

    /**
     * Cached user, re-read from AhzyLib in refreshInfo, initUserInfo and onResume. notVip, isVip
     * and deadlineTime dereference it, so they run only after a Utils.isNotEmpty check has passed.
     */
    private User mUser = null;

    private ImageView iv_logo, img_is_new;

    private LinearLayout ll_account_set;

    /**
     * The current reward-ad helper, replaced on each tap of the video button. It is released when
     * its ad closes, when a ReleaseRewardAd event arrives and in onDestroy.
     */
    private RewardAdHelper mRewardAdHelper;

    // 头像圆形裁剪
    private RequestOptions options = RequestOptions.circleCropTransform();

    private LinearLayout layout_member_cont;

    private RelativeLayout layout_look_video, layout_examine;

    private TextView tv_show_name, tv_unlock, tv_vip_version, tv_free_save_times, tv_up_save, tv_go_up_version, tv_version_name, tv_look_video, tv_look_videonum;

    private LinearLayout ll_version_update;

    private LinearLayout layout_login;
    /**
     * Rewards claimed today, read with getTodayInt under "sp_free_look_video_num" and written back
     * with putTodayInt after each granted reward.
     */
    private int freeLookVideoNum = 0;
    private SwitchButton switchButton;
    /**
     * Daily cap on rewarded videos from the ad config, falling back to 0 when the value is null.
     * Any cap of 0 or less hides the video row.
     */
    private int mLookVideoNum = 0;

    @Override
    protected int setLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // Read before the views are bound so that the label set further down can show the stored
        // count.
        freeLookVideoNum = MyApplication.getSpUtil().getTodayInt("sp_free_look_video_num");
        layout_member_cont = fvbi(R.id.layout_member_cont);
        layout_examine = fvbi(R.id.layout_examine);
        switchButton = fvbi(R.id.switch_button);
        tv_show_name = fvbi(R.id.tv_show_name);
        iv_logo = fvbi(R.id.iv_logo);
        tv_unlock = fvbi(R.id.tv_unlock);
        tv_vip_version = fvbi(R.id.tv_vip_version);
        tv_free_save_times = fvbi(R.id.tv_free_save_times);
        tv_up_save = fvbi(R.id.tv_up_save);
        layout_login = fvbi(R.id.layout_login);
        tv_go_up_version = fvbi(R.id.tv_go_up_version);
        ll_account_set = fvbi(R.id.ll_account_set);
        ll_version_update = fvbi(R.id.ll_version_update);
        img_is_new = fvbi(R.id.img_is_new);
        tv_version_name = fvbi(R.id.tv_version_name);
        layout_look_video = fvbi(R.id.layout_look_video);
        tv_look_video = fvbi(R.id.tv_look_video);
        tv_look_videonum = fvbi(R.id.tv_look_videonum);
        // This is paired with unregister in onDestroy. Because the subscription is sticky, the
        // last event of each type is delivered on registration, so the views are found first.
        EventBusUtils.register(this);

        // 每天最大点击广告会员数
        mLookVideoNum = Optional.ofNullable(AdOptionUtil.INSTANCE.adNumValue("mine_look_video_num")).orElse(0);
        // With 1 reward claimed and a cap of 3 the label reads "看视频免费次数(1/3)".
        tv_look_videonum.setText("看视频免费次数" + "(" + freeLookVideoNum + "/" + mLookVideoNum + ")");
        // The button switches to "already claimed" only when the count equals the cap exactly. The
        // click handler uses the same test to block further ads.
        if (freeLookVideoNum == mLookVideoNum) {
            tv_look_video.setText("今日已领完");
        }
        // Auditing mode, a non-positive cap or the "huawei" channel placeholder hides the row.
        // notLogin and notVip repeat this test, so visibility is recomputed each time the header
        // is redrawn.
        if (AdOptionUtil.INSTANCE.appIsAuditing() || mLookVideoNum <= 0 || ChannelUtil.getApplicationPlaceholders(mContext).equals("huawei")) {
            layout_look_video.setVisibility(View.GONE);
        } else {
            layout_look_video.setVisibility(View.VISIBLE);
        }
        // In auditing mode the review layout replaces the account-settings entry and the
        // membership block.
        if (AdOptionUtil.INSTANCE.appIsAuditing()) {
            layout_examine.setVisibility(View.VISIBLE);
            ll_account_set.setVisibility(View.GONE);
            layout_member_cont.setVisibility(View.GONE);
        } else {
            layout_examine.setVisibility(View.GONE);
            ll_account_set.setVisibility(View.VISIBLE);
            layout_member_cont.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // The header is rendered first, so the gradient below is sized from whatever text
        // tv_up_save holds once the header is drawn.
        initUserInfo();
        setTextViewStyles(tv_up_save);
        // The update check reports through a callback, so the UI work is posted to a view to make
        // it run on the main thread.
        KotlinUtils.INSTANCE.isNeedTipUpdate(needUpdate -> img_is_new.post(() -> {
            if (needUpdate) {
                img_is_new.setVisibility(View.VISIBLE);
                tv_version_name.setText("有新版本可用");
            } else {
                img_is_new.setVisibility(View.GONE);
                tv_version_name.setText("已是最新版本");
            }
        }));
    }

    @Override
    protected void initClick() {
        fvbi(R.id.ll_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 意见反馈
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
            }
        });
        fvbi(R.id.ll_about_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关于我们
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
            }
        });
        // The switch only shows a toast for each state; no setting is stored in this handler.
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Toast.makeText(getActivity(), "已打开个性化推荐", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "已关闭个性化推荐", Toast.LENGTH_SHORT).show();
            }
        });

        // 登录
        layout_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing user goes to login. A logged-in non-member goes to the purchase page,
                // and a member's tap does nothing.
                if (Utils.isEmpty(mUser)) {
                    ToastUtil.showShortToast(mContext, "请先登录");
                    KotlinUtils.INSTANCE.toLogin(MineFragment.this);
                    return;
                }
                if (!AhzyLib.INSTANCE.userIsVip(mContext)) {
                    toClass(mContext, VipPayActivity.class);
                }
            }
        });
        tv_go_up_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AhzyLib.INSTANCE.getUserInfo(mContext) != null) {
                    if (!AhzyLib.INSTANCE.userIsVip(mContext)) {
                        // 非会员
                        toClass(mContext, VipPayActivity.class);
                    }
                } else {
                    // Marks that the purchase page should open once login succeeds;
                    // onActivityResult consumes the flag. The layout_login handler does not set
                    // it.
                    isOpenMemberPage = true;
                    ToastUtil.showShortToast(mContext, "请先登录");
                    KotlinUtils.INSTANCE.toLogin(MineFragment.this);
                }
            }
        });
        ll_account_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An existing user opens account management; otherwise a toast is shown and login
                // starts.
                if (AhzyLib.INSTANCE.getUserInfo(requireActivity()) != null) {
                    toClass(mContext, AccountManagerActivity.class);
                } else {
                    ToastUtil.showShortToast(mContext, "请先登录~");
                    KotlinUtils.INSTANCE.toLogin(MineFragment.this);
                }
            }
        });
        ll_version_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 版本更新
                KotlinUtils.INSTANCE.isNeedTipUpdate(needUpdate -> {
                    if (needUpdate) {
                        KotlinUtils.INSTANCE.checkAppUpdate(requireActivity(), true);
                    } else {
                        // The update callback may run off the main thread, so the toast is posted
                        // to the activity's UI thread.
                        getActivity().runOnUiThread(() -> ToastUtil.showShortToast(mContext, "已是最新版本"));
                    }
                });
            }
        });
        tv_look_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This stops a new ad once the day's cap is reached; the Toast shown at load time
                // is never reached in that case.
                if (freeLookVideoNum == mLookVideoNum) {
                    ToastUtil.showShortToast(mContext, "今日已领完~");
                    return;
                }
                //看视频
                if (mLookVideoNum > 0) {
                    //激励视频
                    Toast.makeText(getActivity(), "正在加载广告请稍后......", Toast.LENGTH_SHORT).show();
                    // This fragment is passed as the PageStateProvider, so the helper can read
                    // mPageState, which onResume and onPause switch. A helper whose ad has not
                    // closed yet is released first, so its close cannot release this one.
                    if (mRewardAdHelper != null) {
                        mRewardAdHelper.release();
                    }
                    // The listener grants the reward only on close, and only if onReward fired
                    // during this showing.
                    mRewardAdHelper = new RewardAdHelper(requireActivity(), MineFragment.this, new SimpleATRewardVideoAutoEventListener() {
                        @Override
                        public void onReward(ATAdInfo entity) {
                            super.onReward(entity);
                            // Set when the ad network confirms the reward, then read when the ad
                            // closes.
                            isReward = true;
                        }

                        @Override
                        public void onRewardedVideoAdClosed(ATAdInfo entity) {
                            super.onRewardedVideoAdClosed(entity);
                            if (isReward) {
                                // Asks for one extra free save. The result m carries the new
                                // server count, which updates the global count, today's counter
                                // and both labels. Example: with 2 of 3 claimed the counter
                                // becomes 3, the label reads "(3/3)" and the button shows "今日已领完".
                                FreeTimesUtil.addFreeTimes(requireActivity(), 1, 0, m -> {
                                    MyApplication.setApiNum(m.getApiNum());
                                    freeLookVideoNum += 1;
                                    MyApplication.getSpUtil().putTodayInt("sp_free_look_video_num", freeLookVideoNum);
                                    if (freeLookVideoNum == mLookVideoNum) {
                                        tv_look_video.setText("今日已领完");
                                    }
                                    tv_look_videonum.setText("看视频免费次数" + "(" + freeLookVideoNum + "/" + mLookVideoNum + ")");

                                    tv_free_save_times.setText("剩余免费保存次数" + m.getApiNum() + "次");
                                });
                                // Cleared right after the request is issued, so a later close
                                // without a reward grants nothing.
                                isReward = false;
                            }
                            // Every close, rewarded or not, frees this helper. A new tap then
                            // builds a fresh one.
                            mRewardAdHelper.release();
                        }
                    });
                    // Loads and shows the placement. The load callbacks only show a toast or log
                    // an error; a failed load grants nothing.
                    mRewardAdHelper.autoShow("YOUR_REWARD_PLACEMENT_ID", new ATRewardVideoAutoLoadListener() {
                        @Override
                        public void onRewardVideoAutoLoaded(String placementId) {
                            Toast.makeText(getActivity(), "视频加载成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
                            Toast.makeText(getActivity(), "加载有点慢，请稍后...", Toast.LENGTH_SHORT).show();
                            Log.e("adErrorRewardHome", adError.toString());
                        }
                    });
                }
            }
        });
    }

    /**
     * Set only by the upgrade button when the user is logged out, and reset once the post-login
     * purchase page opens.
     */
    boolean isOpenMemberPage = false;
    /**
     * Shared between the onReward and onRewardedVideoAdClosed callbacks of the current ad.
     */
    private boolean isReward;

    // 声明一个方法，用于刷新免费次数
    public void refreshInfo() {
        // 检查用户是否已登录
        mUser = AhzyLib.INSTANCE.getUserInfo(requireActivity());
        // Used for BUS_20 events. Unlike initUserInfo, for logged-out users and non-members it
        // updates only the free-save text and leaves the name, avatar and buttons as they are.
        if (Utils.isNotEmpty(mUser)) {
            // 如果用户已登录，则检查用户是否为VIP
            // 非会员
            if (!AhzyLib.INSTANCE.userIsVip(mContext)) {
                // 如果用户不是VIP，则更新免费保存次数
                tv_free_save_times.setText("剩余免费保存次数" + MyApplication.getApiNum() + "次");
            } else {
                // 如果用户是VIP，则执行VIP相关的操作
                isVip();
            }
        } else {
            // 如果用户未登录，则更新免费保存次数
            tv_free_save_times.setText("剩余免费保存次数" + MyApplication.getApiNum() + "次");
        }
    }

    /**
     * Paints the text with a gold horizontal gradient. Its width is the text size times the
     * character count: at 40 px and 12 characters it spans 0 to 480 px, and CLAMP keeps the end
     * colour beyond that.
     */
    private void setTextViewStyles(TextView textView) {
        TextPaint paint = textView.getPaint();
        float width = paint.getTextSize() * textView.getText().length();
        Shader mShader = new LinearGradient(0, 0, width, 0,
                Color.parseColor("#F5D86E"),
                Color.parseColor("#F3E3C5"),
                Shader.TileMode.CLAMP);
        // The shader is set on the TextView's own paint, so it stays in effect after later setText
        // calls.
        paint.setShader(mShader);
        // Forces a redraw so the new shader is used.
        textView.invalidate();
    }

    /**
     * MAIN mode lets the handler touch views directly. Types 1005, 20, 3002 and 3005 are handled,
     * and any other type is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEvent(BaseEvent event) {
        //退出登录的通知
        if (event.getType() == BusEntity.User_Logout) {
            // A logout redraws the whole header, which falls through to notLogin because the user
            // lookup returns nothing.
            initUserInfo();
        } else if (event.getType() == BusEntity.BUS_20) {
            refreshInfo();
        } else if (event.getType() == BusEntity.Update_Free_WaterMark_Num) {
            //更新当前次数
            Log.e("TAG", "eventbus update num");
            // Shows the global count kept in MyApplication, which other screens update before
            // posting this event.
            tv_free_save_times.setText("剩余免费保存次数" + MyApplication.getApiNum() + "次");
        } else if (event.getType() == BusEntity.ReleaseRewardAd) {
            // Lets other screens free the ad helper without waiting for onDestroy.
            if (mRewardAdHelper != null)
                mRewardAdHelper.release();
        }
    }


    /**
     * Picks one of three renderers: no user, a logged-in non-member or a member. Membership is
     * read from AhzyLib, not from mUser.
     */
    private void initUserInfo() {
        mUser = AhzyLib.INSTANCE.getUserInfo(requireActivity());
        if (Utils.isNotEmpty(mUser)) {
            // 非会员
            if (!AhzyLib.INSTANCE.userIsVip(mContext)) {
                notVip();
            } else {
                isVip();
            }
        }
        // 未登录
        else {
            notLogin();
        }
    }

    //未登录
    private void notLogin() {
        // requireActivity() throws an IllegalStateException when the fragment is detached, so this
        // and the other renderers need an attached fragment.
        requireActivity().runOnUiThread(() -> {
            //未登录
            iv_logo.setImageResource(R.mipmap.icon_mine_face_default);
            tv_show_name.setText("立即登录");
            tv_unlock.setText("登陆解锁");
            tv_vip_version.setVisibility(View.VISIBLE);
            tv_free_save_times.setText("剩余免费保存次数" + MyApplication.getApiNum() + "次");
            tv_free_save_times.setTextColor(Color.parseColor("#ffffff"));
            tv_up_save.setText("升级尊享版，畅享无限保存");
            tv_go_up_version.setText("去升级");
            tv_go_up_version.setBackgroundResource(R.drawable.shape_go_up_version_no);
            if (AdOptionUtil.INSTANCE.appIsAuditing() || mLookVideoNum <= 0 || ChannelUtil.getApplicationPlaceholders(mContext).equals("huawei")) {
                layout_look_video.setVisibility(View.GONE);
            } else {
                layout_look_video.setVisibility(View.VISIBLE);
            }

        });
    }

    //非会员
    private void notVip() {
        // Glide loads the avatar outside the UI-thread block and applies the shared circle-crop
        // options.
        Glide.with(mContext).asBitmap().load(mUser.getAvatarUrl()).apply(options).into(iv_logo);
        requireActivity().runOnUiThread(() -> {
            tv_show_name.setText(mUser.getNickName());
            tv_unlock.setText("点击升级");
            tv_vip_version.setVisibility(View.VISIBLE);
            tv_free_save_times.setText("剩余免费保存次数" + MyApplication.getApiNum() + "次");
            tv_free_save_times.setTextColor(Color.parseColor("#ffffff"));
            tv_up_save.setText("升级尊享版，畅享无限保存");
            tv_go_up_version.setText("去升级");
            tv_go_up_version.setBackgroundResource(R.drawable.shape_go_up_version_no);
            if (AdOptionUtil.INSTANCE.appIsAuditing() || mLookVideoNum <= 0 || ChannelUtil.getApplicationPlaceholders(mContext).equals("huawei")) {
                layout_look_video.setVisibility(View.GONE);
            } else {
                layout_look_video.setVisibility(View.VISIBLE);
            }
        });
    }

    // 会员用户
    private void isVip() {
        Glide.with(mContext).asBitmap().load(mUser.getAvatarUrl()).apply(options).into(iv_logo);
        requireActivity().runOnUiThread(() -> {
            tv_show_name.setText(mUser.getNickName());
            // The expiry date comes from deadlineTime, which needs mUser's expire time to be set.
            tv_unlock.setText("尊享版到期时间" + deadlineTime());
            tv_vip_version.setVisibility(View.GONE);
            tv_free_save_times.setText("会员尊享版");
            // Members get the gold gradient on the free-save label in place of the white colour
            // used by the other two renderers.
            setTextViewStyles(tv_free_save_times);
            tv_up_save.setText("您已开通会员，畅享无限保存");
            tv_go_up_version.setText("已升级");
            tv_go_up_version.setBackgroundResource(R.drawable.shape_go_up_version_had);
            // Members never see the video row, whatever the cap.
            layout_look_video.setVisibility(View.GONE);
        });
    }

    /**
     * Takes characters 0–3, 5–6 and 8–9 of the expire time, skipping the separators at 4 and 7,
     * and returns them as "YYYY年MM月DD日". The string must be non-null and at least 10 characters
     * long, or substring throws.
     */
    public String deadlineTime() {
        String getvipEndTime = mUser.getExpireTime();
        String year = getvipEndTime.substring(0, 4);
        String month = getvipEndTime.substring(5, 7);
        String day = getvipEndTime.substring(8, 10);
        LogUtil.e("tag", "getLocalTime: " + year + month + day);
        return (year + "年" + month + "月" + day + "日");
    }


    /**
     * Refreshes the user from the server. On success it redraws by user and membership on the UI
     * thread. On failure it logs the user out, shows a toast and starts login again.
     */
    private void queryUserInfo() {
        Log.e("TAG", "用户信息：" + new Gson().toJson(mUser));
        KotlinUtils.INSTANCE.queryUserInfo(requireActivity(), new KotlinUtils.UserInfoCallBack() {
            @Override
            public void onUserResult(User user) {
                requireActivity().runOnUiThread(() -> {
                    if (Utils.isNotEmpty(user)) {
                        if (AhzyLib.INSTANCE.userIsVip(mContext)) {
                            isVip();
                        } else {
                            notVip();
                        }
                    } else {
                        notLogin();
                    }
                });
            }

            @Override
            public void onFailureResult() {
                // The local session is cleared before login is relaunched, so the login screen
                // does not find a stale user.
                KotlinUtils.INSTANCE.logout();
                requireActivity().runOnUiThread(() -> ToastUtil.showShortToast(mContext, "请重新登录~"));
                KotlinUtils.INSTANCE.toLogin(requireActivity());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("TAG", "requestCode=>" + requestCode);
        LogUtil.e("TAG", "resultCode=>" + resultCode);

        // Only a successful result from the login screen is handled; every other result is just
        // logged.
        if (requestCode == VestLoginActivity.REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            LogUtil.e("TAG", "登录成功！");
            //刷新用户信息
            initUserInfo();

            // The purchase page opens only when the login was started from the upgrade button.
            if (isOpenMemberPage) {
                isOpenMemberPage = false;
                //打开vip购买页
                ToastUtil.showShortToast(mContext, "会员享无限次去水印~");
                startActivity(new Intent(mContext, VipPayActivity.class));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before anything else so the ad helper sees the page as visible while the user is
        // being refreshed.
        mPageState = PageState.FOREGROUND;
        mUser = AhzyLib.INSTANCE.getUserInfo(requireActivity());
        Log.e("TAG", "onResume=>" + JSON.toJSONString(mUser));
        // A cached user triggers a server refresh; otherwise the logged-out header is drawn right
        // away.
        if (Utils.isNotEmpty(mUser)) {
            queryUserInfo();
        } else {
            notLogin();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("TAG", "====onPause=====");
        // The reward-ad helper reads this through getPageState while the page is hidden.
        mPageState = PageState.BACKGROUND;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching views that are being
        // destroyed.
        EventBusUtils.unregister(this);
        if (mRewardAdHelper != null)
            mRewardAdHelper.release();
    }

    /**
     * Starts as FOREGROUND, is switched by onResume and onPause, and is returned to RewardAdHelper
     * through getPageState.
     */
    PageState mPageState = PageState.FOREGROUND;

    @Override
    public PageState getPageState() {
        return mPageState;
    }
}
