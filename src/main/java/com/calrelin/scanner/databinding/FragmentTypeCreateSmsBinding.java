/*
 * Binds the fragment_type_create_sms layout to final fields: the LinearLayoutCompat root, a nested
 * binding for the included operate view and two ShapeEditText inputs, set_content_content and
 * set_content_phone. inflate expands the layout and forwards the root to bind, which resolves the
 * three children in a fixed order and either builds the instance or throws naming the first absent
 * id.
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

public final class FragmentTypeCreateSmsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ViewIncludeGeneratorOperateBinding operate;

  @NonNull
  public final ShapeEditText setContentContent;

  @NonNull
  public final ShapeEditText setContentPhone;

  public FragmentTypeCreateSmsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewIncludeGeneratorOperateBinding operate,
      @NonNull ShapeEditText setContentContent, @NonNull ShapeEditText setContentPhone) {
    this.rootView = rootView;
    this.operate = operate;
    this.setContentContent = setContentContent;
    this.setContentPhone = setContentPhone;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTypeCreateSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypeCreateSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; addView below attaches when asked and then needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_type_create_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypeCreateSmsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.operate;
      View operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }
      ViewIncludeGeneratorOperateBinding binding_operate = ViewIncludeGeneratorOperateBinding.bind(operate);

      // The content field is checked before the phone field, so when both are absent only
      // set_content_content is reported.
      id = R.id.set_content_content;
      ShapeEditText setContentContent = ViewBindings.findChildViewById(rootView, id);
      if (setContentContent == null) {
        break missingId;
      }

      id = R.id.set_content_phone;
      ShapeEditText setContentPhone = ViewBindings.findChildViewById(rootView, id);
      if (setContentPhone == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutCompat.
      return new FragmentTypeCreateSmsBinding((LinearLayoutCompat) rootView, binding_operate,
          setContentContent, setContentPhone);
    }
    // If set_content_phone alone is absent, id is R.id.set_content_phone here, giving a message
    // ending with package:id/set_content_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
