/*
 * Wraps activity_developer in typed fields for a list and a toolbar. Both inflate overloads end in
 * bind, which finds rv_developer_info and then toolbar below the root and throws
 * NullPointerException with the first missing id's resource name.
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

/**
 * Binds activity_developer: a toolbar above the list of developer rows.
 */
public final class ActivityDeveloperBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Non-null once built; any adapter or layout manager for the list is set by the caller, as the
   * binding sets none.
   */
  @NonNull
  public final RecyclerView rvDeveloperInfo;

  @NonNull
  public final MaterialToolbar toolbar;

  public ActivityDeveloperBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvDeveloperInfo, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.rvDeveloperInfo = rvDeveloperInfo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeveloperBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_developer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeveloperBinding bind(@NonNull View rootView) {
    // id holds the first view not found, for the error below.
    int id;
    // Labeled block: each failed lookup breaks out with id set, skipping the return.
    missingId: {
      id = R.id.rv_developer_info;
      RecyclerView rvDeveloperInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvDeveloperInfo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityDeveloperBinding((LinearLayoutCompat) rootView, rvDeveloperInfo, toolbar);
    }
    // Reached only through a break, so id is always one that was just looked up and found absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
