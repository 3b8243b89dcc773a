/*
 * Binds the views of the fragment_type_create_code_39 layout to typed final fields. Either inflate
 * overload loads the layout and passes its root to bind. bind can also be called on a root
 * inflated elsewhere. It finds the included operate view and the set_content edit text by ID and
 * builds the binding. If a view is missing, bind throws a NullPointerException naming its ID, so a
 * returned binding is built only from views that were found.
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

public final class FragmentTypeCreateCode39Binding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ViewIncludeGeneratorOperateBinding operate;

  @NonNull
  public final ShapeEditText setContent;

  public FragmentTypeCreateCode39Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewIncludeGeneratorOperateBinding operate,
      @NonNull ShapeEditText setContent) {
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
  public static FragmentTypeCreateCode39Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypeCreateCode39Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout root, not the parent. The root
    // is added to the parent by hand only when asked.
    View root = inflater.inflate(R.layout.fragment_type_create_code_39, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypeCreateCode39Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves it naming the view that
    // was not found.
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

      return new FragmentTypeCreateCode39Binding((LinearLayoutCompat) rootView, binding_operate,
          setContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
