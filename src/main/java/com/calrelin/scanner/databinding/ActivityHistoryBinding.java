/*
 * Turns an activity_history tree into typed fields. Inflation goes through the three-argument
 * inflate, which calls bind; bind finds native_ad_container, rv_history and toolbar in turn and
 * either builds the binding or throws with the resource name of the first one absent.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binds activity_history: a toolbar above the list of stored scans, with the native ad container below.
 */
public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout nativeAdContainer;

  /**
   * Set once and never null; the binding does not configure the list.
   */
  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final MaterialToolbar toolbar;

  public ActivityHistoryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout nativeAdContainer, @NonNull RecyclerView rvHistory,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.nativeAdContainer = nativeAdContainer;
    this.rvHistory = rvHistory;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; passing attach as true would make inflate return
    // the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // id holds the first view not found, for the error below.
    int id;
    // The label lets any failed lookup skip the return in one jump, with id left at the view that
    // failed.
    missingId: {
      id = R.id.native_ad_container;
      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a LinearLayoutCompat.
      return new ActivityHistoryBinding((LinearLayoutCompat) rootView, nativeAdContainer, rvHistory,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With rv_history absent, for example, the message ends in ":id/rv_history".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
