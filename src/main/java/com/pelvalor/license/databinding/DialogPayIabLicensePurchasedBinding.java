/*
 * Binds the purchase-confirmation dialog layout, exposing its confirm and contact text views
 * alongside the root FrameLayout. inflate inflates the layout and hands the root to bind. bind
 * looks up each view by id and throws a NullPointerException naming the first one it cannot find.
 */
package com.pelvalor.license.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvalor.license.R;

public final class DialogPayIabLicensePurchasedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContact;

  public DialogPayIabLicensePurchasedBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvConfirm, @NonNull TextView tvContact) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvContact = tvContact;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayIabLicensePurchasedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayIabLicensePurchasedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards, so bind always inspects the layout's own
    // root view.
    View root = inflater.inflate(R.layout.dialog_pay_iab_license_purchased, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayIabLicensePurchasedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Confirm is checked before contact, so when both are missing the message reports tv_confirm.
    missingId: {
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root is cast to FrameLayout.
      return new DialogPayIabLicensePurchasedBinding((FrameLayout) rootView, tvConfirm, tvContact);
    }
    // id still holds the failed lookup, which is converted here to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
