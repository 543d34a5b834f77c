/*
 * Tests the contacts screen, whose three tabs are ContactFriendFragment instances told apart by a
 * tagId argument: 2 for sweet friends, 0 for follows and 1 for fans. Each test writes relations
 * straight into the Store (sweetLog, follows, since) and then opens the screen. page swipes the
 * view pager to the tab for a tagId and finds its fragment by that argument. list, adapter, row
 * and names build on page to read that tab's RecyclerView and its ContactBean rows. Refresh,
 * load-more and long-press delete are triggered on those views, then laid out before the lists are
 * read again.
 */
package com.dranerix.miyi.msg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.mine.ui.PersonDetailsActivityNew;
import com.fentavo.commonlibrary.bean.ContactBean;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The contacts in three tabs (蜜友 tagId 2, 关注 0, 粉丝 1), paging, and deleting a 蜜友. */
@RunWith(HostRunner.class)
public class ContactFriendFragmentTest {

    @Test
    public void theTabsListSweetFriendsFollowsAndFansAndTheirRowsOpenAProfileOrAChat() {
        // All four accounts exist before login, so their ids can be placed in the Store's relation
        // lists.
        Store.User sweet = MsgSteps.someone("13788000101"), follow = MsgSteps.someone("13788000102"),
                fan = MsgSteps.someone("13788000103"), later = MsgSteps.someone("13788000104");
        Store.User me = MsgSteps.logIn("13788000100");
        // The tabs load from these Store lists when the contacts screen opens.
        me.sweetLog.add(sweet.id);
        me.follows.add(follow.id);
        fan.follows.add(me.id);
        Activity contacts = MsgSteps.openContacts();

        assertEquals(Collections.singletonList(sweet.nickName), names(contacts, 2));
        assertEquals(Collections.singletonList(follow.nickName), names(contacts, 0));
        assertEquals(Collections.singletonList(fan.nickName), names(contacts, 1));

        row(contacts, 2, 0).itemView.performClick();
        // Taking the next started intent consumes it, so the chat check below sees only the chat
        // start.
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonDetailsActivityNew.class.getName(), profile.getComponent().getClassName());
        assertEquals(sweet.id, profile.getIntExtra(PersonDetailsActivityNew.userIdExtra, 0));

        // In a fan row, the tvFind view opens a chat instead of the profile.
        row(contacts, 1, 0).itemView.findViewById(R.id.tvFind).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(fan.id), chat.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));

        // pull to refresh shows whom the user followed since
        me.follows.add(later.id);
        // The new follow gets a since time of now; after the refresh the test expects it ahead of
        // the older follow.
        me.since.put(later.id, System.currentTimeMillis());
        ((SmartRefreshLayout) page(contacts, 0).findViewById(R.id.pullRefresh)).autoRefresh();
        MsgSteps.layOut();
        assertEquals(Arrays.asList(later.nickName, follow.nickName), names(contacts, 0));
    }

    @Test
    public void loadingMoreFansAddsTheNextPageUnderTheFirst() {
        List<Store.User> fans = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Suffixes 10 through 21 keep the twelve numbers distinct.
            fans.add(MsgSteps.someone("137880002" + (10 + i)));
        }
        Store.User me = MsgSteps.logIn("13788000200");
        long now = System.currentTimeMillis();
        for (int i = 0; i < fans.size(); i++) {
            fans.get(i).follows.add(me.id);
            // Since times of now minus i make fan 0 the newest and fan 11 the oldest, so fan 11 is
            // expected last, at index 11 on the second page.
            fans.get(i).since.put(me.id, now - i);
        }
        Activity contacts = MsgSteps.openContacts();
        List<String> firstPage = names(contacts, 1);
        // The first load brings ten rows; the other two wait for load more.
        assertEquals(10, firstPage.size());

        ((SmartRefreshLayout) page(contacts, 1).findViewById(R.id.pullRefresh)).autoLoadMore();
        MsgSteps.layOut();
        List<String> all = names(contacts, 1);
        assertEquals(12, all.size());
        // Load more appends, so the first ten rows stay unchanged and in order.
        assertEquals(firstPage, all.subList(0, 10));
        assertEquals(fans.get(11).nickName, all.get(11));
    }

    @Test
    public void aLongPressDeletesASweetFriendAndOnlyThere() {
        Store.User sweet = MsgSteps.someone("13788000301"), follow = MsgSteps.someone("13788000302");
        Store.User me = MsgSteps.logIn("13788000300");
        me.sweetLog.add(sweet.id);
        me.follows.add(follow.id);
        Activity contacts = MsgSteps.openContacts();

        row(contacts, 0, 0).itemView.performLongClick();
        // A long press on a follows row opens no dialog; only the sweet-friends tab offers
        // deletion.
        assertNull(Host.dialog());

        row(contacts, 2, 0).itemView.performLongClick();
        Dialog confirm = Host.dialog();
        // The confirm dialog's layout is walked from its content frame, and the last child of its
        // first child is clicked as the confirm action.
        ViewGroup items = (ViewGroup) confirm.getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup content = (ViewGroup) items.getChildAt(0);
        content.getChildAt(content.getChildCount() - 1).performClick();
        MsgSteps.layOut();
        assertEquals("删除成功~", ShadowToast.getTextOfLatestToast());
        // sweetLog is copied into an ArrayList so it compares equal to an empty list whatever
        // collection type the Store uses.
        assertEquals(Collections.emptyList(), new ArrayList<>(me.sweetLog));
        assertEquals(Collections.emptyList(), names(contacts, 2));
    }

    /** The user swipes to the tab of this tagId; the nicknames its list holds. */
    private static List<String> names(Activity contacts, int tagId) {
        List<String> names = new ArrayList<>();
        for (ContactBean.ResultBean row : adapter(contacts, tagId).getData()) {
            names.add(row.getNickName());
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<ContactBean.ResultBean, ?> adapter(Activity contacts, int tagId) {
        return (BaseQuickAdapter<ContactBean.ResultBean, ?>) list(contacts, tagId).getAdapter();
    }

    private static RecyclerView.ViewHolder row(Activity contacts, int tagId, int position) {
        return list(contacts, tagId).findViewHolderForAdapterPosition(position);
    }

    private static RecyclerView list(Activity contacts, int tagId) {
        return page(contacts, tagId).findViewById(R.id.recyclerView);
    }

    private static android.view.View page(Activity contacts, int tagId) {
        ((ViewPager) contacts.findViewById(R.id.contactVP)).setCurrentItem(tagId == 2 ? 0 : tagId == 0 ? 1 : 2);
        MsgSteps.layOut();
        for (Fragment f : ((FragmentActivity) contacts).getSupportFragmentManager().getFragments()) {
            // Fragments are matched by their tagId argument rather than their position, so the
            // lookup holds whatever order the manager returns them in.
            if (f instanceof ContactFriendFragment && f.getArguments().getInt("tagId") == tagId) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab for tagId " + tagId);
    }
}
