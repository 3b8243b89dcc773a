/*
 * Wraps the fragment_type_create_book layout, which has the same shape as the other single-field
 * create screens here: a LinearLayoutCompat root, an included operate section bound through
 * ViewIncludeGeneratorOperateBinding, and one ShapeEditText. inflate loads the layout and
 * delegates to bind. bind looks up operate and then set_content, and throws a NullPointerException
 * naming whichever is absent first.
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

public final class FragmentTypeCreateBookBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ViewIncludeGeneratorOperateBinding operate;

  @NonNull
  public final ShapeEditText setContent;

  public FragmentTypeCreateBookBinding(@NonNull LinearLayoutCompat rootView,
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
  public static FragmentTypeCreateBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypeCreateBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build the root's layout params. Attaching is done by
    // hand below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_type_create_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypeCreateBookBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Because id is reassigned before every lookup, breaking out leaves it pointing at the view
    // just found missing. For example, it holds R.id.set_content when only the edit field is
    // absent.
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

      return new FragmentTypeCreateBookBinding((LinearLayoutCompat) rootView, binding_operate,
          setContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
