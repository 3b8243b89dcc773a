/*
 * Gives typed access to layout view_ads_native_7_placeholder. It binds only a
 * ShimmerConstraintLayout root and three ShapeView children. inflate builds the layout, may attach
 * it to a parent, and passes the root on to bind. bind looks up the children by ID and returns a
 * binding only when all three exist.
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

public final class ViewAdsNative7PlaceholderBinding implements ViewBinding {
  @NonNull
  public final ShimmerConstraintLayout rootView;

  @NonNull
  public final ShapeView btnContainer;

  @NonNull
  public final ShapeView iconContainer;

  @NonNull
  public final ShapeView mediaContainer;

  /**
   * Assigns the root and three children to final fields without checking them.
   */
  public ViewAdsNative7PlaceholderBinding(@NonNull ShimmerConstraintLayout rootView,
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
  public static ViewAdsNative7PlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdsNative7PlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; false keeps the inflater returning the layout
    // root rather than parent.
    View root = inflater.inflate(R.layout.view_ads_native_7_placeholder, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails here, since addView runs on
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdsNative7PlaceholderBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // A failed lookup exits the block with id still set to that view's ID. For example, a root
    // without media_container, but with the other two children, produces an error naming
    // media_container.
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

      // The root must be a ShimmerConstraintLayout; another class makes this cast throw
      // ClassCastException.
      return new ViewAdsNative7PlaceholderBinding((ShimmerConstraintLayout) rootView, btnContainer,
          iconContainer, mediaContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
