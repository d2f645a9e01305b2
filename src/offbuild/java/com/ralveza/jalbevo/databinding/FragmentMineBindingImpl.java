/*
 * Binds a screen layout to a MineFragment, which supplies the click handlers, and to a
 * MineViewModel, whose three LiveData sources (user, watermark count model and free count) drive
 * the texts, the avatar image and which blocks are shown. Setters and LiveData change callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the object lock and refreshes only the views whose mask matches. Bits 0x1, 0x2 and
 * 0x4 track the three LiveData values, 0x8 the page, 0x10 the view model and 0x20 a full
 * invalidation. Eight small listener classes forward clicks to the matching page method and are
 * kept for reuse between passes.
 */
package com.ralveza.jalbevo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.welsalia.common.data.bean.User;
import com.welsalia.common.util.AdOptionUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.data.bean.WaterMarkNumModel;
import com.ralveza.jalbevo.module.mine.MineFragment;
import com.ralveza.jalbevo.module.mine.MineViewModel;

import adapter.ViewStyleAdapter;

public class FragmentMineBindingImpl extends FragmentMineBinding  {

    /**
     * No included sub-layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array; only the slots 20 to 30 are looked up by id,
     * while the slots 0 to 19 are tagged views bound by index.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each slot number here must match the cast index used for that view in the private
        // constructor, or the wrong view type is cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_member_cont, 20);
        sViewsWithIds.put(R.id.tv_unlock, 21);
        sViewsWithIds.put(R.id.tv_vip_version, 22);
        sViewsWithIds.put(R.id.tv_up_save, 23);
        sViewsWithIds.put(R.id.tv_go_up_version, 24);
        sViewsWithIds.put(R.id.tv_free_save_times_1, 25);
        sViewsWithIds.put(R.id.tv_up_save_1, 26);
        sViewsWithIds.put(R.id.tv_go_up_version_1, 27);
        sViewsWithIds.put(R.id.img_is_new, 28);
        sViewsWithIds.put(R.id.tv_version_name, 29);
        sViewsWithIds.put(R.id.recommandSwitcher, 30);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Container that is shown only while the user's MStatus flag is true.
     */
    @NonNull
    private final FrameLayout mboundView11;
    /**
     * Shown only while ads are not closed; checked only on a full invalidation.
     */
    @NonNull
    private final FrameLayout mboundView4;
    /**
     * Shown only while there is no user value, alongside the login prompt in tvShowName.
     */
    @NonNull
    private final LinearLayout mboundView5;
    /**
     * Shown under the same MStatus condition as mboundView11.
     */
    @NonNull
    private final LinearLayout mboundView6;
    /**
     * Shows the fixed prefix joined with the user's expire time.
     */
    @NonNull
    private final TextView mboundView7;
    /**
     * Shown only while ads are not closed, like mboundView4.
     */
    @NonNull
    private final FrameLayout mboundView8;
    /**
     * Shown only while MStatus is false, and its click goes to the page's onClickVip.
     */
    @NonNull
    private final FrameLayout mboundView9;
    // listeners
    private OnClickListenerImpl mPageOnClickAboutUsAndroidViewViewOnClickListener;
    /**
     * Each cached listener is created on first use and then pointed at the current page, so
     * rebinding a page swaps the target without new objects.
     */
    private OnClickListenerImpl1 mPageOnClickVipAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mPageOnClickLookRewardedVideoAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mPageOnClickLoginAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mPageOnClickAccountSettingAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mPageOnClickFeedbackAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mPageOnClickRecommendSwitcherAndroidViewViewOnClickListener;
    private OnClickListenerImpl7 mPageOnClickUpdateAndroidViewViewOnClickListener;

    /**
     * Public entry point: collects the 31 views (slots 0 to 30) from the root and hands the array
     * to the private constructor.
     */
    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    //rebind dirty flag
    private long mDirtyFlags = -1L;
    /**
     * Receives the view array from mapBindings; the 3 passed up is the number of observed LiveData
     * slots, matching the cases 0 to 2 in onFieldChange.
     */
    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (ImageView) bindings[28]
            , (QMUIRadiusImageView) bindings[2]
            , (LinearLayout) bindings[1]
            , (RelativeLayout) bindings[12]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[16]
            , (SwitchCompat) bindings[30]
            , (TextView) bindings[10]
            , (TextView) bindings[25]
            , (TextView) bindings[24]
            , (TextView) bindings[27]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[3]
            , (TextView) bindings[21]
            , (TextView) bindings[23]
            , (TextView) bindings[26]
            , (TextView) bindings[29]
            , (TextView) bindings[22]
            );
        // Clearing the tags drops the markers used to find these views, so they are not treated as
        // bound views a second time.
        this.ivLogo.setTag(null);
        this.layoutLogin.setTag(null);
        this.layoutLookVideo.setTag(null);
        this.llAboutUs.setTag(null);
        this.llAccountSet.setTag(null);
        this.llFeedback.setTag(null);
        this.llIndividualization.setTag(null);
        this.llVersionUpdate.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (FrameLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView4 = (FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (FrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.tvFreeSaveTimes.setTag(null);
        this.tvLookVideo.setTag(null);
        this.tvLookVideonum.setTag(null);
        this.tvShowName.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x20; since 0x20 is part of every mask in executeBindings, the next
     * pass refreshes all views, listeners and ad-driven visibility.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True whenever any dirty bit is still waiting for executeBindings to consume it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id: 12 sets the page and 16 sets the view model. Any other id returns
     * false so the caller knows this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setPage((MineFragment) variable);
        }
        else if (16 == variableId) {
            setViewModel((MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x8, which falls in mask 0x28, so the next pass rebuilds only the click listeners;
     * the LiveData views are left alone.
     */
    @Override
    public void setPage(@Nullable MineFragment Page) {
        this.mPage = Page;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Marks bit 0x10, which falls in masks 0x31, 0x32 and 0x34. For example, with flags 0x10 the
     * next pass re-reads all three LiveData sources and re-registers their observers, but it does
     * not rebuild the listeners, because 0x10 and 0x28 share no bits.
     */
    @Override
    public void setViewModel(@Nullable MineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * Called for an observed LiveData that changed. The localFieldId is the slot given to
     * updateLiveDataRegistration: 0 is the user, 1 the watermark model and 2 the free count.
     * Returning true asks for a rebind; an unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOUser((MutableLiveData<User>) object, fieldId);
            case 1 :
                return onChangeViewModelOWaterMarkNumModel((MutableLiveData<WaterMarkNumModel>) object, fieldId);
            case 2 :
                return onChangeViewModelOLookVideoNum((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 (the whole value) counts as a change; it sets 0x1, which selects the
     * user-driven views under mask 0x31.
     */
    private boolean onChangeViewModelOUser(MutableLiveData<User> ViewModelOUser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2 so the next pass rebuilds only the free-save-times text under mask 0x32.
     */
    private boolean onChangeViewModelOWaterMarkNumModel(MutableLiveData<WaterMarkNumModel> ViewModelOWaterMarkNumModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4 so the next pass rebuilds only the look-video count text under mask 0x34.
     */
    private boolean onChangeViewModelOLookVideoNum(MutableLiveData<Integer> ViewModelOLookVideoNum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass: it snapshots the dirty bits, computes the values for each changed
     * source, then writes them to the views, each guarded by the same mask that chose the
     * computation.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a change that arrives mid-pass
        // sets fresh bits and triggers a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the fields into locals once, so the whole pass uses one consistent page and view
        // model.
        MineFragment page = mPage;
        MineViewModel viewModel = mViewModel;
        View.OnClickListener mPageOnClickAboutUsAndroidViewViewOnClickListener1 = null;
        View.OnClickListener mPageOnClickVipAndroidViewViewOnClickListener1 = null;
        View.OnClickListener mPageOnClickLookRewardedVideoAndroidViewViewOnClickListener1 = null;
        View.OnClickListener mPageOnClickLoginAndroidViewViewOnClickListener1 = null;
        View.OnClickListener mPageOnClickAccountSettingAndroidViewViewOnClickListener1 = null;
        View.OnClickListener mPageOnClickFeedbackAndroidViewViewOnClickListener1 = null;
        View.OnClickListener mPageOnClickRecommendSwitcherAndroidViewViewOnClickListener1 = null;
        View.OnClickListener mPageOnClickUpdateAndroidViewViewOnClickListener1 = null;
        User userLiveValue = null;
        boolean userLiveValueIsNull = false;
        boolean userLiveValueMStatus = false;
        boolean notUserLiveValueMStatus = false;
        String userLiveValueAvatarUrl = null;
        String expireTimeText = null;
        String freeSaveTimesText = null;
        String lookVideoNumText = null;

        // Mask 0x28 is the page bit or a full refresh. A null page skips this block, so every
        // listener local stays null and bindClick later receives null for every view.
        if ((dirtyFlags & 0x28L) != 0 && page != null) {
            if (this.mPageOnClickAboutUsAndroidViewViewOnClickListener == null) {
                this.mPageOnClickAboutUsAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            mPageOnClickAboutUsAndroidViewViewOnClickListener1 = this.mPageOnClickAboutUsAndroidViewViewOnClickListener.setValue(page);
            if (this.mPageOnClickVipAndroidViewViewOnClickListener == null) {
                this.mPageOnClickVipAndroidViewViewOnClickListener = new OnClickListenerImpl1();
            }
            mPageOnClickVipAndroidViewViewOnClickListener1 = this.mPageOnClickVipAndroidViewViewOnClickListener.setValue(page);
            if (this.mPageOnClickLookRewardedVideoAndroidViewViewOnClickListener == null) {
                this.mPageOnClickLookRewardedVideoAndroidViewViewOnClickListener = new OnClickListenerImpl2();
            }
            mPageOnClickLookRewardedVideoAndroidViewViewOnClickListener1 = this.mPageOnClickLookRewardedVideoAndroidViewViewOnClickListener.setValue(page);
            if (this.mPageOnClickLoginAndroidViewViewOnClickListener == null) {
                this.mPageOnClickLoginAndroidViewViewOnClickListener = new OnClickListenerImpl3();
            }
            mPageOnClickLoginAndroidViewViewOnClickListener1 = this.mPageOnClickLoginAndroidViewViewOnClickListener.setValue(page);
            if (this.mPageOnClickAccountSettingAndroidViewViewOnClickListener == null) {
                this.mPageOnClickAccountSettingAndroidViewViewOnClickListener = new OnClickListenerImpl4();
            }
            mPageOnClickAccountSettingAndroidViewViewOnClickListener1 = this.mPageOnClickAccountSettingAndroidViewViewOnClickListener.setValue(page);
            if (this.mPageOnClickFeedbackAndroidViewViewOnClickListener == null) {
                this.mPageOnClickFeedbackAndroidViewViewOnClickListener = new OnClickListenerImpl5();
            }
            mPageOnClickFeedbackAndroidViewViewOnClickListener1 = this.mPageOnClickFeedbackAndroidViewViewOnClickListener.setValue(page);
            if (this.mPageOnClickRecommendSwitcherAndroidViewViewOnClickListener == null) {
                this.mPageOnClickRecommendSwitcherAndroidViewViewOnClickListener = new OnClickListenerImpl6();
            }
            mPageOnClickRecommendSwitcherAndroidViewViewOnClickListener1 = this.mPageOnClickRecommendSwitcherAndroidViewViewOnClickListener.setValue(page);
            if (this.mPageOnClickUpdateAndroidViewViewOnClickListener == null) {
                this.mPageOnClickUpdateAndroidViewViewOnClickListener = new OnClickListenerImpl7();
            }
            mPageOnClickUpdateAndroidViewViewOnClickListener1 = this.mPageOnClickUpdateAndroidViewViewOnClickListener.setValue(page);
        }

        // Mask 0x37 is any of the three LiveData bits, the view model bit or a full refresh; only
        // then is any LiveData read.
        if ((dirtyFlags & 0x37L) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<User> userLive = null;
                if (viewModel != null) {
                    userLive = viewModel.getUserLive();
                }
                // Registers (or re-registers) the user LiveData under slot 0, so later changes
                // come back through onFieldChange case 0.
                updateLiveDataRegistration(0, userLive);
                if (userLive != null) {
                    userLiveValue = userLive.getValue();
                }
                userLiveValueIsNull = userLiveValue == null;
                // Extra local bits record the branch taken; 0x40 (user present) is what later
                // allows the nickname to be read.
                if ((dirtyFlags & 0x31L) != 0) {
                    if (userLiveValueIsNull) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }

                String userLiveValueExpireTime = null;
                // With no user, MStatus stays false and the expire time and avatar URL stay null.
                if (userLiveValue != null) {
                    userLiveValueMStatus = userLiveValue.getMStatus();
                    userLiveValueExpireTime = userLiveValue.getExpireTime();
                    userLiveValueAvatarUrl = userLiveValue.getAvatarUrl();
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    if (userLiveValueMStatus) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                // The negated flag controls mboundView9, so it and mboundView6 or mboundView11 are
                // never shown together.
                notUserLiveValueMStatus = !userLiveValueMStatus;
                // Fixed prefix followed by the user's expire time.
                expireTimeText = "\u5c0a\u4eab\u7248\u5230\u671f\u65f6\u95f4\uff1a" + userLiveValueExpireTime;
            }

            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<WaterMarkNumModel> waterMarkNumLive = null;
                if (viewModel != null) {
                    waterMarkNumLive = viewModel.getWaterMarkNumLive();
                }
                // Registers the watermark model under slot 1, matching onFieldChange case 1.
                updateLiveDataRegistration(1, waterMarkNumLive);
                WaterMarkNumModel waterMarkNumLiveValue = null;
                if (waterMarkNumLive != null) {
                    waterMarkNumLiveValue = waterMarkNumLive.getValue();
                }
                // Uses the model's apiNum, or 0 when the model is missing; for example, apiNum 7
                // gives the prefix, then 7, then the suffix.
                freeSaveTimesText = ("\u5269\u4f59\u514d\u8d39\u4fdd\u5b58\u6b21\u6570"
                        + (waterMarkNumLiveValue != null ? waterMarkNumLiveValue.getApiNum() : 0)) + "\u6b21";
            }

            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<Integer> freeCountLive = null;
                if (viewModel != null) {
                    freeCountLive = viewModel.getFreeCountLive();
                }
                // Registers the free count under slot 2, matching onFieldChange case 2.
                updateLiveDataRegistration(2, freeCountLive);
                Integer freeCountLiveValue = null;
                if (freeCountLive != null) {
                    freeCountLiveValue = freeCountLive.getValue();
                }
                // Formats the count against a fixed total of 5; for example, a value of 3 ends the
                // text with (3/5).
                lookVideoNumText = ("\u770b\u89c6\u9891\u83b7\u53d6\u514d\u8d39\u6b21\u6570("
                        + String.valueOf(freeCountLiveValue)) + "/5)";
            }
        }

        String userLiveValueNickName = null;
        // The nickname is read only when the user branch above set bit 0x40, that is, when a user
        // value exists.
        if ((dirtyFlags & 0x40L) != 0 && userLiveValue != null) {
            userLiveValueNickName = userLiveValue.getNickName();
        }
        String showNameText = null;
        // With no user the view shows the fixed login prompt; otherwise it shows the nickname,
        // which may itself be null.
        if ((dirtyFlags & 0x31L) != 0) {
            showNameText = userLiveValueIsNull ? "\u7acb\u5373\u767b\u5f55" : userLiveValueNickName;
        }

        if ((dirtyFlags & 0x31L) != 0) {
            // Loads the avatar URL into ivLogo, with the default face drawable for the case when
            // the URL is missing.
            ViewStyleAdapter.bindImageUrl(this.ivLogo, userLiveValueAvatarUrl,
                    AppCompatResources.getDrawable(this.ivLogo.getContext(), R.drawable.icon_mine_face_default), null);
            ViewStyleAdapter.bindVisible(this.mboundView11, userLiveValueMStatus, null, null, null);
            ViewStyleAdapter.bindVisible(this.mboundView5, userLiveValueIsNull, null, null, null);
            ViewStyleAdapter.bindVisible(this.mboundView6, userLiveValueMStatus, null, null, null);
            TextViewBindingAdapter.setText(this.mboundView7, expireTimeText);
            ViewStyleAdapter.bindVisible(this.mboundView9, notUserLiveValueMStatus, null, null, null);
            TextViewBindingAdapter.setText(this.tvShowName, showNameText);
        }
        // Applies the listeners built in the 0x28 block; each is null when no page is set.
        if ((dirtyFlags & 0x28L) != 0) {
            ViewStyleAdapter.bindClick(this.layoutLogin, mPageOnClickLoginAndroidViewViewOnClickListener1, null);
            ViewStyleAdapter.bindClick(this.llAboutUs, mPageOnClickAboutUsAndroidViewViewOnClickListener1, null);
            ViewStyleAdapter.bindClick(this.llAccountSet, mPageOnClickAccountSettingAndroidViewViewOnClickListener1, null);
            ViewStyleAdapter.bindClick(this.llFeedback, mPageOnClickFeedbackAndroidViewViewOnClickListener1, null);
            ViewStyleAdapter.bindClick(this.llIndividualization, mPageOnClickRecommendSwitcherAndroidViewViewOnClickListener1, null);
            ViewStyleAdapter.bindClick(this.llVersionUpdate, mPageOnClickUpdateAndroidViewViewOnClickListener1, null);
            ViewStyleAdapter.bindClick(this.mboundView9, mPageOnClickVipAndroidViewViewOnClickListener1, null);
            ViewStyleAdapter.bindClick(this.tvLookVideo, mPageOnClickLookRewardedVideoAndroidViewViewOnClickListener1, null);
        }
        // Ad-driven visibility is written only on a full refresh, because no dirty bit tracks
        // AdOptionUtil; a later change in ad state shows only after invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {
            AdOptionUtil adOptionUtil = AdOptionUtil.INSTANCE;
            ViewStyleAdapter.bindVisible(this.layoutLookVideo, !adOptionUtil.isAdClosed(), null, null, null);
            ViewStyleAdapter.bindVisible(this.llIndividualization, !adOptionUtil.isAdClosed(), null, null, null);
            ViewStyleAdapter.bindVisible(this.mboundView4, !adOptionUtil.isAdClosed(), null, null, null);
            ViewStyleAdapter.bindVisible(this.mboundView8, !adOptionUtil.isAdClosed(), null, null, null);
        }
        // Written only when the watermark model or the view model changed, or on a full refresh.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.tvFreeSaveTimes, freeSaveTimesText);
        }
        // Written only when the free count or the view model changed, or on a full refresh.
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.tvLookVideonum, lookVideoNumText);
        }
    }

    /**
     * Forwards a click to the page's onClickUpdate. setValue stores the page and returns this
     * listener, or null when the page is null, so no click handler is set without a target.
     */
    public static class OnClickListenerImpl7 implements View.OnClickListener {
        private MineFragment value;

        @Override
        public void onClick(View arg0) {
            value.onClickUpdate(arg0);
        }

        public OnClickListenerImpl7 setValue(MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Forwards a click on llIndividualization to the page's onClickRecommendSwitcher; setValue
     * returns null for a null page.
     */
    public static class OnClickListenerImpl6 implements View.OnClickListener {
        private MineFragment value;

        @Override
        public void onClick(View arg0) {
            value.onClickRecommendSwitcher(arg0);
        }

        public OnClickListenerImpl6 setValue(MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Forwards a click on llFeedback to the page's onClickFeedback; setValue returns null for a
     * null page.
     */
    public static class OnClickListenerImpl5 implements View.OnClickListener {
        private MineFragment value;

        @Override
        public void onClick(View arg0) {
            value.onClickFeedback(arg0);
        }

        public OnClickListenerImpl5 setValue(MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Forwards a click on llAccountSet to the page's onClickAccountSetting; setValue returns null
     * for a null page.
     */
    public static class OnClickListenerImpl4 implements View.OnClickListener {
        private MineFragment value;

        @Override
        public void onClick(View arg0) {
            value.onClickAccountSetting(arg0);
        }

        public OnClickListenerImpl4 setValue(MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Forwards a click on layoutLogin to the page's onClickLogin; setValue returns null for a null
     * page.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private MineFragment value;

        @Override
        public void onClick(View arg0) {
            value.onClickLogin(arg0);
        }

        public OnClickListenerImpl3 setValue(MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Forwards a click on tvLookVideo to the page's onClickLookRewardedVideo; setValue returns
     * null for a null page.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private MineFragment value;

        @Override
        public void onClick(View arg0) {
            value.onClickLookRewardedVideo(arg0);
        }

        public OnClickListenerImpl2 setValue(MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Forwards a click on mboundView9 to the page's onClickVip; setValue returns null for a null
     * page.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private MineFragment value;

        @Override
        public void onClick(View arg0) {
            value.onClickVip(arg0);
        }

        public OnClickListenerImpl1 setValue(MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Forwards a click on llAboutUs to the page's onClickAboutUs; setValue returns null for a null
     * page.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private MineFragment value;

        @Override
        public void onClick(View arg0) {
            value.onClickAboutUs(arg0);
        }

        public OnClickListenerImpl setValue(MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
