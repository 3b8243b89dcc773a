/*
 * Binds the fragment_type_create_email layout to typed fields: the root LinearLayoutCompat, the
 * binding of the included operate layout, and three edit texts held as setContentContent,
 * setContentEmail and setContentSubject. The inflate overloads create the layout and call bind.
 * bind resolves each view by ID in order and constructs the binding only once all are found. A
 * missing view ends bind with a NullPointerException naming its ID.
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

public final class FragmentTypeCreateEmailBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ViewIncludeGeneratorOperateBinding operate;

  @NonNull
  public final ShapeEditText setContentContent;

  @NonNull
  public final ShapeEditText setContentEmail;

  @NonNull
  public final ShapeEditText setContentSubject;

  public FragmentTypeCreateEmailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewIncludeGeneratorOperateBinding operate,
      @NonNull ShapeEditText setContentContent, @NonNull ShapeEditText setContentEmail,
      @NonNull ShapeEditText setContentSubject) {
    this.rootView = rootView;
    this.operate = operate;
    this.setContentContent = setContentContent;
    this.setContentEmail = setContentEmail;
    this.setContentSubject = setContentSubject;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTypeCreateEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypeCreateEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root passed to bind. addView
    // attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_type_create_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypeCreateEmailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing ID.
    // The code after the block turns that ID into the exception message.
    missingId: {
      id = R.id.operate;
      View operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }
      ViewIncludeGeneratorOperateBinding binding_operate = ViewIncludeGeneratorOperateBinding.bind(operate);

      // Lookups go content, email, subject. When several views are missing, only the first in this
      // order is reported, for example set_content_content ahead of set_content_subject.
      id = R.id.set_content_content;
      ShapeEditText setContentContent = ViewBindings.findChildViewById(rootView, id);
      if (setContentContent == null) {
        break missingId;
      }

      id = R.id.set_content_email;
      ShapeEditText setContentEmail = ViewBindings.findChildViewById(rootView, id);
      if (setContentEmail == null) {
        break missingId;
      }

      id = R.id.set_content_subject;
      ShapeEditText setContentSubject = ViewBindings.findChildViewById(rootView, id);
      if (setContentSubject == null) {
        break missingId;
      }

      return new FragmentTypeCreateEmailBinding((LinearLayoutCompat) rootView, binding_operate,
          setContentContent, setContentEmail, setContentSubject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
