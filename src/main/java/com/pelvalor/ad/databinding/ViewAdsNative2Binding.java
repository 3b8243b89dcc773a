/*
 * Gives typed access to the views of the view_ads_native_2 layout, whose root is cast to
 * ConstraintLayout. Both inflate overloads create the layout and pass its root to bind. bind looks
 * up seven child views by id in a fixed order and stops at the first one it cannot find, throwing
 * a NullPointerException that names it.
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

public final class ViewAdsNative2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ImageView ivIcon;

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

  public ViewAdsNative2Binding(@NonNull ConstraintLayout rootView, @NonNull Button btnAction,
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
  public static ViewAdsNative2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdsNative2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false lets the inflater build layout params from parent, while
    // attachment is left to the step below.
    View root = inflater.inflate(R.layout.view_ads_native_2, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdsNative2Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // A break exits this labeled block past the return and reaches the throw, with id still set to
    // the failing lookup. The label and the String below share a name, which Java permits because
    // labels have their own namespace.
    missingId: {
      id = R.id.btn_action;
      // findChildViewById searches below the root, so the root's own id never satisfies a lookup.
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

      // The cast requires the inflated root to be a ConstraintLayout; otherwise a
      // ClassCastException occurs even with all seven children found.
      return new ViewAdsNative2Binding((ConstraintLayout) rootView, btnAction, ivIcon, llContainer,
          mediaContainer, optionsContainer, tvBody, tvHead);
    }
    // Example: with both iv_icon and tv_body absent, the block exits at iv_icon, the second
    // lookup, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
