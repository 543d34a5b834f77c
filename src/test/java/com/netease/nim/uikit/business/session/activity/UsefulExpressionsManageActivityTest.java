/*
 * Adds two quick replies from the chat's add button and checks that they appear last on the manage
 * screen it opens. One is edited through the edit screen and the other is deleted after a confirm
 * dialog. After each step the visible list is compared with an expected copy updated in the same
 * way. The server's greets list must then match in size and content.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.MainSteps;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.mine.MineSteps;
import com.fentavo.commonlibrary.dialog.TitleConfirmDialog;
import com.netease.nim.ImSteps;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Quick replies added from the chat, edited and deleted on the manage screen. */
@RunWith(HostRunner.class)
public class UsefulExpressionsManageActivityTest {

    @Test
    public void quickRepliesAddedFromTheChatAreEditedAndDeletedOnTheManageScreen() {
        MainSteps.logInAsMan("13788000700");
        Store.User me = MainSteps.me("13788000700");
        MineSteps.openProfileFromHome(LoginSteps.server().account("13900000002"));
        Activity chat = Host.tap("btn_im_chat");

        add(chat, "晚上一起看电影吗");
        Activity manage = add(chat, "你喜欢旅行吗");
        assertEquals(UsefulExpressionsManageActivity.class, manage.getClass());
        List<String> replies = replies(manage);
        // The list may start with replies that already existed, so the two added ones are taken as
        // the last two; mine is the index of the first of them.
        int mine = replies.size() - 2;
        assertEquals(Arrays.asList("晚上一起看电影吗", "你喜欢旅行吗"), replies.subList(mine, replies.size()));

        // The edit button of the first added reply opens the edit screen, prefilled with its text.
        ImSteps.rows(manage).get(mine).findViewById(R.id.tv_usrful_edit).performClick();
        Activity edit = Host.follow();
        EditText text = edit.findViewById(R.id.etCode);
        assertEquals("晚上一起看电影吗", text.getText().toString());
        text.setText("周末一起看电影吗");
        manage = Host.tap("tvFinish");
        // The expected list is changed at the same index, so the whole list, order included, must
        // match after the edit.
        replies.set(mine, "周末一起看电影吗");
        assertEquals(replies, replies(manage));

        // The delete button of the second added reply raises a confirm dialog; the reply goes only
        // after its sure button.
        ImSteps.rows(manage).get(mine + 1).findViewById(R.id.tv_usrful_delete).performClick();
        MainSteps.shown(TitleConfirmDialog.class).getSureView().performClick();
        Host.settle();
        // Removing the same index from the expected list keeps the comparison to the whole list.
        replies.remove(mine + 1);
        assertEquals(replies, replies(manage));
        // the server keeps the same (its objects come from another class loader: read as text)
        assertEquals(replies.size(), me.greets.size());
        // The edited text is on the server and the deleted one is not.
        assertTrue(me.greets.toString().contains("周末一起看电影吗"));
        assertFalse(me.greets.toString().contains("你喜欢旅行吗"));
    }

    /** 添加常用语 in the chat, the text, 完成: the manage screen it opens. */
    private static Activity add(Activity chat, String reply) {
        // The add button is found by its label on the chat screen.
        ImSteps.withText(chat.getWindow().getDecorView(), "添加常用语").performClick();
        Activity add = Host.follow();
        ((EditText) add.findViewById(R.id.etCode)).setText(reply);
        // Finishing the add screen lands on the manage screen, which is returned.
        return Host.tap("tvFinish");
    }

    /**
     * Reads each row's reply text in row order, as the comparisons need.
     */
    private static List<String> replies(Activity manage) {
        List<String> replies = new ArrayList<>();
        for (View row : ImSteps.rows(manage)) {
            replies.add(((TextView) row.findViewById(R.id.tv_usrful_tag)).getText().toString());
        }
        return replies;
    }
}
