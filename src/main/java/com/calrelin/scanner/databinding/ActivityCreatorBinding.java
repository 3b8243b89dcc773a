/*
 * Maps activity_creator to typed fields. The one-argument inflate delegates to the three-argument
 * form, which inflates the layout, attaches it if asked, and calls bind; bind checks each required
 * id in order and builds the binding only when all are found.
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

/**
 * Binds activity_creator: a toolbar, the container that holds the chosen type's form, and the native
 * ad container.
 */
public final class ActivityCreatorBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Every field is set once in the constructor and is non-null, since bind refuses a tree that
   * lacks any of the views.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  public ActivityCreatorBinding(@NonNull LinearLayoutCompat rootView, @NonNull FrameLayout flContainer, @NonNull FrameLayout nativeAdContainer, @NonNull MaterialToolbar toolbar) {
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
  public static ActivityCreatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_creator, parent, false);
    // attachToParent needs a non-null parent; inflation itself never attaches, so the returned
    // root is always this layout's own.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatorBinding bind(@NonNull View rootView) {
    // id holds the first view not found, for the error below.
    int id;
    missingId: {
      // Lookups run fl_container, native_ad_container, toolbar; with both the container and the
      // toolbar absent, the error names fl_container.
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ActivityCreatorBinding((LinearLayoutCompat) rootView, flContainer, nativeAdContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the package:type/entry form, so a missing toolbar gives a message
    // ending in ":id/toolbar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
