// Stand-in for the NIM UI kit's RecentContactsFragment: the logged-in account's conversations, pinned ones first, with unread counts.
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.cache.StickTopCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecentContactsFragment extends Fragment {
    private final List<RecentContact> items = new ArrayList<>();
    private RecentContactsCallback callback;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private final Observer<List<RecentContact>> changed = recents -> refresh();

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // Rows here are plain text with an unread badge: no avatar and no long-press menu for
        // deleting or pinning a conversation, unlike the UI kit's list.
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setPadding(32, 24, 32, 24);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView text = new TextView(parent.getContext());
                text.setTextColor(0xff222222);
                TextView unread = new TextView(parent.getContext());
                unread.setTextColor(0xffffffff);
                unread.setBackgroundColor(0xffe53935);
                unread.setPadding(12, 0, 12, 0);
                row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                row.addView(unread);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                RecentContact recent = items.get(position);
                LinearLayout row = (LinearLayout) holder.itemView;
                ((TextView) row.getChildAt(0)).setText(name(recent) + "  " + time(recent) + "\n" + digest(recent));
                TextView unread = (TextView) row.getChildAt(1);
                unread.setText(recent.getUnreadCount() > 99 ? "99+" : String.valueOf(recent.getUnreadCount()));
                unread.setVisibility(recent.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
                row.setBackgroundColor(StickTopCache.isStickTop(recent.getContactId(), recent.getSessionType()) ? 0xfff3f3f3 : 0xffffffff);
                row.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onItemClick(recent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(adapter);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(changed, true);
        refresh();
        if (callback != null) {
            callback.onRecentContactsLoaded();
        }
        return list;
    }

    private void refresh() {
        items.clear();
        items.addAll(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        // Only pinned conversations are moved to the front, and the stable sort keeps the query's
        // order inside each group; the UI kit's fragment also sorts by last message time, newest
        // first.
        Collections.sort(items, (a, b) -> Boolean.compare(StickTopCache.isStickTop(b.getContactId(), b.getSessionType()),
                StickTopCache.isStickTop(a.getContactId(), a.getSessionType())));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (callback != null) {
            callback.onUnreadCountChange(NIMClient.getService(MsgService.class).getTotalUnreadCount());
        }
    }

    private String name(RecentContact recent) {
        String alias = NimUIKit.getContactProvider().getAlias(recent.getContactId());
        NimUserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(recent.getContactId());
        return alias != null ? alias : info != null ? info.getName() : recent.getContactId();
    }

    private static String time(RecentContact recent) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(recent.getTime()));
    }

    /**
     * Tip messages get no case of their own here, so getDigestOfTipMsg is never called, unlike the
     * UI kit, which asks it for their line.
     */
    private String digest(RecentContact recent) {
        String digest = null;
        if (recent.getMsgType() == MsgTypeEnum.custom && callback != null) {
            digest = callback.getDigestOfAttachment(recent, recent.getAttachment());
        }
        return digest != null ? digest : recent.getContent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(changed, false);
    }
}
