/*
 * Binds a menu layout whose root is a ShapeLinearLayout to typed references for nine
 * LinearLayoutCompat containers, so callers can reach each entry without looking it up themselves.
 * Both inflate overloads lead to bind, and a caller that already has an inflated view can call
 * bind directly. bind finds each container by id under the root and calls the constructor only
 * after all nine are found. Every field is final and set once, so a binding stays tied to the view
 * tree it was built from. A layout that lacks any of the ids makes bind throw a
 * NullPointerException rather than return a partly filled object.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class ViewBottomMainMoreBinding implements ViewBinding {
  /**
   * The root keeps its concrete type, so callers can use ShapeLinearLayout members through
   * getRoot() without a cast.
   */
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat containerCreate;

  @NonNull
  public final LinearLayoutCompat containerFavorites;

  @NonNull
  public final LinearLayoutCompat containerGallery;

  @NonNull
  public final LinearLayoutCompat containerHistory;

  @NonNull
  public final LinearLayoutCompat containerMyQr;

  @NonNull
  public final LinearLayoutCompat containerRemoveAds;

  @NonNull
  public final LinearLayoutCompat containerScan;

  @NonNull
  public final LinearLayoutCompat containerSetting;

  @NonNull
  public final LinearLayoutCompat containerShare;

  public ViewBottomMainMoreBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull LinearLayoutCompat containerCreate, @NonNull LinearLayoutCompat containerFavorites,
      @NonNull LinearLayoutCompat containerGallery, @NonNull LinearLayoutCompat containerHistory,
      @NonNull LinearLayoutCompat containerMyQr, @NonNull LinearLayoutCompat containerRemoveAds,
      @NonNull LinearLayoutCompat containerScan, @NonNull LinearLayoutCompat containerSetting,
      @NonNull LinearLayoutCompat containerShare) {
    this.rootView = rootView;
    this.containerCreate = containerCreate;
    this.containerFavorites = containerFavorites;
    this.containerGallery = containerGallery;
    this.containerHistory = containerHistory;
    this.containerMyQr = containerMyQr;
    this.containerRemoveAds = containerRemoveAds;
    this.containerScan = containerScan;
    this.containerSetting = containerSetting;
    this.containerShare = containerShare;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater creates no layout params for the root, so the root's layout_
   * attributes only come into play if the three-argument form is given a parent.
   */
  @NonNull
  public static ViewBottomMainMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomMainMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with false so the inflater can build layout params that suit parent.
    // Attaching is left to the explicit addView below, so one bind call serves both the attached
    // and the detached case.
    View root = inflater.inflate(R.layout.view_bottom_main_more, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown while the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ViewBottomMainMoreBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The checks run in a fixed order. If both container_create and container_share are absent,
    // only container_create is named in the message.
    missingId: {
      id = R.id.container_create;
      // findChildViewById returns null when no view under the root has the id. If a view with this
      // id is not a LinearLayoutCompat, this assignment throws ClassCastException before the null
      // check is reached.
      LinearLayoutCompat containerCreate = ViewBindings.findChildViewById(rootView, id);
      if (containerCreate == null) {
        break missingId;
      }

      id = R.id.container_favorites;
      LinearLayoutCompat containerFavorites = ViewBindings.findChildViewById(rootView, id);
      if (containerFavorites == null) {
        break missingId;
      }

      id = R.id.container_gallery;
      LinearLayoutCompat containerGallery = ViewBindings.findChildViewById(rootView, id);
      if (containerGallery == null) {
        break missingId;
      }

      id = R.id.container_history;
      LinearLayoutCompat containerHistory = ViewBindings.findChildViewById(rootView, id);
      if (containerHistory == null) {
        break missingId;
      }

      id = R.id.container_my_qr;
      LinearLayoutCompat containerMyQr = ViewBindings.findChildViewById(rootView, id);
      if (containerMyQr == null) {
        break missingId;
      }

      id = R.id.container_remove_ads;
      LinearLayoutCompat containerRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (containerRemoveAds == null) {
        break missingId;
      }

      id = R.id.container_scan;
      LinearLayoutCompat containerScan = ViewBindings.findChildViewById(rootView, id);
      if (containerScan == null) {
        break missingId;
      }

      id = R.id.container_setting;
      LinearLayoutCompat containerSetting = ViewBindings.findChildViewById(rootView, id);
      if (containerSetting == null) {
        break missingId;
      }

      id = R.id.container_share;
      LinearLayoutCompat containerShare = ViewBindings.findChildViewById(rootView, id);
      if (containerShare == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups succeed. The cast needs the root itself to
      // be a ShapeLinearLayout, and any other root class fails with ClassCastException.
      return new ViewBottomMainMoreBinding((ShapeLinearLayout) rootView, containerCreate,
          containerFavorites, containerGallery, containerHistory, containerMyQr, containerRemoveAds,
          containerScan, containerSetting, containerShare);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message names
    // the layout entry instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
