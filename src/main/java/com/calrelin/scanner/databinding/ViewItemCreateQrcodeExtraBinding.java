/*
 * Binds a QR-code extra item layout: a ConstraintLayout root that doubles as itemExtra, with an
 * ImageView icon and a TextView title beneath it. inflate builds the layout and passes its root to
 * bind. bind casts the root, then looks up iv_icon and tv_title in that order, and returns a
 * binding only when both exist.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;

public final class ViewItemCreateQrcodeExtraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemExtra;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  public ViewItemCreateQrcodeExtraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemExtra, @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemExtra = itemExtra;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemCreateQrcodeExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemCreateQrcodeExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here, because attaching is left to the
    // addView below. That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_item_create_qrcode_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemCreateQrcodeExtraBinding bind(@NonNull View rootView) {
    // id holds the first child view that could not be found, for the error below.
    int id;
    missingId: {
      // The root is cast before the lookups, so a non-ConstraintLayout root throws
      // ClassCastException ahead of any missing-id check.
      ConstraintLayout itemExtra = (ConstraintLayout) rootView;

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      // Stopping at the first null means the id reported is the earliest missing one. If both
      // iv_icon and tv_title are absent, the message names iv_icon, because id is never advanced
      // to tv_title.
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewItemCreateQrcodeExtraBinding((ConstraintLayout) rootView, itemExtra, ivIcon,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
