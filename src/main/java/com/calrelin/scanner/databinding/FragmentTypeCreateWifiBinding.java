/*
 * Wraps the fragment_type_create_wifi layout so callers reach its root, an included operate
 * section, a PowerSpinnerView and two ShapeEditTexts through typed fields. Both inflate methods
 * end in bind, which finds each child by ID and builds the object, or throws if a child is absent.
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
import com.skydoves.powerspinner.PowerSpinnerView;

public final class FragmentTypeCreateWifiBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ViewIncludeGeneratorOperateBinding operate;

  @NonNull
  public final PowerSpinnerView psvType;

  @NonNull
  public final ShapeEditText setContentPassword;

  @NonNull
  public final ShapeEditText setContentSsid;

  public FragmentTypeCreateWifiBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewIncludeGeneratorOperateBinding operate, @NonNull PowerSpinnerView psvType,
      @NonNull ShapeEditText setContentPassword, @NonNull ShapeEditText setContentSsid) {
    this.rootView = rootView;
    this.operate = operate;
    this.psvType = psvType;
    this.setContentPassword = setContentPassword;
    this.setContentSsid = setContentSsid;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTypeCreateWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypeCreateWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root, which bind needs, while parent
    // still supplies the root's layout params; attaching is done by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_type_create_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypeCreateWifiBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.operate;
      View operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }
      // The included view gets its own binding, so operate exposes that subtree's children rather
      // than a bare View.
      ViewIncludeGeneratorOperateBinding binding_operate = ViewIncludeGeneratorOperateBinding.bind(operate);

      // Lookups run in a fixed order, so when several children are missing the earliest is
      // reported; with both psv_type and set_content_ssid absent, the message names psv_type.
      id = R.id.psv_type;
      PowerSpinnerView psvType = ViewBindings.findChildViewById(rootView, id);
      if (psvType == null) {
        break missingId;
      }

      id = R.id.set_content_password;
      ShapeEditText setContentPassword = ViewBindings.findChildViewById(rootView, id);
      if (setContentPassword == null) {
        break missingId;
      }

      id = R.id.set_content_ssid;
      ShapeEditText setContentSsid = ViewBindings.findChildViewById(rootView, id);
      if (setContentSsid == null) {
        break missingId;
      }

      // The two ShapeEditTexts are passed password first, then ssid, matching the constructor's
      // parameter order; swapping them would bind each field to the wrong input.
      return new FragmentTypeCreateWifiBinding((LinearLayoutCompat) rootView, binding_operate,
          psvType, setContentPassword, setContentSsid);
    }
    // Only a break reaches here, so id still holds the failed lookup and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
