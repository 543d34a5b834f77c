/*
 * Tests how in-app links open their screens. The mine page banner opens a web page, and
 * DeepLinkRouter.routeFromJson maps r_userinfo, r_cert, r_video_match, r_edit_profile and invited
 * to their screens. follow wraps a link the way an H5 page sends it, reads the screen reached,
 * then finishes it and follows back, so each link starts from the same screen. clickable searches
 * the banner's view tree for an image with a click listener.
 */
package com.dranerix.miyi.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.mine.ui.EditPersonDetailsActivity;
import com.dranerix.miyi.mine.ui.PersonDetailsActivityNew;
import com.dranerix.miyi.setting.SettingSteps;
import com.fentavo.commonlibrary.auth.MyAuthorizeActivity;
import com.fentavo.interevent.QuickMatchActivity;
import com.fentavo.interevent.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The links of banners and H5 pages open their screens. */
@RunWith(HostRunner.class)
public class DeepLinkRouterTest {

    /**
     * The search is depth-first: the view itself first, then each child in order. It returns null
     * when no clickable image exists anywhere under v.
     */
    private static ImageView clickable(View v) {
        if (v instanceof ImageView && v.hasOnClickListeners()) {
            return (ImageView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What an H5 page hands the router: {"url": link}. */
    private static Activity follow(String link) {
        Activity from = Host.top();
        // The link is placed into the JSON by plain concatenation, so it must not contain a double
        // quote.
        DeepLinkRouter.routeFromJson("{\"url\":\"" + link + "\"}", from);
        Activity to = Host.follow();
        // Finishing the reached screen and following again returns to the starting screen before
        // the next link.
        to.finish();
        Host.follow();
        return to;
    }

    @Test
    public void theMineBannerAndInAppLinksOpenTheirScreens() {
        SettingSteps.logIn("13900100091");
        Host.tap("ll_mine");
        // The banner's images appear only after loading, so the test waits until one with a click
        // listener exists.
        Host.waitFor("the banner", () -> clickable(Host.top().findViewById(R.id.banner)) != null);
        clickable(Host.top().findViewById(R.id.banner)).performClick();
        Activity page = Host.follow();
        assertEquals(WebViewActivity.class, page.getClass());
        // The banner must open an H5 URL ending in the invite or sign-in route.
        assertTrue(page.getIntent().getStringExtra("web_url").matches(".*h5/#/(invite|signin)"));
        page.finish();
        Host.follow();

        Store.User other = LoginSteps.server().account("13900000002");
        Activity profile = follow("r_userinfo?uid=" + other.id);
        assertEquals(PersonDetailsActivityNew.class, profile.getClass());
        Activity cert = follow("r_cert");
        assertEquals(MyAuthorizeActivity.class, cert.getClass());
        // r_cert opens the authorization screen with author type 2.
        assertEquals(2, cert.getIntent().getIntExtra("key_input_info_author_type", 0));
        assertEquals(QuickMatchActivity.class, follow("r_video_match").getClass());
        assertEquals(EditPersonDetailsActivity.class, follow("r_edit_profile").getClass());
        assertEquals(WebViewActivity.class, follow("invited").getClass());
    }
}
