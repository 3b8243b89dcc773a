/*
 * Binds a language list item: a LinearLayoutCompat root, also exposed as itemLanguage, with an
 * ImageView for the selection mark and a TextView title. inflate builds the layout and passes its
 * root to bind. bind casts the root, looks up iv_select and then tv_title, and throws naming the
 * first id it cannot find.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;

public final class ViewItemLanguageBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat itemLanguage;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvTitle;

  public ViewItemLanguageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat itemLanguage, @NonNull ImageView ivSelect,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemLanguage = itemLanguage;
    this.ivSelect = ivSelect;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while not attaching lets the root take layout params for that parent.
    // Attaching is done by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemLanguageBinding bind(@NonNull View rootView) {
    // id holds the first child view that could not be found, for the error below.
    int id;
    missingId: {
      // itemLanguage and rootView are the same view under one cast. A root that is not a
      // LinearLayoutCompat throws ClassCastException here, before either child is searched for.
      LinearLayoutCompat itemLanguage = (LinearLayoutCompat) rootView;

      id = R.id.iv_select;
      // A null here stops the search at iv_select, so if both children are absent the message
      // names iv_select, not tv_title.
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewItemLanguageBinding((LinearLayoutCompat) rootView, itemLanguage, ivSelect,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
