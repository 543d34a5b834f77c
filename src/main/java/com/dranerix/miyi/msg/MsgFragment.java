/*
 * Hosts the message tab. It embeds the chat kit's recent-contacts list in the fragmentMsg
 * container and answers its callbacks: a tapped conversation opens a one-to-one or team chat, the
 * unread total goes to ReminderManager, and custom attachments and tip messages are turned into
 * preview text. A banner asking for notification permission is shown on each resume while
 * notifications are off. Its close button hides it, and its action button opens either
 * DialogNotification or the system notification page, depending on the device carrier. The contact
 * icon opens ContactNewActivity.
 */
package com.dranerix.miyi.msg;

import statusbar.helper.ActivityHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.fentavo.commonlibrary.base.mvp.BaseFragment;
import com.fentavo.commonlibrary.util.CarrierUtils;
import com.fentavo.commonlibrary.util.NotificationCheck;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.reminder.ReminderManager;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.extension.CustomGiftAttachment;
import com.netease.nim.uikit.extension.DongTuAttachment;
import com.netease.nim.uikit.extension.DongTuStickAttachment;
import com.netease.nim.uikit.extension.RedPacketAttachment;
import com.netease.nim.uikit.extension.RedPacketOpenedAttachment;
import com.netease.nim.uikit.extension.SnapChatAttachment;
import com.netease.nim.uikit.extension.StickerAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.bean.MsgBean;
import com.dranerix.miyi.msg.dialog.DialogNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MsgFragment extends BaseFragment {

    private List<MsgBean> msgList = new ArrayList<>();
    private boolean isLoaded = false;
    private ImageView contactIcon;


    /**
     * These three banner views are filled by MsgFragment_ViewBinding from the root view.
     */
    @BindView(R.id.notify_rl_root)
    RelativeLayout mNotifyRlRoot;//通知栏权限通知

    @BindView(R.id.notify_perm_close)
    ImageView mNotifyPermClose;//通知栏关闭

    @BindView(R.id.notify_perm_action)
    TextView mNotifyPermAction;//通知栏权限设置


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Looked up directly rather than bound, and it must exist before bindClicks attaches its
        // listener.
        contactIcon = (ImageView) rootView.findViewById(R.id.ivContact);
        loadRecentContacts();
        bindClicks();
    }

    private void bindClicks() {
        contactIcon.setOnClickListener(this::onContactClick);
        mNotifyPermClose.setOnClickListener(this::onNotifyCloseClick);
        mNotifyPermAction.setOnClickListener(this::onNotifyActionClick);
    }

    private void onContactClick(View view) {
        // Logs an analytics event before opening the contact screen with argument 0.
        UmengEventUtil.onEvent(AppContext.getInstance(),"xiaox_tongxunl");
        ContactNewActivity.Companion.start(getContext(), 0);
    }

    private void onNotifyCloseClick(View view) {
        // Hides the banner only until the next onResume, which checks the setting again and may
        // show it again.
        mNotifyRlRoot.setVisibility(View.GONE);
    }

    private void onNotifyActionClick(View view) {
        // Two carrier values get the in-app DialogNotification; every other carrier goes straight
        // to the system notification page. equals is called on the returned carrier, so it must
        // not be null.
        String carrier = CarrierUtils.getCarrier();
        if (carrier.equals("vivo") || carrier.equals("OPPO")) {
            DialogNotification dialogNotification = new DialogNotification();
            dialogNotification.showDialog(getFragmentManager());
        } else {
            NotificationCheck.openPage(getActivity());
        }

    }


    public static MsgFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        MsgFragment fragment = new MsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reapplies status bar color 0 and the mode flags each time the tab becomes visible; nothing
     * happens when it is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            FragmentActivity activity = requireActivity();
            ActivityHelper.setStatusBarColor(activity, 0);
            ActivityHelper.setStatusBarMode(activity, true, true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // True when notifications are turned off, so the banner is visible exactly in that case.
        boolean isEnableNotify = !NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
        mNotifyRlRoot.setVisibility(isEnableNotify ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadRecentContacts() {
        try {
            // A new list fragment is created and replaces any earlier one in the container on each
            // call.
            RecentContactsFragment fragment = new RecentContactsFragment();
            fragment.setCallback(new RecentContactsCallback() {

                @Override
                public void onRecentContactsLoaded() {
                }

                @Override
                public void onUnreadCountChange(int unreadCount) {
                    // Passes the kit's unread total to ReminderManager unchanged.
                    ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
                }

                @Override
                public void onItemClick(RecentContact recent) {
                    // One-to-one and team sessions open the matching chat screen. SUPER_TEAM only
                    // shows a toast, and any other type is ignored.
                    switch (recent.getSessionType()) {
                        case P2P:
                            SessionHelper.startP2PSession(getActivity(), recent.getContactId());
                            break;
                        case Team:
                            SessionHelper.startTeamSession(getActivity(), recent.getContactId());
                            break;
                        case SUPER_TEAM:
                            ToastHelper.showToast(getActivity(), "超大群开发者按需实现");
                            break;
                        default:
                            break;
                    }
                }

                // Custom attachment types map to fixed bracketed labels. An opened red packet's
                // text depends on the session type and contact id, and any other attachment
                // returns null.
                @Override
                public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                    if (attachment instanceof StickerAttachment) {
                        return "[贴图]";
                    } else if (attachment instanceof SnapChatAttachment) {
                        return "[阅后即焚]";
                    } else if (attachment instanceof CustomGiftAttachment) {
                        return "[礼物]";
                    } else if (attachment instanceof RedPacketAttachment) {
                        return "[红包]";
                    } else if (attachment instanceof RedPacketOpenedAttachment) {
                        return ((RedPacketOpenedAttachment) attachment).getDesc(recentContact.getSessionType(), recentContact.getContactId());
                    } else if (attachment instanceof DongTuStickAttachment || attachment instanceof DongTuAttachment) {
                        return "[动图]";
                    }
                    return null;
                }

                // Fetches the recent message by its id with a blocking query and returns the
                // content entry of its remote extension, cast to String. It returns null when the
                // message is not found or the extension is empty.
                @Override
                public String getDigestOfTipMsg(RecentContact recent) {
                    String msgId = recent.getRecentMessageId();
                    List<String> uuids = new ArrayList<>(1);
                    uuids.add(msgId);
                    List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                    if (msgs != null && !msgs.isEmpty()) {
                        IMMessage msg = msgs.get(0);
                        Map<String, Object> content = msg.getRemoteExtension();
                        if (content != null && !content.isEmpty()) {
                            return (String) content.get("content");
                        }
                    }
                    return null;
                }
            });
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentMsg, fragment);
            // Allowing state loss lets the commit go through even after the fragment's state has
            // been saved.
            transaction.commitAllowingStateLoss();
        } catch (Exception ime) {
            ime.printStackTrace();
        }
    }
}
