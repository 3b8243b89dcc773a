/*
 * Gives typed access to the views of the view_item_scan_favorite layout: two images, three text
 * views and the root, cast to ShapeLinearLayout. The inflate overloads expand the layout and pass
 * the root to bind. bind checks the five children in a fixed order and builds a holder only when
 * every lookup succeeds. Otherwise it throws, naming the first absent id.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class ViewItemScanFavoriteBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  /**
   * Same object as rootView, taken from the root cast inside bind.
   */
  @NonNull
  public final ShapeLinearLayout itemHistory;

  @NonNull
  public final ImageView ivScanMore;

  @NonNull
  public final ImageView ivScanType;

  @NonNull
  public final TextView tvTypeContent;

  @NonNull
  public final TextView tvTypeTimestamp;

  @NonNull
  public final TextView tvTypeTitle;

  public ViewItemScanFavoriteBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeLinearLayout itemHistory, @NonNull ImageView ivScanMore,
      @NonNull ImageView ivScanType, @NonNull TextView tvTypeContent,
      @NonNull TextView tvTypeTimestamp, @NonNull TextView tvTypeTitle) {
    this.rootView = rootView;
    this.itemHistory = itemHistory;
    this.ivScanMore = ivScanMore;
    this.ivScanType = ivScanType;
    this.tvTypeContent = tvTypeContent;
    this.tvTypeTimestamp = tvTypeTimestamp;
    this.tvTypeTitle = tvTypeTitle;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemScanFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes have no container to build params for, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemScanFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_scan_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemScanFavoriteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // even when every child exists.
      ShapeLinearLayout itemHistory = (ShapeLinearLayout) rootView;

      // Lookups go image, image, text, text, text; when several ids are absent, only the first one
      // in this order is reported.
      id = R.id.iv_scan_more;
      ImageView ivScanMore = ViewBindings.findChildViewById(rootView, id);
      if (ivScanMore == null) {
        break missingId;
      }

      id = R.id.iv_scan_type;
      ImageView ivScanType = ViewBindings.findChildViewById(rootView, id);
      if (ivScanType == null) {
        break missingId;
      }

      id = R.id.tv_type_content;
      TextView tvTypeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeContent == null) {
        break missingId;
      }

      id = R.id.tv_type_timestamp;
      TextView tvTypeTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTimestamp == null) {
        break missingId;
      }

      id = R.id.tv_type_title;
      TextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      return new ViewItemScanFavoriteBinding((ShapeLinearLayout) rootView, itemHistory, ivScanMore,
          ivScanType, tvTypeContent, tvTypeTimestamp, tvTypeTitle);
    }
    // For example, if both tv_type_timestamp and tv_type_title are missing, id equals
    // R.id.tv_type_timestamp here and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
