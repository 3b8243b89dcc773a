/*
 * Binds a QR-code type item layout: a ConstraintLayout root that is also exposed as itemType,
 * holding an ImageView icon and a TextView title. inflate builds the layout and then calls bind.
 * bind casts the root, resolves iv_icon and then tv_title, and throws with the resource name of
 * whichever is found missing first.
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

public final class ViewItemCreateQrcodeTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemType;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  public ViewItemCreateQrcodeTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemType, @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemType = itemType;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemCreateQrcodeTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemCreateQrcodeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating into the parent without attaching lets the root get layout params for that parent.
    // Attaching happens by hand below, and only when asked.
    View root = inflater.inflate(R.layout.view_item_create_qrcode_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemCreateQrcodeTypeBinding bind(@NonNull View rootView) {
    // id holds the first child view that could not be found, for the error below.
    int id;
    missingId: {
      // itemType and rootView come from casting the same view, so both fields point to one object.
      // A root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout itemType = (ConstraintLayout) rootView;

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewItemCreateQrcodeTypeBinding((ConstraintLayout) rootView, itemType, ivIcon,
          tvTitle);
    }
    // Example: if iv_icon is found but tv_title is not, id still holds R.id.tv_title. The message
    // then reads "Missing required view with ID: " followed by a name ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
