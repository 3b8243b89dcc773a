/*
 * Binds the fragment_type_create_instagram layout to typed fields: a ShapeEditText for entered
 * text, a TabFlowLayout and a nested binding for the included operate view. The inflate overloads
 * expand the layout and delegate to bind, which resolves each child by id in a fixed order and
 * either constructs the instance with its final fields or throws.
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

public final class FragmentTypeCreateInstagramBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ViewIncludeGeneratorOperateBinding operate;

  @NonNull
  public final ShapeEditText setContent;

  @NonNull
  public final TabFlowLayout tabFlowLayout;

  public FragmentTypeCreateInstagramBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewIncludeGeneratorOperateBinding operate, @NonNull ShapeEditText setContent,
      @NonNull TabFlowLayout tabFlowLayout) {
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
  public static FragmentTypeCreateInstagramBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypeCreateInstagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false here; the view is added by addView below instead, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_type_create_instagram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypeCreateInstagramBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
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

      // Casting rootView requires the layout's root to be a LinearLayoutCompat, or a
      // ClassCastException is thrown.
      return new FragmentTypeCreateInstagramBinding((LinearLayoutCompat) rootView, binding_operate,
          setContent, tabFlowLayout);
    }
    // id holds whichever lookup failed first; if set_content is missing, tab_flow_layout is never
    // looked up and the message names only set_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
