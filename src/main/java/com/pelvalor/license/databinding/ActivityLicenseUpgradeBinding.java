/*
 * Holds typed references to the views of the license upgrade layout, each looked up once by id.
 * Callers get an instance through inflate, which inflates the layout and hands its root to bind.
 * bind finds each required child and either builds the binding or throws, naming the first id it
 * could not find. getRoot returns the top NestedScrollView.
 */
package com.pelvalor.license.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvalor.license.R;

/**
 * Instances do not change: every view field is final and set once in the constructor.
 */
public final class ActivityLicenseUpgradeBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final Button btnUpgraded;

  @NonNull
  public final RecyclerView rvProductDetails;

  @NonNull
  public final TextView tvClaim;

  @NonNull
  public final TextView tvLicenseComment;

  @NonNull
  public final TextView tvLicenseStatus;

  @NonNull
  public final TextView tvLoadingPrice;

  @NonNull
  public final TextView tvRestore;

  @NonNull
  public final LinearLayout vLoadingPrice;

  @NonNull
  public final LinearLayout vUpgraded;

  public ActivityLicenseUpgradeBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnUpgraded, @NonNull RecyclerView rvProductDetails,
      @NonNull TextView tvClaim, @NonNull TextView tvLicenseComment,
      @NonNull TextView tvLicenseStatus, @NonNull TextView tvLoadingPrice,
      @NonNull TextView tvRestore, @NonNull LinearLayout vLoadingPrice,
      @NonNull LinearLayout vUpgraded) {
    this.rootView = rootView;
    this.btnUpgraded = btnUpgraded;
    this.rvProductDetails = rvProductDetails;
    this.tvClaim = tvClaim;
    this.tvLicenseComment = tvLicenseComment;
    this.tvLicenseStatus = tvLicenseStatus;
    this.tvLoadingPrice = tvLoadingPrice;
    this.tvRestore = tvRestore;
    this.vLoadingPrice = vLoadingPrice;
    this.vUpgraded = vUpgraded;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicenseUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicenseUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params are generated from it, but attachment is always false
    // here. Attaching is done separately below, so the same root can then be handed to bind.
    View root = inflater.inflate(R.layout.activity_license_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicenseUpgradeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup break out to one shared error path, with id still
    // holding the lookup that failed. For example, if tv_claim is absent, id equals R.id.tv_claim
    // when control reaches the throw.
    missingId: {
      id = R.id.btn_upgraded;
      Button btnUpgraded = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgraded == null) {
        break missingId;
      }

      id = R.id.rv_product_details;
      RecyclerView rvProductDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvProductDetails == null) {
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

      id = R.id.tv_loading_price;
      TextView tvLoadingPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingPrice == null) {
        break missingId;
      }

      id = R.id.tv_restore;
      TextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.v_loading_price;
      LinearLayout vLoadingPrice = ViewBindings.findChildViewById(rootView, id);
      if (vLoadingPrice == null) {
        break missingId;
      }

      id = R.id.v_upgraded;
      LinearLayout vUpgraded = ViewBindings.findChildViewById(rootView, id);
      if (vUpgraded == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root itself is cast, so a layout whose top
      // view is not a NestedScrollView fails with ClassCastException here.
      return new ActivityLicenseUpgradeBinding((NestedScrollView) rootView, btnUpgraded,
          rvProductDetails, tvClaim, tvLicenseComment, tvLicenseStatus, tvLoadingPrice, tvRestore,
          vLoadingPrice, vUpgraded);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
