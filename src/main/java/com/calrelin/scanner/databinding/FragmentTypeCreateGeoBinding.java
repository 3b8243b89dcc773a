/*
 * Wraps the fragment_type_create_geo layout in typed references. inflate expands the layout and
 * passes its root to bind, which finds each required child by id and either builds the instance or
 * throws. The fields hold the root, a nested binding for the included operate view and two
 * coordinate ShapeEditText inputs, all set once.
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

public final class FragmentTypeCreateGeoBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ViewIncludeGeneratorOperateBinding operate;

  @NonNull
  public final ShapeEditText setContentLat;

  @NonNull
  public final ShapeEditText setContentLng;

  public FragmentTypeCreateGeoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewIncludeGeneratorOperateBinding operate,
      @NonNull ShapeEditText setContentLat, @NonNull ShapeEditText setContentLng) {
    this.rootView = rootView;
    this.operate = operate;
    this.setContentLat = setContentLat;
    this.setContentLng = setContentLng;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTypeCreateGeoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypeCreateGeoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root parent's layout params without
    // attaching it; attachment is left to the step below.
    View root = inflater.inflate(R.layout.fragment_type_create_geo, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypeCreateGeoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.operate;
      // The operate view is found and bound first, so a failure inside its nested bind surfaces
      // before the coordinate fields are checked.
      View operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }
      ViewIncludeGeneratorOperateBinding binding_operate = ViewIncludeGeneratorOperateBinding.bind(operate);

      id = R.id.set_content_lat;
      ShapeEditText setContentLat = ViewBindings.findChildViewById(rootView, id);
      if (setContentLat == null) {
        break missingId;
      }

      id = R.id.set_content_lng;
      ShapeEditText setContentLng = ViewBindings.findChildViewById(rootView, id);
      if (setContentLng == null) {
        break missingId;
      }

      return new FragmentTypeCreateGeoBinding((LinearLayoutCompat) rootView, binding_operate,
          setContentLat, setContentLng);
    }
    // If only set_content_lng is absent, id still holds R.id.set_content_lng, so the message ends
    // with a name like package:id/set_content_lng.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
