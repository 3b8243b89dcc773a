/*
 * Gives typed access to the shimmer placeholder layout view_ads_native_2_placeholder, which has a
 * ShimmerConstraintLayout root and three ShapeView children. The inflate overloads create the
 * layout and defer to bind. bind finds the children in the order button, icon, media and throws a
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

import com.hjq.shape.view.ShapeView;
import com.pelvalor.ad.R;
import com.pelvalor.widget.shimmer.ShimmerConstraintLayout;

public final class ViewAdsNative2PlaceholderBinding implements ViewBinding {
  @NonNull
  public final ShimmerConstraintLayout rootView;

  @NonNull
  public final ShapeView btnContainer;

  @NonNull
  public final ShapeView iconContainer;

  @NonNull
  public final ShapeView mediaContainer;

  public ViewAdsNative2PlaceholderBinding(@NonNull ShimmerConstraintLayout rootView,
      @NonNull ShapeView btnContainer, @NonNull ShapeView iconContainer,
      @NonNull ShapeView mediaContainer) {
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
  public static ViewAdsNative2PlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdsNative2PlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. Attaching is done below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_ads_native_2_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdsNative2PlaceholderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Leaving the block through a break skips the constructor call and lands on the throw, with id
    // set to the failed lookup.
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
      ShapeView mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      // If the root is not a ShimmerConstraintLayout, this cast throws ClassCastException even
      // after all three lookups succeed.
      return new ViewAdsNative2PlaceholderBinding((ShimmerConstraintLayout) rootView, btnContainer,
          iconContainer, mediaContainer);
    }
    // Example: with icon_container and media_container both gone, id stops at icon_container, and
    // the message names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
