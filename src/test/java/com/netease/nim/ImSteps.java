package com.netease.nim;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranerix.miyi.Host;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

/** Steps of the chat jobs: another user's messages, and the chat screen as the user sees it. */
public final class ImSteps {

    private ImSteps() {
    }

    /**
     * The other user sends these (text, or an attachment) from his own phone to the logged-in user, whose IM
     * then reconnects and receives them.
     */
    public static void messagesFrom(String other, Object... contents) {
        String me = NimUIKit.getAccount();
        AuthService auth = NIMClient.getService(AuthService.class);
        auth.logout();
        auth.login(new LoginInfo(other, "token-" + other));
        Host.settle();
        for (Object content : contents) {
            NIMClient.getService(MsgService.class).sendMessage(content instanceof MsgAttachment
                    ? MessageBuilder.createCustomMessage(me, SessionTypeEnum.P2P, "", (MsgAttachment) content)
                    : MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, (String) content), false);
        }
        auth.logout();
        auth.login(new LoginInfo(me, "token-" + me));
        Host.settle();
    }

    /** The rows of the list in this screen or view (the first RecyclerView found). */
    public static List<View> rows(View root) {
        RecyclerView list = find(root, RecyclerView.class);
        Host.settle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static List<View> rows(Activity screen) {
        return rows(screen.getWindow().getDecorView());
    }

    /** The view showing exactly this text, or null. */
    public static TextView withText(View root, String text) {
        return search(root, TextView.class, text);
    }

    /** The first view of this type, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        return search(root, type, null);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T search(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = search(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
