/*
 * Custom ViewGroup that lays out its child views as a horizontal row of equal square avatars, each
 * shifted right by a fraction of its width so that they overlap. The constructors read styled
 * attributes for the radius, spacing, maximum count and stacking order, and convert the sizes from
 * dp to pixels. onMeasure forces every child to the diameter and sums the row width. onLayout then
 * places the children left to right, in forward or reverse child order. setMaxCount trims surplus
 * children from one end.
 */
package com.fentavo.commonlibrary.ui.widget.discussionavatarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentavo.commonlibrary.R;

public class DiscussionAvatarView extends ViewGroup {

    private Context        context;
    private LayoutInflater inflater;

    //边框宽度
    private int frameWidthPx;
    //半径
    private int radiusPx;
    //重叠距离
    private int overlap;
    //头像间距
    private float space;
    //最多显示个数
    private int maxCount;
    //最后一个头像是否为完整头像
    private boolean lastComplete;
    //是否显示动画
    private boolean showAnimation;
    private boolean showFrame;
    private int frameColor;

    public DiscussionAvatarView(Context context) {
        this(context, null);
    }

    public DiscussionAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscussionAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DiscussionAvatarView);
        if (ta != null) {
            // The radius and frame width are read as plain integers in dp and turned into pixels
            // below; the default 13 dp radius gives 26 dp avatars.
            int radius = ta.getInteger(R.styleable.DiscussionAvatarView_discussion_radius, 13);
            int frameWidth = ta.getInteger(R.styleable.DiscussionAvatarView_discussion_frameWidth, 2);
            space = ta.getFloat(R.styleable.DiscussionAvatarView_discussion_space, 0.5f);
            maxCount = ta.getInteger(R.styleable.DiscussionAvatarView_discussion_maxCount, 6);
            lastComplete = ta.getBoolean(R.styleable.DiscussionAvatarView_isLastComplete, true);
            showAnimation = ta.getBoolean(R.styleable.DiscussionAvatarView_discussion_isShowAnimation, true);
            showFrame = ta.getBoolean(R.styleable.DiscussionAvatarView_discussion_isShowFrame, true);
            frameColor = ta.getColor(R.styleable.DiscussionAvatarView_discussion_frameColor, Color.RED);
            frameWidthPx = dpToPx(context, frameWidth);
            radiusPx = dpToPx(context, radius);
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int viewCount = getChildCount();
        int totalWidth = 0;//总宽度
        int totalHeight = 0;//总高度
        for (int i = 0; i < viewCount; i++) {
            View view = getChildAt(i);
            LayoutParams params = view.getLayoutParams();
            // Every child is forced to a square of the diameter, so measureChild gives each an
            // exact size of 2 * radiusPx whatever size it declared.
            params.width = radiusPx * 2;
            params.height = params.width;
            view.setLayoutParams(params);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            // Example: six or more 40 px children with space 0.5 and maxCount 6 give 40 + 5 * 20 =
            // 140 px; children beyond maxCount add no width but still count toward the height.
            if (i < maxCount) {
                //大于最大显示数 不进行头像间距计算
                if (i == 0) {
                    //第一个头像加到总宽度
                    totalWidth += childWidth;
                } else {
                    //空间等于 当前宽度 * space
                    totalWidth += childWidth * space;
                }
            }
            totalHeight = Math.max(totalHeight, childHeight);
        }
        // Exact specs keep the parent's size; otherwise the summed row width and the tallest child
        // are used, even under AT_MOST.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : totalWidth, heightMode == MeasureSpec.EXACTLY ? heightSize : totalHeight);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        // overlap is subtracted from both edges, which shifts the whole row left by that many
        // pixels.
        int parentLeft = -overlap;
        int parentRight = -overlap;
        for (int i = 0; i < count; i++) {
            final View child;
            // By default children are drawn in index order, so the last child is never covered;
            // the forward walk puts it rightmost, and the reverse walk below puts it leftmost.
            if (lastComplete) {
                child = getChildAt(i);
            } else {
                child = getChildAt(count - i - 1);
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            //第一个头像宽度加到总长度 后面累加 拼接
            if (i == 0) {
                parentRight += childWidth;
            } else {
                // The compound assignment truncates the float product back to int; e.g. with 40 px
                // children and space 0.5, the edges run 0 to 40, 20 to 60 and 40 to 80.
                parentRight += childWidth * space;
            }
            int top = 0;
            child.layout(parentLeft, top, parentRight, top + childHeight);
            //子类间距
            parentLeft += childWidth * space;
        }
    }

    /**
     * 设置最大显示个数
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        int childCount = getChildCount();
        // The loop bound uses the count taken before any removal; e.g. 8 children with maxCount 6
        // remove two, from the front when lastComplete is true and from the end otherwise.
        if (childCount > this.maxCount) {
            for (int i = 0; i < childCount - this.maxCount; i++) {
                if (lastComplete) {
                    removeViewAt(0);
                } else {
                    removeViewAt(getChildCount() - 1);
                }
            }
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 13 dp at
        // density 2.75 is 35.75, plus 0.5 gives 36.25, which becomes 36.
        float px = dp * context.getResources().getDisplayMetrics().density + 0.5f;
        return (int) px;
    }
}
