/*
 * Holds typed references into the fragment_type_create_paypal layout: the LinearLayoutCompat root,
 * a nested binding for the included operate view, a ShapeEditText input and a TabFlowLayout.
 * Callers either inflate, which expands the layout and forwards its root, or call bind on an
 * existing root; bind resolves the three children in order and builds the instance or throws.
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

public final class FragmentTypeCreatePaypalBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ViewIncludeGeneratorOperateBinding operate;

  @NonNull
  public final ShapeEditText setContent;

  @NonNull
  public final TabFlowLayout tabFlowLayout;

  public FragmentTypeCreatePaypalBinding(@NonNull LinearLayoutCompat rootView,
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
  public static FragmentTypeCreatePaypalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, so the returned root is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypeCreatePaypalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_type_create_paypal, parent, false);
    if (attachToParent) {
      // addView requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypeCreatePaypalBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.operate;
      View operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }
      // The nested binding is created as soon as operate is found, before set_content and
      // tab_flow_layout are checked.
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

      // All three lookups succeeded; rootView must be a LinearLayoutCompat for this cast to hold.
      return new FragmentTypeCreatePaypalBinding((LinearLayoutCompat) rootView, binding_operate,
          setContent, tabFlowLayout);
    }
    // If tab_flow_layout is the absent view, id was last set to R.id.tab_flow_layout, so
    // getResourceName yields a name like package:id/tab_flow_layout for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
