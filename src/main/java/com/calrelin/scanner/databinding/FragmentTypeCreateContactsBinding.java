/*
 * Binds the views of the fragment_type_create_contacts layout, whose root is a NestedScrollView,
 * to typed final fields. These are the included operate layout and eight edit texts for address,
 * email, name, notes, organization, phone, title and URL. The inflate overloads create the layout
 * and hand its root to bind. bind looks each view up by ID in a fixed order and returns the
 * binding only when every one is present. The first view found missing ends the lookup with a
 * NullPointerException naming its ID.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;
import com.hjq.shape.view.ShapeEditText;

public final class FragmentTypeCreateContactsBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ViewIncludeGeneratorOperateBinding operate;

  /**
   * The eight edit-text fields are final and set once in the constructor. bind passes them in the
   * same order it looks them up.
   */
  @NonNull
  public final ShapeEditText setContentAddress;

  @NonNull
  public final ShapeEditText setContentEmail;

  @NonNull
  public final ShapeEditText setContentName;

  @NonNull
  public final ShapeEditText setContentNotes;

  @NonNull
  public final ShapeEditText setContentOrganization;

  @NonNull
  public final ShapeEditText setContentPhone;

  @NonNull
  public final ShapeEditText setContentTitle;

  @NonNull
  public final ShapeEditText setContentUrl;

  public FragmentTypeCreateContactsBinding(@NonNull NestedScrollView rootView,
      @NonNull ViewIncludeGeneratorOperateBinding operate,
      @NonNull ShapeEditText setContentAddress, @NonNull ShapeEditText setContentEmail,
      @NonNull ShapeEditText setContentName, @NonNull ShapeEditText setContentNotes,
      @NonNull ShapeEditText setContentOrganization, @NonNull ShapeEditText setContentPhone,
      @NonNull ShapeEditText setContentTitle, @NonNull ShapeEditText setContentUrl) {
    this.rootView = rootView;
    this.operate = operate;
    this.setContentAddress = setContentAddress;
    this.setContentEmail = setContentEmail;
    this.setContentName = setContentName;
    this.setContentNotes = setContentNotes;
    this.setContentOrganization = setContentOrganization;
    this.setContentPhone = setContentPhone;
    this.setContentTitle = setContentTitle;
    this.setContentUrl = setContentUrl;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTypeCreateContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypeCreateContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root that bind inspects. addView
    // attaches it afterwards only when requested.
    View root = inflater.inflate(R.layout.fragment_type_create_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypeCreateContactsBinding bind(@NonNull View rootView) {
    // id tracks the ID being looked up, so after a break it still holds the missing view's ID for
    // the error message.
    int id;
    missingId: {
      id = R.id.operate;
      View operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }
      // The included operate view gets its own binding object before the remaining lookups run.
      ViewIncludeGeneratorOperateBinding binding_operate = ViewIncludeGeneratorOperateBinding.bind(operate);

      // Lookups run in this order and stop at the first missing view, so only that ID is reported.
      // If both set_content_email and set_content_url were absent, id would hold set_content_email
      // when the block breaks, and the message would name it alone.
      id = R.id.set_content_address;
      ShapeEditText setContentAddress = ViewBindings.findChildViewById(rootView, id);
      if (setContentAddress == null) {
        break missingId;
      }

      id = R.id.set_content_email;
      ShapeEditText setContentEmail = ViewBindings.findChildViewById(rootView, id);
      if (setContentEmail == null) {
        break missingId;
      }

      id = R.id.set_content_name;
      ShapeEditText setContentName = ViewBindings.findChildViewById(rootView, id);
      if (setContentName == null) {
        break missingId;
      }

      id = R.id.set_content_notes;
      ShapeEditText setContentNotes = ViewBindings.findChildViewById(rootView, id);
      if (setContentNotes == null) {
        break missingId;
      }

      id = R.id.set_content_organization;
      ShapeEditText setContentOrganization = ViewBindings.findChildViewById(rootView, id);
      if (setContentOrganization == null) {
        break missingId;
      }

      id = R.id.set_content_phone;
      ShapeEditText setContentPhone = ViewBindings.findChildViewById(rootView, id);
      if (setContentPhone == null) {
        break missingId;
      }

      id = R.id.set_content_title;
      ShapeEditText setContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (setContentTitle == null) {
        break missingId;
      }

      id = R.id.set_content_url;
      ShapeEditText setContentUrl = ViewBindings.findChildViewById(rootView, id);
      if (setContentUrl == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView. The constructor receives the edit texts in the order
      // address, email, name, notes, organization, phone, title, URL.
      return new FragmentTypeCreateContactsBinding((NestedScrollView) rootView, binding_operate,
          setContentAddress, setContentEmail, setContentName, setContentNotes,
          setContentOrganization, setContentPhone, setContentTitle, setContentUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
