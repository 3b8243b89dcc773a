/*
 * Gives typed access to the views of the activity_upgrade layout: a LinearLayoutCompat root
 * holding two containers, a RecyclerView, a StateLayout, an ImageView and four TextViews. Both
 * inflate methods end in bind, which looks up the nine required children in a fixed order. It then
 * either builds the binding or throws, naming the first id it could not find. Fields are final and
 * set once by the constructor.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;
import com.drake.statelayout.StateLayout;

public final class ActivityUpgradeBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat containerPrice;

  @NonNull
  public final LinearLayoutCompat containerUpgraded;

  @NonNull
  public final RecyclerView rvProductDetails;

  @NonNull
  public final StateLayout stateLayout;

  /**
   * Typed ImageView, unlike the four TextView fields, so TextView methods such as setText do not
   * apply to it.
   */
  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final TextView tvClaim;

  @NonNull
  public final TextView tvLicenseComment;

  @NonNull
  public final TextView tvLicenseStatus;

  @NonNull
  public final TextView tvRestore;

  /**
   * Assigns without null checks; only the bind path guarantees that every argument is non-null.
   */
  public ActivityUpgradeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat containerPrice, @NonNull LinearLayoutCompat containerUpgraded,
      @NonNull RecyclerView rvProductDetails, @NonNull StateLayout stateLayout,
      @NonNull ImageView tvCancel, @NonNull TextView tvClaim, @NonNull TextView tvLicenseComment,
      @NonNull TextView tvLicenseStatus, @NonNull TextView tvRestore) {
    this.rootView = rootView;
    this.containerPrice = containerPrice;
    this.containerUpgraded = containerUpgraded;
    this.rvProductDetails = rvProductDetails;
    this.stateLayout = stateLayout;
    this.tvCancel = tvCancel;
    this.tvClaim = tvClaim;
    this.tvLicenseComment = tvLicenseComment;
    this.tvLicenseStatus = tvLicenseStatus;
    this.tvRestore = tvRestore;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent, which is
    // what bind must receive; attaching is done manually below.
    View root = inflater.inflate(R.layout.activity_upgrade, parent, false);
    // When true, parent must be non-null or the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so a break leaves it at the failing lookup; with
    // container_price present but container_upgraded absent, the message names container_upgraded.
    missingId: {
      id = R.id.container_price;
      LinearLayoutCompat containerPrice = ViewBindings.findChildViewById(rootView, id);
      if (containerPrice == null) {
        break missingId;
      }

      id = R.id.container_upgraded;
      LinearLayoutCompat containerUpgraded = ViewBindings.findChildViewById(rootView, id);
      if (containerUpgraded == null) {
        break missingId;
      }

      id = R.id.rv_product_details;
      RecyclerView rvProductDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvProductDetails == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_claim;
      TextView tvClaim = ViewBindings.findChildViewById(rootView, id);
      if (tvClaim == null) {
        break missingId;
      }

      id = R.id.tv_license_comment;
      TextView tvLicenseComment = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseComment == null) {
        break missingId;
      }

      id = R.id.tv_license_status;
      TextView tvLicenseStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseStatus == null) {
        break missingId;
      }

      id = R.id.tv_restore;
      TextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null; casting the root throws
      // ClassCastException if the layout's top element is not a LinearLayoutCompat.
      return new ActivityUpgradeBinding((LinearLayoutCompat) rootView, containerPrice,
          containerUpgraded, rvProductDetails, stateLayout, tvCancel, tvClaim, tvLicenseComment,
          tvLicenseStatus, tvRestore);
    }
    // getResourceName converts the failing numeric id into its full resource name so the exception
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
