/*
 * Finds the five required child views of the ads info layout once and keeps them as fields, with a
 * LinearLayout as root. inflate builds the view tree and passes it to bind. bind resolves the ids
 * in a fixed order and throws for the first one it cannot find.
 */
package com.pelvalor.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvalor.ad.R;

/**
 * View binding for activity_ads_info: the ads debug screen with its toolbar, load status line,
 * banner and native containers and the list of switches and actions.
 */
public final class ActivityAdsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adLoadStatusView;

  @NonNull
  public final FrameLayout bannerAdContainer;

  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final RecyclerView rvAdsInfo;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private: instances only come from bind, after every view has been found.
   */
  private ActivityAdsInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adLoadStatusView, @NonNull FrameLayout bannerAdContainer,
      @NonNull FrameLayout nativeAdContainer, @NonNull RecyclerView rvAdsInfo,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adLoadStatusView = adLoadStatusView;
    this.bannerAdContainer = bannerAdContainer;
    this.nativeAdContainer = nativeAdContainer;
    this.rvAdsInfo = rvAdsInfo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to apply to until the view
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates without attaching, even when asked to attach, because inflating with
    // attach set would return the parent rather than the layout's root. The view is then added by
    // hand below.
    View root = inflater.inflate(R.layout.activity_ads_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdsInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block, with id still holding the view that was
    // missing. That id feeds the exception below.
    missingId: {
      id = R.id.ad_load_status_view;
      TextView adLoadStatusView = ViewBindings.findChildViewById(rootView, id);
      if (adLoadStatusView == null) {
        break missingId;
      }

      id = R.id.banner_ad_container;
      FrameLayout bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.rv_ads_info;
      RecyclerView rvAdsInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvAdsInfo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityAdsInfoBinding((LinearLayout) rootView, adLoadStatusView,
          bannerAdContainer, nativeAdContainer, rvAdsInfo, toolbar);
    }
    // The message uses the full resource name, so the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
