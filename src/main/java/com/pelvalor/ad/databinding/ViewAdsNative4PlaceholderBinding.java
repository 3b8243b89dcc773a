/*
 * Gives typed access to view_ads_native_4_placeholder, a ShimmerConstraintLayout root with two
 * ShapeView placeholders and a ShapeConstraintLayout media area. The inflate overloads create the
 * layout and call bind. bind resolves the three children in order and throws a
 * NullPointerException naming the first absent id.
 */
package com.pelvalor.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeView;
import com.pelvalor.ad.R;
import com.pelvalor.widget.shimmer.ShimmerConstraintLayout;

public final class ViewAdsNative4PlaceholderBinding implements ViewBinding {
  @NonNull
  public final ShimmerConstraintLayout rootView;

  @NonNull
  public final ShapeView btnContainer;

  @NonNull
  public final ShapeView iconContainer;

  /**
   * Unlike the other placeholder bindings, this field is a ShapeConstraintLayout, not a ShapeView.
   */
  @NonNull
  public final ShapeConstraintLayout mediaContainer;

  public ViewAdsNative4PlaceholderBinding(@NonNull ShimmerConstraintLayout rootView,
      @NonNull ShapeView btnContainer, @NonNull ShapeView iconContainer,
      @NonNull ShapeConstraintLayout mediaContainer) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.iconContainer = iconContainer;
    this.mediaContainer = mediaContainer;
  }

  @Override
  @NonNull
  public ShimmerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdsNative4PlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdsNative4PlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; when attachToParent is true, it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.view_ads_native_4_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdsNative4PlaceholderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Any break here jumps to the throw, with id set to the child that was not found.
    missingId: {
      id = R.id.btn_container;
      ShapeView btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.icon_container;
      ShapeView iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.media_container;
      // If media_container resolves to a view of another type, assigning it to this
      // ShapeConstraintLayout variable throws ClassCastException rather than the missing-view
      // error.
      ShapeConstraintLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      return new ViewAdsNative4PlaceholderBinding((ShimmerConstraintLayout) rootView, btnContainer,
          iconContainer, mediaContainer);
    }
    // Example: a root with no media_container child passes two checks and reports media_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
