/*
 * Checks the mine tab and the screens it leads to. The test logs in, restarts the app and opens
 * the tab, then compares the nickname, coin, follow count and level labels with the Store record.
 * Each linked screen is opened in turn through opens, which runs a tap, takes the started
 * activity, checks its class and goes back, so every next tap starts from the tab again.
 * tapGridItem finds grid items by their title text, and text reads labels from whatever Host.top
 * returns.
 */
package com.dranerix.miyi.mine.ui;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.mine.MineSteps;
import com.dranerix.miyi.msg.ContactNewActivity;
import com.fentavo.commonlibrary.auth.MyAuthorizeActivity;
import com.fentavo.commonlibrary.charge.chargeNew.ChargeNewActivity;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.interevent.SystemMessageActivity;
import com.fentavo.interevent.WebViewActivity;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import io.agora.openduo.activities.SettingBeautyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab shows who I am and what I hold, and its rows and grids open their screens. */
@RunWith(HostRunner.class)
public class MineFragmentTest {

    private static String text(int id) {
        return ((TextView) Host.top().findViewById(id)).getText().toString();
    }

    /** Opens the screen, checks it, and comes back to the tab. */
    private static Activity opens(Class<? extends Activity> screen, Runnable tap) {
        tap.run();
        Activity opened = Host.follow();
        assertEquals(screen, opened.getClass());
        // Going back after every check is what lets the chained opens calls each begin on the tab.
        MineSteps.back();
        return opened;
    }

    private static void tapGridItem(int grid, String title) {
        RecyclerView list = Host.top().findViewById(grid);
        // Only attached children are scanned, so the item must be laid out; if no title matches,
        // the test fails naming it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.mineTitle)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    @Test
    public void theTabShowsMeAndLeadsToMyScreens() {
        Store.User me = MineSteps.logIn("13800900011", true);
        Host.start(); // the app's next start builds the tab with the theme (customer service) the first one stored
        Host.tap("ll_mine");
        Host.waitFor("my info", () -> "阿强".equals(text(R.id.tv_nickname)));
        // The coin label is the Store's cash as a plain string, and the level label adds a "V"
        // prefix to the level.
        assertEquals(String.valueOf(me.cash), text(R.id.goldCoinText));
        assertEquals("0", text(R.id.tv_focus_num));
        assertEquals("V" + me.level, text(R.id.iv_level));

        Activity task = opens(WebViewActivity.class, () -> Host.tap("rl_gift_activity"));
        assertEquals(H5RouterUtil.getEarningsUrl(), task.getIntent().getStringExtra("web_url"));
        opens(ChargeNewActivity.class, () -> Host.tap("rl_min_wallet"));
        Activity fans = opens(ContactNewActivity.class, () -> Host.tap("fansLL"));
        // The fans entry opens the contacts screen with 2 as the contact flag extra.
        assertEquals(2, fans.getIntent().getIntExtra("extra_contact_flag", -1));
        opens(SystemMessageActivity.class, () -> Host.tap("btn_system_messsage"));
        opens(MQConversationActivity.class, () -> tapGridItem(R.id.recyclerViewMine, "客服中心"));
        Activity cert = opens(MyAuthorizeActivity.class, () -> tapGridItem(R.id.recyclerViewOther, "资质认证"));
        // The certification item opens its screen with author type 2.
        assertEquals(2, cert.getIntent().getIntExtra("key_input_info_author_type", 0));
        // The beauty settings screen uses the camera, so that permission is granted just before
        // its tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        opens(SettingBeautyActivity.class, () -> tapGridItem(R.id.recyclerViewOther, "美颜设置"));
    }
}
