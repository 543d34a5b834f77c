/*
 * Full-width popup with two layouts, chosen by the storyId constructor argument: 1 wires a fixed
 * menu whose sections callers reach through the getters, and 2 shows PermissionStoryBean rows
 * through PermissionAdapter. For the list, loadPermissions fetches rows from ImApiRepository,
 * highlights the row whose title matches, and replaces the adapter data. Tapping a row moves the
 * highlight and posts a PermissionSettingBean on the default EventBus. showAtLocation dims the
 * host Activity window and dismiss restores it, sharing windowParams between them.
 */
package com.dranerix.miyi.util.permission;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.bean.PermissionStoryBean;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.util.ToastHelper;
import com.dranerix.miyi.R;
import com.dranerix.miyi.bean.PermissionSettingBean;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PermissionPopup extends PopupWindow {
    private LinearLayout topLayout, permissionLayout, deleteLayout;
    private TextView cancelButton, topText;
    private Context context;
    private WindowManager.LayoutParams windowParams;
    private int type;//1动态。2故事
    private RecyclerView recyclerView;
    private ImageView topImage;
    private Handler handler;
    private PermissionAdapter adapter;
    private String selectedTitle;
    /**
     * Stays -1 until a row is tapped, then holds the tapped adapter position.
     */
    private int selectedPosition = -1;
    /**
     * Starts at 1; replaced by a row tap or by a title match in selectItemByTitle.
     */
    private int selectedId = 1;
    private int reserved1 = 0;
    private int reserved2 = 0;


    /*
     * 公共权限
     * */
    public PermissionPopup(Context context, Handler handler, int layoutId, int storyId) {
        this.context = context;
        this.handler = handler;
        this.type = storyId;
        // Only storyId 1 and 2 set content; any other value leaves the popup with no content view.
        // The layout must contain the ids looked up in its branch, since setOnClickListener on a
        // null btnCancle throws.
        if (1 == storyId) {//动态权限布局
            // The throwaway LinearLayout root lets the inflater build layout params from the XML's
            // layout_ attributes, while attachToRoot false keeps the view unattached.
            View view = LayoutInflater.from(context).inflate(layoutId, new LinearLayout(context), false);
            setContentView(view);

            topLayout = (LinearLayout) view.findViewById(R.id.userDynamicTopLL);
            permissionLayout = (LinearLayout) view.findViewById(R.id.userDynamicPermissionLL);
            deleteLayout = (LinearLayout) view.findViewById(R.id.userDynamicDeleteLL);
            topImage = view.findViewById(R.id.topImg);
            topText = (TextView) view.findViewById(R.id.btnTop);
            cancelButton = view.findViewById(R.id.btnCancle);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        } else if (2 == storyId) {//故事权限布局
            View view = LayoutInflater.from(context).inflate(layoutId, new LinearLayout(context), false);
            setContentView(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            cancelButton = view.findViewById(R.id.btnCancle);
            // Starts with no rows, so the empty_no_data view shows until loadPermissions supplies
            // data through setNewInstance.
            adapter = new PermissionAdapter(context, null);

            LinearLayoutManager layout = new LinearLayoutManager(context);
            layout.setAutoMeasureEnabled(true);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setLayoutManager(layout);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.empty_no_data, null));
            adapter.setOnItemClickListener((adapter, view1, position) -> onItemClick(adapter, view1, position));
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        setWidth(ScreenUtils.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background, outside touch and focus let a tap outside or the back key
        // close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
        //设置动画效果
        setAnimationStyle(R.style.popwindow_utils_anim);
    }

    /**
     * Reads the tapped row from the adapter data by position, moves the highlight to its id,
     * stores its position, title and id, and posts them with false as the third argument.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        this.adapter.setSelectedId(-1);
        this.adapter.setSelectedId(((PermissionStoryBean) this.adapter.getData().get(position)).getId());
        selectedTitle = ((PermissionStoryBean) this.adapter.getData().get(position)).getTitle();
        selectedId = ((PermissionStoryBean) this.adapter.getData().get(position)).getId();
        EventBus.getDefault().post(new PermissionSettingBean(selectedTitle, selectedId, false));
    }

    /**
     * Dims the host window to 60% opacity after showing; context must be an Activity or the cast
     * throws ClassCastException.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        windowParams = ((Activity) context).getWindow().getAttributes();
        windowParams.alpha = 0.6f;
        ((Activity) context).getWindow().setAttributes(windowParams);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // windowParams is set only by showAtLocation, so a popup shown another way leaves the
        // window alpha untouched.
        if (windowParams != null) {
            windowParams.alpha = 1f;
            ((Activity) context).getWindow().setAttributes(windowParams);
        }
    }

    /*
     * 加载故事权限
     * */
    public void loadPermissions(String selectedTitle) {
        // Needs the storyId 2 layout, since adapter exists only there. Clearing the highlight
        // first hides the old choice while the request is pending; selectedTitle must be non-null
        // because contentEquals is called on it.
        adapter.setSelectedId(-1);
        ImApiRepository repository = new ImApiRepository();
        repository.getStoryPermission(new BaseModel.ResultCallback2() {
            @Override
            public void successCallback(Object o) {
                getPermissionSuccess((List<PermissionStoryBean>) o);
            }

            private void getPermissionSuccess(List<PermissionStoryBean> permission) {
                selectItemByTitle(permission, selectedTitle);
            }

            @Override
            public void failureCallback(String errMsg, int errType) {
                ToastHelper.showToast(context, errMsg + "");
            }
        });
    }

    private void selectItemByTitle(List<PermissionStoryBean> permission, String selectedTitle) {
        // There is no break, so when several rows share the title the last one sets selectedId.
        // With no match, the highlight stays cleared and selectedId keeps its value.
        for (PermissionStoryBean permissionStory : permission) {
            if (selectedTitle.contentEquals(permissionStory.getTitle())) {
                selectedId = permissionStory.getId();
                adapter.setSelectedId(permissionStory.getId());
            }
        }
        adapter.setNewInstance(permission);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionSettingBean(PermissionSettingBean data) {

    }

    /*
     * 动态权限
     * */

    public LinearLayout getTopLayout() {
        // This getter and the three below return null unless the popup was built with storyId 1,
        // the only branch that looks these views up.
        return topLayout;
    }

    public ImageView getTopImage() {
        return topImage;
    }

    public LinearLayout getPermissionLayout() {
        return permissionLayout;
    }

    public LinearLayout getDeleteLayout() {
        return deleteLayout;
    }
}
