/*
 * Wraps the language screen's inflated layout, a LinearLayoutCompat root holding a toolbar and a
 * RecyclerView, in final fields. Both inflate overloads build the view tree and hand its root to
 * bind. bind looks up each required child by id and throws if one is absent, so a binding it
 * returns holds no null view.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvLanguage;

  @NonNull
  public final MaterialToolbar toolbar;

  public ActivityLanguageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvLanguage, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.rvLanguage = rvLanguage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching happens in the
    // next step, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // The first required view that is not found leaves the block with its id.
    int id;
    missingId: {
      // Lookups run in this order, so if both views are missing the message names rv_language, not
      // toolbar.
      RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, R.id.rv_language);
      if (rvLanguage == null) {
        id = R.id.rv_language;
        break missingId;
      }

      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a LinearLayoutCompat.
      return new ActivityLanguageBinding((LinearLayoutCompat) rootView, rvLanguage, toolbar);
    }
    // getResourceName gives the full name in the form package:id/entry, for example ending in
    // id/toolbar when the toolbar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
