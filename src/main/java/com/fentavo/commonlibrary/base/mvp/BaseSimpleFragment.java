/*
 * Abstract fragment base that builds its view either bare or inside a shared toolbar layout, binds
 * it with ButterKnife, registers with EventBus and runs lazyLoad at most once per view.
 * onCreateView inflates and wires the view; onViewCreated then calls initView and initData, and
 * either loads at once or defers until onUserVisible supplies visibility. onDestroyView unbinds,
 * resets the lazy-load flags, drops the loading dialog and unregisters from EventBus, so a
 * recreated view loads again. Permission results go through EasyPermissions to logging callbacks.
 */
package com.fentavo.commonlibrary.base.mvp;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import statusbar.helper.ActivityHelper;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.TokenAccount;
import com.fentavo.commonlibrary.ui.widget.LoadingDialog;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.DensityUtil;

import io.agora.openduo.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseSimpleFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    private Unbinder unbinder;
    /**
     * Static and taken from the base class, so every subclass logs under the same
     * BaseSimpleFragment tag.
     */
    protected final static String logTag = BaseSimpleFragment.class.getSimpleName();

    protected View rootView;

    protected LoadingDialog loadingDialog;

    /**
     * Both flags are read only in onCreateView, so their setters take effect only when called
     * before the view is created.
     */
    protected boolean useToolbar = false;
    protected boolean statusBarTransparent = false;

    protected Toolbar toolbar;
    protected ImageView leftImage;

    protected ImageView searchIcon;
    protected TextView leftText;
    protected TextView toolbarTitle;
    protected TextView toolbarRightTitle;

    protected FrameLayout contentContainer;

    protected Context context;
    /**
     * Set to true by SimpleFragment before onViewCreated to select the deferred loading path.
     */
    protected boolean viewCreated = false;
    protected boolean attached = false;
    protected boolean viewInflated = false;
    protected boolean visibleToUser = false;
    /**
     * tryLazyLoad needs attached, visibleToUser and viewInflated all true and this flag false
     * before it loads.
     */
    protected boolean lazyLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        LogUtils.e("~~~~", "BaseSimpleFragment onCreateView ...");

        if (useToolbar) {
            // Toolbar path: the shared layout is inflated first and the subclass layout is added
            // into its contentView, so the binding over rootView covers both.
            rootView = inflater.inflate(R.layout.activity_fragment_base, null);
            // findView reads rootView, so it only works after rootView has been assigned on the
            // line above.
            contentContainer = findView(R.id.contentView);
            contentContainer.addView(getLayoutInflater().inflate(getLayoutId(), null));
            unbinder = ButterKnife.bind(this, rootView);

            leftImage = rootView.findViewById(R.id.iv_left);
            searchIcon = rootView.findViewById(R.id.ll_search);
            toolbarTitle = rootView.findViewById(R.id.toolbar_title);
            toolbarRightTitle = rootView.findViewById(R.id.toolbar_right_title);
            leftText = rootView.findViewById(R.id.tv_left);
            toolbar = rootView.findViewById(R.id.toolbar);
            TextView title = findView(R.id.toolbar_title);
            // Text comes from getTitleResId, which subclasses override; the default is app_name.
            title.setText(getTitleResId());
            // With a translucent status bar the toolbar gets top padding equal to the status bar
            // height so its content is not drawn under it.
            if (statusBarTransparent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                toolbar.setPadding(0, DensityUtil.getStatusBarHeight(getContext()), 0, 0);
            }

        } else {
            rootView = inflater.inflate(getLayoutId(), null);
            unbinder = ButterKnife.bind(this, rootView);
        }

        if (android.os.Build.VERSION.SDK_INT > 9) {
            // Replaces the StrictMode policy of the calling thread with one that permits
            // everything; it applies to all code on that thread, not only this fragment.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // EventBus throws if an already registered object is registered again, so the check
        // matters when the view is created more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Built once per view; onDestroyView sets it back to null so the next onCreateView builds
        // a new dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        // Reset in onDestroyView together with lazyLoaded and visibleToUser.
        viewInflated = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("~~~~", "BaseSimpleFragment onResume ...");
    }

    public int getTitleResId() {
        return R.string.app_name;
    }

    /**
     * The generic return lets callers assign without a cast; it returns null before rootView
     * exists.
     */
    public <V extends View> V findView(int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    protected void setUseToolbar(boolean useToolbar) {
        this.useToolbar = useToolbar;
    }

    protected void setStatusBarTransparent(boolean statusBarTransparent) {
        this.statusBarTransparent = statusBarTransparent;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireContext throws if the fragment is not attached, replacing the context stored in
        // onAttach.
        context = requireContext();
        initView();
        initData();
        // If viewCreated is set, loading waits for onUserVisible. Otherwise lazyLoad runs right
        // away on every view creation, and a later onUserVisible does not load again.
        if (viewCreated) {
            tryLazyLoad();
        } else {
            lazyLoaded = true;
            lazyLoad();
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        attached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.e("~~~~", "BaseSimpleFragment onDetach...");

    }

    /**
     * Deferred-path example: if onUserVisible has not run yet, the call from onViewCreated finds
     * visibleToUser false and does nothing; a later onUserVisible finds all conditions true and
     * loads once; another onUserVisible then sees lazyLoaded true and skips. If onUserVisible runs
     * before the view exists, viewInflated is false, but visibleToUser stays true, so
     * onViewCreated loads instead.
     */
    private void tryLazyLoad() {
        if (attached && !lazyLoaded && visibleToUser && viewInflated) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    /**
     * Dark passes color 0 and true as the first mode flag, otherwise white and false; the second
     * flag is true either way. requireActivity throws when detached, and that or any helper
     * failure is caught and only printed.
     */
    protected void setStatusBarDark(boolean isDark) {
        try {
            if (isDark) {
                ActivityHelper.setStatusBarColor(requireActivity(), 0);
                ActivityHelper.setStatusBarMode(requireActivity(), true, true);
            } else {
                ActivityHelper.setStatusBarColor(requireActivity(), ColorUtils.setColor(R.color.white));
                ActivityHelper.setStatusBarMode(requireActivity(), false, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onUserVisible() {
        visibleToUser = true;
        tryLazyLoad();
    }

    /**
     * Returns the hosting activity, so it is null when detached and every caller of getContext
     * here, such as the loading dialog, receives the activity.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    protected void showLoading() {
        try {
            // Shows only when not already showing; any exception from show is printed rather than
            // thrown.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.i(logTag, "onPermissionsGranted: ");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.i(logTag, "onPermissionsDenied: ");

    }

    /**
     * Reads the internal status_bar_height resource id by reflection and converts it to pixels;
     * any failing step leaves the result at 0.
     */
    public int getStatusBarHeight(Context ctx) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = ctx.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    @Override
    public void onDestroyView() {
        LogUtils.e("~~~~", "BaseSimpleFragment onDestroyView ...");
        // Clearing the unbinder after use keeps a repeated onDestroyView from unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Resetting these lets the next view creation run lazyLoad again; attached is not reset
        // here.
        lazyLoaded = false;
        visibleToUser = false;
        viewInflated = false;

        // The dialog is dismissed before the reference is dropped so a showing dialog does not
        // stay on screen.
        hideLoading();
        loadingDialog = null;

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // The base class is called last, after this fragment's own cleanup.
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Called at most once per created view, either straight from onViewCreated or through
     * tryLazyLoad.
     */
    protected abstract void lazyLoad();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(TokenAccount account) {

    }

}
