/*
 * Tests the recommended feed: paging, refresh, the picture viewer and the actions on a single row.
 * The first test posts eight dynamics through the app's API client before it opens the page, then
 * drives load-more and refresh on the SmartRefreshLayout and checks the adapter's data. The second
 * test reads the first row's data and taps like, follow, message and the row body, checking both
 * the row's text and the server state. onServer fetches the feed again through StoryApi to read a
 * dynamic as the server now holds it.
 */
package com.dranerix.miyi.story.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.mine.ui.PersonDetailsActivityNew;
import com.dranerix.miyi.story.StorySteps;
import com.dranerix.miyi.story.adapter.RecommendDynamicAdapter;
import com.fentavo.commonlibrary.api.StoryApi;
import com.fentavo.commonlibrary.bean.RecDynamicBean;
import com.fentavo.commonlibrary.dialog.ShowActivity;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recommended feed of the 动态 tab, and what one of its rows offers. */
@RunWith(HostRunner.class)
public class RecommendDynamicFragmentTest {

    @Test
    public void theFeedPagesRefreshesAndOpensPictures() {
        StorySteps.logIn("13755501101");
        // Eight posts give the feed more than the 10 rows of its first load, which the load-more
        // check after it needs.
        for (int i = 1; i <= 8; i++) {
            StorySteps.post("动态" + i);
        }
        RecommendDynamicFragment feed = (RecommendDynamicFragment) StorySteps.openPage(0);
        RecyclerView list = StorySteps.list(feed, R.id.recyclerView);
        RecommendDynamicAdapter adapter = (RecommendDynamicAdapter) list.getAdapter();
        assertEquals(10, adapter.getData().size());

        SmartRefreshLayout pull = feed.getView().findViewById(R.id.pullRefresh);
        pull.autoLoadMore();
        StorySteps.layOut();
        assertTrue(adapter.getData().size() > 10);
        // The number of distinct ids must equal the list size, so the rows added by load-more
        // repeat none already shown.
        assertEquals(adapter.getData().size(), adapter.getData().stream().map(RecDynamicBean.ResultBean::getId).distinct().count());

        StorySteps.post("刚刚发的");
        pull.autoRefresh();
        StorySteps.layOut();
        // A refresh replaces the list with a fresh first load of 10 rows, led by the newest post.
        assertEquals(10, adapter.getData().size());
        assertEquals("刚刚发的", adapter.getData().get(0).getContent());

        // a picture of a dynamic opens the viewer with all of its pictures
        int withPicture = -1;
        // The loop stops at the first dynamic with exactly one picture; a row that does not match
        // resets withPicture to -1, which keeps the loop going.
        for (int i = 0; i < adapter.getData().size() && withPicture < 0; i++) {
            List<RecDynamicBean.ResultBean.MediaDataBean> media = adapter.getData().get(i).getMediaData();
            withPicture = media != null && media.size() == 1 ? i : -1;
        }
        // Scrolling first lays the row out; row() uses findViewHolderForAdapterPosition, which
        // gives null for a position that is not laid out.
        list.scrollToPosition(withPicture);
        RecyclerView pictures = StorySteps.row(list, withPicture).findViewById(R.id.xcFlow);
        StorySteps.row(pictures, 0).findViewById(R.id.ivView1).performClick();
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the pictures in the picList extra, and its first entry must be this
        // dynamic's picture.
        assertEquals(adapter.getData().get(withPicture).getMediaData().get(0).getImage(), viewer.getStringArrayListExtra("picList").get(0));
    }

    @Test
    public void aRowIsLikedAndUnlikedItsAuthorFollowedMessagedAndOpened() {
        Store.User me = StorySteps.logIn("13755501102");
        RecommendDynamicFragment feed = (RecommendDynamicFragment) StorySteps.openPage(0);
        RecyclerView list = StorySteps.list(feed, R.id.recyclerView);
        RecDynamicBean.ResultBean first = ((RecommendDynamicAdapter) list.getAdapter()).getData().get(0);
        // The like count before any tap; each toggle below is checked against it.
        int likes = first.getLike();
        View row = StorySteps.row(list, 0);
        TextView count = row.findViewById(R.id.tvLike);

        // The heart icon and the count both toggle the like: the first tap raises the count by one
        // and the server marks the dynamic liked, and the second tap brings both back.
        StorySteps.tap(row, R.id.ivLike);
        assertEquals(String.valueOf(likes + 1), count.getText().toString());
        assertTrue(onServer(first.getId()).isLiked());
        StorySteps.tap(row, R.id.tvLike);
        assertEquals(String.valueOf(likes), count.getText().toString());
        assertFalse(onServer(first.getId()).isLiked());

        // ivCollect follows the author: the row's bean becomes followed and the stub store adds
        // the author's uid to the user's follows.
        StorySteps.tap(row, R.id.ivCollect);
        assertTrue(first.isFollow());
        assertTrue(me.follows.contains(first.getUid()));

        StorySteps.tap(row, R.id.tvMessage);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened for the author, with the uid passed as a string account.
        assertEquals(String.valueOf(first.getUid()), chat.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));

        // A tap on the row body opens the author's profile, with the uid passed as an int extra.
        row.performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonDetailsActivityNew.class.getName(), profile.getComponent().getClassName());
        assertEquals(first.getUid(), profile.getIntExtra(PersonDetailsActivityNew.userIdExtra, 0));
    }

    /** The dynamic as the server now gives it to this user. */
    private static RecDynamicBean.ResultBean onServer(int id) {
        // Each call fetches the recommended list afresh with both arguments 0; a dynamic missing
        // from that response fails the test with its id named.
        for (RecDynamicBean.ResultBean d : RetrofitClient.getRetrofit().create(StoryApi.class).recDynamicData(0, 0).blockingFirst().data.getResult()) {
            if (d.getId() == id) {
                return d;
            }
        }
        throw new AssertionError("dynamic " + id + " is gone");
    }
}
