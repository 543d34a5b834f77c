/*
 * Abstract fragment base that inflates the subclass layout, binds its views with ButterKnife,
 * prepares a loading dialog and then hands control to initView. Views and the dialog are set up in
 * onCreateView and released in onDestroyView, where the dialog is dismissed and cleared so the
 * next view creation builds a new one. Permission results are routed to EasyPermissions, which
 * calls back the logging handlers below that subclasses can override.
 */
package com.fentavo.commonlibrary.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fentavo.commonlibrary.ui.widget.LoadingDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFragment extends Fragment implements View.OnTouchListener, EasyPermissions.PermissionCallbacks {

    private Unbinder unbinder;
    protected String logTag;

    protected View rootView;

    protected Context activity;

    protected LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the runtime class, so log lines carry the concrete subclass name rather than
        // BaseFragment.
        logTag = BaseFragment.this.getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();

        // rootView survives view destruction, so only the first call inflates and later calls
        // reuse that same view.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }

        // Binding runs on every call, so the unbinder always matches the latest binding that
        // onDestroyView releases.
        unbinder = ButterKnife.bind(this, rootView);

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }

        // onTouch returns false, so this listener sees touches on the root without consuming them.
        rootView.setOnTouchListener(this);
        initView(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        unbinder.unbind();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions decides from the results whether onPermissionsGranted or
        // onPermissionsDenied is called.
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

    protected abstract int getLayoutId();

    /**
     * Called at the end of each onCreateView, after binding and dialog creation, with the saved
     * state.
     */
    protected abstract void initView(Bundle savedInstanceState);


}
