// Stand-in for the NIM UI kit's MsgViewHolderBase: one row of the chat list, whose content area a subclass fills.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected IMMessage message;
    /** The row's content area, holding the getContentResId layout. */
    protected FrameLayout contentContainer;
    private LinearLayout view;
    private TextView info;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    /** Layout put into the content area; 0 for none. */
    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /** Background of a received message's content, 0 for none. */
    protected int leftBackground() {
        return 0;
    }

    /** Background of a sent message's content, 0 for none. */
    protected int rightBackground() {
        return 0;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    public View createView(ViewGroup parent) {
        context = parent.getContext();
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setPadding(24, 12, 24, 12);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        info = new TextView(context);
        info.setTextSize(11);
        info.setTextColor(0xff888888);
        contentContainer = new FrameLayout(context);
        if (getContentResId() != 0) {
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        }
        view.addView(info, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflateContentView();
        return view;
    }

    public void bindMessage(IMMessage m) {
        message = m;
        boolean received = isReceivedMessage();
        view.setGravity(received ? Gravity.START : Gravity.END);
        String name = received ? m.getFromAccount() : "我";
        String alias = received ? NimUIKit.getContactProvider().getAlias(name) : null;
        info.setText((alias != null ? alias : name) + "  " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(m.getTime()))
                + (m.getStatus() == MsgStatusEnum.fail ? "  发送失败" : ""));
        contentContainer.setBackgroundResource(received ? leftBackground() : rightBackground());
        bindContentView();
    }
}
