/*
 * Base activity that builds each screen either inside a shared toolbar layout or from the subclass
 * layout alone. It drives the subclass through getLayoutId, and through initView,
 * initClickListener and loadData whenever a connectivity broadcast arrives. Subclasses must set
 * hasToolBar, isStatusFlag and colorId before this onCreate runs, because onCreate reads them
 * once. Toolbar click handlers are RxBinding streams throttled to one per second and held in
 * compositeDisposable, which onDestroy clears along with the receiver, wake lock, view binding,
 * activity stack entry, loading dialog and EventBus registration. Permission results come through
 * EasyPermissions and end in the isPermissionsGranted hook.
 */
package com.fentavo.commonlibrary.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.dialog.ContentDialog;
import com.fentavo.commonlibrary.dialog.NetworkCheckActivity;
import com.fentavo.commonlibrary.dialog.NetworkShowDialog;
import com.fentavo.commonlibrary.ui.widget.LoadingDialog;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.ActivityUtils;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.DensityUtil;
import com.fentavo.commonlibrary.util.DoubleClickUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.NetworkUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.networkListener.NetBroadcastReceiver;
import com.fentavo.commonlibrary.util.networkListener.NetUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import statusbar.helper.ActivityHelper;

public abstract class BaseSimpleActivity extends AppCompatActivity implements NetBroadcastReceiver.NetChangeListener, EasyPermissions.PermissionCallbacks {

	protected static final String TAG = BaseSimpleActivity.class.getSimpleName();
	private Unbinder unbinder;
	/**
	 * Every click subscription made by the toolbar setters and by addDisposable is held here, and
	 * onDestroy clears them all at once.
	 */
	public io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
	/**
	 * Read once in onCreate to choose between the wrapped toolbar layout and the bare subclass
	 * layout. With false, every toolbar view field below stays null.
	 */
	protected boolean hasToolBar = true;
	protected boolean isStatusFlag = false;
	/**
	 * Status bar color used by setStatusBar when isStatusFlag is false; setStatusBarFlag turns a 0
	 * argument into the white color.
	 */
	protected int colorId;
	protected LoadingDialog mLoadingDialog;
	protected ImageButton ll_search, ll_balance;
	protected LinearLayout toolbarRightTitleLL;
	protected ImageView iv_left;
	protected TextView toolbar_right_title, toolbar_title, tv_left, permissionFinish;
	protected Toolbar toolbar;
	protected FrameLayout content;
	protected View view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Orientation and the no-title feature are requested before super.onCreate and
		// setContentView, because window features cannot be requested once content has been set.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		//电源
		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running for as long as this activity exists; onDestroy
		// releases it.
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CPUKeepRunning");
		wakeLock.acquire();

		if (hasToolBar) {
			// The shared layout holds the toolbar plus a contentView frame, and the subclass
			// layout is inflated into that frame.
			view = getLayoutInflater().inflate(R.layout.activity_base, null);
			setContentView(view);
			content = findView(R.id.contentView);
			content.addView(getLayoutInflater().inflate(getLayoutId(), null));
			// Binding runs only after the subclass layout is attached, so ButterKnife can find the
			// subclass views.
			unbinder = ButterKnife.bind(this);
			//toolbar
			iv_left = view.findViewById(R.id.iv_left);
			ll_search = view.findViewById(R.id.ll_search);
			ll_balance = view.findViewById(R.id.ll_balance);
			toolbar_title = view.findViewById(R.id.toolbar_title);
			toolbar_right_title = view.findViewById(R.id.toolbar_right_title);
			tv_left = view.findViewById(R.id.tv_left);
			permissionFinish = view.findViewById(R.id.permissionFinish);
			toolbarRightTitleLL = view.findViewById(R.id.toolbarRightTitleLL);
			toolbar = view.findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			((TextView) findView(R.id.toolbar_title)).setText(getToolBarTitle());
			// Passing null installs the default back handler, which finishes the activity with the
			// close animation; a subclass may call it again with its own consumer.
			setBackListener(null);
			if (isStatusFlag) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
					// With a translucent status bar, the toolbar is padded down by the status bar
					// height so its content is not drawn under the bar.
					toolbar.setPadding(0, DensityUtil.getStatusBarHeight(this), 0, 0);
				}
			}
		} else {
			view = LayoutInflater.from(this).inflate(getLayoutId(), null);
			setContentView(view);
			unbinder = ButterKnife.bind(this);
		}
		if (Build.VERSION.SDK_INT > 9) {
			// Lifts all StrictMode thread checks for this thread, so disk or network work done on
			// it is not flagged.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// The isRegistered check avoids a second register call, which EventBus rejects with an
		// exception.
		if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
			org.greenrobot.eventbus.EventBus.getDefault().register(this);
		}
		// Any LoadingDialog left in the static instance is dismissed and cleared, so the
		// getInstance call below starts from an empty shared slot.
		if (LoadingDialog.instance != null) {
			if (LoadingDialog.instance.isShowing()) {
				LoadingDialog.instance.dismiss();
			}
			LoadingDialog.instance = null;
		}
		mLoadingDialog = LoadingDialog.getInstance(this);
		setStatusBar(isStatusFlag, colorId);
		// 网络变化监听
		listener = this;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		netBroadcastReceiver = new NetBroadcastReceiver(listener);
		this.registerReceiver(netBroadcastReceiver, intentFilter);
		// Sets netType right away and may show a toast before any broadcast arrives.
		checkNet();
		// 添加至Activity栈
		ActivityUtils.addActivity(this);
	}

	public void setHasToolBar(boolean hasToolBar) {
		// Takes effect only if called before super.onCreate, because onCreate reads hasToolBar
		// once.
		this.hasToolBar = hasToolBar;
	}

	public void setStatusBarFlag(boolean isStatusFlag, int colorId) {
		this.isStatusFlag = isStatusFlag;
		// A colorId of 0 is replaced by the white color. Like hasToolBar, this must be set before
		// super.onCreate to reach setStatusBar.
		if (colorId == 0) {
			this.colorId = ColorUtils.setColor(R.color.white);
		} else {
			this.colorId = colorId;
		}
		
	}

	protected void setStatusBar(boolean isStatusFlag, int colorId) {
		// When translucent, the bar gets color 0 and mode flags true,true. Otherwise it gets
		// colorId, with the first mode flag false.
		if (isStatusFlag) {
			ActivityHelper.setStatusBarColor(this, 0);
			ActivityHelper.setStatusBarMode(this, true, true);
		} else {
			ActivityHelper.setStatusBarColor(this, colorId);
			ActivityHelper.setStatusBarMode(this, false, true);
		}
	}

	public NetBroadcastReceiver.NetChangeListener listener;
	public NetBroadcastReceiver netBroadcastReceiver;
	
	@Override
	public void onChangeListener(int status) {
		// Stores the status, then branches on the class simple name of the ActivityStack top,
		// matched with contains. Offline on a splash screen opens NetworkCheckActivity, offline on
		// NetworkCheckActivity reruns the subclass init, and any other offline screen gets a
		// toast. Online hides the dialog and reruns initView, initClickListener and loadData, so
		// these three can run more than once per activity.
		netType = status;
		Log.i("netType", "netType:" + netType);
		if (!isNetConnect()) {
			if (ActivityStack.getCurrentActivity().getClass().getSimpleName().contains("SplashActivity")) {
				showNetDialog();
			} else if (ActivityStack.getCurrentActivity().getClass().getSimpleName().contains("NetworkCheckActivity")) {
				initView();
				initClickListener();
				loadData();
			} else {
				ToastUtil.s(getContext(), getResources().getString(R.string.network_fail));
			}
		} else {
			hideNetDialog();
			initView();
			initClickListener();
			loadData();
		}
	}

	public void showNetDialog() {
		// Starts NetworkCheckActivity, then finishes whichever activity is on top of
		// ActivityStack, which need not be this one.
		Intent intent = new Intent(this, NetworkCheckActivity.class);
		startActivity(intent);
		ActivityStack.getCurrentActivity().finish();
	}

	public void hideNetDialog() {
		// Does nothing unless networkCheckDialog has been assigned and is showing.
		if (networkCheckDialog != null && networkCheckDialog.isShowing()) {
			networkCheckDialog.dismiss();
		}
	}

	public NetworkShowDialog networkCheckDialog;

	public boolean checkNet() {
		// Queries the current state into netType and returns isNetConnect. Here a screen counts as
		// splash or network check when its simple name is a substring of that literal, so
		// SplashActivity matches but MySplashActivity does not.
		netType = NetUtil.getNetWorkState(getContext());
		if (!isNetConnect()) {
			// 不在启动页和网络检测页时提示网络异常
			Activity activity = ActivityStack.getCurrentActivity();
			Boolean isSplash = "SplashActivity".contains(activity.getClass().getSimpleName());
			Boolean isNetActivity = "NetworkCheckActivity".contains(activity.getClass().getSimpleName());
			if (!isSplash && !isNetActivity) {
				ToastUtil.s(getContext(), getResources().getString(R.string.network_fail));
			}
		}
		return isNetConnect();
	}

	private int netType;

	public boolean isNetConnect() {
		// Only NETWORK_WIFI and NETWORK_MOBILE count as connected; any other netType value reads
		// as offline.
		if (netType == NetUtil.NETWORK_WIFI) {
			return true;
		} else if (netType == NetUtil.NETWORK_MOBILE) {
			return true;
		} else {
			return false;
		}
	}
	
	/*----------------------ToolBar设置------------*/
	
	public int getToolBarTitle() {
		// Override point; onCreate sets this resource as the toolbar title.
		return R.string.app_name;
	}

	/**
	 * 设置ToolBar可见性
	 * @param visibility
	 */
	public void setToolbarVisibility(int visibility) {
		// Requires hasToolBar to be true, because toolbar is null otherwise; the same holds for
		// the unguarded icon and left-text setters below.
		toolbar.setVisibility(visibility);
	}

	/**
	 * 设置ToolBar背景色
	 * @param colorId
	 */
	public void setToolBarBackground(int colorId) {
		toolbar.setBackgroundColor(colorId);
	}

	/**
	 * 取消Toolbar返回键
	 */
	public void cancelHomeAsUp() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	}

	/**
	 * 设置返回键可见性
	 */
	public void setBackVisibility(int type) {
		iv_left.setVisibility(type);
	}

	/**
	 * 设置搜索按钮
	 */
	public void setSearchIcon(Consumer<? super Object> consumer) {
		if (hasToolBar) {
			ll_search.setVisibility(View.VISIBLE);
			// Each call adds another throttled subscription, and all of them are disposed in
			// onDestroy.
			compositeDisposable.add(singleClick(ll_search).subscribe(consumer));
		}
	}

	/**
	 * 设置右侧图标
	 */
	public void setRightIcon(Context context, int img, Consumer<? super Object> consumer) {
		if (hasToolBar) {
			ll_balance.setVisibility(View.VISIBLE);
			// img is a resource id that ImageLoader draws into the ImageButton.
			ImageLoader.loadImage(context, img, ll_balance);
			compositeDisposable.add(singleClick(ll_balance).subscribe(consumer));
		}
	}

	public void setBackIcon(int id) {
		iv_left.setImageResource(id);
	}

	public void cancelLeftText(String content) {
		tv_left.setVisibility(View.VISIBLE);
		iv_left.setVisibility(View.GONE);
		tv_left.setText(content);
	}

	public void setToolBarTitle(int id) {
		if (hasToolBar) {
			((TextView) findView(R.id.toolbar_title)).setText(id);
		}
	}

	public void setToolBarTitle(String text) {
		if (hasToolBar) {
			((TextView) findView(R.id.toolbar_title)).setText(text);
		}
	}

	public void setToolBarTitleVisibility(int visibility) {
		if (hasToolBar) {
			((TextView) findView(R.id.toolbar_title)).setVisibility(visibility);
		}
	}

	public void setToolBarTitle(String text,Consumer<? super Object> consumer) {
		if (hasToolBar) {
			TextView textView = (TextView) findView(R.id.toolbar_title);
			textView.setText(text);
			try {
				// Title clicks reach the consumer only while NetworkUtil reports a connection;
				// clicks made while offline are dropped, not queued.
				compositeDisposable.add(singleClick(textView).filter(new Predicate<Object>() {
					@Override
					public boolean test(@NonNull Object o) throws Exception {
						if (NetworkUtil.isConnected(BaseSimpleActivity.this)) {
							return true;
						} else {
							return false;
						}
					}
				}).subscribe(consumer));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setToolBarRight(String text, Consumer<? super Object> consumer) {
		if (hasToolBar) {
			toolbarRightTitleLL.setVisibility(View.VISIBLE);
			toolbar_right_title.setVisibility(View.VISIBLE);
			toolbar_right_title.setGravity(Gravity.RIGHT);
			toolbar_right_title.setPadding(0, 0, 0, 0);
			toolbar_right_title.setText(text);
			compositeDisposable.add(singleClick(toolbar_right_title).subscribe(consumer));
		}
	}

	public void setToolBarRight(String text, int colorId, Consumer<? super Object> consumer) {
		if (hasToolBar) {
			toolbarRightTitleLL.setVisibility(View.VISIBLE);
			toolbar_right_title.setVisibility(View.VISIBLE);
			toolbar_right_title.setGravity(Gravity.RIGHT);
			// colorId here is a color resource id resolved through getColor, while
			// setToolBarBackground takes a color value directly.
			toolbar_right_title.setTextColor(getResources().getColor(colorId));
			toolbar_right_title.setPadding(0, 0, 0, 0);
			toolbar_right_title.setText(text);
			compositeDisposable.add(singleClick(toolbar_right_title).subscribe(consumer));
		}
	}

	public void setToolBarLeft(Consumer<? super Object> consumer) {
		if (hasToolBar) {
			compositeDisposable.add(singleClick(iv_left).subscribe(consumer));
		}
	}

	public void setToolBarLeftVisibility(int visibility) {
		if (hasToolBar) {
			iv_left.setVisibility(visibility);
		}
	}

	public void setToolBarRightPermission(Consumer<? super Object> consumer) {
		if (hasToolBar) {
			permissionFinish.setVisibility(View.VISIBLE);
			compositeDisposable.add(singleClick(permissionFinish).subscribe(consumer));
		}
	}

	public void setBackListener(Consumer<? super Object> consumer) {
		if (consumer == null) {
			consumer = new Consumer<Object>() {
				@Override
				public void accept(@NonNull Object o) throws Exception {
					finish();
					overridePendingTransition(0, R.anim.activity_close);
				}
			};
		}
		// The back icon and the left text share one consumer. Each view is throttled on its own
		// before the merge, so a tap on each within one second still delivers two events.
		addDisposable(singleClick(iv_left).mergeWith(singleClick(tv_left)).subscribe(consumer));
	}


	public Observable<Object> singleClick(View view) {
		// throttleFirst passes a click and drops any others for the next second. For example,
		// clicks at 0 ms, 400 ms and 1200 ms deliver the first and the third.
		return com.jakewharton.rxbinding2.view.RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS);
	}

	/*---------------抽象方法------------*/
	
	/**
	 * 加载layout
	 */
	protected abstract int getLayoutId();
	
	/**
	 * 初始化view
	 */
	protected abstract void initView();
	
	/**
	 * 初始化点击事件
	 */
	protected abstract void initClickListener();
	
	/**
	 * 初始化数据
	 */
	protected abstract void loadData();
	
	public <V extends View> V findView(int res) {
		// Unchecked cast to whatever type the caller assigns, so a mismatched type throws
		// ClassCastException at the call site.
		return (V) findViewById(res);
	}
	
	/*---------------loading 动画---------------*/
	
	protected void showLoading() {
		try {
			// Shows the dialog only if it is not already showing; any exception is printed and
			// swallowed.
			if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void setDialogSetting(boolean cancelable, boolean isCancelable) {
		try {
			if (mLoadingDialog != null) {
				// The first flag controls dismissal by touching outside the dialog, and the second
				// controls dismissal by the back key.
				mLoadingDialog.setCanceledOnTouchOutside(cancelable);
				mLoadingDialog.setCancelable(isCancelable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void hideLoading() {
		try {
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 电源
	private PowerManager pm;
	private PowerManager.WakeLock wakeLock;

	@Override
	protected void onDestroy() {
		// Disposing the click streams first stops callbacks into views that are about to be
		// unbound.
		compositeDisposable.clear();
		if (netBroadcastReceiver != null) {
			unregisterReceiver(netBroadcastReceiver);
		}
		if (wakeLock != null) {
			wakeLock.release();
		}
		super.onDestroy();
		// unbinder is set on both layout paths in onCreate, so it is non-null whenever onCreate
		// completed.
		unbinder.unbind();
		// 移除Activity 栈
		ActivityUtils.removeActivity(this);
		if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
			org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
		}
	}

	protected void toolbarFinish() {
		finish();
		overridePendingTransition(0, R.anim.activity_close);
	}

	public void addDisposable(Disposable disposable) {
		this.compositeDisposable.add(disposable);
	}

	public void onNavigateUpClicked() {
		onBackPressed();
	}

	/*-------------------权限申请 Activity处理-------------*/

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Hands the result to EasyPermissions, which calls back onPermissionsGranted or
		// onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * 权限申请后的结果
	 *
	 * @param requestCode
	 * @param perms
	 */
	public void isPermissionsGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		Log.i(TAG, "onPermissionsGranted: ");
		// Clears the splash permission flag before the subclass hook runs.
		UserPrefs.setSplashPermission(false);
		isPermissionsGranted(requestCode, perms);
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		// A dialog is built only when at least one permission in perms was permanently denied and
		// the activity is not destroyed. Its confirm button dismisses the dialog and opens this
		// app's page in system settings.
		Log.i(TAG, "onPermissionsDenied: ");

		// 检测用户是否点了不在提示
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			// No dialog is shown once the activity is destroyed.
			if (!isDestroyed()) {
				ContentDialog contentDialog = new ContentDialog(getContext());
				contentDialog.show();
				contentDialog.setTitle("权限申请");
				contentDialog.setContent("请在设置中开启手机状态、存储空间权限，以正常使用蜜意的功能模块");
				contentDialog.getSureView().setOnClickListener(v -> {
					contentDialog.dismiss();
					// 不再提醒  跳入设置里面
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// From API 9 on, the application details action is used with a package URI. At
					// 8 and below, the settings app's InstalledAppDetails screen is named
					// directly.
					if (Build.VERSION.SDK_INT >= 9) {
						intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
						intent.setData(Uri.fromParts("package", getPackageName(), null));
					} else if (Build.VERSION.SDK_INT <= 8) {
						intent.setAction(Intent.ACTION_VIEW);
						intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
						intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
					}
					startActivity(intent);
				});
			}
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onJumpMessageIndex(JumpMessageBean bean) {
		// Index 11 asks for a recheck: the dialog is hidden, and when the stored netType shows a
		// connection, isCheckNet posts a JumpMessageBean with index 7. netType is the last stored
		// value, not a fresh query.
		if (bean.index == 11) {
			// 检测网络
			hideNetDialog();
			isCheckNet(isNetConnect());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FragmentManager fm = getSupportFragmentManager();
		// Forwards the result to every fragment the support FragmentManager lists. Null slots are
		// only logged with the request code in hex; for example, 100 is logged as 0x64.
		for (int i = 0; i < fm.getFragments().size(); i++) {
			Fragment frag = fm.getFragments().get(i);
			if (frag == null) {
				Log.w(TAG, "Activity result no fragment exists for index: 0x" + Integer.toHexString(requestCode));
			} else {
				frag.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
	public void isCheckNet(boolean isCheck) {
		if (isCheck) {
			org.greenrobot.eventbus.EventBus.getDefault().post(new JumpMessageBean(7));
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity with the close animation, and the event is still
		// passed to super for its return value.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.activity_close);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	protected Context getContext() {
		return this;
	}
	
	/**
	 * 拦截快速重复点击，点击输入框以外区域时隐藏软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// A down press that DoubleClickUtil flags as too fast is consumed and never
				// dispatched.
				if (DoubleClickUtil.isFastClick()) {
					return true;
				}
				// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
				View v = getCurrentFocus();
				// Hides the soft keyboard when the focused view is an EditText and the press lands
				// outside it.
				if (isShouldHideInput(v, ev)) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
				}
				return super.dispatchTouchEvent(ev);
			}
			// Events other than down go to the window and then to onTouchEvent, the same order
			// Activity.dispatchTouchEvent uses for them.
			if (getWindow().superDispatchTouchEvent(ev)) {
				return true;
			}
			return onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception during dispatch is printed, and the event is reported as unhandled.
			return false;
		}
	}
	
	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
	 *
	 * @param v
	 * @param event
	 * @return
	 */
	protected boolean isShouldHideInput(View v, MotionEvent event) {
		// Compares the touch point with the EditText bounds from getLocationInWindow, using strict
		// inequalities. For an EditText at (100,200) sized 300x80, the bounds are 100 to 400
		// across and 200 to 280 down. A touch at (150,250) returns false and keeps the keyboard,
		// while (50,250) returns true; a null or non-EditText view always returns false.
		if ((v != null) && (v instanceof EditText)) {
			int[] l = {0, 0};
			v.getLocationInWindow(l);
			int left = l[0],
					top = l[1],
					bottom = top + v.getHeight(),
					right = left + v.getWidth();
			return !((event.getX() > left) && (event.getX() < right)
					&& (event.getY() > top)
					&& (event.getY() < bottom));
		}
		return false;
	}
	
}
