/*
 * Shows per-contact chat settings for one peer account, keeping the follow, blacklist,
 * message-notice and pin-to-top switches and the alias label in step with both the IM SDK and the
 * app server. The account arrives as an intent extra. loadData registers SDK observers and asks
 * ProSettingPresenter for the server-side settings, and the presenter answers through the
 * ProSettingView callbacks. Blacklisting runs in two stages: the SDK blacklist changes first, and
 * only if that succeeds is the server record changed through the presenter. Two boolean flags gate
 * the blacklist listener so that switch changes made by code do not start new requests, and the
 * observers registered in loadData are removed again in onDestroy.
 */
package com.netease.nim.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.UserIMSettingBean;
import com.fentavo.commonlibrary.dialog.ContentDialog;
import com.fentavo.commonlibrary.dialog.ReportActivity;
import com.fentavo.commonlibrary.dialog.TitleConfirmDialog;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.contact.activity.UserProfileEditItemActivity;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.business.preference.DemoCache;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.impl.cache.StickTopCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;

import java.util.List;

public class InfoSettingActivity extends AbsBaseActivity<ProSettingPresenter>
		implements ProSettingView{
	/**
	 * Intent key shared by startActivity, which writes the peer account, and initView, which reads
	 * it back.
	 */
	private static final String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";
	private String account;
	@InjectView(R.id.switchGuanZhu)
	SwitchButton switchGuanZhu;
	@InjectView(R.id.blackSwitch)
	SwitchButton blackSwitch;
	@InjectView(R.id.noticeSwitch)
	SwitchButton noticeSwitch;
	@InjectView(R.id.stickySwitch)
	SwitchButton stickySwitch;
	@InjectView(R.id.tvAlisaName)
	TextView tvAlisaName;
	@InjectView(R.id.tvClearContent)
	RelativeLayout tvClearContent;
	@InjectView(R.id.rlAsia)
	RelativeLayout rlAsia;
	@InjectView(R.id.tvReport)
	RelativeLayout tvReport;

	private boolean checkState;

	/**
	 * Starts true so the blacklist listener ignores every change until onUserImSettingSuccess has
	 * applied the server value and cleared the flag.
	 */
	private boolean isBlackState=true;

	/**
	 * True while no blacklist request is in flight. It is set false when a request starts, and set
	 * back to true on failure or 500 ms after the server confirms, so switch changes made by the
	 * callbacks do not re-enter updateBlack.
	 */
	private boolean isBlackType=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setHasToolBar(true);
		setStatusBarFlag(false,0);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Launches the settings screen for the given peer account.
	 */
	public static void startActivity(Context context, String account) {
		Intent intent = new Intent();
		intent.setClass(context, InfoSettingActivity.class);
		intent.putExtra(EXTRA_ACCOUNT, account);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		setToolBarTitle("资料设置");
		// Injection fills the annotated view fields that every listener and update method below
		// relies on.
		ViewInjector.inject(this);
		// The account string is the key for every SDK call and is also parsed as an integer user
		// id for the server calls.
		account = getIntent().getStringExtra(EXTRA_ACCOUNT);
	}

	@Override
	protected void initClickListener() {
		tvReport.setOnClickListener(v->{
			Intent intent=new Intent(InfoSettingActivity.this, ReportActivity.class);
			intent.putExtra("userId",account);
			startActivity(intent);
		});
		rlAsia.setOnClickListener(v->{
					UserProfileEditItemActivity.startActivity(this,7, account);
				});
		// Reacts only once the server settings are loaded and while no blacklist request is
		// pending; either flag being set swallows echoes of programmatic setChecked calls.
		blackSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if(!isBlackState){
				if(isBlackType){
					checkState = isChecked;
					updateBlack(isChecked);
				}
			}
		});
		noticeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> updateNotice(isChecked));
		stickySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> updateSticky(isChecked));
		// Follow and unfollow go straight to the server. The account must parse as an integer; if
		// parsing throws, no request is sent, the error is printed and loading is hidden.
		switchGuanZhu.setOnCheckedChangeListener((buttonView, isChecked) -> {
           try {
               	if(isChecked){
                   getPresenter().getAttentionCancelData("add",Integer.parseInt(account),true);
			   }else {
                   getPresenter().getAttentionCancelData("del",Integer.parseInt(account),false);
			   }
		   }catch (Exception e){
				e.printStackTrace();
				hideLoading();
		   }

        });
		// History is cleared only after the confirm button is pressed: the SDK clears the P2P
		// session and MessageListPanelHelper is notified with the account.
		tvClearContent.setOnClickListener(v->{
			if(!isDestroyed()){
				TitleConfirmDialog mDialog=new TitleConfirmDialog(getContext());
				mDialog.show();
				mDialog.setTitle("确定要清空吗？");
				mDialog.getSureView().setOnClickListener(v1 -> {
					NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P, false);
					MessageListPanelHelper.getInstance().notifyClearMessages(account);
					mDialog.dismiss();
				});
			}
		});
	}

	@Override
	protected void loadData() {
		// The server request is asynchronous, so the local SDK state is applied first and the
		// server result later overwrites the follow, blacklist and sticky switches.
		registerObserver(true);
		getPresenter().getUserImSettingData(account);
		updateUserInfo();
		updateToggleView();
	}

	/**
	 * One flag both registers and unregisters the contact-change and mute-list observers, so the
	 * same method serves loadData and onDestroy.
	 */
	private void registerObserver(boolean register) {
		NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
		NIMClient.getService(FriendServiceObserve.class).observeMuteListChangedNotify(muteListChangedNotifyObserver, register);
	}
	/**
	 * Turning the blacklist on requires the dialog's sure button before any request is made, while
	 * turning it off starts the SDK removal right away. With no network the switch is reverted
	 * through setCheckedNoEvent so the listener does not fire again.
	 */
	private void updateBlack(boolean isChecked) {
		// 判断网络
		if (!NetworkUtil.isNetAvailable(InfoSettingActivity.this)) {
			ToastHelper.showToast(InfoSettingActivity.this, com.dranerix.miyi.R.string.network_is_not_available);
			blackSwitch.setCheckedNoEvent(!isChecked);
			return;
		}

		// 切换黑名单状态
		if (isChecked) {
			// 把当前赋值为之前的状态
			blackSwitch.setChecked(!isChecked);
			if(!isDestroyed()){
				ContentDialog confirmDialog =new ContentDialog(getContext());
				confirmDialog.show();
				confirmDialog.setTitle("加入黑名单");
				confirmDialog.setContent("加入黑名单，你将不再收到对方的消息，可以在设置页面-隐私-黑名单管理中解除");
				confirmDialog.setContentColor(getContext(), R.color.color_AEAEAE);
				confirmDialog.getCancelView().setOnClickListener(v->{
					confirmDialog.dismiss();
					blackSwitch.setChecked(!isChecked);
				});
				// isBlackType is cleared before the request so that switch updates made by its
				// callbacks are ignored by the listener.
				confirmDialog.getSureView().setOnClickListener(v->{
					confirmDialog.dismiss();
					isBlackType=false;
					updateYunXinBlack(true);
				});
			}
		}else{
			isBlackType=false;
			updateYunXinBlack(false);
		}
	}


	/**
	 * 云信拉黑
	 */
	private void updateYunXinBlack(boolean isChecked){
		// 判断网络
		if (!NetworkUtil.isNetAvailable(InfoSettingActivity.this)) {
			ToastHelper.showToast(InfoSettingActivity.this, com.dranerix.miyi.R.string.network_is_not_available);
			// At this point isBlackType is still false, so the listener ignores this reset; the
			// flag is restored only afterwards.
			blackSwitch.setChecked(!isChecked);
			isBlackType=true;
			return;
		}

		// 切换黑名单状态
		RequestCallback<Void> callback;
		// The SDK blacklist changes first; only its success triggers the matching server call with
		// "add" or "del", whose success then lands in onAddBlackCancelSuccess.
		if (isChecked) {
			callback = new RequestCallback<Void>() {
				@Override
				public void onSuccess(Void param) {
					ToastHelper.showToast(InfoSettingActivity.this, "已加入黑名单");
					getPresenter().addBlackCancelData("add",Integer.parseInt(account),true);
				}

				@Override
				public void onFailed(int code) {
					if (code == ResponseCode.RES_ETIMEOUT) {
						ToastHelper.showToast(InfoSettingActivity.this, com.dranerix.miyi.R.string.network_is_not_available);
					} else {
						ToastHelper.showToast(InfoSettingActivity.this, "操作失败,请重试");
					}
					// The switch is reset before isBlackType is restored, so the listener ignores
					// the change; a failed add leaves the switch unchecked.
					blackSwitch.setChecked(false);
					isBlackType=true;
				}

				@Override
				public void onException(Throwable exception) {
					ToastHelper.showToast(InfoSettingActivity.this, "操作失败,请重试");
					blackSwitch.setChecked(false);
					isBlackType=true;
				}
			};
			NIMClient.getService(FriendService.class).addToBlackList(account).setCallback(callback);
		} else {
			callback = new RequestCallback<Void>() {
				@Override
				public void onSuccess(Void param) {
                    getPresenter().addBlackCancelData("del",Integer.parseInt(account),false);
				}

				@Override
				public void onFailed(int code) {
					if (code == ResponseCode.RES_ETIMEOUT) {
						ToastHelper.showToast(InfoSettingActivity.this, com.dranerix.miyi.R.string.network_is_not_available);
					} else {
						ToastHelper.showToast(InfoSettingActivity.this, "操作失败,请重试");
					}
					// A failed removal puts the switch back to checked, again before the listener
					// is re-enabled.
					blackSwitch.setChecked(true);
					isBlackType=true;
				}

				@Override
				public void onException(Throwable exception) {
					ToastHelper.showToast(InfoSettingActivity.this, "操作失败,请重试");
					blackSwitch.setChecked(true);
					isBlackType=true;
				}
			};
			NIMClient.getService(FriendService.class).removeFromBlackList(account).setCallback(callback);
		}
	}

	/**
	 * Reflects mute changes made anywhere for this account only. The notice switch shows "notify
	 * on", which is the inverse of the mute state, and it is set without firing its listener.
	 */
	Observer<MuteListChangedNotify> muteListChangedNotifyObserver = new Observer<MuteListChangedNotify>() {
		@Override
		public void onEvent(MuteListChangedNotify notify) {
			if (TextUtils.equals(account, notify.getAccount())) {
				setToggleBtn(noticeSwitch, !notify.isMute());
			}
		}
	};

	/**
	 * Any friend or blacklist change refreshes the alias label, whichever accounts the list holds.
	 */
	ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
		@Override
		public void onAddedOrUpdatedFriends(List<String> accounts) {
			updateUserOperatorView();
		}

		@Override
		public void onDeletedFriends(List<String> accounts) {
			updateUserOperatorView();
		}

		@Override
		public void onAddUserToBlackList(List<String> account) {
			updateUserOperatorView();
		}

		@Override
		public void onRemoveUserFromBlackList(List<String> account) {
			updateUserOperatorView();
		}
	};

	/**
	 * The switch value is sent as the notify flag. With no network, or when the call fails, the
	 * switch is reverted without an event.
	 */
	private void updateNotice(final boolean checkState) {
		// 判断网络
		if (!NetworkUtil.isNetAvailable(InfoSettingActivity.this)) {
			ToastHelper.showToast(InfoSettingActivity.this, com.dranerix.miyi.R.string.network_is_not_available);
			noticeSwitch.setCheckedNoEvent(!checkState);
			return;
		}

		// 切换设置
		RequestCallback<Void> callback = new RequestCallback<Void>() {
			@Override
			public void onSuccess(Void param) {
			}

			@Override
			public void onFailed(int code) {
				if (code == ResponseCode.RES_ETIMEOUT) {
					ToastHelper.showToast(InfoSettingActivity.this, com.dranerix.miyi.R.string.network_is_not_available);
				} else {
					ToastHelper.showToast(InfoSettingActivity.this, "操作失败,请重试");
				}
				noticeSwitch.setCheckedNoEvent(!checkState);
			}

			@Override
			public void onException(Throwable exception) {
			}
		};
		NIMClient.getService(FriendService.class).setMessageNotify(account, checkState).setCallback(callback);
	}

	/**
	 * Pinning creates an empty recent contact when none is stored, so updateRecentAndNotify still
	 * has an entry to publish. Unpinning records the cache change and notifies only when a stored
	 * contact exists.
	 */
	private void updateSticky(final boolean checkState){
		final MsgService msgService = NIMClient.getService(MsgService.class);
		RecentContact recentContactFromDB = msgService.queryRecentContact(account, SessionTypeEnum.P2P);

		if (checkState) {
			final RecentContact recent = recentContactFromDB == null ?
					msgService.createEmptyRecentContact(account, SessionTypeEnum.P2P, 0, System.currentTimeMillis(), true) :
					recentContactFromDB;

			msgService.addStickTopSession(account, SessionTypeEnum.P2P, "").setCallback(
					new RequestCallbackWrapper<StickTopSessionInfo>() {
						@Override
						public void onResult(int code, StickTopSessionInfo result, Throwable e) {
							if (ResponseCode.RES_SUCCESS == code) {
								// The stick-top cache and the recent-contact listeners are updated
								// only on a success code.
								StickTopCache.recordStickTop(result, true);
								msgService.updateRecentAndNotify(recent);
							}
						}
					});
		} else {
			msgService.removeStickTopSession(account, SessionTypeEnum.P2P, "")
					.setCallback(new RequestCallbackWrapper<Void>() {
						@Override
						public void onResult(int code, Void result, Throwable exception) {
							if (ResponseCode.RES_SUCCESS == code && recentContactFromDB != null) {
								StickTopCache.recordStickTop(account, SessionTypeEnum.P2P, false);
								msgService.updateRecentAndNotify(recentContactFromDB);
							}
						}
					});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads SDK state each time the screen returns, for example after the alias has been
		// edited in UserProfileEditItemActivity.
		updateUserInfo();
		updateToggleView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the observers added in loadData.
		registerObserver(false);
	}

	/**
	 * Always sets the switch without an event, so syncing a switch from stored state never
	 * triggers its request.
	 */
	private void setToggleBtn(SwitchButton toggleBtn, boolean checkState) {
		toggleBtn.setCheckedNoEvent(checkState);
	}

	/**
	 * When the user info is not cached, it is fetched first and the label is refreshed in the
	 * callback whatever the success flag is.
	 */
	private void updateUserInfo() {
		if (NimUIKit.getUserInfoProvider().getUserInfo(account) != null) {
			updateUserInfoView();
		} else {
			// 请求用户数据并更新
			NimUIKit.getUserInfoProvider().getUserInfoAsync(account, (success, info, code) -> updateUserInfoView());
		}
	}

	private void updateUserInfoView() {
		updateUserOperatorView();
	}

	private void updateUserOperatorView() {
		if(NIMClient.getService(FriendService.class).isMyFriend(account)) {
			updateAlias(true);
		}else{
			updateAlias(false);
		}
	}



	/**
	 * 更新备注显示
	 *
	 * @param hasFriend 是否是好友
	 */
	private void updateAlias(boolean hasFriend) {
		// Label choice: a non-empty friend alias wins; an empty friend alias falls back to the
		// contact provider's alias or ""; a null alias or a missing friend record gives an empty
		// label. Every write is guarded against a null tvAlisaName.
		String showName = NimUIKit.getContactProvider().getAlias(account);
		Friend friend=NIMClient.getService(FriendService.class).getFriendByAccount(account);
		if(null!=friend){
			if(null!=friend.getAlias()){
				if(!TextUtils.isEmpty(friend.getAlias())){
					if(null!=tvAlisaName){
						tvAlisaName.setText(friend.getAlias());
					}
				}else{
					if(null!=tvAlisaName){
						tvAlisaName.setText(TextUtils.isEmpty(showName)?"":showName );
					}
				}
			}else{
				if(null!=tvAlisaName){
					tvAlisaName.setText("");
				}
			}
		}else{
			if(null!=tvAlisaName){
				tvAlisaName.setText("" );
			}
		}
	}

	private void updateToggleView() {
		// 仅在查看他人资料时同步开关状态
		if(null != DemoCache.getAccount() && !DemoCache.getAccount().equals(account)) {
			// Blacklist and notice states come from local SDK data. The sticky switch is synced
			// only when the peer is a friend, and otherwise keeps its current state.
			final boolean inBlackList = NIMClient.getService(FriendService.class).isInBlackList(account);
			final boolean isNeedMessageNotify = NIMClient.getService(FriendService.class).isNeedMessageNotify(account);

			// black
			if (null != blackSwitch) {
				setToggleBtn(blackSwitch, inBlackList);
			}

			// notice
			if (null != noticeSwitch) {
				setToggleBtn(noticeSwitch, isNeedMessageNotify);
			}

			if (NIMClient.getService(FriendService.class).isMyFriend(account)) {
				RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P);
				final boolean isStickTop = NIMClient.getService(MsgService.class).isStickTopSession(account,
						SessionTypeEnum.P2P);

				// sticky
				if (null != stickySwitch) {
					setToggleBtn(stickySwitch, isStickTop);
				}
			}
			updateUserOperatorView();
		}
	}

	@Override
	protected ProSettingPresenter createPresenter() {
		return new ProSettingPresenter();
	}

	@Override
	public void onAttentionCancelSuccess(boolean isCustomize) {
		hideLoading();
		if(isCustomize){
			switchGuanZhu.setChecked(true);
		}else{
			switchGuanZhu.setChecked(false);
		}
	}
	@Override
	public void onAddBlackCancelSuccess(boolean isCustomize) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isBlackType=true;
			}
		},500);
		if(isCustomize){
			ToastHelper.showToast(InfoSettingActivity.this, "已加入黑名单");
			blackSwitch.setChecked(true);
			UmengEventUtil.onEvent(BaseApp.getInstance(), "open_lahei");
		}else{
			blackSwitch.setChecked(false);
			UmengEventUtil.onEvent(BaseApp.getInstance(), "close_lahei");
		}
	}

	@Override
	public void onError(String desc, int code) {
		hideLoading();
		ToastUtil.s(getContext(), "" + desc);
	}

	@Override
	public Context getContext() {
		return InfoSettingActivity.this;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.tivity_info_setting;
	}

	@Override
	public void onUserImSettingSuccess(UserIMSettingBean bean) {
		if(null==bean){
			return;
		}
		switchGuanZhu.setCheckedNoEvent(bean.isIsfollow());
		blackSwitch.setChecked(bean.isIsblack());
		isBlackState=false;
		final boolean isStickTop = NIMClient.getService(MsgService.class).isStickTopSession(account,
				SessionTypeEnum.P2P);
		stickySwitch.setCheckedNoEvent(isStickTop);
	}
}
