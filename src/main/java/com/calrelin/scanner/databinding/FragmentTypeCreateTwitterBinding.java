/*
 * Wraps the fragment_type_create_twitter layout so callers reach its root, an included operate
 * section, a ShapeEditText and a TabFlowLayout through typed fields. Both inflate methods end in
 * bind, which finds each child by ID and builds the object, or throws if a child is absent.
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

public final class FragmentTypeCreateTwitterBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ViewIncludeGeneratorOperateBinding operate;

  @NonNull
  public final ShapeEditText setContent;

  @NonNull
  public final TabFlowLayout tabFlowLayout;

  public FragmentTypeCreateTwitterBinding(@NonNull LinearLayoutCompat rootView,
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
  public static FragmentTypeCreateTwitterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypeCreateTwitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root, which bind needs, while parent
    // still supplies the root's layout params; attaching is done by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_type_create_twitter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypeCreateTwitterBinding bind(@NonNull View rootView) {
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

      id = R.id.set_content;
      ShapeEditText setContent = ViewBindings.findChildViewById(rootView, id);
      if (setContent == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several children are missing the earliest is
      // reported; with both set_content and tab_flow_layout absent, the message names set_content.
      id = R.id.tab_flow_layout;
      TabFlowLayout tabFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabFlowLayout == null) {
        break missingId;
      }

      return new FragmentTypeCreateTwitterBinding((LinearLayoutCompat) rootView, binding_operate,
          setContent, tabFlowLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
