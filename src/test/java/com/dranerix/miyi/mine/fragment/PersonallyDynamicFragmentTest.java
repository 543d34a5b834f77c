/*
 * Covers the actions on a dynamic the user posted, shown on their own profile's dynamics page:
 * like, pin, visibility and delete. myDynamics signs up a man, posts one text, opens his profile,
 * switches to the dynamics page and waits until the list holds the post. Each action goes through
 * the row's more menu or like button and is awaited by polling the row's views or the adapter
 * data. Row 0 is used throughout, since the list holds the single post.
 */
package com.dranerix.miyi.mine.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.mine.MineSteps;
import com.dranerix.miyi.story.StorySteps;
import com.fentavo.commonlibrary.dialog.ContentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My dynamics on my profile - like, pin, visibility and delete. */
@RunWith(HostRunner.class)
public class PersonallyDynamicFragmentTest {

    private static View row(RecyclerView list) {
        // Settling first lets pending binds finish, since the view holder is null until row 0 is
        // laid out.
        Host.settle();
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The row's more button, then this entry of the menu that pops up. */
    private static void menu(RecyclerView list, int entry) {
        row(list).findViewById(R.id.imgForTalk).performClick();
        // The menu is the popup opened by the click just before, so it is the latest one recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(entry).performClick();
        Host.settle();
    }

    private static void waitForToast(String text) {
        // Reads Robolectric's recorded toast text directly, so only plain text toasts match here.
        Host.waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs in, posts one dynamic and opens my profile's dynamics page until it shows. */
    private static RecyclerView myDynamics(String phone, String text) {
        MineSteps.logIn(phone, true);
        StorySteps.post(text);
        Activity profile = MineSteps.openOwnProfile();
        // The pager's adapter is set only after the profile loads; page 1 holds the dynamics list.
        Host.waitFor("my profile", () -> ((ViewPager) profile.findViewById(R.id.viewpager)).getAdapter() != null);
        ((ViewPager) profile.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = profile.findViewById(R.id.userDynamicll).findViewById(R.id.recyclerView);
        // The list fills from the server, so this waits for a non-empty adapter instead of
        // laid-out rows.
        Host.waitFor("my dynamic", () -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        return list;
    }

    @Test
    public void myDynamicIsLikedPinnedMadePrivateAndDeleted() {
        RecyclerView list = myDynamics("13800900051", "今天去爬山了");
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Host.settle();
        assertEquals(1, rows.getData().size());
        assertEquals("今天去爬山了", ((TextView) row(list).findViewById(R.id.tvContent)).getText().toString());

        row(list).findViewById(R.id.ivLike).performClick();
        // The like count is read from the row's label and should become 1.
        Host.waitFor("liked", () -> "1".equals(((TextView) row(list).findViewById(R.id.tvLike)).getText().toString()));

        menu(list, R.id.userDynamicTopLL);
        waitForToast("置顶成功！");
        // Pinning shows a success toast, then the top label on the row.
        Host.waitFor("the pin", () -> row(list).findViewById(R.id.tvUserDynamicTopLabel).getVisibility() == View.VISIBLE);

        menu(list, R.id.userDynamicPermissionLL);
        RecyclerView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        // The visibility popup lists three choices; position 2 is the one that makes the row read
        // private.
        Host.waitFor("the choices", () -> choices.getAdapter().getItemCount() == 3);
        choices.findViewHolderForAdapterPosition(2).itemView.performClick();
        Host.waitFor("private", () -> "仅自己可见".equals(((TextView) row(list).findViewById(R.id.tvPermissionText)).getText().toString()));

        menu(list, R.id.userDynamicDeleteLL);
        ((ContentDialog) Host.dialog()).getSureView().performClick();
        // The post counts as deleted once it is gone from the adapter's data.
        Host.waitFor("gone", () -> rows.getData().isEmpty());
    }

    @Test
    public void aQuickDoubleTapOnLikeCountsOnce() {
        RecyclerView list = myDynamics("13800900053", "周末去看海");
        View like = row(list).findViewById(R.id.ivLike);
        // Two clicks back to back, before any response arrives.
        like.performClick();
        like.performClick();
        Host.waitFor("liked", () -> "1".equals(((TextView) row(list).findViewById(R.id.tvLike)).getText().toString()));
        Host.settle();
        // The check is repeated after settling so that a late second response would show up; the
        // count must still be 1.
        assertEquals("1", ((TextView) row(list).findViewById(R.id.tvLike)).getText().toString());
    }
}
