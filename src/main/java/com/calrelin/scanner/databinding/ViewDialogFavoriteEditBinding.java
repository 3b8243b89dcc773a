/*
 * Binds a dialog layout with a ShapeLinearLayout root to three child views: the ShapeEditText
 * set_edit and the ShapeTextViews tv_cancel and tv_confirm. Inflation passes the root to bind,
 * which looks up the ids in the order set_edit, tv_cancel, tv_confirm. It builds the binding only
 * once all three are present. The first absent id stops the lookups, and its resource name goes
 * into a NullPointerException.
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
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

public final class ViewDialogFavoriteEditBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  /**
   * The field is declared as ShapeEditText, so a set_edit view of any other class fails with
   * ClassCastException inside bind.
   */
  @NonNull
  public final ShapeEditText setEdit;

  @NonNull
  public final ShapeTextView tvCancel;

  @NonNull
  public final ShapeTextView tvConfirm;

  public ViewDialogFavoriteEditBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeEditText setEdit, @NonNull ShapeTextView tvCancel,
      @NonNull ShapeTextView tvConfirm) {
    this.rootView = rootView;
    this.setEdit = setEdit;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogFavoriteEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogFavoriteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching, if requested, is done afterwards through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_dialog_favorite_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogFavoriteEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // set_edit is checked first, so if every view is missing the message names set_edit.
      id = R.id.set_edit;
      ShapeEditText setEdit = ViewBindings.findChildViewById(rootView, id);
      if (setEdit == null) {
        break missingId;
      }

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

      return new ViewDialogFavoriteEditBinding((ShapeLinearLayout) rootView, setEdit, tvCancel,
          tvConfirm);
    }
    // getResourceName gives the full package:type/entry name, which says more than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
