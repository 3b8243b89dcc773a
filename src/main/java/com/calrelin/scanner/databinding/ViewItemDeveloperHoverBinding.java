/*
 * Binds a layout made of a single TextView that is both the root and itemDeveloperCover, so both
 * fields hold the same object. bind only checks the root for null and casts it, and looks up no
 * children.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrelin.scanner.R;

public final class ViewItemDeveloperHoverBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView itemDeveloperCover;

  public ViewItemDeveloperHoverBinding(@NonNull TextView rootView,
      @NonNull TextView itemDeveloperCover) {
    this.rootView = rootView;
    this.itemDeveloperCover = itemDeveloperCover;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemDeveloperHoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemDeveloperHoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_developer_hover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemDeveloperHoverBinding bind(@NonNull View rootView) {
    // The annotation is not checked at runtime, and a cast of null would pass, producing a binding
    // with null fields. This check stops that and throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cover view is the root itself, so it is cast rather than searched for. A root of any
    // other view type throws ClassCastException.
    TextView itemDeveloperCover = (TextView) rootView;

    return new ViewItemDeveloperHoverBinding((TextView) rootView, itemDeveloperCover);
  }
}
