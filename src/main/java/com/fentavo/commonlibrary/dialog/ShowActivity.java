/*
 * Full-screen picture viewer. start or startWithAvatarOpen packs the avatar URL, nickname, start
 * index, picture URLs and, optionally, an avatar switch into the Intent, and the activity reads
 * them back. initView finds the views and reads the avatar switch, which initClickListener then
 * uses, so initView has to have run first. initClickListener loads the avatar and nickname, fills
 * a ViewPager with a PictureProgressFragment per URL, jumps to the start index and keeps a
 * "current/total" counter in step with page changes. An AlphaTopBottomEvent fades the top bar out
 * or back in.
 */
package com.fentavo.commonlibrary.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.mvp.BaseSimpleActivity;
import com.fentavo.commonlibrary.bean.AlphaTopBottomEvent;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.PictureProgressFragment;
import com.fentavo.commonlibrary.util.ShowViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowActivity extends BaseSimpleActivity {
    private ImageView ivShowBack;
    private TextView tvNum;
    private ImageView ivClose;
    private LinearLayout llShowTop;
    private ShowViewPager viewPager;
    private ImageView ivAvatar;
    private TextView tvNickName;
    /**
     * Tracks whether the top bar was last faded in; toggleTopBar flips it on each event.
     */
    private boolean isTopVisible = true;
    private AlphaAnimation alphaAnimation;
    /**
     * Replaced by the Intent's list in initClickListener, and becomes null there if the extra is
     * absent.
     */
    private List<String> picList = new ArrayList<>();
    private boolean isAvatarOpen = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature only works before the content view is set, so the no-title and
        // full-screen flags are applied ahead of super.onCreate.
        setHasToolBar(false);
        setStatusBarFlag(false, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    /**
     * This starter sets no isAvatarOpen extra, so the avatar is shown, because initView reads that
     * extra with a default of true.
     */
    public static void start(Context context, String avatarUrl, String nickName, int currentIndex, ArrayList<String> picList) {
        Intent intent = new Intent(context, ShowActivity.class);
        intent.putExtra("avatarUrl", avatarUrl);
        intent.putExtra("nickName", nickName);
        intent.putExtra("currentIndex", currentIndex);
        intent.putStringArrayListExtra("picList", picList);
        context.startActivity(intent);
    }

    public static void startWithAvatarOpen(Context context, String avatarUrl, String nickName, int currentIndex,
                                           ArrayList<String> picList, boolean isAvatarOpen) {
        Intent intent = new Intent(context, ShowActivity.class);
        intent.putExtra("avatarUrl", avatarUrl);
        intent.putExtra("nickName", nickName);
        intent.putExtra("currentIndex", currentIndex);
        intent.putExtra("isAvatarOpen", isAvatarOpen);
        intent.putStringArrayListExtra("picList", picList);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show;
    }

    @Override
    protected void initView() {
        llShowTop = (LinearLayout) findViewById(R.id.llShowTop);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        viewPager = (ShowViewPager) findViewById(R.id.viewPager);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        tvNickName = (TextView) findViewById(R.id.tvNickName);
        tvNum = (TextView) findViewById(R.id.tvNum);
        ivShowBack = (ImageView) findViewById(R.id.ivShowBack);
        
        // 解析头像开关参数
        isAvatarOpen = getIntent().getBooleanExtra("isAvatarOpen", true);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initClickListener() {
        try {
            if (getIntent() != null) {
                // 根据头像开关状态设置头像显示
                if (isAvatarOpen) {
                    ivAvatar.setVisibility(View.VISIBLE);
                    ImageLoader.loadUrlRadiusCircle(this, getIntent().getStringExtra("avatarUrl"), ivAvatar, 90);
                } else {
                    ivAvatar.setVisibility(View.GONE);
                }
                
                tvNickName.setText(getIntent().getStringExtra("nickName"));
                // The pager size, the counter and getItem all read picList, so it is set before
                // the adapter is attached.
                picList = getIntent().getStringArrayListExtra("picList");
                viewPager.setAdapter(new ShowPagerAdapter(getSupportFragmentManager()));
                int currentIndex = getIntent().getIntExtra("currentIndex", 0);
                // currentIndex is not range-checked here. The counter shows it plus one, so index
                // 0 of 4 pictures reads "1/4".
                viewPager.setCurrentItem(currentIndex);
                if (picList != null && picList.size() > 0) {
                    tvNum.setText((currentIndex + 1) + "/" + picList.size());
                }
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (picList != null && picList.size() > 0) {
                            tvNum.setText((position + 1) + "/" + picList.size());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        } catch (Exception e){
            // Any failure in the block above is logged and skips the rest of the pager setup. The
            // back and close listeners below are still attached.
            e.printStackTrace();
        }

        ivShowBack.setOnClickListener(this::onBackClick);
        ivClose.setOnClickListener(this::onCloseClick);
    }

    private void onBackClick(View view) {
        toolbarFinish();
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    private void toggleTopBar() {
        if (isTopVisible) {
            isTopVisible = false;
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(400);
            // setFillAfter keeps the final alpha after the 400ms fade, so the bar stays hidden. A
            // view animation only changes drawing, so the hidden bar still takes its space and
            // still receives touches.
            alphaAnimation.setFillAfter(true);
            llShowTop.setAnimation(alphaAnimation);
            llShowTop.startAnimation(alphaAnimation);
        } else {
            isTopVisible = true;
            alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(400);
            alphaAnimation.setFillAfter(true);
            llShowTop.setAnimation(alphaAnimation);
            llShowTop.startAnimation(alphaAnimation);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlphaTopBottomEvent event) {
        toggleTopBar();
    }


    private class ShowPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public ShowPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // For positions below the list size the modulo leaves the index unchanged, e.g.
            // position 2 of 4 pictures gives item 2. getCount keeps positions in that range.
            return PictureProgressFragment.getInstance(picList.get(position % picList.size()));
        }

        @Override
        public int getCount() {
            try {
                // Returns 0 for a null or empty list and otherwise its size, so getItem is never
                // asked for a page of an empty list.
                return picList == null || picList.size() == 0 ? 0 : picList.size();
            } catch (Exception e){
                e.printStackTrace();
            }
            return 0;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a fade that may still be running, so it does not continue after the activity is
        // destroyed.
        if (alphaAnimation != null) {
            alphaAnimation.cancel();
            alphaAnimation = null;
        }
    }
}
