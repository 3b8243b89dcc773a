/*
 * Provides the views of the fragment_type_create_codabar layout: a LinearLayoutCompat root, the
 * included operate section as a ViewIncludeGeneratorOperateBinding, and a single ShapeEditText.
 * Callers reach bind through inflate or call it on an existing view. bind checks operate and then
 * set_content, so an instance exists only when both are present.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;
import com.hjq.shape.view.ShapeEditText;

public final class FragmentTypeCreateCodabarBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Only the root of the included section is located here; its inner views are resolved by
   * ViewIncludeGeneratorOperateBinding.bind.
   */
  @NonNull
  public final ViewIncludeGeneratorOperateBinding operate;

  @NonNull
  public final ShapeEditText setContent;

  public FragmentTypeCreateCodabarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewIncludeGeneratorOperateBinding operate, @NonNull ShapeEditText setContent) {
    this.rootView = rootView;
    this.operate = operate;
    this.setContent = setContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTypeCreateCodabarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypeCreateCodabarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_type_create_codabar, parent, false);
    if (attachToParent) {
      // parent is used only in this branch, so a null parent is fine when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypeCreateCodabarBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    missingId: {
      id = R.id.operate;
      View operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }
      ViewIncludeGeneratorOperateBinding binding_operate = ViewIncludeGeneratorOperateBinding.bind(operate);

      id = R.id.set_content;
      ShapeEditText setContent = ViewBindings.findChildViewById(rootView, id);
      if (setContent == null) {
        break missingId;
      }

      return new FragmentTypeCreateCodabarBinding((LinearLayoutCompat) rootView, binding_operate,
          setContent);
    }
    // Runs only after a break. The message names the id, for example one ending in id/set_content
    // when the edit field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
