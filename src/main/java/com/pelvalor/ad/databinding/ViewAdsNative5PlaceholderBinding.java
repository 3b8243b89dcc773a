/*
 * Gives typed access to the views of layout view_ads_native_5_placeholder. The three-argument
 * inflate builds that layout, may add it to a parent, and passes its root to bind. The
 * one-argument inflate calls it with no parent. bind looks up six required children by ID,
 * including a Guideline. It either returns a binding whose fields are all set or throws, so a
 * caller never receives a half-filled binding.
 */
package com.pelvalor.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeView;
import com.pelvalor.ad.R;
import com.pelvalor.widget.shimmer.ShimmerConstraintLayout;

public final class ViewAdsNative5PlaceholderBinding implements ViewBinding {
  /**
   * Holds the layout root, typed as ShimmerConstraintLayout because bind casts the root to that
   * class; getRoot returns this same object.
   */
  @NonNull
  public final ShimmerConstraintLayout rootView;

  @NonNull
  public final ShapeView btnContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ShapeView iconContainer;

  @NonNull
  public final ShapeView mediaContainer;

  @NonNull
  public final ShapeView viewContent;

  @NonNull
  public final ShapeView viewTitle;

  /**
   * Only stores views that were already found and performs no checks, so a caller other than bind
   * must pass views that match the layout itself.
   */
  public ViewAdsNative5PlaceholderBinding(@NonNull ShimmerConstraintLayout rootView,
      @NonNull ShapeView btnContainer, @NonNull Guideline guideline,
      @NonNull ShapeView iconContainer, @NonNull ShapeView mediaContainer,
      @NonNull ShapeView viewContent, @NonNull ShapeView viewTitle) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.guideline = guideline;
    this.iconContainer = iconContainer;
    this.mediaContainer = mediaContainer;
    this.viewContent = viewContent;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ShimmerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdsNative5PlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent type to build layout params for, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdsNative5PlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. attachToRoot
    // stays false because with true the inflater would return the parent instead of the layout
    // root, and bind would then be given the wrong view.
    View root = inflater.inflate(R.layout.view_ads_native_5_placeholder, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdsNative5PlaceholderBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block past the return and leaves id set to the ID that
    // failed. For example, if btn_container is found but guideline is not, id still equals
    // R.id.guideline when the exception is built.
    missingId: {
      id = R.id.btn_container;
      ShapeView btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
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

      id = R.id.view_content;
      ShapeView viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_title;
      ShapeView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // The cast needs a root whose class is ShimmerConstraintLayout; any other root makes it
      // throw ClassCastException even when all six children exist.
      return new ViewAdsNative5PlaceholderBinding((ShimmerConstraintLayout) rootView, btnContainer,
          guideline, iconContainer, mediaContainer, viewContent, viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
