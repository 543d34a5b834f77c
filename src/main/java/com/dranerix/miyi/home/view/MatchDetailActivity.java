/*
 * Runs the quick-match waiting screen: start passes a match kind of 1, 2 or 3, and initView maps
 * it to a presenter code, sets the title and starts a Chronometer. The presenter's user list comes
 * back through showAboutUsers. That list fills the shared matchInfos SparseArray, which backs the
 * swipeable card pager and, after a 1.5 s delay, the radar view. The close button and the back key
 * do not finish the screen themselves; they ask the presenter to change the match state. The
 * screen finishes in onMatchEnd or on a timeout event, and each of these stops the timer first.
 */
package com.dranerix.miyi.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.AboutUserInfoBean;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.QuickMatchBean;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.interevent.view.QuickMatchView;
import com.fentavo.interevent.withdraw.QuickMatchPresenter;
import com.dranerix.miyi.R;
import com.dranerix.miyi.bean.MatchInfo;
import com.dranerix.miyi.home.view.custom.CustomViewPager;
import com.dranerix.miyi.home.view.custom.RadarViewGroup;
import com.dranerix.miyi.util.FileLogger;
import com.dranerix.miyi.widget.FixedSpeedScroller;
import com.youth.banner.transformer.ZoomOutPageTransformer;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchDetailActivity extends AbsBaseActivity implements ViewPager.OnPageChangeListener,QuickMatchView, RadarViewGroup.RadarClickListener {
    //头像集合
    private int[] pageIcons = {R.drawable.len,R.drawable.leo,R.drawable.lep,R.drawable.leq,R.drawable.ler,
                                R.drawable.len,R.drawable.leo,R.drawable.lep,R.drawable.leq,R.drawable.ler,
                                R.drawable.len,R.drawable.lep};
    private String[] nicknames = {"MoonWalker","唐马儒","王尼玛","张全蛋","蛋花"};

    @BindView(R.id.iv_close)
    LinearLayout ivClose;
    @BindView(R.id.vp)
    CustomViewPager viewPager;
    @BindView(R.id.ry_container)
    RelativeLayout ryContainer;
    @BindView(R.id.radar)
    RadarViewGroup radarViewGroup;
    @BindView(R.id.matchTitle)
    TextView matchTitle;
    @BindView(R.id.matchTimer)
    Chronometer matchTimer;

    /**
     * Keyed by list index 0..n-1 from showAboutUsers; the pager adapter counts entries by size and
     * fetches them by position, so the keys must stay contiguous from 0.
     */
    private SparseArray<MatchInfo> matchInfos = new SparseArray<>();

    /**
     * 视频速配 语音速配 缘分密友 对应的标识
     */
    private int matchType;//当前匹配的类型
    /**
     * Presenter codes for friend, audio and video matching; extra values 3, 2 and 1 map onto 199,
     * 207 and 208 respectively.
     */
    private final int matchTypeFriend = 199;
    private final int matchTypeAudio = 207;
    private final int matchTypeVideo = 208;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected QuickMatchPresenter newPresenter() {
        return new QuickMatchPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(false);
        setStatusBarFlag(false, ColorUtils.setColor(R.color.color_000000));
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_details;
    }
    /**
     * With CLEAR_TOP and SINGLE_TOP, an instance already running in the task is brought to the top
     * and handed the intent through onNewIntent instead of a second one being created; initView
     * reads the kind from extra_match_video_audio_flag.
     */
    public static void start(Context context,int type){
        Intent intent = new Intent();
        intent.putExtra("extra_match_video_audio_flag",type);
        intent.setClass(context,MatchDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the method returns before the presenter is asked for anything and before
        // the clock starts.
        if(null == bundle){
            return;
        }
        int type = bundle.getInt("extra_match_video_audio_flag");
        matchType = type;
        // Example: type 2 sets the audio title and sends 207 to both loadAboutUsers and
        // updateMatchType; a value outside 1 to 3 skips the presenter but still starts the timer.
        if(1 == type){
            matchTitle.setText("视频速配");
            ((QuickMatchPresenter)getPresenter()).loadAboutUsers(matchTypeVideo);
            ((QuickMatchPresenter)getPresenter()).updateMatchType(matchTypeVideo);
        }else if(2 == type){
            matchTitle.setText("音频速配");
            ((QuickMatchPresenter)getPresenter()).loadAboutUsers(matchTypeAudio);
            ((QuickMatchPresenter)getPresenter()).updateMatchType(matchTypeAudio);
        }else if(3 == type){
            matchTitle.setText("缘分蜜友");
            ((QuickMatchPresenter)getPresenter()).loadAboutUsers(matchTypeFriend);
            ((QuickMatchPresenter)getPresenter()).updateMatchType(matchTypeFriend);
        }
        startTimer();
    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void initClickListener() {
        ivClose.setOnClickListener(us->{
            onCloseClick(us);
        });

        // Every touch on the container is forwarded to the pager, so swipes made beside the centre
        // card still page it; the listener returns whatever the pager reports as consumed.
        ryContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
        MatchPagerAdapter pagerAdapter = new MatchPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to 12 pages (the length of pageIcons) on each side attached instead of
        // destroying them when they scroll out of view.
        viewPager.setOffscreenPageLimit(pageIcons.length);
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.friend_map_btn_height));
        try {
            // The method reference adapts ZoomOutPageTransformer to the pager's transformer
            // interface; true makes the pager draw its pages in reverse order.
            viewPager.setPageTransformer(true,new ZoomOutPageTransformer()::transformPage);
            viewPager.addOnPageChangeListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setScrollerDuration(250);
        // Handler() binds to the calling thread's looper, and the radar receives whatever
        // matchInfos holds when the task runs 1.5 s after setup; the map object itself is passed
        // in.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                radarViewGroup.setDatas(matchInfos);

            }
        },1500);
        radarViewGroup.setiRadarClickListener(this);
    }

    private void onCloseClick(View us){
        // Sends the current kind's code to changeMatchType; for a kind outside 1 to 3 the button
        // does nothing.
        if(1 == matchType){
            ((QuickMatchPresenter)getPresenter()).changeMatchType(matchTypeVideo);
        }else if(2 == matchType){
            ((QuickMatchPresenter)getPresenter()).changeMatchType(matchTypeAudio);
        }else if(3 == matchType){
            ((QuickMatchPresenter)getPresenter()).changeMatchType(matchTypeFriend);
        }
    }

    private long startTime = 0;
    /**
     * Replacement scroller installed into the pager by setScrollerDuration.
     */
    private FixedSpeedScroller scroller;

    public void startTimer(){
        if(null != matchTimer) {
            // Rebasing to the current elapsed time makes the display count from zero on each
            // start.
            matchTimer.setBase(SystemClock.elapsedRealtime());
            matchTimer.start();
        }
    }



    public void stopTimer(){
        if(null != matchTimer) {
            matchTimer.stop();
        }
    }

    // 通过反射替换ViewPager的Scroller以控制翻页时长
    private void setScrollerDuration(int duration){
        try {
            // ViewPager keeps its scroller in the private field mScroller; swapping in
            // FixedSpeedScroller gives page flips the set duration and an accelerating curve. If
            // the lookup or the write fails, only the stack trace is printed and the pager keeps
            // its default scrolling.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new FixedSpeedScroller(getContext(),new AccelerateInterpolator());
            field.set(viewPager,scroller);
            scroller.setmDuration(duration);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    private int currentPage;
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Records the index of the leftmost visible page during a scroll, which onPageSelected
        // uses as the base for its jumps.
        currentPage = position;
    }

    @Override
    public void onPageSelected(int position) {
        // A fast fling moves further than one page. With currentPage 3 and a speed of -2000 the
        // pager jumps to page 5. With a speed of 2000 it goes to page 2, and it does nothing when
        // currentPage is 0. The speed is cleared after the jump so a later selection is not
        // redirected again.
        if(viewPager.getSpeed() < -1800){
            viewPager.setCurrentItem(currentPage + 2);
            viewPager.setSpeed(0);
        }else if(viewPager.getSpeed() > 1800){
            if(currentPage > 0){
                viewPager.setCurrentItem(currentPage - 1);
                viewPager.setSpeed(0);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }

    /**
     * Builds one card per matchInfos entry; the inflated view itself is the page key, which
     * isViewFromObject compares by identity and destroyItem removes from the container.
     */
    class MatchPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return matchInfos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // One page per user in matchInfos, keyed 0..size-1 by showAboutUsers.
            MatchInfo matchInfo = matchInfos.get(position);
            View viewItem = LayoutInflater.from(getContext()).inflate(R.layout.viewpager_layout,null);
            ImageView iv = viewItem.findViewById(R.id.iv);
            ImageView ivSex = viewItem.findViewById(R.id.iv_sex);
            TextView name = viewItem.findViewById(R.id.tv_name);
            TextView distance = viewItem.findViewById(R.id.tv_distance);
            name.setText(matchInfo.getName());
            // The distance is whatever number MatchInfo holds, shown with a km suffix.
            distance.setText(matchInfo.getDistance() + "km");
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toast uses the matchInfo captured when this page was built, not a later
                    // entry under the same key.
                    Toast.makeText(getContext(),"这是 " + matchInfo.getName() + " >.<",Toast.LENGTH_SHORT).show();
                }
            });
            container.addView(viewItem);
            return viewItem;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);

        }
    }

    @Override
    public void showAboutUsers(List<AboutUserInfoBean> userInfo) {
        // Only the nickname and head image come from the server; the age, sex and distance are
        // filled in locally. Entries are written at keys 0..n-1, so a later, shorter list leaves
        // the higher keys from an earlier call in place.
        for(int i = 0; i < userInfo.size(); i++){
            MatchInfo matchInfo = new MatchInfo();
            matchInfo.setPortraitId(userInfo.get(i).getHeadImage());
            // (int)(Math.random() * 25) gives 0 to 24, so adding 16 yields 16 to 40; the two ints
            // are summed before the suffix string is appended.
            matchInfo.setAge((int)(Math.random() * 25) + 16 + "岁");
            matchInfo.setName(userInfo.get(i).getNickName());
            // Indexes 0, 3, 6 and so on get false; all others get true.
            matchInfo.setSex(i % 3 != 0);
            matchInfo.setDistance(Math.round(Math.random() * 5 * 100) / 100);
            matchInfos.put(i,matchInfo);
        }
        // Makes the pager re-read getCount and rebuild its pages; the radar is not updated here.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onError(String error, int code) {
        hideLoading();
        ToastUtil.s(getContext(), "" + error);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpMessageIndex(JumpMessageBean message) {
        // Index 6 is the match timeout notice; the subscription runs on the main thread, so it can
        // stop the Chronometer and finish the screen directly.
        if(6 == message.index){//匹配超时
            stopTimer();
            toolbarFinish();
            ToastUtil.s(getContext(), "匹配超时~");
        }
    }

    @Override
    public void onQuickMatch(QuickMatchBean data) {


    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 拦截返回键，交由Presenter按当前匹配类型处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the activity does not close here. As with the
        // close button, the presenter is sent the code for the current kind. Any other key falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(1 == matchType){
                ((QuickMatchPresenter)getPresenter()).changeMatchType(matchTypeVideo);
            }else if(2 == matchType){
                ((QuickMatchPresenter)getPresenter()).changeMatchType(matchTypeAudio);
            }else if(3 == matchType){
                ((QuickMatchPresenter)getPresenter()).changeMatchType(matchTypeFriend);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMatchStart() {
        FileLogger.error("_MatchDetailActivity", "开始匹配~");
    }

    @Override
    public void onMatchEnd() {
        // The clock is stopped before the screen is finished.
        FileLogger.error("_MatchDetailActivity", "结束匹配成功~");
        stopTimer();
        MatchDetailActivity.this.toolbarFinish();
    }
}
