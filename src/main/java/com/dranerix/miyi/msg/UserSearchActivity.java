/*
 * Looks a user up by the text typed in the search box and opens that user's profile. Pressing the
 * keyboard's search action with non-blank text shows loading and calls
 * UserSearchPresenter.searchUsers. The answer comes back through showUserList, which opens the
 * first result's profile or shows a toast that the user does not exist, or through onError. The
 * back button closes the screen.
 */
package com.dranerix.miyi.msg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.HomeUserListBean;
import com.dranerix.miyi.R;
import com.dranerix.miyi.mine.ui.PersonDetailsActivityNew;
import com.dranerix.miyi.msg.contact.UserSearchPresenter;
import com.dranerix.miyi.msg.search.view.UserListView;

import java.util.List;

public class UserSearchActivity extends AbsBaseActivity implements UserListView {

    /**
     * This field and the three below are filled by UserSearchActivity_ViewBinding.
     */
    @BindView(R.id.btn_back)
    ImageButton btnBack;

    @BindView(R.id.input_search)
    EditText inputSearch;

    @BindView(R.id.input_search_del)
    ImageView inputSearchDel;

    @BindView(R.id.ll_input_root)
    RelativeLayout llInputRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No toolbar for this screen; like the status bar flag, it is set before super.onCreate
        // runs.
        setHasToolBar(false);
        setStatusBarFlag(false,0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_search;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initClickListener() {
        btnBack.setOnClickListener(this::navigateBack);
        inputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a lookup; any other editor action is ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchValue = inputSearch.getText().toString().trim();
                    // Text that is empty after trimming does nothing, and no loading indicator is
                    // shown.
                    if (!TextUtils.isEmpty(searchValue)) {
                        showLoading();
                        ((UserSearchPresenter) getPresenter()).searchUsers(searchValue);
                    }
                    // Both paths return false, so the editor action is not reported as handled.
                    return false;
                }
                return false;
            }
        });
    }

    private void navigateBack(View view) {
        toolbarFinish();
    }


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Protected so a subclass can supply another UserSearchPresenter; the search listener casts
     * getPresenter() to this type.
     */
    protected UserSearchPresenter newPresenter() {
        return new UserSearchPresenter();
    }

    @Override
    public void showUserList(HomeUserListBean bean) {
        hideLoading();
        List<HomeUserListBean.Result> userListBeanList = bean.getResult();
        // A null or empty result list shows a toast instead of opening a profile.
        if (userListBeanList != null && userListBeanList.size() != 0) {
            // Only the first match is used, even when several users come back.
            int atId = userListBeanList.get(0).getUid();
            PersonDetailsActivityNew.start(getContext(),atId,2);
        } else {
            Toast.makeText(getContext(),"用户不存在",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String msg, int code) {
        // Hides the loading shown by the search action and shows the message as a toast.
        hideLoading();
        ToastUtils.s(getContext(),"" + msg);
    }

    /**
     * Returns the activity itself, so the toasts and the profile start use this screen's context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
