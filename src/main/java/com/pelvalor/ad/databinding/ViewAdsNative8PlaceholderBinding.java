/*
 * Gives typed access to layout view_ads_native_8_placeholder. It exposes its
 * ShimmerConstraintLayout root and two ShapeView children, btnContainer and iconContainer. inflate
 * builds the layout, may add it to a parent, and defers to bind. bind either finds both children
 * and returns the binding or throws naming the absent one.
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

public final class ViewAdsNative8PlaceholderBinding implements ViewBinding {
  @NonNull
  public final ShimmerConstraintLayout rootView;

  @NonNull
  public final ShapeView btnContainer;

  @NonNull
  public final ShapeView iconContainer;

  /**
   * Stores the root and both children without validating them.
   */
  public ViewAdsNative8PlaceholderBinding(@NonNull ShimmerConstraintLayout rootView,
      @NonNull ShapeView btnContainer, @NonNull ShapeView iconContainer) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.iconContainer = iconContainer;
  }

  @Override
  @NonNull
  public ShimmerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdsNative8PlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdsNative8PlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. With attachToRoot true the inflater would return
    // parent instead of the root that bind casts.
    View root = inflater.inflate(R.layout.view_ads_native_8_placeholder, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent for this addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdsNative8PlaceholderBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // If btn_container is missing, the break leaves id as btn_container and icon_container is
    // never looked up. If only icon_container is missing, id names that view.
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

      // A root that is not a ShimmerConstraintLayout makes this cast throw ClassCastException.
      return new ViewAdsNative8PlaceholderBinding((ShimmerConstraintLayout) rootView, btnContainer,
          iconContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
