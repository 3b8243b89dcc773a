/*
 * Draws a toggle switch: a rounded track, a border and fill whose colors follow mFraction, an
 * indicator mark, and a round button placed by mFraction. A click calls toggle, which flips
 * mChecked and moves mFraction toward 0 or 1. It animates when effects are on and the view is
 * attached, otherwise it jumps, and it notifies the listener at once. Attributes are read once in
 * the constructor, with built-in defaults.
 */
package com.pelvalor.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 开关按钮：圆角轨道上一个圆形按钮，点击切换选中状态并通知监听
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    /**
     * Used by onMeasure for any dimension not given exactly.
     */
    private static final int DEFAULT_WIDTH_DP = 58;
    private static final int DEFAULT_HEIGHT_DP = 36;

    /**
     * mPaint is shared by the track, border, fill and indicator, and each draw resets its style
     * and color; the shadow layer is set only on mButtonPaint.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mButtonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();

    private int mBackground;
    private int mUncheckColor;
    private int mCheckedColor;
    private int mBorderWidth;
    private int mButtonColor;
    private int mCheckedButtonColor;
    private int mUncheckButtonColor;
    private int mCheckLineColor;
    private int mCheckLineWidth;
    private int mUncheckCircleColor;
    private float mUncheckCircleRadius;
    private int mUncheckCircleWidth;
    private boolean mShadowEffect;
    private int mShadowColor;
    private int mShadowRadius;
    private int mShadowOffset;
    private boolean mShowIndicator;
    private boolean mEnableEffect;
    private int mEffectDuration;

    private boolean mChecked;
    // 0 = 未选中位置, 1 = 选中位置；动画过程中取中间值
    private float mFraction;
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        mShadowEffect = a.getBoolean(R.styleable.SwitchButton_sb_shadow_effect, true);
        mUncheckCircleColor = a.getColor(R.styleable.SwitchButton_sb_uncheckcircle_color, 0xFFAAAAAA);
        mUncheckCircleWidth = a.getDimensionPixelOffset(R.styleable.SwitchButton_sb_uncheckcircle_width, dp(1.5f));
        mUncheckCircleRadius = a.getDimension(R.styleable.SwitchButton_sb_uncheckcircle_radius, dp(4));
        mCheckLineColor = a.getColor(R.styleable.SwitchButton_sb_checkline_color, Color.WHITE);
        mCheckLineWidth = a.getDimensionPixelOffset(R.styleable.SwitchButton_sb_checkline_width, dp(1));
        mShadowRadius = a.getDimensionPixelSize(R.styleable.SwitchButton_sb_shadow_radius, dp(2.5f));
        mShadowOffset = a.getDimensionPixelSize(R.styleable.SwitchButton_sb_shadow_offset, dp(1.5f));
        mShadowColor = a.getColor(R.styleable.SwitchButton_sb_shadow_color, 0x33000000);
        mUncheckColor = a.getColor(R.styleable.SwitchButton_sb_uncheck_color, 0xFFDDDDDD);
        mCheckedColor = a.getColor(R.styleable.SwitchButton_sb_checked_color, 0xFF51D367);
        mBorderWidth = a.getDimensionPixelOffset(R.styleable.SwitchButton_sb_border_width, dp(1));
        mButtonColor = a.getColor(R.styleable.SwitchButton_sb_button_color, Color.WHITE);
        // Both button colors default to mButtonColor, so it must be read before them.
        mCheckedButtonColor = a.getColor(R.styleable.SwitchButton_sb_checkedbutton_color, mButtonColor);
        mUncheckButtonColor = a.getColor(R.styleable.SwitchButton_sb_uncheckbutton_color, mButtonColor);
        mEffectDuration = a.getInt(R.styleable.SwitchButton_sb_effect_duration, 300);
        mChecked = a.getBoolean(R.styleable.SwitchButton_sb_checked, false);
        mShowIndicator = a.getBoolean(R.styleable.SwitchButton_sb_show_indicator, true);
        mBackground = a.getColor(R.styleable.SwitchButton_sb_background, Color.WHITE);
        mEnableEffect = a.getBoolean(R.styleable.SwitchButton_sb_enable_effect, true);
        a.recycle();

        // Starts at the resting position for the initial state, so the first draw needs no
        // animation.
        mFraction = mChecked ? 1f : 0f;
        // Shadow layers on shapes need software rendering on older platform versions, so the layer
        // type changes only when shadows are on.
        if (mShadowEffect) setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Clickable so taps reach performClick, which toggles.
        setClickable(true);
    }

    /**
     * Truncates, so dp(2.5f) is 5 at density 2 and 3 at density 1.5.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A mode other than EXACTLY becomes an exact size: resolveSize caps the default under
        // AT_MOST and uses it as is under UNSPECIFIED.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    resolveSize(dp(DEFAULT_WIDTH_DP), widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    resolveSize(dp(DEFAULT_HEIGHT_DP), heightMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inset keeps the shadow and half the border stroke inside the view; for example, a 5
        // px shadow radius plus a 3 px offset gives 8, which beats the 1 px from a 2 px border.
        float inset = Math.max(mShadowEffect ? mShadowRadius + mShadowOffset : 0, mBorderWidth / 2f);
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        float right = getWidth() - getPaddingRight() - inset;
        float bottom = getHeight() - getPaddingBottom() - inset;
        float height = bottom - top;
        // Nothing is drawn unless the track is wider than it is tall and has height; otherwise the
        // button would have no room to travel.
        if (right - left <= height || height <= 0) return;
        float radius = height / 2f;
        // The button sits inside the border.
        float buttonRadius = radius - mBorderWidth;
        mRect.set(left, top, right, bottom);

        // 轨道底色
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBackground);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // 轨道边框：未选中色到选中色渐变
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBorderWidth);
        // The border color blends in ARGB from the unchecked to the checked color as mFraction
        // goes from 0 to 1.
        mPaint.setColor((int) mArgbEvaluator.evaluate(mFraction, mUncheckColor, mCheckedColor));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // 选中时填充，随进度放大
        if (mFraction > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mCheckedColor);
            // setAlpha after setColor replaces the color's alpha, so the fill fades in; at
            // mFraction 0.5 the alpha is 127.
            mPaint.setAlpha((int) (255 * mFraction));
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }

        float minX = left + radius;
        float maxX = right - radius;
        // The button center moves linearly between the end caps. With left 0, right 100 and radius
        // 20 it is at x 20 when off, 80 when on and 50 halfway.
        float buttonX = minX + (maxX - minX) * mFraction;
        float centerY = top + radius;

        if (mShowIndicator) {
            mPaint.setStyle(Paint.Style.STROKE);
            // The indicator switches at the halfway point. A vertical line sits at the left cap
            // when mostly on, and a ring sits at the right cap when mostly off, each on the side
            // the button has left.
            if (mFraction > 0.5f) {
                mPaint.setColor(mCheckLineColor);
                mPaint.setStrokeWidth(mCheckLineWidth);
                float lineX = minX;
                canvas.drawLine(lineX, centerY - radius / 3f, lineX, centerY + radius / 3f, mPaint);
            } else {
                mPaint.setColor(mUncheckCircleColor);
                mPaint.setStrokeWidth(mUncheckCircleWidth);
                canvas.drawCircle(maxX, centerY, mUncheckCircleRadius, mPaint);
            }
        }

        mButtonPaint.setStyle(Paint.Style.FILL);
        // The button color blends like the border; the shadow is set or cleared on its own paint
        // at every draw.
        mButtonPaint.setColor((int) mArgbEvaluator.evaluate(mFraction, mUncheckButtonColor, mCheckedButtonColor));
        if (mShadowEffect) {
            mButtonPaint.setShadowLayer(mShadowRadius, 0, mShadowOffset, mShadowColor);
        } else {
            mButtonPaint.clearShadowLayer();
        }
        canvas.drawCircle(buttonX, centerY, buttonRadius, mButtonPaint);
    }

    @Override
    public boolean performClick() {
        toggle();
        // Toggles before super, so a click listener already sees the new state.
        return super.performClick();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // The same state is a no-op and fires no listener; otherwise toggle does the work.
        if (checked == mChecked) return;
        toggle();
    }

    public void toggle() {
        mChecked = !mChecked;
        float target = mChecked ? 1f : 0f;
        // Cancels any running animation so two animators never write mFraction. The new one starts
        // from the current mFraction, so a reversal mid-way continues from where the button is.
        if (mAnimator != null) mAnimator.cancel();
        // When detached or with effects off, the position jumps straight to the target.
        if (mEnableEffect && isAttachedToWindow()) {
            mAnimator = ValueAnimator.ofFloat(mFraction, target);
            mAnimator.setDuration(mEffectDuration);
            mAnimator.addUpdateListener(animation -> {
                // Each frame stores a value between the start and the target, both within 0 to 1,
                // and redraws.
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mFraction = target;
            invalidate();
        }
        // The listener fires at once with the new state, before any animation ends, for clicks and
        // setChecked alike.
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }
}
