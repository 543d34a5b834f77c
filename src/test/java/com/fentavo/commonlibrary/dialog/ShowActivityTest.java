/*
 * Opens another user's profile through the H5 jump handler, waits for the photo banner to lay out
 * its pages, and taps the first photo to reach the picture viewer. The viewer's counter is checked
 * before and after paging the ViewPager by hand, and the back button must finish the viewer.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.mine.ui.PersonDetailsActivityNew;
import com.fentavo.interevent.ChargeSteps;
import com.fentavo.interevent.H5JumpHandler;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The show-image page: a profile photo opens the picture viewer, which pages through the photos. */
@RunWith(HostRunner.class)
public class ShowActivityTest {

    @Test
    public void aProfilePhotoOpensTheViewerWhichPagesThroughThePhotos() {
        ChargeSteps.signedInMan("13766600111");
        int her = ChargeSteps.account("13900000001").id;
        // The profile link carries the account's server id inside the JSON that the handler takes.
        H5JumpHandler.handleUrl("{\"url\":\"r_userinfo?uid=" + her + "\"}", Host.top());
        Activity profile = LoginSteps.reach(PersonDetailsActivityNew.class);
        // The Banner wraps a ViewPager2 whose first child is the RecyclerView holding the pages.
        RecyclerView pages = (RecyclerView) ((Banner) profile.findViewById(R.id.banner)).getViewPager2().getChildAt(0);
        Host.waitFor("the photos", () -> {
            // Each check idles the main looper for 50 ms so the banner can bind its pages.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return pages.getChildCount() > 0;
        });
        pages.getChildAt(0).performClick();

        Activity viewer = LoginSteps.reach(ShowActivity.class);
        assertEquals("晴天", ChargeSteps.text(viewer, R.id.tvNickName));
        // The counter reads position over count: 1/2 on the first of two photos, and 2/2 once item
        // 1 is shown.
        assertEquals("1/2", ChargeSteps.text(viewer, R.id.tvNum));
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("2/2", ChargeSteps.text(viewer, R.id.tvNum));
        Host.tap("ivShowBack");
        assertTrue(viewer.isFinishing());
    }
}
