/*
 * Gives typed access to the root LinearLayout and the single image of the view_state_price_failed
 * layout. The inflate overloads expand the layout and pass its root to bind, which returns a
 * holder only when the image is found and otherwise throws with the image's resource name.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;

public final class ViewStatePriceFailedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; bind fills both from one cast of the root.
   */
  @NonNull
  public final LinearLayout itemPriceFailed;

  @NonNull
  public final ImageView ivEmptyImg;

  public ViewStatePriceFailedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemPriceFailed, @NonNull ImageView ivEmptyImg) {
    this.rootView = rootView;
    this.itemPriceFailed = itemPriceFailed;
    this.ivEmptyImg = ivEmptyImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatePriceFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatePriceFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Requires a non-null parent when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.view_state_price_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatePriceFailedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast precedes the lookup, so a root of another type fails with ClassCastException
      // before the image is checked.
      LinearLayout itemPriceFailed = (LinearLayout) rootView;

      id = R.id.iv_empty_img;
      ImageView ivEmptyImg = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyImg == null) {
        break missingId;
      }

      return new ViewStatePriceFailedBinding((LinearLayout) rootView, itemPriceFailed, ivEmptyImg);
    }
    // With one lookup, id can only be R.id.iv_empty_img here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
