/*
 * Binds the scan result screen's layout into final fields: a LinearLayoutCompat root with a
 * toolbar, a ShapeImageView preview, an ad holder and two RecyclerViews. Callers get a binding
 * from inflate, which creates the tree and calls bind, or call bind on a tree they already hold.
 * bind checks five children by id in a fixed order and throws on the first one missing. A returned
 * binding therefore never exposes a null view.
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
import com.hjq.shape.view.ShapeImageView;

public final class ActivityScanResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ShapeImageView ivPreview;

  @NonNull
  public final FrameLayout nativeAdContainer;

  /**
   * rvAction and rvDetails share a type and differ only by id, so each must be filled from its own
   * constant.
   */
  @NonNull
  public final RecyclerView rvAction;

  @NonNull
  public final RecyclerView rvDetails;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Assigns the views as given without any check. The null-safety of a binding comes only from
   * bind.
   */
  public ActivityScanResultBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ShapeImageView ivPreview, @NonNull FrameLayout nativeAdContainer,
      @NonNull RecyclerView rvAction, @NonNull RecyclerView rvDetails,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.nativeAdContainer = nativeAdContainer;
    this.rvAction = rvAction;
    this.rvDetails = rvDetails;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The explicit addView below does the attaching, so
    // a true attachToParent with a null parent is not supported.
    View root = inflater.inflate(R.layout.activity_scan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanResultBinding bind(@NonNull View rootView) {
    // The first required view that is not found leaves the block with its id.
    int id;
    missingId: {
      // findChildViewById returns the view cast to the declared type. A view with this id that is
      // not a ShapeImageView therefore throws ClassCastException at this assignment instead of
      // being reported as missing.
      ShapeImageView ivPreview = ViewBindings.findChildViewById(rootView, R.id.iv_preview);
      if (ivPreview == null) {
        id = R.id.iv_preview;
        break missingId;
      }

      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, R.id.native_ad_container);
      if (nativeAdContainer == null) {
        id = R.id.native_ad_container;
        break missingId;
      }

      // Order matters for the error. If rv_action and rv_details are both absent, the exception
      // names rv_action.
      RecyclerView rvAction = ViewBindings.findChildViewById(rootView, R.id.rv_action);
      if (rvAction == null) {
        id = R.id.rv_action;
        break missingId;
      }

      RecyclerView rvDetails = ViewBindings.findChildViewById(rootView, R.id.rv_details);
      if (rvDetails == null) {
        id = R.id.rv_details;
        break missingId;
      }

      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      // Reached only when all five lookups succeed. The root cast still throws ClassCastException
      // if the layout's root is not a LinearLayoutCompat.
      return new ActivityScanResultBinding((LinearLayoutCompat) rootView, ivPreview,
          nativeAdContainer, rvAction, rvDetails, toolbar);
    }
    // Resolves the id set before the break into its full resource name, for example ending in
    // id/rv_details when only that list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
