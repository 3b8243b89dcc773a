/*
 * Binds the fragment_type_create_facebook layout. Beside the included operate layout's binding and
 * the set_content edit text, it holds a TabFlowLayout from the tablib library, found by the ID
 * tab_flow_layout. The inflate overloads create the layout and pass its root to bind. bind finds
 * the three views by ID in that order and builds the binding only when all exist; otherwise it
 * throws a NullPointerException naming the first missing ID.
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
import com.zhengsr.tablib.view.flow.TabFlowLayout;

public final class FragmentTypeCreateFacebookBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ViewIncludeGeneratorOperateBinding operate;

  @NonNull
  public final ShapeEditText setContent;

  /**
   * Tab strip view found under the tab_flow_layout ID; it is the last view bind resolves.
   */
  @NonNull
  public final TabFlowLayout tabFlowLayout;

  public FragmentTypeCreateFacebookBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewIncludeGeneratorOperateBinding operate,
      @NonNull ShapeEditText setContent, @NonNull TabFlowLayout tabFlowLayout) {
    this.rootView = rootView;
    this.operate = operate;
    this.setContent = setContent;
    this.tabFlowLayout = tabFlowLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTypeCreateFacebookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypeCreateFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root. It is added to the parent separately when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_type_create_facebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypeCreateFacebookBinding bind(@NonNull View rootView) {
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

      id = R.id.tab_flow_layout;
      TabFlowLayout tabFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabFlowLayout == null) {
        break missingId;
      }

      return new FragmentTypeCreateFacebookBinding((LinearLayoutCompat) rootView, binding_operate,
          setContent, tabFlowLayout);
    }
    // Only reached through a break, with id naming the view bind could not find. getResourceName
    // converts it to the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
