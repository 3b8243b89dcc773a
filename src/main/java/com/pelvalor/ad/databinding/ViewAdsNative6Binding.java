/*
 * Gives typed access to the views of layout view_ads_native_6: an action button, an inner
 * ConstraintLayout, an icon, media and options frames, and two text views. inflate builds the
 * layout, optionally adds it to a parent, and hands its root to bind. bind resolves all seven
 * children by ID before the constructor runs. The binding either comes back complete or bind
 * throws naming the first child it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvalor.ad.R;

public final class ViewAdsNative6Binding implements ViewBinding {
  /**
   * The outer root is a ConstraintLayout. clContainer has the same type but is a separate child
   * found by its own ID, not this root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ConstraintLayout clContainer;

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

  /**
   * Assigns each view once into a final field; it performs no lookup or null check of its own.
   */
  public ViewAdsNative6Binding(@NonNull ConstraintLayout rootView, @NonNull Button btnAction,
      @NonNull ConstraintLayout clContainer, @NonNull ImageView ivIcon,
      @NonNull FrameLayout mediaContainer, @NonNull FrameLayout optionsContainer,
      @NonNull TextView tvBody, @NonNull TextView tvHead) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.clContainer = clContainer;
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
  public static ViewAdsNative6Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-based layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdsNative6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself. With true it would
    // return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.view_ads_native_6, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, because addView is called on parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdsNative6Binding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // id always holds the last ID tried, so a break from here leaves the failing ID behind. For
    // example, if the first four children are found and options_container is not, the error names
    // options_container and the last two lookups never run.
    missingId: {
      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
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

      // bind requires the root to be a ConstraintLayout; a root of another class throws
      // ClassCastException at this cast.
      return new ViewAdsNative6Binding((ConstraintLayout) rootView, btnAction, clContainer, ivIcon,
          mediaContainer, optionsContainer, tvBody, tvHead);
    }
    // getResourceName gives the full resource name, in the form package:id/entry, so a missing
    // tv_head produces a message ending in id/tv_head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
