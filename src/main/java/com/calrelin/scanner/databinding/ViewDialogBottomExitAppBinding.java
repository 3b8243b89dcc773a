/*
 * Binds a bottom dialog layout with a ShapeLinearLayout root to a FrameLayout,
 * native_ad_container, and a TextView, tv_exit_app. Inflation goes through bind, which looks up
 * both ids in that order. It builds the binding only when both are found, and otherwise throws a
 * NullPointerException carrying the resource name of the first one missing.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class ViewDialogBottomExitAppBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final TextView tvExitApp;

  public ViewDialogBottomExitAppBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull FrameLayout nativeAdContainer, @NonNull TextView tvExitApp) {
    this.rootView = rootView;
    this.nativeAdContainer = nativeAdContainer;
    this.tvExitApp = tvExitApp;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater gives the root no layout params; the three-argument form can
   * supply them.
   */
  @NonNull
  public static ViewDialogBottomExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogBottomExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dialog_bottom_exit_app, parent, false);
    // Attaching happens after inflation so the same bind call serves both cases. It requires
    // parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogBottomExitAppBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.native_ad_container;
      // If a view with this id is not a FrameLayout, this assignment throws ClassCastException
      // before the null check.
      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.tv_exit_app;
      TextView tvExitApp = ViewBindings.findChildViewById(rootView, id);
      if (tvExitApp == null) {
        break missingId;
      }

      // The cast needs the root view itself to be a ShapeLinearLayout.
      return new ViewDialogBottomExitAppBinding((ShapeLinearLayout) rootView, nativeAdContainer,
          tvExitApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
