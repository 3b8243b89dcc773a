/*
 * Connects a dialog layout rooted in a ShapeLinearLayout to final fields for its ShapeTextViews
 * tv_cancel and tv_confirm. Inflation always ends in bind, which searches under the root for
 * tv_cancel and then tv_confirm. It calls the constructor once both are found, and otherwise
 * throws a NullPointerException with the resource name of the missing id.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

public final class ViewDialogHistoryDeleteBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final ShapeTextView tvCancel;

  @NonNull
  public final ShapeTextView tvConfirm;

  /**
   * Assigns the arguments as given; only bind checks that each view exists.
   */
  public ViewDialogHistoryDeleteBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeTextView tvCancel, @NonNull ShapeTextView tvConfirm) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogHistoryDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogHistoryDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only lets the inflater create matching layout params for the root;
    // the root is not attached yet.
    View root = inflater.inflate(R.layout.view_dialog_history_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogHistoryDeleteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      // If a view with this id is not a ShapeTextView, this assignment throws ClassCastException
      // rather than reaching the null check.
      ShapeTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      ShapeTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new ViewDialogHistoryDeleteBinding((ShapeLinearLayout) rootView, tvCancel, tvConfirm);
    }
    // The name reported is that of the last id tried, which is the one whose lookup came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
