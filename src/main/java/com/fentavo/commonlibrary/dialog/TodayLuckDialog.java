/*
 * A centered dialog that shows up to five user avatars, each paired with a selection mark that
 * starts hidden. Callers get it through getInstance, which keeps one static dialog for as long as
 * the same Context is passed. onCreate inflates the layout, sizes the window and binds the views.
 * Because the view fields are only bound there, showUsers and setSelectedVisibility need the
 * dialog to have been created or shown first. Click handling for the go area and the close button
 * is left to callers, who reach them through the two getters.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.SayHelloListBean;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.ImageLoader;

import java.util.List;

public class TodayLuckDialog extends Dialog
{
    
    /**
     * Marks are matched to avatars by index: selectedMark1 belongs to avatar1, and so on up to 5.
     */
    private ImageView selectedMark1, selectedMark2, selectedMark3, selectedMark4, selectedMark5;
    private NiceImageView avatar1, avatar2, avatar3, avatar4, avatar5;

    private LinearLayout tempLayout, middleLayout, goLayout;
    private TextView goText;
    private ImageView closeButton;
    /**
     * Shared across callers and replaced whenever getInstance receives a different Context.
     */
    public static TodayLuckDialog instance;
    private Context context;

    /**
     * Context is compared by reference, so opening from another activity builds a fresh dialog;
     * users shown and listeners attached to the old one are not carried over.
     */
    public static TodayLuckDialog getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new TodayLuckDialog(context);
        }
        return instance;
    }

    public TodayLuckDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_today_luck);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is the screen width minus 60 dp converted to pixels; centered, this leaves
        // about 30 dp on each side.
        params.width = DisplayUtil.getScreenWidth(getContext())- DisplayUtil.dip2px(getContext(),60);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // A ColorDrawable of 0 is a fully transparent color, so only the layout's own background
        // is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Fields changed on params only take effect once they are written back with setAttributes.
        window.setAttributes(params);

        initViews();
        // Must follow initViews, since the selection mark fields are null until then.
        setSelectedVisibility(View.GONE);
    }

    private void initViews() {

        goText = findViewById(R.id.tvTodayLuckGo);
        goLayout = findViewById(R.id.tvTodayLuckGoll);
        middleLayout = findViewById(R.id.llMiddle);
        tempLayout = findViewById(R.id.llTemp);



        // 初始化五个头像
         avatar1 = findViewById(R.id.today_luck_img);
         avatar2 = findViewById(R.id.today_luck_img2);
         avatar3 = findViewById(R.id.today_luck_img3);
         avatar4 = findViewById(R.id.today_luck_img4);
         avatar5 = findViewById(R.id.today_luck_img5);

        // 初始化选中标记
        selectedMark1 = findViewById(R.id.today_luck_img_selected);
        selectedMark2 = findViewById(R.id.today_luck_img_selected2);
        selectedMark3 = findViewById(R.id.today_luck_img_selected3);
        selectedMark4 = findViewById(R.id.today_luck_img_selected4);
        selectedMark5 = findViewById(R.id.today_luck_img_selected5);

        closeButton = findViewById(R.id.ivTodayLuckClose);


    }

    /**
     * Branches on list size and fills avatars from index 0. Every branch sets the visibility of
     * all five slots, so a later call with fewer users hides slots left visible by an earlier
     * call. For example, 3 users make avatars 1 to 3 visible and avatars 4 and 5 GONE; 7 users use
     * only the first five. The list must not be null.
     */
    public void showUsers(List<SayHelloListBean.UsersBean> userList) {
        // 根据user数组显示头像，数组长度不足时隐藏多余的位置
        if (userList.size() >= 5) {
            String user0 = userList.get(0).getHeadImage();
            String user1 = userList.get(1).getHeadImage();
            String user2 = userList.get(2).getHeadImage();
            String user3 = userList.get(3).getHeadImage();
            String user4 = userList.get(4).getHeadImage();
            avatar1.setVisibility(View.VISIBLE);
            avatar2.setVisibility(View.VISIBLE);
            avatar3.setVisibility(View.VISIBLE);
            avatar4.setVisibility(View.VISIBLE);
            avatar5.setVisibility(View.VISIBLE);
            // Every slot passes the same context and the value 16 to ImageLoader, along with that
            // user's head image URL.
            ImageLoader.loadUrlRadiusCircle(context,user0,avatar1,16);
            ImageLoader.loadUrlRadiusCircle(context,user1,avatar2,16);
            ImageLoader.loadUrlRadiusCircle(context,user2,avatar3,16);
            ImageLoader.loadUrlRadiusCircle(context,user3,avatar4,16);
            ImageLoader.loadUrlRadiusCircle(context,user4,avatar5,16);
        } else if (userList.size() == 4) {
            String user0 = userList.get(0).getHeadImage();
            String user1 = userList.get(1).getHeadImage();
            String user2 = userList.get(2).getHeadImage();
            String user3 = userList.get(3).getHeadImage();
            avatar1.setVisibility(View.VISIBLE);
            avatar2.setVisibility(View.VISIBLE);
            avatar3.setVisibility(View.VISIBLE);
            avatar4.setVisibility(View.VISIBLE);
            avatar5.setVisibility(View.GONE);
            ImageLoader.loadUrlRadiusCircle(context,user0,avatar1,16);
            ImageLoader.loadUrlRadiusCircle(context,user1,avatar2,16);
            ImageLoader.loadUrlRadiusCircle(context,user2,avatar3,16);
            ImageLoader.loadUrlRadiusCircle(context,user3,avatar4,16);
        } else if (userList.size() == 3) {
            String user0 = userList.get(0).getHeadImage();
            String user1 = userList.get(1).getHeadImage();
            String user2 = userList.get(2).getHeadImage();
            avatar1.setVisibility(View.VISIBLE);
            avatar2.setVisibility(View.VISIBLE);
            avatar3.setVisibility(View.VISIBLE);
            avatar4.setVisibility(View.GONE);
            avatar5.setVisibility(View.GONE);
            ImageLoader.loadUrlRadiusCircle(context,user0,avatar1,16);
            ImageLoader.loadUrlRadiusCircle(context,user1,avatar2,16);
            ImageLoader.loadUrlRadiusCircle(context,user2,avatar3,16);
        } else if (userList.size() == 2) {
            String user0 = userList.get(0).getHeadImage();
            String user1 = userList.get(1).getHeadImage();
            avatar1.setVisibility(View.VISIBLE);
            avatar2.setVisibility(View.VISIBLE);
            avatar3.setVisibility(View.GONE);
            avatar4.setVisibility(View.GONE);
            avatar5.setVisibility(View.GONE);
            ImageLoader.loadUrlRadiusCircle(context,user0,avatar1,16);
            ImageLoader.loadUrlRadiusCircle(context,user1,avatar2,16);
        } else {
            // Covers sizes 0 and 1: an empty list hides all five slots and loads nothing.
            String user0 = userList.isEmpty() ? null : userList.get(0).getHeadImage();
            avatar1.setVisibility(userList.isEmpty() ? View.GONE : View.VISIBLE);
            avatar2.setVisibility(View.GONE);
            avatar3.setVisibility(View.GONE);
            avatar4.setVisibility(View.GONE);
            avatar5.setVisibility(View.GONE);
            if (!userList.isEmpty()) {
                ImageLoader.loadUrlRadiusCircle(context,user0,avatar1,16);
            }
        }

    }


    
    // 设置选中标记可见性
    public void setSelectedVisibility(int visibility) {
        // Applies one visibility to all five marks at once; there is no per-avatar control here.
        selectedMark1.setVisibility(visibility);
        selectedMark2.setVisibility(visibility);
        selectedMark3.setVisibility(visibility);
        selectedMark4.setVisibility(visibility);
        selectedMark5.setVisibility(visibility);
    }

    /**
     * Returns null until onCreate has bound the views.
     */
    public LinearLayout getGoLayout() {
        return goLayout;
    }

    public ImageView getCloseButton() {
        return closeButton;
    }
}
