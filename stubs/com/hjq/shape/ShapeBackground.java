// Stand-in for com.hjq.shape (ShapeView library, not served here): reads the shape_solidColor / shape_radius
// attributes a layout gives a Shape* view and sets the matching rounded solid background.
package com.hjq.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public final class ShapeBackground {

    private ShapeBackground() {
    }

    /** Leaves the view's own background when the layout sets neither attribute. */
    public static void apply(View view, Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Only solid colour and corner radius are read; ShapeView also supports stroke and
        // gradient attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        try {
            boolean hasColor = a.hasValue(R.styleable.ShapeView_shape_solidColor);
            boolean hasRadius = a.hasValue(R.styleable.ShapeView_shape_radius);
            if (!hasColor && !hasRadius) {
                return;
            }
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(a.getColor(R.styleable.ShapeView_shape_solidColor, 0));
            drawable.setCornerRadius(a.getDimension(R.styleable.ShapeView_shape_radius, 0f));
            view.setBackground(drawable);
        } finally {
            a.recycle();
        }
    }
}
