/*
 * Draws the scanner overlay and, on request, tappable markers on found codes. The constructor
 * copies the vv* attributes into fields; onSizeChanged places the scan frame, and onDraw paints
 * mask, frame, laser and label, then schedules its own redraw so the laser moves. laserPosition is
 * shared between those draws and is advanced by drawLaser each time. showResultPoints switches
 * onDraw to drawing dots only; in that mode touch-ups are hit-tested by pointAt and reported to
 * the listener by index, and showScanner switches back.
 */
package com.calrelin.scanner.zxing.viewfinderview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calrelin.scanner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The scanner overlay: a scan frame (mask around it, border, corners, optional drawable) with a moving laser and a
 * label, drawn from the vv* attributes; or, after {@link #showResultPoints}, a dot on each code found, which can be
 * tapped.
 */
public class ViewfinderView extends View {
    // vvViewfinderStyle
    private static final int STYLE_CLASSIC = 0;
    /**
     * In this style no mask or frame is drawn; the laser sweeps the whole view and the label is
     * placed from the view's middle line.
     */
    private static final int STYLE_POPULAR = 1;
    // vvLaserStyle
    private static final int LASER_NONE = 0;
    private static final int LASER_LINE = 1;
    private static final int LASER_GRID = 2;
    /**
     * Needs laserDrawable; the constructor falls back to LASER_LINE when none is set.
     */
    private static final int LASER_IMAGE = 3;
    // vvLabelTextLocation
    private static final int LABEL_TOP = 0;
    // vvFrameGravity
    private static final int GRAVITY_CENTER = 0;
    /**
     * Each of these gravities sets just one coordinate; the other axis stays centred and shifted
     * by its paddings.
     */
    private static final int GRAVITY_LEFT = 1;
    private static final int GRAVITY_TOP = 2;
    private static final int GRAVITY_RIGHT = 3;
    private static final int GRAVITY_BOTTOM = 4;

    /**
     * position is the index into the list last passed to showResultPoints.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * One Paint serves the mask, frame, laser and points, so each draw method sets its own style
     * and clears any shader the previous one left.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private int viewfinderStyle;
    private int maskColor;
    private int frameColor;
    private int frameCornerColor;
    private float frameCornerSize;
    private float frameCornerStrokeWidth;
    private float frameLineStrokeWidth;
    private Drawable frameDrawable;
    private int frameGravity;
    /**
     * A width or height of 0, or one larger than the view, falls back to the square size from
     * frameRatio.
     */
    private int frameWidth;
    private int frameHeight;
    private float frameRatio;
    private float framePaddingLeft, framePaddingTop, framePaddingRight, framePaddingBottom;
    private String labelText;
    private int labelTextColor;
    private float labelTextSize;
    private float labelTextPadding;
    private int labelTextLocation;
    private int labelTextWidth;
    private int laserStyle;
    private int laserColor;
    private Drawable laserDrawable;
    /**
     * Width of the laser image as a fraction of the laser area's width.
     */
    private float laserDrawableRatio;
    private int laserGridColumn;
    private float laserGridHeight;
    private float laserLineHeight;
    /**
     * Pixels added to laserPosition per draw; with the defaults of 2 dp and 20 ms that is at most
     * about 100 dp per second, since the delay is a lower bound.
     */
    private float laserMovementSpeed;
    private int laserAnimationInterval;
    private int pointColor;
    private int pointStrokeColor;
    private float pointRadius;
    /**
     * Radius of the outer stroke circle relative to the dot; 1.2 leaves a ring a fifth of the
     * radius wide around it.
     */
    private float pointStrokeRatio;
    private Drawable pointDrawable;
    private boolean pointAnimation;
    private int pointAnimationInterval;

    /**
     * Scan frame in view coordinates; stays empty until a size is known.
     */
    private final Rect frame = new Rect();
    /**
     * Top y of the laser in view coordinates, carried from one draw to the next.
     */
    private float laserPosition;
    private final List<Point> resultPoints = new ArrayList<>();
    private boolean showPoints;
    /**
     * Multiplier on pointRadius for the pulse; pointScaleStep changes sign at the bounds.
     */
    private float pointScale = 1f;
    private float pointScaleStep = 0.05f;
    private OnItemClickListener onItemClickListener;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewfinderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewfinderView);
        viewfinderStyle = a.getInt(R.styleable.ViewfinderView_vvViewfinderStyle, STYLE_CLASSIC);
        maskColor = a.getColor(R.styleable.ViewfinderView_vvMaskColor, ContextCompat.getColor(context, R.color.viewfinder_mask));
        frameColor = a.getColor(R.styleable.ViewfinderView_vvFrameColor, ContextCompat.getColor(context, R.color.viewfinder_frame));
        frameCornerColor = a.getColor(R.styleable.ViewfinderView_vvFrameCornerColor, ContextCompat.getColor(context, R.color.viewfinder_corner));
        frameCornerSize = a.getDimension(R.styleable.ViewfinderView_vvFrameCornerSize, dp(16));
        frameCornerStrokeWidth = a.getDimension(R.styleable.ViewfinderView_vvFrameCornerStrokeWidth, dp(4));
        frameLineStrokeWidth = a.getDimension(R.styleable.ViewfinderView_vvFrameLineStrokeWidth, dp(1));
        frameDrawable = a.getDrawable(R.styleable.ViewfinderView_vvFrameDrawable);
        frameGravity = a.getInt(R.styleable.ViewfinderView_vvFrameGravity, GRAVITY_CENTER);
        frameWidth = a.getDimensionPixelSize(R.styleable.ViewfinderView_vvFrameWidth, 0);
        frameHeight = a.getDimensionPixelSize(R.styleable.ViewfinderView_vvFrameHeight, 0);
        frameRatio = a.getFloat(R.styleable.ViewfinderView_vvFrameRatio, 0.625f);
        framePaddingLeft = a.getDimension(R.styleable.ViewfinderView_vvFramePaddingLeft, 0);
        framePaddingTop = a.getDimension(R.styleable.ViewfinderView_vvFramePaddingTop, 0);
        framePaddingRight = a.getDimension(R.styleable.ViewfinderView_vvFramePaddingRight, 0);
        framePaddingBottom = a.getDimension(R.styleable.ViewfinderView_vvFramePaddingBottom, 0);
        labelText = a.getString(R.styleable.ViewfinderView_vvLabelText);
        labelTextColor = a.getColor(R.styleable.ViewfinderView_vvLabelTextColor, ContextCompat.getColor(context, R.color.viewfinder_label_text));
        labelTextSize = a.getDimension(R.styleable.ViewfinderView_vvLabelTextSize, sp(14));
        labelTextPadding = a.getDimension(R.styleable.ViewfinderView_vvLabelTextPadding, dp(24));
        // 1 means below: every value other than LABEL_TOP puts the label under its area.
        labelTextLocation = a.getInt(R.styleable.ViewfinderView_vvLabelTextLocation, 1);
        labelTextWidth = a.getDimensionPixelSize(R.styleable.ViewfinderView_vvLabelTextWidth, 0);
        laserStyle = a.getInt(R.styleable.ViewfinderView_vvLaserStyle, LASER_LINE);
        laserColor = a.getColor(R.styleable.ViewfinderView_vvLaserColor, ContextCompat.getColor(context, R.color.viewfinder_laser));
        laserDrawable = a.getDrawable(R.styleable.ViewfinderView_vvLaserDrawable);
        laserDrawableRatio = a.getFloat(R.styleable.ViewfinderView_vvLaserDrawableRatio, 0.625f);
        laserGridColumn = a.getInt(R.styleable.ViewfinderView_vvLaserGridColumn, 20);
        laserGridHeight = a.getDimension(R.styleable.ViewfinderView_vvLaserGridHeight, dp(40));
        laserLineHeight = a.getDimension(R.styleable.ViewfinderView_vvLaserLineHeight, dp(4));
        laserMovementSpeed = a.getDimension(R.styleable.ViewfinderView_vvLaserMovementSpeed, dp(2));
        laserAnimationInterval = a.getInt(R.styleable.ViewfinderView_vvLaserAnimationInterval, 20);
        pointColor = a.getColor(R.styleable.ViewfinderView_vvPointColor, ContextCompat.getColor(context, R.color.viewfinder_point));
        pointStrokeColor = a.getColor(R.styleable.ViewfinderView_vvPointStrokeColor, ContextCompat.getColor(context, R.color.viewfinder_point_stroke));
        pointRadius = a.getDimension(R.styleable.ViewfinderView_vvPointRadius, dp(15));
        pointStrokeRatio = a.getFloat(R.styleable.ViewfinderView_vvPointStrokeRatio, 1.2f);
        pointDrawable = a.getDrawable(R.styleable.ViewfinderView_vvPointDrawable);
        pointAnimation = a.getBoolean(R.styleable.ViewfinderView_vvPointAnimation, true);
        pointAnimationInterval = a.getInt(R.styleable.ViewfinderView_vvPointAnimationInterval, 3000);
        a.recycle();
        // Keeps drawLaser from touching a null drawable.
        if (laserStyle == LASER_IMAGE && laserDrawable == null) laserStyle = LASER_LINE;
    }

    /**
     * At a density of 2, dp(16) gives 32 pixels.
     */
    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeFrame(w, h);
    }

    private void computeFrame(int w, int h) {
        // Example: a 1080 by 1920 view with ratio 0.625 gives size 675, left 202.5 and top 622.5,
        // so the frame is (202, 622, 877, 1297) before padding; left and top padding push it right
        // and down, right and bottom padding push it back.
        int size = (int) (Math.min(w, h) * frameRatio);
        int fw = frameWidth > 0 && frameWidth <= w ? frameWidth : size;
        int fh = frameHeight > 0 && frameHeight <= h ? frameHeight : size;
        float left = (w - fw) / 2f + framePaddingLeft - framePaddingRight;
        float top = (h - fh) / 2f + framePaddingTop - framePaddingBottom;
        switch (frameGravity) {
            case GRAVITY_LEFT: left = framePaddingLeft; break;
            case GRAVITY_TOP: top = framePaddingTop; break;
            case GRAVITY_RIGHT: left = w - fw - framePaddingRight; break;
            case GRAVITY_BOTTOM: top = h - fh - framePaddingBottom; break;
            default: break;
        }
        frame.set((int) left, (int) top, (int) left + fw, (int) top + fh);
        // The popular style sweeps from the top of the view, the classic one from the frame's top
        // edge.
        laserPosition = viewfinderStyle == STYLE_POPULAR ? 0 : frame.top;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (showPoints) {
            drawResultPoints(canvas);
            return;
        }
        // Covers a draw before onSizeChanged has placed the frame.
        if (frame.isEmpty()) computeFrame(getWidth(), getHeight());
        if (viewfinderStyle == STYLE_POPULAR) {
            // The label area is a zero-height rect on the middle line, so the label sits above or
            // below that line.
            drawLaser(canvas, new Rect(0, 0, getWidth(), getHeight()));
            drawLabel(canvas, new Rect(0, getHeight() / 2, getWidth(), getHeight() / 2));
        } else {
            drawMask(canvas);
            drawFrame(canvas);
            drawLaser(canvas, frame);
            drawLabel(canvas, frame);
        }
        // Keeps the laser animating; points mode returns earlier, so this loop stops there.
        postInvalidateDelayed(laserAnimationInterval);
    }

    private void drawMask(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);
        paint.setColor(maskColor);
        int w = getWidth(), h = getHeight();
        // Four bands cover everything outside the frame: full-width strips above and below, and
        // two side strips at the frame's height, leaving the frame itself clear.
        canvas.drawRect(0, 0, w, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, w, h, paint);
    }

    private void drawFrame(Canvas canvas) {
        // A frame drawable replaces both the border and the corners.
        if (frameDrawable != null) {
            frameDrawable.setBounds(frame);
            frameDrawable.draw(canvas);
            return;
        }
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(frameColor);
        paint.setStrokeWidth(frameLineStrokeWidth);
        canvas.drawRect(frame, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(frameCornerColor);
        float s = frameCornerSize, t = frameCornerStrokeWidth;
        float l = frame.left, r = frame.right, tp = frame.top, b = frame.bottom;
        // Each corner is two filled bars of length s and thickness t laid along its two edges,
        // inside the frame.
        canvas.drawRect(l, tp, l + s, tp + t, paint);
        canvas.drawRect(l, tp, l + t, tp + s, paint);
        canvas.drawRect(r - s, tp, r, tp + t, paint);
        canvas.drawRect(r - t, tp, r, tp + s, paint);
        canvas.drawRect(l, b - t, l + s, b, paint);
        canvas.drawRect(l, b - s, l + t, b, paint);
        canvas.drawRect(r - s, b - t, r, b, paint);
        canvas.drawRect(r - t, b - s, r, b, paint);
    }

    private void drawLaser(Canvas canvas, Rect area) {
        if (laserStyle == LASER_NONE || area.isEmpty()) return;
        paint.setStyle(Paint.Style.FILL);
        switch (laserStyle) {
            case LASER_GRID: {
                // The grid trails up to laserGridHeight above the laser, clamped to the area's
                // top, and fades from clear at the top to laserColor at the laser.
                float top = Math.max(area.top, laserPosition - laserGridHeight);
                paint.setShader(new LinearGradient(0, top, 0, laserPosition,
                        new int[]{0x00ffffff & laserColor, laserColor}, null, Shader.TileMode.CLAMP));
                paint.setStrokeWidth(dp(1));
                // The column width is also used as row spacing, so cells are square; e.g. 675
                // pixels over 20 columns gives 33.75, with 21 vertical lines so both edges get
                // one. The max guards against a zero column count.
                float step = area.width() / (float) Math.max(1, laserGridColumn);
                for (int i = 0; i <= laserGridColumn; i++) {
                    float x = area.left + i * step;
                    canvas.drawLine(x, top, x, laserPosition, paint);
                }
                // Rows run from the laser upwards one step apart until they pass the clamped top.
                for (float y = laserPosition; y >= top; y -= step) {
                    canvas.drawLine(area.left, y, area.right, y, paint);
                }
                paint.setShader(null);
                break;
            }
            case LASER_IMAGE: {
                int w = (int) (area.width() * laserDrawableRatio);
                // Drawables without an intrinsic height report a non-positive value, so the line
                // height is used instead.
                int h = laserDrawable.getIntrinsicHeight() > 0 ? laserDrawable.getIntrinsicHeight() : (int) laserLineHeight;
                int left = area.left + (area.width() - w) / 2;
                laserDrawable.setBounds(left, (int) laserPosition, left + w, (int) laserPosition + h);
                laserDrawable.draw(canvas);
                break;
            }
            default: {
                // Fully coloured between 25% and 75% of the width, fading to clear at both ends.
                paint.setShader(new LinearGradient(area.left, 0, area.right, 0,
                        new int[]{0x00ffffff & laserColor, laserColor, laserColor, 0x00ffffff & laserColor},
                        new float[]{0f, 0.25f, 0.75f, 1f}, Shader.TileMode.CLAMP));
                canvas.drawRect(area.left, laserPosition, area.right, laserPosition + laserLineHeight, paint);
                paint.setShader(null);
                break;
            }
        }
        laserPosition += laserMovementSpeed;
        // The wrap test uses laserLineHeight for every style; e.g. frame bottom 1297 and an
        // 8-pixel line send the laser back to the top once its position passes 1289.
        if (laserPosition + laserLineHeight > area.bottom) laserPosition = area.top;
    }

    private void drawLabel(Canvas canvas, Rect area) {
        if (labelText == null || labelText.isEmpty()) return;
        textPaint.setColor(labelTextColor);
        textPaint.setTextSize(labelTextSize);
        // The label wraps to labelTextWidth, or to the whole view width when that is 0, and is
        // centred horizontally in the view.
        int width = labelTextWidth > 0 ? labelTextWidth : getWidth();
        StaticLayout layout = StaticLayout.Builder.obtain(labelText, 0, labelText.length(), textPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
        float x = (getWidth() - width) / 2f;
        // Above the area the layout's full height is subtracted so its last line ends
        // labelTextPadding over the top.
        float y = labelTextLocation == LABEL_TOP
                ? area.top - labelTextPadding - layout.getHeight()
                : area.bottom + labelTextPadding;
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
    }

    private void drawResultPoints(Canvas canvas) {
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        float radius = pointRadius * pointScale;
        for (Point p : resultPoints) {
            if (pointDrawable != null) {
                int r = (int) radius;
                // The drawable gets a square of side 2r centred on the point; pointStrokeRatio is
                // not applied to it.
                pointDrawable.setBounds(p.x - r, p.y - r, p.x + r, p.y + r);
                pointDrawable.draw(canvas);
            } else {
                paint.setColor(pointStrokeColor);
                // The larger stroke circle is drawn first so the fill circle on top leaves it
                // showing as a ring.
                canvas.drawCircle(p.x, p.y, radius * pointStrokeRatio, paint);
                paint.setColor(pointColor);
                canvas.drawCircle(p.x, p.y, radius, paint);
            }
        }
        if (pointAnimation && !resultPoints.isEmpty()) {
            // pulse between 1.0 and 1.2 of the radius, once up and down per interval
            pointScale += pointScaleStep;
            if (pointScale >= 1.2f || pointScale <= 1f) pointScaleStep = -pointScaleStep;
            // With the default 3000 ms the delay is 375 ms; the 16 ms floor keeps short intervals
            // from redrawing more than about 60 times a second.
            postInvalidateDelayed(Math.max(16, pointAnimationInterval / 8));
        }
    }

    /** Back to scanning: the frame and laser, no points. */
    public void showScanner() {
        showPoints = false;
        resultPoints.clear();
        pointScale = 1f;
        // Restarts the onDraw loop, which then reschedules itself; laserPosition keeps its last
        // value.
        invalidate();
    }

    /** Shows a dot on each point (view coordinates) instead of the scanner; a tap on one tells the listener. */
    public void showResultPoints(@Nullable List<Point> points) {
        // The elements are copied into this view's list, but the Point objects are shared with the
        // caller.
        resultPoints.clear();
        if (points != null) resultPoints.addAll(points);
        showPoints = true;
        pointScale = 1f;
        invalidate();
    }

    public boolean isShowPoints() {
        return showPoints;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In points mode every event is consumed, since returning false on the down event would
        // keep the up event from arriving.
        if (!showPoints) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = pointAt(event.getX(), event.getY());
            if (index >= 0) {
                // Runs any OnClickListener and sends the accessibility click, as View expects of
                // views that handle touches themselves.
                performClick();
                if (onItemClickListener != null) onItemClickListener.onItemClick(index);
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The index of the point whose dot (with its stroke) holds (x, y), the nearest if several; -1 if none. */
    private int pointAt(float x, float y) {
        // The hit radius is 1.2 times the outer circle, ignoring the pulse; e.g. radius 30 with
        // ratio 1.2 reaches 43.2 pixels, and a ratio below 1 counts as 1.
        float reach = pointRadius * Math.max(1f, pointStrokeRatio) * 1.2f;
        int best = -1;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < resultPoints.size(); i++) {
            Point p = resultPoints.get(i);
            float d = (float) Math.hypot(p.x - x, p.y - y);
            // The strict comparison keeps the lower index when two points are equally near.
            if (d <= reach && d < bestDist) {
                best = i;
                bestDist = d;
            }
        }
        return best;
    }
}
