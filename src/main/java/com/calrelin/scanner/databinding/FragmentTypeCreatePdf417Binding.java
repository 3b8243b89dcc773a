/*
 * Maps the fragment_type_create_pdf417 layout onto typed fields for its root, the included operate
 * view and a single ShapeEditText. inflate expands the layout and hands the root to bind, which
 * verifies that each required child exists before building the instance.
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

public final class FragmentTypeCreatePdf417Binding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ViewIncludeGeneratorOperateBinding operate;

  @NonNull
  public final ShapeEditText setContent;

  public FragmentTypeCreatePdf417Binding(@NonNull LinearLayoutCompat rootView,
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
  public static FragmentTypeCreatePdf417Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypeCreatePdf417Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView only when asked keeps parent's layout
    // params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_type_create_pdf417, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypeCreatePdf417Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // operate is checked before set_content, so when both are absent the message names operate.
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

      // Only reached when both views exist; the cast requires the root to be a LinearLayoutCompat.
      return new FragmentTypeCreatePdf417Binding((LinearLayoutCompat) rootView, binding_operate,
          setContent);
    }
    // getResourceName turns the int id into its qualified name, such as package:id/set_content,
    // for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
