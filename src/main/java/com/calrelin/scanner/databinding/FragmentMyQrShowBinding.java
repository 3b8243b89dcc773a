/*
 * Gives typed access to the views of the fragment_my_qr_show layout: an ImageView, a FrameLayout
 * container, two ShapeTextViews and a TextView under a LinearLayoutCompat root. inflate builds the
 * tree and passes it to bind. bind checks the five ids in order and either returns an instance
 * with all fields set or throws, naming the first missing id.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;
import com.hjq.shape.view.ShapeTextView;

public final class FragmentMyQrShowBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final ShapeTextView stvSave;

  @NonNull
  public final ShapeTextView stvShare;

  @NonNull
  public final TextView tvContent;

  public FragmentMyQrShowBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivPreview, @NonNull FrameLayout nativeAdContainer,
      @NonNull ShapeTextView stvSave, @NonNull ShapeTextView stvShare,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.nativeAdContainer = nativeAdContainer;
    this.stvSave = stvSave;
    this.stvShare = stvShare;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyQrShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent is given, so the returned root is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyQrShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created against parent but not attached by the inflater. A true attachToParent
    // needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_my_qr_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyQrShowBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Lookups run in field order, iv_preview first and tv_content last, so if two views are absent
    // only the earlier one is reported.
    missingId: {
      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.stv_save;
      ShapeTextView stvSave = ViewBindings.findChildViewById(rootView, id);
      if (stvSave == null) {
        break missingId;
      }

      id = R.id.stv_share;
      ShapeTextView stvShare = ViewBindings.findChildViewById(rootView, id);
      if (stvShare == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout's root is not a LinearLayoutCompat.
      return new FragmentMyQrShowBinding((LinearLayoutCompat) rootView, ivPreview,
          nativeAdContainer, stvSave, stvShare, tvContent);
    }
    // The resolved entry name goes into the message, so a missing tv_content shows up as a name
    // ending in id/tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
