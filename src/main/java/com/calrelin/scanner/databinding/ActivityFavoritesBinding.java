/*
 * Holds typed references to the activity_favorites views. The inflate overloads build the tree and
 * call bind; bind looks up native_ad_container, rv_favorite and toolbar in that order and returns
 * a binding only when all three are found, else throws NullPointerException naming the first one
 * missing.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binds activity_favorites: a toolbar above the list of favourites, with the native ad container below.
 */
public final class ActivityFavoritesBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout nativeAdContainer;

  /**
   * Never null once built; the binding only holds the list and sets nothing on it.
   */
  @NonNull
  public final RecyclerView rvFavorite;

  @NonNull
  public final MaterialToolbar toolbar;

  public ActivityFavoritesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout nativeAdContainer, @NonNull RecyclerView rvFavorite,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.nativeAdContainer = nativeAdContainer;
    this.rvFavorite = rvFavorite;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result: the caller places getRoot() in its hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_favorites, parent, false);
    // attachToParent is honoured only with a non-null parent to add the root to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoritesBinding bind(@NonNull View rootView) {
    // id holds the first view not found, for the error below.
    int id;
    missingId: {
      id = R.id.native_ad_container;
      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.rv_favorite;
      // A missing native_ad_container would already have broken out above, so reaching here means
      // it was found.
      RecyclerView rvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (rvFavorite == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityFavoritesBinding((LinearLayoutCompat) rootView, nativeAdContainer, rvFavorite,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a tree lacking rv_favorite throws with a message ending in ":id/rv_favorite".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
