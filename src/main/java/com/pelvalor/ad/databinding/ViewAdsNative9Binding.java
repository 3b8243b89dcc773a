/*
 * Binds the native ad layout view_ads_native_9 to typed fields for its six required children.
 * inflate loads the layout without attaching it, adds it to the parent only on request, then
 * passes it to bind. bind looks up each child by id in a fixed order and builds the binding. If
 * any child is missing, bind throws a NullPointerException naming the first missing id, so
 * renaming or removing one of these views in the layout fails at bind time.
 */
package com.pelvalor.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelvalor.widget.flash.FlashButton;

public final class ViewAdsNative9Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FlashButton btnAction;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final FrameLayout optionsContainer;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvHead;

  public ViewAdsNative9Binding(@NonNull ConstraintLayout rootView, @NonNull FlashButton btnAction,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llContainer,
      @NonNull FrameLayout optionsContainer, @NonNull TextView tvBody, @NonNull TextView tvHead) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivIcon = ivIcon;
    this.llContainer = llContainer;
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
  public static ViewAdsNative9Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so the caller must set
    // them when adding it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdsNative9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView separately lets the parent size the layout params
    // while the binding still controls attachment.
    View root = inflater.inflate(R.layout.view_ads_native_9, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdsNative9Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so after a break, id holds the first child that
    // was not found.
    missingId: {
      id = R.id.btn_action;
      FlashButton btnAction = ViewBindings.findChildViewById(rootView, id);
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

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewAdsNative9Binding((ConstraintLayout) rootView, btnAction, ivIcon, llContainer,
          optionsContainer, tvBody, tvHead);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
