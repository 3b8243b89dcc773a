// Stand-in for com.hjq.shape (ShapeView library, not served here): a plain AppCompatImageView with the shape_solidColor /
// shape_radius background of ShapeBackground.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;
import com.hjq.shape.ShapeBackground;

public class ShapeImageView extends AppCompatImageView {

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeBackground.apply(this, context, attrs);
    }
}
