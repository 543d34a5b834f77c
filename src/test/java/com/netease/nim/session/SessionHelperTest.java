/*
 * Checks the one-to-one chat from both ends. One test opens the chat from her profile, checks the
 * title and the five input-panel actions, and sends a text and a gift. It checks the two rows on
 * his screen and the two messages stored for her IM account. The other test has a friend send a
 * gift and a person card through ImSteps. It opens that conversation from the message tab and
 * checks how both render, then that the card's button starts the profile screen for the carded
 * user.
 */
package com.netease.nim.session;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.MainSteps;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.mine.MineSteps;
import com.dranerix.miyi.mine.ui.PersonDetailsActivityNew;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.netease.nim.ImSteps;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.extension.CustomGiftAttachment;
import com.netease.nim.uikit.extension.PersonAttachment;
import com.netease.nimlib.ImCore;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The chat with a user, with the app's actions and its gift and person-card messages. */
@RunWith(HostRunner.class)
public class SessionHelperTest {

    @Test
    public void aChatFromAProfileSendsTextAndGiftsAndOffersTheAppsActions() {
        MainSteps.logInAsMan("13788000500");
        Store.User her = LoginSteps.server().account("13900000004");
        MineSteps.openProfileFromHome(her);
        Activity chat = Host.tap("btn_im_chat");
        assertEquals(P2PMessageActivity.class, chat.getClass());
        // titled with her nickname, from her IM profile
        TextView title = ImSteps.find(chat.findViewById(android.R.id.content), TextView.class);
        // The title may carry more lines after the nickname, so only its first line is compared.
        assertEquals(her.nickName, title.getText().toString().split("\n")[0]);
        View screen = chat.getWindow().getDecorView();
        // Each of the five actions must be found by its localized label somewhere in the chat's
        // views.
        for (int action : new int[]{R.string.input_panel_photo, R.string.input_panel_video2, R.string.mp_input_panel_gift,
                R.string.input_panel_audio_call2, R.string.input_panel_video_call2}) {
            assertNotNull(chat.getString(action), ImSteps.withText(screen, chat.getString(action)));
        }

        ((EditText) ImSteps.find(screen, EditText.class)).setText("你好呀");
        // The text is sent first and the gift second, which fixes the order of the rows and of her
        // stored messages.
        ImSteps.withText(screen, "发送").performClick();
        ImSteps.withText(screen, chat.getString(R.string.mp_input_panel_gift)).performClick();
        Host.settle();
        List<View> rows = ImSteps.rows(chat);
        // Exactly two rows show: the text first, then the gift card with the sender's title.
        assertEquals(2, rows.size());
        assertNotNull(ImSteps.withText(rows.get(0), "你好呀"));
        assertEquals("送给蜜友的礼物", text(rows.get(1), R.id.tv_title));

        // both reached her
        List<IMMessage> hers = ImCore.store(String.valueOf(her.id)).messages;
        // Her store is keyed by her account id as a string and holds what reached her, in order.
        assertEquals(2, hers.size());
        assertEquals("你好呀", hers.get(0).getContent());
        // The gift tapped from the panel carries this content, checked on the attachment cast to
        // the gift type.
        assertEquals("丘比特 +1", ((CustomGiftAttachment) hers.get(1).getAttachment()).getContent());
    }

    @Test
    public void aReceivedGiftAndPersonCardRenderAndTheCardOpensThatProfile() {
        // Both accounts are read before logging in; the first sends the messages and the second is
        // the user shown on the card.
        Store.User friend = LoginSteps.server().account("13900000002"), card = LoginSteps.server().account("13900000003");
        MainSteps.logInAsMan("13788000510");
        CustomGiftAttachment gift = new CustomGiftAttachment();
        gift.setContent("玫瑰");
        gift.setPrice("10");
        gift.setNums("3");
        PersonAttachment person = new PersonAttachment();
        person.setUid(card.id);
        person.setNickName(card.nickName);
        person.setGender(GenderEnum.FEMALE.toString());
        person.setSignature("爱生活");
        person.setHeight("165");
        person.setJob("教师");
        // The friend's IM session sends the gift and then the card, and the man's session logs
        // back in to receive them.
        ImSteps.messagesFrom(String.valueOf(friend.id), gift, person);

        Activity main = Host.tap("rl_msg");
        // The friend's conversation is the first row of the message list, and tapping it opens the
        // chat.
        ImSteps.rows(main.findViewById(R.id.fragmentMsg)).get(0).performClick();
        List<View> rows = ImSteps.rows(Host.follow());
        assertEquals(2, rows.size());
        assertEquals("Ta送来的礼物", text(rows.get(0), R.id.tv_title));
        assertEquals("玫瑰 x 3", text(rows.get(0), R.id.tv_content));
        // Price 10 and count 3 show as +10 x 3 coins, the price per gift times the count, not
        // their product.
        assertEquals("+10 x 3 金币", text(rows.get(0), R.id.tv_price));
        assertEquals("爱生活", text(rows.get(1), R.id.tv_sign));
        // The height gets a cm suffix and is joined to the job with a bar.
        assertEquals("165cm | 教师", text(rows.get(1), R.id.tv_user_label2));

        rows.get(1).findViewById(R.id.messageMoreBtn).performClick();
        // Robolectric queues the started intent without running it, so the target screen and the
        // user id extra are read from that intent.
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonDetailsActivityNew.class.getName(), profile.getComponent().getClassName());
        assertEquals(card.id, profile.getIntExtra(PersonDetailsActivityNew.userIdExtra, 0));
    }

    /**
     * Row fields are read by view id inside the given row only.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
