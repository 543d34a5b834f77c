/*
 * Checks the settings screen's links. The fraud-guide and help rows must each open WebViewActivity
 * with the URL from H5RouterUtil and their title in the intent. The service icon must open the MQ
 * conversation screen with the user's Yx account as the customized id.
 */
package com.dranerix.miyi.setting.view;

import android.app.Activity;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.setting.SettingSteps;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.interevent.WebViewActivity;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

/** The anti-fraud guide, the help centre and the online service, from the settings screen. */
@RunWith(HostRunner.class)
public class SettingActivityTest {

    /**
     * Finishing the page and following lets Host return to the settings screen, so the next row
     * can be tapped.
     */
    private static void assertPage(Activity page, String url, String title) {
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals(url, page.getIntent().getStringExtra("web_url"));
        assertEquals(title, page.getIntent().getStringExtra("title"));
        page.finish();
        Host.follow();
    }

    @Test
    public void theGuideHelpAndServiceRowsOpenTheirPages() {
        SettingSteps.logIn("13900100081");
        SettingSteps.openSettings();
        assertPage(Host.tap("rl_prevent_fraud"), H5RouterUtil.getFpCenterUrl(), "防骗指南");
        assertPage(Host.tap("rl_help_center"), H5RouterUtil.getHelpCenterUrl(), "帮助中心");

        Activity service = Host.tap("ivKeFu");
        assertEquals(MQConversationActivity.class, service.getClass());
        assertEquals(UserPrefs.getAccountYx(), service.getIntent().getStringExtra(MQConversationActivity.EXTRA_CUSTOMIZED_ID));
    }
}
