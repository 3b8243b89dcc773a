/*
 * Gives typed access to the views of layout view_ads_native_7: an action button, an icon, a
 * LinearLayout container, media and options frames, and head and body text views. A caller either
 * inflates the layout through inflate, which can add it to a parent, or passes an existing root to
 * bind. bind requires all seven children to be present. It returns a binding with every field set
 * or throws naming the first missing ID, and the fields never change after construction.
 */
package com.pelvalor.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvalor.ad.R;

public final class ViewAdsNative7Binding implements ViewBinding {
  /**
   * Holds the outer ConstraintLayout root, returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Here the container child is a LinearLayout found by ll_container, whereas
   * ViewAdsNative6Binding uses a ConstraintLayout under cl_container.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final FrameLayout optionsContainer;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvHead;

  /**
   * Only copies the given views into final fields. Validation of presence and type happens earlier
   * in bind.
   */
  public ViewAdsNative7Binding(@NonNull ConstraintLayout rootView, @NonNull Button btnAction,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llContainer,
      @NonNull FrameLayout mediaContainer, @NonNull FrameLayout optionsContainer,
      @NonNull TextView tvBody, @NonNull TextView tvHead) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivIcon = ivIcon;
    this.llContainer = llContainer;
    this.mediaContainer = mediaContainer;
    this.optionsContainer = optionsContainer;
    this.tvBody = tvBody;
    this.tvHead = tvHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdsNative7Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdsNative7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. With true the inflater would return
    // parent, and bind would cast and search that instead.
    View root = inflater.inflate(R.layout.view_ads_native_7, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because this addView call
      // dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdsNative7Binding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // Each lookup sets id before it runs, so a break leaves id naming the failed view. For
    // example, with btn_action and iv_icon present but ll_container absent, the error names
    // ll_container.
    missingId: {
      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.media_container;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.options_container;
      FrameLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      // bind expects a ConstraintLayout root; anything else throws ClassCastException here rather
      // than the missing-view error.
      return new ViewAdsNative7Binding((ConstraintLayout) rootView, btnAction, ivIcon, llContainer,
          mediaContainer, optionsContainer, tvBody, tvHead);
    }
    // getResourceName returns the full name, package:id/entry, which is appended to the message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
