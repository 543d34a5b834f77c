// Stand-in for the MeiQia customer-service SDK: the conversation screen; no agent is online, so the visitor leaves messages, kept per visitor for this process.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MQConversationActivity extends Activity {
    public static final String EXTRA_CUSTOMIZED_ID = "customizedId", EXTRA_CLIENT_INFO = "clientInfo";
    /**
     * Messages are kept only in this static map, so they last for the process and reach no agent,
     * unlike the MeiQia SDK, which sends left messages to its service.
     */
    private static final Map<String, List<String>> MESSAGES = new HashMap<>();

    private LinearLayout messageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String visitor = getIntent().getStringExtra(EXTRA_CUSTOMIZED_ID);
        Map<?, ?> info = (Map<?, ?>) getIntent().getSerializableExtra(EXTRA_CLIENT_INFO);
        List<String> messages = MESSAGES.computeIfAbsent(visitor == null ? "" : visitor, k -> new ArrayList<>());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("在线客服");
        title.setTextSize(18);
        root.addView(title);
        TextView notice = new TextView(this);
        Object name = info == null ? null : info.get("name");
        notice.setText((name != null ? name + "，" : "") + "客服暂不在线，请留言，我们会尽快回复");
        root.addView(notice);
        ScrollView scroll = new ScrollView(this);
        messageList = new LinearLayout(this);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1f));
        LinearLayout inputRow = new LinearLayout(this);
        EditText input = new EditText(this);
        input.setHint("请输入留言");
        inputRow.addView(input, new LinearLayout.LayoutParams(0, -2, 1f));
        Button send = new Button(this);
        send.setText("发送");
        inputRow.addView(send);
        root.addView(inputRow);
        setContentView(root);

        for (String m : messages) {
            showMessage(m);
        }
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                messages.add(text);
                showMessage(text);
                input.setText("");
            }
        });
    }

    private void showMessage(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        messageList.addView(view);
    }
}
