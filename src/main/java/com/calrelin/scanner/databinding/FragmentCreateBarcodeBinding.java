/*
 * Wraps the fragment_create_barcode layout, a FrameLayout root with one RecyclerView, in a binding
 * object. Both inflate methods inflate the layout and call bind. bind requires rv_barcode and
 * throws, naming it, if that view is absent.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;

public final class FragmentCreateBarcodeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvBarcode;

  /**
   * Assigns the two references without checks; bind calls it only with a RecyclerView it has
   * found.
   */
  public FragmentCreateBarcodeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvBarcode) {
    this.rootView = rootView;
    this.rvBarcode = rvBarcode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; attaching happens manually
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateBarcodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, the only id the exception can ever name is rv_barcode.
    missingId: {
      id = R.id.rv_barcode;
      RecyclerView rvBarcode = ViewBindings.findChildViewById(rootView, id);
      if (rvBarcode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentCreateBarcodeBinding((FrameLayout) rootView, rvBarcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
