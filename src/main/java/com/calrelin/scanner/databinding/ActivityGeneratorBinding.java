/*
 * Gives the generator screen typed access to its views. inflate builds activity_generator and
 * calls bind, which looks up six required views below the root in a fixed order; the first not
 * found ends the search and its resource name goes into a NullPointerException, while success
 * passes all six to the constructor.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.hjq.shape.view.ShapeTextView;

/**
 * Binds activity_generator: a toolbar, the generated code's preview and content, the save and share
 * buttons, and the native ad container.
 */
public final class ActivityGeneratorBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Each field is non-null for the binding's whole life; none is reassigned after the constructor.
   */
  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final FrameLayout nativeAdContainer;

  /**
   * Both buttons are ShapeTextView views; the binding only finds them and sets no listeners.
   */
  @NonNull
  public final ShapeTextView stvSave;

  @NonNull
  public final ShapeTextView stvShare;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView tvContent;

  /**
   * Arguments follow the same order as the lookups in bind.
   */
  public ActivityGeneratorBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView ivPreview, @NonNull FrameLayout nativeAdContainer, @NonNull ShapeTextView stvSave, @NonNull ShapeTextView stvShare, @NonNull MaterialToolbar toolbar, @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.nativeAdContainer = nativeAdContainer;
    this.stvSave = stvSave;
    this.stvShare = stvShare;
    this.toolbar = toolbar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneratorBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; no parent supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns this layout's root; addView below attaches when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_generator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneratorBinding bind(@NonNull View rootView) {
    // id holds the first view not found, for the error below.
    int id;
    missingId: {
      id = R.id.iv_preview;
      // findChildViewById checks only the root's descendants, so the root's own id never matches.
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last check: reaching the return means all six views were found.
      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ActivityGeneratorBinding((LinearLayoutCompat) rootView, ivPreview, nativeAdContainer, stvSave, stvShare, toolbar, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A tree missing only stv_share, say, throws with a message ending in ":id/stv_share".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
