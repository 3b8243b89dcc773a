/*
 * Holds direct references to the views of the fragment_my_qr_create layout: a NestedScrollView
 * root, eight ShapeEditText fields and an included operate section wrapped in its own
 * ViewIncludeGeneratorOperateBinding. inflate builds the view tree and hands it to bind, or
 * callers can run bind on an existing tree. bind looks up each required child by id in a fixed
 * order and throws a NullPointerException naming the first id it cannot find. As a result, every
 * field of a returned instance is non-null.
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

public final class FragmentMyQrCreateBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * The included section is kept as a nested binding, so its inner views are reached through
   * operate rather than through fields of this class.
   */
  @NonNull
  public final ViewIncludeGeneratorOperateBinding operate;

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

  /**
   * Stores each argument without checking it; only bind verifies that the views exist under one
   * root.
   */
  public FragmentMyQrCreateBinding(@NonNull NestedScrollView rootView,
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

  /**
   * Inflates with no parent, so the root is left detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static FragmentMyQrCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyQrCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root while still letting a non-null
    // parent supply layout params. Attaching is done by hand below, so parent must not be null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_qr_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyQrCreateBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each lookup stores its id first and leaves the block through break on a null result. Control
    // therefore reaches the throw below only with id set to the missing view, while a full match
    // returns from inside the block.
    missingId: {
      id = R.id.operate;
      View operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }
      // The nested bind runs its own lookups inside the included view and can throw for a view
      // missing there before the fields below are checked.
      ViewIncludeGeneratorOperateBinding binding_operate = ViewIncludeGeneratorOperateBinding.bind(operate);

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

      // The cast expects a NestedScrollView root; any other root type fails here with
      // ClassCastException rather than the missing-view error.
      return new FragmentMyQrCreateBinding((NestedScrollView) rootView, binding_operate,
          setContentAddress, setContentEmail, setContentName, setContentNotes,
          setContentOrganization, setContentPhone, setContentTitle, setContentUrl);
    }
    // getResourceName turns the int id into its full resource name. For example, a missing
    // set_content_phone is reported with a name ending in id/set_content_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
