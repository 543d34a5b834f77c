/*
 * Shows a self-advancing image carousel with one dot per image, and it must sit inside a
 * PersonDetailsActivityNew. setBannerData drops old pages, dots, timer and queued messages. It
 * then rebuilds them in order: initView finds or inflates the layout, initData installs the
 * looping adapter and handler, addListener hooks page and touch events, and initRadioButton adds
 * the dots. Auto-advance does not begin there: the owner calls startSwitch, whose timer reaches
 * MyHandler to move one page forward. Each page change updates the shared index and dots and is
 * reported through onBannerPosition.
 */
package com.dranerix.miyi.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.RequestOptions;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.dranerix.miyi.R;
import com.dranerix.miyi.mine.ui.PersonDetailsActivityNew;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/***
 * @description banner
 */
public class BannerDetails extends LinearLayout {
    private Context context;
    private ViewPager viewPager;
    private List<ImageView> mList = new ArrayList<>();
    private RadioGroup group;
    private PagerAdapter pagerAdapter;
    private int index = 0;//当前的页面索引
    /**
     * Position of the dot currently drawn as selected, so setCurrentDot can switch it back to the
     * normal drawable.
     */
    private int preIndex = 0;
    private List<String> data = new ArrayList<>();

    public BannerDetails(Context context) {
        super(context);
        this.context = context;
    }


    public BannerDetails(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BannerDetails(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private MyHandler mHandler;

    public void setBannerData(List<String> stringList) {
        try {
            // The previous list is emptied in place before it is replaced, so a list the caller
            // passed earlier is cleared too. Passing the same list object again keeps its items.
            if (data != stringList) {
                data.clear();
            }
            data = stringList;
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
            mList.clear();
            if (group != null) {
                group.removeAllViews();
            }
            // Stale advance messages and the old timer are dropped, so they cannot move the
            // rebuilt pager.
            if (mHandler != null) {
                mHandler.removeMessages(1);
                mHandler.removeCallbacksAndMessages(null);
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            index = 0;
            preIndex = 0;
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(onPageChangeListener);
                viewPager.removeAllViews();
            }
            if (pagerAdapter != null) {
                pagerAdapter = null;
            }
            // The order matters: initData needs the pager from initView, addListener needs that
            // pager, and initRadioButton needs the group. Any exception is printed, and the later
            // steps are skipped.
            initView();
            initData();
            addListener();
            // No startSwitch here: the timer cancelled above stays off until the owner starts it
            // again.
            initRadioButton(data.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView() {
        // The layout is inflated only on the first call. Later calls reuse the views already
        // attached, so the same pager receives a new adapter.
        View view = viewPager == null ? LayoutInflater.from(context).inflate(R.layout.widget_banner_details, this) : this;
        RelativeLayout circleRootRe = view.findViewById(R.id.rlRoot);
        circleRootRe.getLayoutParams();
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(data.size());
        //设置切换速度
        try {
            Interpolator accelerateInterpolator = new AccelerateInterpolator();
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), accelerateInterpolator);
            scroller.setmDuration(250);
            // If installing the scroller fails, the error is printed and the pager keeps its
            // default scroll speed.
            scroller.initViewPagerScroll(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        group = (RadioGroup) findViewById(R.id.group);
    }

    public void initData() {
        pagerAdapter = new PagerAdapter() {

            // No images gives no pages, and one image gives a single fixed page. Two or more
            // report Integer.MAX_VALUE pages, so forward swiping never runs out.
            @Override
            public int getCount() {
                //设置viewpager循环显示
                return data.size() == 0 ? 0 : (data.size() == 1 ? 1 : Integer.MAX_VALUE);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Wraps the pager position onto the list. With 4 images, position 9 gives 9 % 4 =
                // 1, the second image.
                final int realPosition = position % data.size();
                final ImageView imageView = new ImageView(context);
                RequestOptions opions = new RequestOptions();
                ImageLoader.loadUrlBgCircle(context,data.get(realPosition),imageView);
                // CENTER_CROP fills the page and crops whatever overflows, keeping the image's
                // proportions.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onBannerClickListener != null) {
                            // Only the list position is reported; the path and jump URL arguments
                            // are empty strings.
                            onBannerClickListener.onBannerCLick(realPosition, "", "");
                        }
                    }
                });
                container.addView(imageView);
                mList.add(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
                mList.remove(object);
            }
        };
        mList = new ArrayList<>();
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // An empty list keeps index at 0 without dividing by its size. Otherwise index, already
        // reset to 0, stays 0.
        index = data.isEmpty() ? 0 : index % data.size();
        viewPager.setCurrentItem(index);
        // The context must be a PersonDetailsActivityNew, held weakly by the handler. The handler
        // uses the looper of the thread calling setBannerData.
        mHandler = new MyHandler((PersonDetailsActivityNew) context);
    }

    OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int eventAction = event.getAction();
            // Pressing or dragging pauses auto-advance. Any other action, such as up or cancel,
            // resumes it.
            if (eventAction == MotionEvent.ACTION_DOWN || eventAction == MotionEvent.ACTION_MOVE) {
                isContinue = false;
            } else {
                isContinue = true;
            }
            // With one image the touch is consumed, so the pager cannot drag, while the parent may
            // still intercept it.
            if (data.size() == 1) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
            return false;
        }
    };


    public void addListener() {
        viewPager.addOnPageChangeListener(onPageChangeListener);
        viewPager.setOnTouchListener(onTouchListener);
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The raw pager position is reported, and it grows past the list size; only the dot
            // index below is wrapped.
            if (onBannerClickListener != null) {
                onBannerClickListener.onBannerPosition(position);
            }
            index = position;
            setCurrentDot(index % data.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    private Timer timer;
    private boolean isContinue = true;//是否滚动

    /**
     * setBannerData cancels any running timer but never starts one, so the owner calls this after
     * setting data.
     */
    public void startSwitch() {
        timer = new Timer();
        // First tick after 3000 ms, then one every 3500 ms, on the Timer's own thread. It only
        // posts message 1, so the page change runs on the handler's thread, and it posts nothing
        // while paused or with one image.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isContinue && data.size() != 1) {
                    mHandler.sendEmptyMessage(1);
                }
            }
        }, 3000, 3500);
    }

    public class MyHandler extends Handler {
        private WeakReference<PersonDetailsActivityNew> weakReference;

        public MyHandler(PersonDetailsActivityNew context) {
            weakReference = new WeakReference<PersonDetailsActivityNew>(context);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            PersonDetailsActivityNew homeActivity = weakReference.get();
            if (homeActivity != null) {
                // Steps one page forward only while the activity can still be reached;
                // onPageSelected then updates the dots.
                index++;
                viewPager.setCurrentItem(index);
            }
            super.handleMessage(msg);
        }
    }

    private void initRadioButton(int count) {
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            // A single image gets no dots, because this hidden view is never added to the group.
            if (count == 1) {
                imageView.setVisibility(View.GONE);
                return;
            } else {
                imageView.setImageResource(R.drawable.shape_banner_dot_normal);
                imageView.setPadding(20, 0, 0, 0);
                group.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first dot is kept disabled, which matches setCurrentDot, where the selected
                // dot is the disabled one.
                group.getChildAt(0).setEnabled(false);
            }
        }
        ImageView imageView = (ImageView) group.getChildAt(0);
        if(imageView != null){
            imageView.setImageResource(R.drawable.shape_banner_dot_selected);
        }
    }

    /**
     * radiobutton绑定滑动监听事件
     */
    private void setCurrentDot(int selected) {
        // Selects the new dot and resets the previous one; preIndex advances only when that
        // previous dot exists.
        if (group.getChildAt(selected) != null) {
            group.getChildAt(selected).setEnabled(false);
            ImageView imageView = (ImageView) group.getChildAt(selected);
            imageView.setImageResource(R.drawable.shape_banner_dot_selected);
        }
        if (group.getChildAt(preIndex) != null) {
            group.getChildAt(preIndex).setEnabled(true);
            ImageView imageView = (ImageView) group.getChildAt(preIndex);
            imageView.setImageResource(R.drawable.shape_banner_dot_normal);
            preIndex = selected;
        }
    }

    /**
     * The timer keeps running after detach; onTimerDestroy is what stops it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Stops the timer and zeroes both indices. Rotation resumes only after setBannerData and
     * startSwitch are called again.
     */
    public void onTimerDestroy() {
        if (timer != null) {
            preIndex = 0;
            index = 0;
            timer.cancel();
        }
    }

    public OnBannerClickListener onBannerClickListener;

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    public interface OnBannerClickListener {
        void onBannerCLick(int position, String path, String jumpUrl);
        void onBannerPosition(int position);
    }
}
