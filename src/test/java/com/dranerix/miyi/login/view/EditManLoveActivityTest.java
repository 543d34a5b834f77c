/*
 * Drives the tag picker for men and for women after an SMS sign-up, and checks that the picked
 * tags reach the profile editor over EventBus. Each test registers an Editor on the default bus
 * before it starts the screen, so the SkillesIdBean the screen posts lands in its chosen field.
 * The @After hook takes it off the bus again. tagsOf waits until rows exist, and tapTag clicks one
 * row by adapter position. The tvProgress label then shows either the count so far or the
 * next-step text.
 */
package com.dranerix.miyi.login.view;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.fentavo.commonlibrary.bean.PersonTagBean;
import com.fentavo.commonlibrary.bean.SkillesIdBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.dranerix.miyi.HostRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choose three dating tags for the profile editor (men's and women's screens). */
@RunWith(HostRunner.class)
public class EditManLoveActivityTest {

    /** The profile editor's side: it receives the chosen tags. */
    public static class Editor {
        /**
         * Stays null until a SkillesIdBean is posted. With the default delivery mode it is set on
         * the posting thread before post returns, and the assertions read it right after the click
         * without settling.
         */
        SkillesIdBean chosen;

        @Subscribe
        public void onSkills(SkillesIdBean bean) {
            chosen = bean;
        }
    }

    private final Editor editor = new Editor();

    @After
    public void unregister() {
        // The default bus is a process-wide singleton that outlives this test instance. Without
        // this, Editors from earlier tests would keep receiving posts.
        EventBus.getDefault().unregister(editor);
    }

    private static RecyclerView tagsOf(Activity screen) {
        RecyclerView tags = screen.findViewById(R.id.recyclerView);
        Host.waitFor("the tags", () -> {
            // Idling the main looper 20 ms on each poll lets the adapter's posted work and layout
            // run; without it the child count could stay at 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return tags.getChildCount() > 0;
        });
        return tags;
    }

    private static void tapTag(RecyclerView tags, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position must be one that is already on screen.
        tags.findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.settle();
    }

    @Test
    public void threeTagsAreChosenAndHandedToTheProfileEditor() {
        LoginSteps.logInWithSms("13755500031", null);
        LoginSteps.reach(InputInfoActivity.class);
        EventBus.getDefault().register(editor);
        // The empty list means no tags are preselected, so the count starts at 0.
        EditManLoveActivity.startWithSkills(Host.top(), new ArrayList<>(), true);
        Activity screen = LoginSteps.reach(EditManLoveActivity.class);
        RecyclerView tags = tagsOf(screen);
        TextView progress = screen.findViewById(R.id.tvProgress);
        tapTag(tags, 0);
        tapTag(tags, 1);
        assertEquals("2/3", progress.getText().toString());
        progress.performClick();
        Host.settle();
        // With fewer than three tags, tapping the label only shows this toast and the screen stays
        // open.
        assertEquals("至少选择3个标签", LoginSteps.toast());

        tapTag(tags, 2);
        assertEquals("下一步", progress.getText().toString());
        tapTag(tags, 3);
        // The fourth pick is refused. The size check below confirms the selection stayed at three.
        assertEquals("最多只能选择三个标签", LoginSteps.toast());
        progress.performClick();
        assertEquals(3, editor.chosen.personTagBeanList.size());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theWomansScreenShowsTheTagsSheHasAndHandsThemBack() {
        LoginSteps.logInWithSms("13755500032", null);
        LoginSteps.reach(InputInfoActivity.class);
        EventBus.getDefault().register(editor);
        // Three preselected ids fill the quota, so the bottom bar shows and the label reads the
        // next-step text with no taps.
        EditWomanLoveActivity.startWithSkills(Host.top(), Arrays.asList(1, 2, 3), true);
        Activity screen = LoginSteps.reach(EditWomanLoveActivity.class);
        tagsOf(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlBottom).getVisibility());
        TextView progress = screen.findViewById(R.id.tvProgress);
        assertEquals("下一步", progress.getText().toString());
        progress.performClick();
        List<Integer> ids = new ArrayList<>();
        for (PersonTagBean tag : editor.chosen.personTagBeanList) {
            ids.add(tag.getId());
        }
        // Sorting by natural order makes the check independent of the order in which the screen
        // returns the tags.
        ids.sort(null);
        assertEquals(Arrays.asList(1, 2, 3), ids);
    }
}
