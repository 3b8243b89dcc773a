/*
 * Binds the license-loading dialog layout, which exposes no child views, only its root
 * FrameLayout. inflate inflates the layout and forwards the root to bind, which checks it for null
 * and wraps it.
 */
package com.pelvalor.license.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalor.license.R;

public final class DialogLicenseLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public DialogLicenseLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLicenseLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLicenseLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation, so bind gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_license_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLicenseLoadingBinding bind(@NonNull View rootView) {
    // With no child lookups there is no labeled block; the only check is this explicit null guard.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogLicenseLoadingBinding((FrameLayout) rootView);
  }
}
