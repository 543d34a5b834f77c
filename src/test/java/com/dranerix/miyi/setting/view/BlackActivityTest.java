/*
 * Checks the black list reached from the privacy settings. An account put on the user's
 * server-side black list must appear as the only row, showing its nickname. The row's switch must
 * open exactly one AlertDialog, and its positive button removes the entry. Afterwards both the
 * adapter's data and the server's list must be empty.
 */
package com.dranerix.miyi.setting.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.setting.SettingSteps;
import com.dranerix.miyi.setting.adapter.BlackListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The black list, its rows, and taking someone off it after the confirm dialog. */
@RunWith(HostRunner.class)
public class BlackActivityTest {

    @Test
    public void aBlockedUserIsListedAndRemovedAfterOneConfirmDialog() {
        Store.User me = SettingSteps.logIn("13900100021");
        Store.User other = LoginSteps.server().account("13900000002");
        // The entry is written into the server record before the screen opens, so the row can only
        // come from the screen's fetch.
        me.blacks.add(other.id);
        SettingSteps.openMineItem("隐私");
        Activity black = Host.tap("rlBlack");
        assertEquals(BlackActivity.class, black.getClass());
        RecyclerView list = black.findViewById(R.id.recyclerView);
        BlackListAdapter rows = (BlackListAdapter) list.getAdapter();
        assertEquals(1, rows.getData().size());
        assertEquals(other.nickName, ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

        // Comparing the shown-dialog count before and after proves that one switch tap opens one
        // dialog, not two.
        int dialogsBefore = ShadowDialog.getShownDialogs().size();
        list.getChildAt(0).findViewById(R.id.switchButton).performClick();
        Host.settle();
        assertEquals("one tap, one dialog", dialogsBefore + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog confirm = (AlertDialog) Host.dialog();
        assertEquals("确定将此人移出黑名单吗", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removal is asynchronous; the adapter's data empties only after the server answers.
        Host.waitFor("the row to go", () -> rows.getData().isEmpty());
        assertTrue(me.blacks.isEmpty());
    }
}
