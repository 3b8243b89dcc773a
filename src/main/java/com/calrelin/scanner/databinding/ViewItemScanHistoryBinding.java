/*
 * Gives typed access to the views of the view_item_scan_history layout: the same views bound by
 * ViewItemScanFavoriteBinding plus ivScanFavorite. The inflate overloads expand the layout and
 * pass the root to bind. bind casts the root to ShapeLinearLayout, resolves six children by id and
 * returns a holder of final references. No holder is returned unless all six are found; otherwise
 * bind throws with the name of the first missing id.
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

public final class ViewItemScanHistoryBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  /**
   * Alias of rootView; both come from the same cast in bind.
   */
  @NonNull
  public final ShapeLinearLayout itemHistory;

  @NonNull
  public final ImageView ivScanFavorite;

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

  public ViewItemScanHistoryBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeLinearLayout itemHistory, @NonNull ImageView ivScanFavorite,
      @NonNull ImageView ivScanMore, @NonNull ImageView ivScanType,
      @NonNull TextView tvTypeContent, @NonNull TextView tvTypeTimestamp,
      @NonNull TextView tvTypeTitle) {
    this.rootView = rootView;
    this.itemHistory = itemHistory;
    this.ivScanFavorite = ivScanFavorite;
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
  public static ViewItemScanHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemScanHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView below, so a parent is required in
    // that case.
    View root = inflater.inflate(R.layout.view_item_scan_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemScanHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Casting first means a wrong root type is reported as ClassCastException before any child
      // is checked.
      ShapeLinearLayout itemHistory = (ShapeLinearLayout) rootView;

      // ivScanFavorite is checked first, so its absence is reported even when other ids are
      // missing too.
      id = R.id.iv_scan_favorite;
      ImageView ivScanFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivScanFavorite == null) {
        break missingId;
      }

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

      // Reached only when all six lookups returned non-null, so every field set through bind
      // refers to a found view.
      return new ViewItemScanHistoryBinding((ShapeLinearLayout) rootView, itemHistory,
          ivScanFavorite, ivScanMore, ivScanType, tvTypeContent, tvTypeTimestamp, tvTypeTitle);
    }
    // getResourceName turns the int id into its package:type/entry form; for example, the name
    // ends in id/iv_scan_more when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
