/*
 * Covers the profile page in four cases: another user's profile with photos, info and dynamics;
 * the user's own profile, which shows an edit bar instead of follow, chat and call; following and
 * unfollowing; and the chat and more-menu entries. Accounts come from the stub server through
 * MineSteps, and each assertion compares a view with the matching Store field. dynamics switches
 * the pager to its second page and settles it before reading the list inside userDynamicll.
 */
package com.dranerix.miyi.mine.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.mine.MineSteps;
import com.dranerix.miyi.story.ui.PublishActivity;
import com.fentavo.commonlibrary.CallState;
import com.netease.nim.session.activity.InfoSettingActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A profile page, following from it, chatting from it, and its more menu. */
@RunWith(HostRunner.class)
public class PersonDetailsActivityNewTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static RecyclerView dynamics(Activity profile) {
        ((ViewPager) profile.findViewById(R.id.viewpager)).setCurrentItem(1);
        Host.settle();
        return profile.findViewById(R.id.userDynamicll).findViewById(R.id.recyclerView);
    }

    @Test
    public void anotherUsersProfileShowsPhotosInfoAndDynamics() {
        MineSteps.logIn("13800900021", true);
        Store.User her = MineSteps.server().account("13900000001");
        Activity profile = MineSteps.openProfileFromHome(her);
        assertEquals(PersonDetailsActivityNew.class, profile.getClass());
        Host.waitFor("her profile", () -> her.nickName.equals(text(profile, R.id.tv_nickname)));
        // The banner's real count must equal her image count in the Store.
        assertEquals(her.images.size(), ((Banner) profile.findViewById(R.id.banner)).getRealCount());
        assertEquals(her.city, text(profile, R.id.tv_user_city));
        assertEquals(her.height + "cm", text(profile, R.id.tv_user_height));
        // Another user's profile shows the follow/chat bar and hides the edit bar.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.ll_edit_bottom).getVisibility());
        RecyclerView list = dynamics(profile);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Host.waitFor("her dynamic", () -> !rows.getData().isEmpty());
        // Settling again after the first data arrives lets any further load land before the test
        // asserts exactly one row.
        Host.settle();
        assertEquals(1, rows.getData().size());
    }

    @Test
    public void myOwnProfileHasTheEditBarInsteadOfFollowChatAndCall() {
        Store.User me = MineSteps.logIn("13800900022", true);
        Activity profile = MineSteps.openOwnProfile();
        Host.waitFor("my profile", () -> me.nickName.equals(text(profile, R.id.tv_nickname)));
        assertEquals(View.GONE, profile.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.tv_focus).getVisibility());
        // Only the end of the id label is checked, so any prefix before the id digits passes.
        assertTrue(text(profile, R.id.tv_person_id).endsWith(String.valueOf(me.id)));
        assertEquals(EditPersonDetailsActivity.class, Host.tap("btn_edit_userInfo").getClass());
        MineSteps.back();
        assertEquals(PublishActivity.class, Host.tap("btn_send_story").getClass());
    }

    @Test
    public void followingFromTheProfileFlipsTheButtonAndTheServerList() {
        Store.User me = MineSteps.logIn("13800900023", true);
        Store.User her = MineSteps.server().account("13900000002");
        Activity profile = MineSteps.openProfileFromHome(her);
        Host.waitFor("the follow button", () -> "关注".equals(text(profile, R.id.tv_focus)));
        // Following goes through tv_focus and unfollowing through iv_focus; each time the label
        // and the Store's follows list must change together.
        Host.tap("tv_focus");
        Host.waitFor("followed", () -> "已关注".equals(text(profile, R.id.tv_focus)));
        assertTrue(me.follows.contains(her.id));
        Host.tap("iv_focus");
        Host.waitFor("unfollowed", () -> "关注".equals(text(profile, R.id.tv_focus)));
        assertFalse(me.follows.contains(her.id));
    }

    @Test
    public void chatAndTheMoreMenuOpenWithThatUser() {
        MineSteps.logIn("13800900024", true);
        Store.User her = MineSteps.server().account("13900000004");
        MineSteps.openProfileFromHome(her);
        Activity chat = Host.tap("btn_im_chat");
        assertEquals(P2PMessageActivity.class, chat.getClass());
        // The chat screen gets her id as a string under the chat activity's account extra.
        assertEquals(String.valueOf(her.id), chat.getIntent().getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        assertFalse(CallState.getInstance().isCalling());
        MineSteps.back();
        // 视频聊天: CallTest

        Activity more = Host.tap("moreBtn");
        assertEquals(InfoSettingActivity.class, more.getClass());
        // The more menu receives the account under a literal key rather than the chat's constant.
        assertEquals(String.valueOf(her.id), more.getIntent().getStringExtra("EXTRA_ACCOUNT"));
    }
}
