/*
 * Drives the user search screen end to end. A man signs up, opens contacts and then the search
 * icon, and searches three times: by numeric ID, by nickname, and by a keyword that matches no
 * account. Each found user must start PersonDetailsActivityNew carrying that user's id, which the
 * test reads back from the application's queue of started activities. The unknown keyword must
 * instead be answered with the 用户不存在 toast.
 */
package com.dranerix.miyi.msg;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.mine.ui.PersonDetailsActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Find a user by ID or nickname from the contacts screen's search icon. */
@RunWith(HostRunner.class)
public class UserSearchActivityTest {

    @Test
    public void aSearchOpensTheFirstFoundProfileAndAnUnknownUserIsToldSo() {
        // Both accounts are looked up by phone and never created here, so their id and nickname
        // are what the searches below use.
        Store.User sunny = LoginSteps.server().account("13900000001"), north = LoginSteps.server().account("13900000006");
        MsgSteps.logIn("13788000400");
        MsgSteps.openContacts();
        Activity search = Host.tap("ll_search");
        assertEquals(UserSearchActivity.class, search.getClass());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        search(search, String.valueOf(sunny.id));
        // The search answers asynchronously, so the test waits until a start is queued; peek
        // leaves the intent in place for the next line to take.
        Host.waitFor("the profile", () -> app.peekNextStartedActivity() != null);
        Intent profile = app.getNextStartedActivity();
        assertEquals(PersonDetailsActivityNew.class.getName(), profile.getComponent().getClassName());
        assertEquals(sunny.id, profile.getIntExtra(PersonDetailsActivityNew.userIdExtra, 0));

        // The earlier start was already taken off the queue, so the wait below can only see the
        // start made by this nickname search.
        search(search, north.nickName);
        Host.waitFor("the profile", () -> app.peekNextStartedActivity() != null);
        assertEquals(north.id, app.getNextStartedActivity().getIntExtra(PersonDetailsActivityNew.userIdExtra, 0));

        search(search, "查无此人");
        Host.waitFor("the refusal", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Fills the search field and fires the keyboard's search action, which is what triggers the
     * search; no button is tapped.
     */
    private static void search(Activity screen, String keyword) {
        EditText input = screen.findViewById(R.id.input_search);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
