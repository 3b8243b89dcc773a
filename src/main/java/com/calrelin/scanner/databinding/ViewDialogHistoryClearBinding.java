/*
 * Holds typed references into a dialog layout: its ShapeLinearLayout root and two ShapeTextViews,
 * tv_cancel and tv_confirm. Callers get an instance from inflate, or from bind on a view they
 * already have. bind finds both children by id and builds the binding only if both exist;
 * otherwise it throws a NullPointerException naming the first id not found.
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

public final class ViewDialogHistoryClearBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final ShapeTextView tvCancel;

  @NonNull
  public final ShapeTextView tvConfirm;

  public ViewDialogHistoryClearBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeTextView tvCancel, @NonNull ShapeTextView tvConfirm) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  /**
   * Returns the stored root, typed as ShapeLinearLayout rather than View.
   */
  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogHistoryClearBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither given a parent nor attached, so placing it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogHistoryClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dialog_history_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogHistoryClearBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups stop at the first null, which leaves id set to that view's id for the message
      // below.
      id = R.id.tv_cancel;
      ShapeTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      ShapeTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ShapeLinearLayout.
      return new ViewDialogHistoryClearBinding((ShapeLinearLayout) rootView, tvCancel, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
