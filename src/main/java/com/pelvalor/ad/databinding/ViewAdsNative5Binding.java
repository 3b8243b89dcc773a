/*
 * Gives typed access to the view_ads_native_5 layout: a ConstraintLayout root with a Guideline, an
 * icon, two frame containers, two text views and a button. inflate creates the layout, and bind
 * resolves the seven children by id, stopping at the first missing one with a NullPointerException
 * that names it. Unlike the other native bindings here, this one has no ll_container and requires
 * a guideline instead.
 */
package com.pelvalor.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvalor.ad.R;

public final class ViewAdsNative5Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnAction;

  /**
   * A Guideline is a layout helper view, yet bind treats it as required like the content views, so
   * removing it from the layout makes binding fail.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final FrameLayout optionsContainer;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvHead;

  public ViewAdsNative5Binding(@NonNull ConstraintLayout rootView, @NonNull Button btnAction,
      @NonNull Guideline guideline, @NonNull ImageView ivIcon, @NonNull FrameLayout mediaContainer,
      @NonNull FrameLayout optionsContainer, @NonNull TextView tvBody, @NonNull TextView tvHead) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.guideline = guideline;
    this.ivIcon = ivIcon;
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
  public static ViewAdsNative5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdsNative5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params only; attaching is handled by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_ads_native_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdsNative5Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // The labeled block lets any failed check break straight to the throw, with id still naming
    // that check.
    missingId: {
      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.guideline;
      // The guideline is checked second, so a layout without both guideline and iv_icon reports
      // guideline.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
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

      // The root cast to ConstraintLayout happens only after all seven lookups succeed; a root of
      // another type then throws ClassCastException.
      return new ViewAdsNative5Binding((ConstraintLayout) rootView, btnAction, guideline, ivIcon,
          mediaContainer, optionsContainer, tvBody, tvHead);
    }
    // Example: if only tv_body is absent, the first five lookups succeed, tv_head is never
    // checked, and the message names tv_body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
