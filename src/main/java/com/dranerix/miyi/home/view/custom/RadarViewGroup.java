/*
 * Radar view that draws four concentric rings and a scan line that turns 3 degrees per frame. It
 * also lays out one CircleView per matched user at a polar position around the centre. setDatas
 * creates the children and stores an angle and a radius fraction on each, and onLayout turns these
 * into offsets from the centre. onDraw repaints the rings and schedules the next frame 30 ms later
 * while the view is attached and visible.
 */
package com.dranerix.miyi.home.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.dranerix.miyi.bean.MatchInfo;

/**
 * Matching radar: rings with a turning scan line, and one CircleView per user placed around the
 * centre, farther out the greater the user's distance (0-5 km).
 */
public class RadarViewGroup extends ViewGroup {

    public interface RadarClickListener {
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float scanAngle;
    private RadarClickListener iRadarClickListener;

    public RadarViewGroup(Context context) {
        this(context, null);
    }

    public RadarViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this call the rings and scan line would never
        // be drawn.
        setWillNotDraw(false);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#66FFFFFF"));
        ringPaint.setStrokeWidth(2);
        scanPaint.setColor(Color.parseColor("#99FF90A2"));
        scanPaint.setStrokeWidth(4);
    }

    public void setiRadarClickListener(RadarClickListener listener) {
        this.iRadarClickListener = listener;
    }

    /**
     * Replaces the users shown. Entry i sits at angle i * 360 / size.
     */
    public void setDatas(SparseArray<MatchInfo> datas) {
        removeAllViews();
        // A null array is treated like an empty one: all children are removed and none are added.
        int size = datas == null ? 0 : datas.size();
        for (int i = 0; i < size; i++) {
            MatchInfo info = datas.valueAt(i);
            CircleView circle = new CircleView(getContext());
            // Users are spread evenly by their position in the array. With 4 entries they sit at
            // 0, 90, 180 and 270 degrees. Angle 0 is to the right of the centre, and angles grow
            // clockwise because screen y points down.
            circle.setAngle(360f * i / size);
            // Distance is capped at 5 and mapped onto 0.35 to 0.9 of the radius. A distance of 0
            // gives 0.35, a distance of 2 gives 0.35 + 0.55 * 0.4 = 0.57, and 5 or more gives 0.9.
            circle.setProportion(0.35f + 0.55f * Math.min(info.getDistance(), 5) / 5f);
            circle.setPaintColor(info.isSex() ? Color.parseColor("#FF90A2") : Color.parseColor("#7FB2F0"));
            circle.setPortraitIcon(info.getPortraitId());
            addView(circle);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the parent's own specs, then this view takes the size those
        // specs offer.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = (r - l) / 2;
        int cy = (b - t) / 2;
        // The shorter half-side is used as the radius so the radar fits inside a view that is not
        // square.
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < getChildCount(); i++) {
            CircleView child = (CircleView) getChildAt(i);
            double rad = Math.toRadians(child.getAngle());
            float dis = child.getProportion() * maxRadius;
            child.setDisX((float) (dis * Math.cos(rad)));
            child.setDisY((float) (dis * Math.sin(rad)));
            // Each child is centred on its polar point; the offsets were also stored on the child
            // just above.
            int left = (int) (cx + child.getDisX()) - child.getMeasuredWidth() / 2;
            int top = (int) (cy + child.getDisY()) - child.getMeasuredHeight() / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        // Rings are drawn at a quarter, a half, three quarters and the full radius.
        for (int i = 1; i <= 4; i++) {
            canvas.drawCircle(cx, cy, maxRadius * i / 4, ringPaint);
        }
        double rad = Math.toRadians(scanAngle);
        canvas.drawLine(cx, cy, (float) (cx + maxRadius * Math.cos(rad)), (float) (cy + maxRadius * Math.sin(rad)), scanPaint);
        // The angle wraps below 360, so a full turn takes 120 frames, about 3.6 s at the 30 ms
        // delay.
        scanAngle = (scanAngle + 3) % 360;
        // Once the view is detached or not visible the loop stops, and it resumes only when
        // something else invalidates the view.
        if (isAttachedToWindow() && getVisibility() == View.VISIBLE) {
            postInvalidateDelayed(30);
        }
    }
}
