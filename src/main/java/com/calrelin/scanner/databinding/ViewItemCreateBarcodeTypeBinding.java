/*
 * Binds a barcode-type item layout whose ConstraintLayout root also serves as itemType, so those
 * two fields refer to the same object. The only child looked up is tv_title. inflate builds the
 * layout and hands its root to bind, which either returns a complete binding or throws with the
 * missing id's resource name.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;

public final class ViewItemCreateBarcodeTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemType;

  @NonNull
  public final TextView tvTitle;

  public ViewItemCreateBarcodeTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemType, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemType = itemType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemCreateBarcodeTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemCreateBarcodeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating into the parent without attaching gives the root layout params for that parent.
    // The addView below attaches it only on request, and needs a non-null parent when it does.
    View root = inflater.inflate(R.layout.view_item_create_barcode_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemCreateBarcodeTypeBinding bind(@NonNull View rootView) {
    // id holds the first child view that could not be found, for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // even when tv_title is present. Once it passes, the later cast of the same root cannot
      // fail.
      ConstraintLayout itemType = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewItemCreateBarcodeTypeBinding((ConstraintLayout) rootView, itemType, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
