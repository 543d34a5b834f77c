/*
 * Tests the messages tab: its recent-conversation list, the unread badge on the tab, and the
 * notification banner. Messages reach the IM SDK either by sending from the logged-in account or
 * through ImSteps.messagesFrom, and then the rows or the badge are read. find does a depth-first
 * search for the tab's RecyclerView. text reads a row by descending through first children to the
 * first TextView. With the notification switch off, the banner must lead to the app's notification
 * settings, directly or, for one manufacturer, through a guide dialog first; assertSettings checks
 * that intent.
 */
package com.dranerix.miyi.msg;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.netease.nim.ImSteps;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.extension.CustomGiftAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab, its recent conversations and its notification banner; the tab's unread badge. */
@RunWith(HostRunner.class)
public class MsgFragmentTest {

    @Test
    public void recentConversationsShowTheirDigestsAndOpenTheChat() {
        Store.User friendAccount = MsgSteps.someone("13788000001"), gifteeAccount = MsgSteps.someone("13788000002");
        String friend = String.valueOf(friendAccount.id), giftee = String.valueOf(gifteeAccount.id);
        MsgSteps.logIn("13788000000");
        MsgService im = NIMClient.getService(MsgService.class);
        // Both messages are sent before the tab opens, so each peer already has a recent
        // conversation when the list loads.
        im.sendMessage(MessageBuilder.createTextMessage(friend, SessionTypeEnum.P2P, "你好呀"), false);
        // A custom message with empty text and a gift attachment is expected to show the gift
        // digest.
        im.sendMessage(MessageBuilder.createCustomMessage(giftee, SessionTypeEnum.P2P, "", new CustomGiftAttachment()), false);

        Activity main = Host.tap("rl_msg");
        View tab = main.findViewById(R.id.fragmentMsg);
        // one list, in the tab's own container
        assertEquals(1, ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("msgFragment")
                .getChildFragmentManager().getFragments().size());
        MsgSteps.layOut();
        RecyclerView list = find(tab);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row becomes the text of its first TextView found through first children; the
            // assertions expect the peer's nickname, a space and the digest there.
            rows.add(text(list.getChildAt(i)));
        }
        assertEquals(2, rows.size());
        // each row under the other user's nickname
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.startsWith(friendAccount.nickName + " ") && r.contains("你好呀")));
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.startsWith(gifteeAccount.nickName + " ") && r.contains("[礼物]")));

        // Row order is not fixed, so the row holding the text message is chosen by its content.
        list.getChildAt(rows.get(0).contains("你好呀") ? 0 : 1).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend, chat.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void theTabBadgeCountsUnreadMessagesUntilTheirChatIsOpened() {
        String friend = String.valueOf(MsgSteps.someone("13788000021").id);
        MsgSteps.logIn("13788000020");
        Activity main = Host.top();
        assertEquals(View.GONE, main.findViewById(R.id.tvUnReadFrame).getVisibility());

        // Two incoming messages set the badge to 2.
        ImSteps.messagesFrom(friend, "在吗", "晚上好");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvUnReadFrame).getVisibility());
        assertEquals("2", ((TextView) main.findViewById(R.id.tvUnRead)).getText().toString());

        Host.tap("rl_msg");
        ImSteps.rows(main.findViewById(R.id.fragmentMsg)).get(0).performClick();
        assertEquals(P2PMessageActivity.class, Host.follow().getClass());
        // Opening that chat hides the badge again.
        assertEquals(View.GONE, main.findViewById(R.id.tvUnReadFrame).getVisibility());
    }

    @Test
    public void withNotificationsOffTheBannerLeadsToTheSettingsOrOnVivoToAGuideFirst() {
        // notifications are off from the start (the system's switch for the app)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MsgSteps.logIn("13788000010");
        Activity main = Host.tap("rl_msg");
        assertEquals(View.VISIBLE, main.findViewById(R.id.notify_rl_root).getVisibility());

        main.findViewById(R.id.notify_perm_action).performClick();
        // With the default manufacturer, the banner action goes straight to the app's notification
        // settings.
        assertSettings(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // After the manufacturer is switched, the same action first shows a guide dialog, whose
        // button leads to the same settings.
        ShadowBuild.setManufacturer("vivo");
        main.findViewById(R.id.notify_perm_action).performClick();
        Host.settle();
        Dialog guide = Host.dialog();
        assertEquals(main.getString(R.string.notify_vivo_hint), ((TextView) guide.findViewById(R.id.notify_perm_item_content)).getText().toString());
        guide.findViewById(R.id.btn_go_setting).performClick();
        assertSettings(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Host.settle();
        // Closing the guide must leave no dialog showing.
        guide.findViewById(R.id.btn_close).performClick();
        Host.settle();
        assertNull(Host.dialog());

        main.findViewById(R.id.notify_perm_close).performClick();
        // Closing the banner hides it.
        assertEquals(View.GONE, main.findViewById(R.id.notify_rl_root).getVisibility());
    }

    private static void assertSettings(Intent intent) {
        // The settings intent must be the app notification settings action, with this app's
        // package as the package extra.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    /**
     * Returns the first RecyclerView in depth-first order, or null when the tree holds none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // A view that is neither a TextView nor a non-empty group reads as an empty string.
        return view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0 ? text(((ViewGroup) view).getChildAt(0)) : "";
    }
}
