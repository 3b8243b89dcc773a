/*
 * Lets the user pick a colour in HSV. Touches on the palette set saturation (horizontal) and value
 * (vertical), and touches on the colour bar set hue. The palette background layers a
 * transparent-to-black shade over a white-to-hue gradient, and the bar shows a fixed hue gradient.
 * Each touch clamps its coordinate, updates mHue, mSaturation or mValue, moves the matching marker
 * by translation and reports the composed colour. The bar also reports a 0..100 progress when it
 * changes, and after a size change both markers are placed again from the stored values.
 */
package com.pelvalor.widget.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvalor.widget.R;

/**
 * 颜色选择器：上方调色板选饱和度/亮度，下方色条选色相
 */
public class ColorPickerView extends FrameLayout {

    /**
     * The first and last stops are equal, so both ends of the evenly spaced bar match. This keeps
     * x / width * 360 in line with the gradient.
     */
    private static final int[] HUE_COLORS = {
            0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000
    };

    private final View mFlColor;
    private final View mViewLocation;
    private final View mRlColorBar;
    private final View mLlProgress;

    /**
     * Only this gradient's right-hand colour changes. It is held as a field so onColorBarTouch can
     * recolour it in place.
     */
    private final GradientDrawable mPaletteHue =
            new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.WHITE, Color.RED});

    // 色相 0..360，饱和度、亮度 0..1；初始为调色板右上角的纯色
    private float mHue = 0f;
    private float mSaturation = 1f;
    private float mValue = 1f;
    /**
     * The last reported progress, 0..100. It is compared against to skip repeated notifications
     * for the same value.
     */
    private int mProgress = 0;

    private OnColorChangeListener mOnColorChangeListener;
    private OnProgressChangeListener mOnProgressChangeListener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_color_picker, this);
        mFlColor = findViewById(R.id.fl_color);
        mViewLocation = findViewById(R.id.view_location);
        mRlColorBar = findViewById(R.id.rl_color_bar);
        mLlProgress = findViewById(R.id.ll_progress);

        GradientDrawable shade = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.TRANSPARENT, Color.BLACK});
        // Layer order matters: the shade is drawn over the hue gradient and darkens toward the
        // bottom, which matches mValue = 1 - y / height.
        mFlColor.setBackground(new LayerDrawable(new Drawable[]{mPaletteHue, shade}));
        GradientDrawable bar = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, HUE_COLORS);
        // A corner radius of 6 dp, converted to pixels with the display density.
        bar.setCornerRadius(getResources().getDisplayMetrics().density * 6);
        findViewById(R.id.view_color_bar).setBackground(bar);

        mFlColor.setOnTouchListener((v, event) -> {
            onPaletteTouch(event.getX(), event.getY());
            // Returning true consumes the down event, so the listener keeps receiving the move
            // events of a drag.
            return true;
        });
        mRlColorBar.setOnTouchListener((v, event) -> {
            onColorBarTouch(event.getX());
            return true;
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 尺寸确定后把标记放回当前颜色的位置
        post(() -> {
            // Inverts the touch mapping. Saturation 1 and value 1 put the marker at the top-right
            // corner (x = width, y = 0).
            placeLocation(mSaturation * mFlColor.getWidth(), (1 - mValue) * mFlColor.getHeight());
            placeProgress(mHue / 360f * mRlColorBar.getWidth());
        });
    }

    private void onPaletteTouch(float x, float y) {
        int width = mFlColor.getWidth();
        int height = mFlColor.getHeight();
        // Widths are 0 before layout, and this return avoids dividing by zero.
        if (width <= 0 || height <= 0) return;
        x = clamp(x, 0, width);
        y = clamp(y, 0, height);
        // Example: x 50 on a width of 200 gives saturation 0.25, and y 30 on a height of 120 gives
        // value 0.75.
        mSaturation = x / width;
        mValue = 1 - y / height;
        placeLocation(x, y);
        notifyColorChanged();
    }

    private void onColorBarTouch(float x) {
        int width = mRlColorBar.getWidth();
        if (width <= 0) return;
        x = clamp(x, 0, width);
        // Example: x 100 on a width of 300 gives hue 120.
        mHue = x / width * 360f;
        placeProgress(x);
        // Recolours the palette's right end to the hue at full saturation and value. The
        // saturation and value stored in the fields are left unchanged.
        mPaletteHue.setColors(new int[]{Color.WHITE, Color.HSVToColor(new float[]{mHue, 1f, 1f})});
        // Rounds to the nearest percent, so x 100 of 300 gives 33. The progress listener fires
        // only on change, while the colour listener below fires on every touch.
        int progress = Math.round(x * 100f / width);
        if (progress != mProgress) {
            mProgress = progress;
            if (mOnProgressChangeListener != null) mOnProgressChangeListener.onProgressChanged(progress);
        }
        notifyColorChanged();
    }

    private void placeLocation(float x, float y) {
        // Translation is relative to the marker's laid-out position. Subtracting half its size
        // centres it on (x, y).
        mViewLocation.setTranslationX(x - mViewLocation.getWidth() / 2f);
        mViewLocation.setTranslationY(y - mViewLocation.getHeight() / 2f);
    }

    private void placeProgress(float x) {
        mLlProgress.setTranslationX(x - mLlProgress.getWidth() / 2f);
    }

    private void notifyColorChanged() {
        if (mOnColorChangeListener != null) mOnColorChangeListener.colorChanged(getColor());
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private int getColor() {
        // HSVToColor returns an opaque colour built from the three stored components.
        return Color.HSVToColor(new float[]{mHue, mSaturation, mValue});
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        mOnColorChangeListener = listener;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mOnProgressChangeListener = listener;
    }
}
