/*
 * Binds a layout whose root is itself the ShapeTextView, so rootView and stvGenerator are the same
 * object. bind looks up no children: it only checks for null and casts. The only ways it can fail
 * are a null root or a root of another type.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrelin.scanner.R;
import com.hjq.shape.view.ShapeTextView;

public final class ViewIncludeGeneratorOperateBinding implements ViewBinding {
  @NonNull
  public final ShapeTextView rootView;

  @NonNull
  public final ShapeTextView stvGenerator;

  public ViewIncludeGeneratorOperateBinding(@NonNull ShapeTextView rootView,
      @NonNull ShapeTextView stvGenerator) {
    this.rootView = rootView;
    this.stvGenerator = stvGenerator;
  }

  @Override
  @NonNull
  public ShapeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIncludeGeneratorOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIncludeGeneratorOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_include_generator_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIncludeGeneratorOperateBinding bind(@NonNull View rootView) {
    // This check is needed because @NonNull is not enforced at runtime, and casting null would
    // succeed, leaving both fields null. A null root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The view that carries stv_generator is the root itself, so it is obtained by casting rather
    // than by a lookup. A root that is not a ShapeTextView throws ClassCastException.
    ShapeTextView stvGenerator = (ShapeTextView) rootView;

    return new ViewIncludeGeneratorOperateBinding((ShapeTextView) rootView, stvGenerator);
  }
}
