/*
 * Binds the shimmer placeholder layout view_ads_native_9_placeholder, whose root is a
 * ShimmerConstraintLayout, together with its two required ShapeView children. The inflate
 * overloads load the layout unattached, optionally add it to the parent, and delegate to bind.
 * bind finds the button and icon containers by id, in that order. A missing child produces a
 * NullPointerException carrying that child's resource name.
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

public final class ViewAdsNative9PlaceholderBinding implements ViewBinding {
  @NonNull
  public final ShimmerConstraintLayout rootView;

  @NonNull
  public final ShapeView btnContainer;

  @NonNull
  public final ShapeView iconContainer;

  public ViewAdsNative9PlaceholderBinding(@NonNull ShimmerConstraintLayout rootView,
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
  public static ViewAdsNative9PlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdsNative9PlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, and addView is called explicitly
    // afterwards, so a non-null parent is needed only when attaching.
    View root = inflater.inflate(R.layout.view_ads_native_9_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdsNative9PlaceholderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so after a break it names the child that was missing.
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

      // The root must be the ShimmerConstraintLayout declared in the layout, or this cast throws
      // ClassCastException.
      return new ViewAdsNative9PlaceholderBinding((ShimmerConstraintLayout) rootView, btnContainer,
          iconContainer);
    }
    // The resource name, not the raw integer, goes into the error message so the missing view can
    // be read directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
