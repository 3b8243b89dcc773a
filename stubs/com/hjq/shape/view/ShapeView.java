// Stand-in for com.hjq.shape (ShapeView library, not served here): a plain View with the shape_solidColor /
// shape_radius background of ShapeBackground.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.hjq.shape.ShapeBackground;

public class ShapeView extends View {

    public ShapeView(Context context) {
        this(context, null);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeBackground.apply(this, context, attrs);
    }
}
