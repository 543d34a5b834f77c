/*
 * Fragment base that opts into deferred loading: it sets viewCreated before the base onViewCreated
 * runs, so lazyLoad waits until onUserVisible is called with the view in place. Its other
 * overrides only delegate to the base or log.
 */
package com.fentavo.commonlibrary.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import io.agora.openduo.utils.LogUtils;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class SimpleFragment extends BaseSimpleFragment implements EasyPermissions.PermissionCallbacks{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("~~~~", "BaseSimpleFragment onResume ...");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Must be set before super runs, because the base onViewCreated reads it to choose its
        // branch.
        viewCreated = true;
        super.onViewCreated(view, savedInstanceState);



    }

}
