/*
 * Binds the my-QR screen's layout, a LinearLayoutCompat root with a toolbar and two FrameLayout
 * children, into final fields. inflate creates the view tree and delegates to bind. bind looks up
 * fl_container, native_ad_container and toolbar in that order and throws on the first one missing,
 * so a binding it returns holds three non-null children.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityMyQrBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  public ActivityMyQrBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout flContainer, @NonNull FrameLayout nativeAdContainer,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.nativeAdContainer = nativeAdContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyQrBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params until some other code adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false sets up layout params only. Adding the root is
    // done just below, and only when attachToParent is true, which then requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_my_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyQrBinding bind(@NonNull View rootView) {
    // The first required view that is not found leaves the block with its id.
    int id;
    missingId: {
      // Both FrameLayouts are found by distinct ids, so swapping their constants would silently
      // bind each field to the other container.
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, R.id.fl_container);
      if (flContainer == null) {
        id = R.id.fl_container;
        break missingId;
      }

      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, R.id.native_ad_container);
      if (nativeAdContainer == null) {
        id = R.id.native_ad_container;
        break missingId;
      }

      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      // Throws ClassCastException if the root of activity_my_qr is not a LinearLayoutCompat, even
      // when all three children were found.
      return new ActivityMyQrBinding((LinearLayoutCompat) rootView, flContainer, nativeAdContainer,
          toolbar);
    }
    // Runs only after a break, with id set to the first missing view. For example, if only the
    // toolbar is absent, the message ends with id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
