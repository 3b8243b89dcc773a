/*
 * Binds activity_faq to typed fields. inflate creates the tree and hands it to bind, which checks
 * native_ad_container and then toolbar; the binding exists only if both are present, and otherwise
 * the method throws with the missing id's name.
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
 * Binds activity_faq: a toolbar above the static FAQ page, with the native ad container below.
 */
public final class ActivityFaqBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Kept non-null; if the layout lacks this container, bind fails rather than leaving it unset.
   */
  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  public ActivityFaqBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout nativeAdContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.nativeAdContainer = nativeAdContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the same view the constructor received, cast from the bound root.
    return rootView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    // Attaching goes through addView after inflation, so bind still receives this layout's root
    // rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    // id holds the first view not found, for the error below.
    int id;
    missingId: {
      // Checks run in this order; with both views absent, the error names native_ad_container.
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

      // A root of any type other than LinearLayoutCompat fails this cast.
      return new ActivityFaqBinding((LinearLayoutCompat) rootView, nativeAdContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
