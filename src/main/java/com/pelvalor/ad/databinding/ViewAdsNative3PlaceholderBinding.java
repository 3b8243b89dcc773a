/*
 * Gives typed access to view_ads_native_3_placeholder, a ShimmerConstraintLayout root holding
 * three ShapeView placeholders for the button, icon and media areas. inflate builds the layout and
 * calls bind. bind resolves the three ids in that order and throws a NullPointerException naming
 * the first one it cannot find.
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

public final class ViewAdsNative3PlaceholderBinding implements ViewBinding {
  @NonNull
  public final ShimmerConstraintLayout rootView;

  @NonNull
  public final ShapeView btnContainer;

  @NonNull
  public final ShapeView iconContainer;

  @NonNull
  public final ShapeView mediaContainer;

  public ViewAdsNative3PlaceholderBinding(@NonNull ShimmerConstraintLayout rootView,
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
  public static ViewAdsNative3PlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root is returned on its own, without layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdsNative3PlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_ads_native_3_placeholder, parent, false);
    // Calling with true and a null parent fails at addView, so callers that attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdsNative3PlaceholderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Breaking out skips the constructor, and id then names the lookup that failed.
    missingId: {
      id = R.id.btn_container;
      // findChildViewById looks only beneath the root, iterating over its children.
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

      return new ViewAdsNative3PlaceholderBinding((ShimmerConstraintLayout) rootView, btnContainer,
          iconContainer, mediaContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout lacking btn_container fails on the first lookup, so the message names
    // btn_container even if the others are present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
