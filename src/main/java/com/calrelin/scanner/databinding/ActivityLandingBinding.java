/*
 * Binds activity_landing to typed fields for its indicator, button and two text views. inflate
 * creates the tree and calls bind, which checks av_liv, btn_continue, tv_loading and tv_message in
 * that order and builds the binding only if all four are found; the first absent one is named in
 * the NullPointerException.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;
import com.pelvalor.widget.avi.AVLoadingIndicatorView;

/**
 * Binds the activity_landing layout: the consent message with its Continue button, and the loading
 * indicator with its label shown while the launch flow runs.
 */
public final class ActivityLandingBinding implements ViewBinding {
  /**
   * Private, unlike the view fields: the root is read through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avLiv;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvMessage;

  /**
   * Private, so inflate and bind are the only ways to get an instance, and every instance has
   * passed bind's checks.
   */
  private ActivityLandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AVLoadingIndicatorView avLiv, @NonNull Button btnContinue,
      @NonNull TextView tvLoading, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.avLiv = avLiv;
    this.btnContinue = btnContinue;
    this.tvLoading = tvLoading;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns this layout's own root; addView attaches it below
    // when asked, given a non-null parent.
    View root = inflater.inflate(R.layout.activity_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLandingBinding bind(@NonNull View rootView) {
    // The first required view that is not found leaves the block with its id.
    int id;
    missingId: {
      // findChildViewById looks below the root, not at the root itself.
      id = R.id.av_liv;
      AVLoadingIndicatorView avLiv = ViewBindings.findChildViewById(rootView, id);
      if (avLiv == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityLandingBinding((ConstraintLayout) rootView, avLiv, btnContinue, tvLoading,
          tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a tree lacking btn_continue throws with a message ending in ":id/btn_continue".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
