/*
 * Gives typed access to the views of layout view_ads_native_6_placeholder. Its fields are a
 * ShimmerConstraintLayout root and five ShapeView children. inflate builds the layout, may attach
 * it to a parent, then defers to bind. bind resolves each child by ID and either returns a
 * complete binding or throws on the first absent one, so no field is ever left unset.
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

public final class ViewAdsNative6PlaceholderBinding implements ViewBinding {
  /**
   * Holds the layout root as a ShimmerConstraintLayout, which is what getRoot hands back to
   * callers.
   */
  @NonNull
  public final ShimmerConstraintLayout rootView;

  @NonNull
  public final ShapeView btnContainer;

  @NonNull
  public final ShapeView iconContainer;

  @NonNull
  public final ShapeView mediaContainer;

  @NonNull
  public final ShapeView viewContent;

  @NonNull
  public final ShapeView viewTitle;

  public ViewAdsNative6PlaceholderBinding(@NonNull ShimmerConstraintLayout rootView,
      @NonNull ShapeView btnContainer, @NonNull ShapeView iconContainer,
      @NonNull ShapeView mediaContainer, @NonNull ShapeView viewContent,
      @NonNull ShapeView viewTitle) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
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
  public static ViewAdsNative6PlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdsNative6PlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. Inflating with attachToRoot true would return
    // parent in place of the layout root, so attaching is done separately below.
    View root = inflater.inflate(R.layout.view_ads_native_6_placeholder, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent may not be null, since addView is invoked on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdsNative6PlaceholderBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // Leaving this block through break skips the constructor call, and id keeps the ID that
    // failed. For example, a root lacking view_content but holding the three earlier children
    // reports view_content, and view_title is never looked up.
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

      // The root must really be a ShimmerConstraintLayout; otherwise this cast throws
      // ClassCastException after all lookups have passed.
      return new ViewAdsNative6PlaceholderBinding((ShimmerConstraintLayout) rootView, btnContainer,
          iconContainer, mediaContainer, viewContent, viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
