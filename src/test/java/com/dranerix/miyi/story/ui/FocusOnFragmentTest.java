/*
 * Tests the followed-people page, which is index 1 of the dynamics tab, in two states set up on
 * the stub server. With nobody followed, the page shows the talk list rvFor and hides the dynamics
 * list. With one author followed, it shows only that author's dynamics. Each test logs in through
 * StorySteps, opens the page and inspects rows laid out by StorySteps.row. The second test also
 * goes from a row to ReportActivity and checks that the report reaches the user's messages on the
 * server.
 */
package com.dranerix.miyi.story.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.mine.ui.PersonDetailsActivityNew;
import com.dranerix.miyi.story.StorySteps;
import com.dranerix.miyi.story.adapter.StoryDynamicAdapter;
import com.fentavo.commonlibrary.dialog.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 关注 page of the 动态 tab, its recommended people when nobody is followed, and reporting an author. */
@RunWith(HostRunner.class)
public class FocusOnFragmentTest {

    @Test
    public void withNobodyFollowedThePageRecommendsPeopleToTalkTo() {
        StorySteps.logIn("13755501105");
        FocusOnFragment page = (FocusOnFragment) StorySteps.openPage(1);
        RecyclerView talks = StorySteps.list(page, R.id.rvFor);
        assertEquals(View.VISIBLE, talks.getVisibility());
        assertEquals(View.GONE, StorySteps.list(page, R.id.recyclerView).getVisibility());
        // The count must be above one because position 0 is a header; the people start at position
        // 1.
        assertTrue("a header and people", talks.getAdapter().getItemCount() > 1);

        // Tapping a person starts the profile; the started intent is read from the application
        // shadow instead of waiting for the screen.
        StorySteps.row(talks, 1).performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonDetailsActivityNew.class.getName(), profile.getComponent().getClassName());
    }

    @Test
    public void theFollowedAuthorsDynamicsShowAndTheAuthorIsReported() {
        Store.User me = StorySteps.logIn("13755501106");
        Store.User author = LoginSteps.server().account("13900000001");
        // The follow is added directly to the stub store before the page opens, so the page's
        // first load already includes it.
        me.follows.add(author.id);
        FocusOnFragment page = (FocusOnFragment) StorySteps.openPage(1);
        RecyclerView list = StorySteps.list(page, R.id.recyclerView);
        StoryDynamicAdapter adapter = (StoryDynamicAdapter) list.getAdapter();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertFalse(adapter.getData().isEmpty());
        // Every dynamic in the list must have the followed author's uid.
        assertTrue(adapter.getData().stream().allMatch(d -> d.getUid() == author.id));

        StorySteps.tap(StorySteps.row(list, 0), R.id.ivReport);
        Activity report = Host.follow();
        assertTrue(Host.describe(), report instanceof ReportActivity);
        // The report screen receives the author's id as a string extra.
        assertEquals(String.valueOf(author.id), report.getIntent().getStringExtra("userId"));
        RecyclerView reasons = report.findViewById(R.id.recyclerView);
        // The reason at position 3 is chosen, then tvReport submits it.
        StorySteps.row(reasons, 3).performClick();
        report.findViewById(R.id.tvReport).performClick();
        StorySteps.layOut();
        // The server must record a message naming the reported author's id.
        assertTrue(me.messages.toString(), me.messages.toString().contains("ID:" + author.id));
    }
}
