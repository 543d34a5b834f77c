/*
 * Binds the views of the new person-details screen to fields of a PersonDetailsActivityNew and
 * later releases them, following the ButterKnife Unbinder pattern. The constructor looks up each
 * view by resource id inside the given source view and assigns it, cast to the requested type, to
 * the matching target field. unbind then clears the same fields and the stored target. The two
 * must run in that order, and unbind works only once, because a second call finds no target and
 * throws.
 */
package com.dranerix.miyi.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.dranerix.miyi.R;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 新版个人资料页View绑定（ButterKnife）
 */
public class PersonDetailsActivityNew_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled. It is kept so unbind can reach them, and unbind sets it to
     * null to mark the bindings as released.
     */
    private PersonDetailsActivityNew target;

    /**
     * Every lookup runs at once against source, which must already hold the inflated layout.
     * ButterKnife's findRequiredViewAsType throws when the id is absent or the view is not of the
     * requested class, so a layout change that drops or retypes one of these ids breaks
     * construction rather than a later use.
     */
    public PersonDetailsActivityNew_ViewBinding(PersonDetailsActivityNew target, View source) {
        this.target = target;

        // The quoted string only feeds the error message; the lookup itself is by R.id.banner, and
        // the found view is cast to Banner.
        target.mBanner = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.online_banner_ll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_banner_ll, "field 'online_banner_ll'", LinearLayout.class);
        target.iv_online = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'iv_online'", ImageView.class);
        target.tv_online_banner = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_online_banner, "field 'tv_online_banner'", TextView.class);
        target.ivPlayState = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_play_state, "field 'ivPlayState'", ImageView.class);
        target.tvPlayTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
        target.llAudio = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'llAudio'", LinearLayout.class);
        target.tvNickname = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.ivCertLogo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_cert_logo, "field 'ivCertLogo'", ImageView.class);
        target.ivGenderIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_gender_icon, "field 'ivGenderIcon'", ImageView.class);
        target.tvAge = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        // Bound as a TextView despite the field's name, so the layout element at iv_level must be
        // a TextView or this lookup fails.
        target.ivLevel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", TextView.class);
        target.focusLL = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.focusLL, "field 'focusLL'", LinearLayout.class);
        target.iv_focus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'iv_focus'", ImageView.class);
        target.tvFocus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
        target.rlDescribe = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_describe, "field 'rlDescribe'", RelativeLayout.class);
        // Field and id names differ here (myMainScrollView to mScrollview), as with toolbar2 and
        // id_appbarlayout below, so trace a view in the layout by its id, not by the field name.
        target.mScrollview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.myMainScrollView, "field 'mScrollview'", NestedScrollView.class);
        target.mToolbarTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'mToolbar'", RelativeLayout.class);
        target.tvVideoName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
        target.tvVideoPriceStr = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_video_price_str, "field 'tvVideoPriceStr'", TextView.class);
        target.btnVideoChat = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_video_chat, "field 'btnVideoChat'", LinearLayout.class);
        target.btnImChat = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_im_chat, "field 'btnImChat'", LinearLayout.class);
        target.llGenderBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_gender_bg, "field 'llGenderBg'", LinearLayout.class);
        target.llLevelBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_level_bg, "field 'llLevelBg'", LinearLayout.class);
        target.ivLevelIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_level_icon, "field 'ivLevelIcon'", ImageView.class);
        target.btnMore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", ImageView.class);
        target.backRtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.backRtn, "field 'backRtn'", ImageView.class);
        // backRtn and moreBtn use ids distinct from btn_back and btn_more bound above, so the
        // layout holds separate views for each pair and both fields of a pair are set.
        target.moreBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.moreBtn, "field 'moreBtn'", ImageView.class);
        target.topToolBarLL = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.topToolBarLL, "field 'topToolBarLL'", LinearLayout.class);
        target.btnBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.btnEditUserInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_edit_userInfo, "field 'btnEditUserInfo'", LinearLayout.class);
        target.userInfoText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.userInfoText, "field 'userInfoText'", TextView.class);
        target.btnSendStory = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_send_story, "field 'btnSendStory'", LinearLayout.class);
        target.llBottom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.llEditBottom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_edit_bottom, "field 'llEditBottom'", LinearLayout.class);
        target.tvPublish = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPublish, "field 'tvPublish'", TextView.class);
        target.tvAccountCopyStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_account_copy_status, "field 'tvAccountCopyStatus'", TextView.class);
        target.personDetailsIndexCardLL = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.personDetailsIndexCardLL, "field 'personDetailsIndexCardLL'", LinearLayout.class);
        // The indicator and pager are only located here; this class attaches no listeners or
        // adapters to any view.
        target.magicIndicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.mViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.personCoordinatorLL = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.personCoordinatorLL, "field 'personCoordinatorLL'", CoordinatorLayout.class);
        target.appBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.id_appbarlayout, "field 'appBar'", AppBarLayout.class);
        target.personallyRL = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.personallyRL, "field 'personallyRL'", RelativeLayout.class);
        target.iv_real = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_real, "field 'iv_real'", ImageView.class);
        // The cast requires the layout to declare NiceImageView, or a subclass of it, at
        // ivPersonHeadImage.
        target.ivPersonHeadImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivPersonHeadImage, "field 'ivPersonHeadImage'", NiceImageView.class);
        target.iv_online1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_online1, "field 'iv_online1'", ImageView.class);
        target.personHeadText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.personHeadText, "field 'personHeadText'", TextView.class);
        target.personHeadImageLL = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.personHeadImageLL, "field 'personHeadImageLL'", LinearLayout.class);
    }

    /**
     * Releases the references so the activity no longer holds its views after this call.
     */
    @Override
    public void unbind() {
        // Target is read into a local first because the field is cleared before the view fields
        // are reset.
        PersonDetailsActivityNew t = this.target;
        // A second unbind, or one after target was cleared, ends here with an exception rather
        // than silently doing nothing.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so this binding stops referencing the activity; the local t carries it
        // through the resets below.
        this.target = null;

        // Each field set in the constructor is reset here, the same set in the same order. A field
        // added to one list must be added to the other, or its view stays referenced after unbind.
        t.mBanner = null;
        t.online_banner_ll = null;
        t.iv_online = null;
        t.tv_online_banner = null;
        t.ivPlayState = null;
        t.tvPlayTime = null;
        t.llAudio = null;
        t.tvNickname = null;
        t.ivCertLogo = null;
        t.ivGenderIcon = null;
        t.tvAge = null;
        t.ivLevel = null;
        t.focusLL = null;
        t.iv_focus = null;
        t.tvFocus = null;
        t.rlDescribe = null;
        t.mScrollview = null;
        t.mToolbarTitle = null;
        t.mToolbar = null;
        t.tvVideoName = null;
        t.tvVideoPriceStr = null;
        t.btnVideoChat = null;
        t.btnImChat = null;
        t.llGenderBg = null;
        t.llLevelBg = null;
        t.ivLevelIcon = null;
        t.btnMore = null;
        t.backRtn = null;
        t.moreBtn = null;
        t.topToolBarLL = null;
        t.btnBack = null;
        t.btnEditUserInfo = null;
        t.userInfoText = null;
        t.btnSendStory = null;
        t.llBottom = null;
        t.llEditBottom = null;
        t.tvPublish = null;
        t.tvAccountCopyStatus = null;
        t.personDetailsIndexCardLL = null;
        t.magicIndicator = null;
        t.mViewPager = null;
        t.personCoordinatorLL = null;
        t.appBar = null;
        t.personallyRL = null;
        t.iv_real = null;
        t.ivPersonHeadImage = null;
        t.iv_online1 = null;
        t.personHeadText = null;
        t.personHeadImageLL = null;
    }
}
