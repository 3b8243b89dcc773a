/*
 * Gives typed handles to the views of activity_create_qr: inflate builds the view tree and passes
 * it to bind, which looks each required child up by id in a fixed order and either returns a
 * binding that holds them all or throws naming the first id it could not find.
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
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binds activity_create_qr: a toolbar, the create nav host (QR and barcode tabs) with its bottom
 * navigation, and the native ad container.
 */
public final class ActivityCreateQrBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * These fields are final and never null: bind throws before the constructor runs if any of the
   * views is absent.
   */
  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  public ActivityCreateQrBinding(@NonNull LinearLayoutCompat rootView, @NonNull BottomNavigationView navView, @NonNull FrameLayout nativeAdContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.navView = navView;
    this.nativeAdContainer = nativeAdContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new tree detached; getRoot() gives the view to place in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params; attaching happens below, since inflate with
    // attach set returns the parent instead of this layout's root, which bind needs.
    View root = inflater.inflate(R.layout.activity_create_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateQrBinding bind(@NonNull View rootView) {
    // id holds the first view not found, for the error below.
    int id;
    missingId: {
      id = R.id.nav_view;
      // findChildViewById looks through the root's descendants, not at the root itself.
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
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

      return new ActivityCreateQrBinding((LinearLayoutCompat) rootView, navView, nativeAdContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
