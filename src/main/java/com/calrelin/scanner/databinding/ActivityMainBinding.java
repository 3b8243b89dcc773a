/*
 * Gives the scanner screen's code direct, typed references to the views in its inflated layout,
 * with the ConstraintLayout root first. Callers either call inflate, which inflates the layout and
 * passes the root on, or call bind on a tree that is already inflated. bind looks up thirteen
 * children by id in a fixed order and stops at the first one missing with a NullPointerException
 * naming that id. The root itself is not looked up but cast, and it is stored twice, as rootView
 * and as main. Once bind succeeds, every field is non-null and fixed for the binding's lifetime.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;
import com.calrelin.scanner.zxing.viewfinderview.ViewfinderView;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFlashlight;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final ImageView ivZoomIn;

  @NonNull
  public final ImageView ivZoomOut;

  @NonNull
  public final LinearLayoutCompat llcSeekContainer;

  /**
   * Same object as rootView. findChildViewById only searches the root's children, never the root
   * itself, so bind fills this field by casting the root.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final AppCompatSeekBar sbSeekBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewStatusBar;

  @NonNull
  public final ViewfinderView viewfinderView;

  /**
   * Stores the views without checking them. Only bind guarantees that each argument is non-null
   * and came from the same tree.
   */
  public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFlashlight,
      @NonNull ImageView ivGallery, @NonNull ImageView ivResult, @NonNull ImageView ivZoomIn,
      @NonNull ImageView ivZoomOut, @NonNull LinearLayoutCompat llcSeekContainer,
      @NonNull ConstraintLayout main, @NonNull FrameLayout nativeAdContainer,
      @NonNull PreviewView previewView, @NonNull AppCompatSeekBar sbSeekBar,
      @NonNull MaterialToolbar toolbar, @NonNull View viewLine, @NonNull View viewStatusBar,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.ivFlashlight = ivFlashlight;
    this.ivGallery = ivGallery;
    this.ivResult = ivResult;
    this.ivZoomIn = ivZoomIn;
    this.ivZoomOut = ivZoomOut;
    this.llcSeekContainer = llcSeekContainer;
    this.main = main;
    this.nativeAdContainer = nativeAdContainer;
    this.previewView = previewView;
    this.sbSeekBar = sbSeekBar;
    this.toolbar = toolbar;
    this.viewLine = viewLine;
    this.viewStatusBar = viewStatusBar;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form gives the root no layout params from a parent; the caller attaches it,
    // for example as the activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params while the decision
    // to add the root stays with the following branch. That branch needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The first required view that is not found leaves the block with its id.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several views are missing. For
      // example, with iv_flashlight and toolbar both absent, the message names iv_flashlight.
      ImageView ivFlashlight = ViewBindings.findChildViewById(rootView, R.id.iv_flashlight);
      if (ivFlashlight == null) {
        id = R.id.iv_flashlight;
        break missingId;
      }

      ImageView ivGallery = ViewBindings.findChildViewById(rootView, R.id.iv_gallery);
      if (ivGallery == null) {
        id = R.id.iv_gallery;
        break missingId;
      }

      ImageView ivResult = ViewBindings.findChildViewById(rootView, R.id.ivResult);
      if (ivResult == null) {
        id = R.id.ivResult;
        break missingId;
      }

      ImageView ivZoomIn = ViewBindings.findChildViewById(rootView, R.id.iv_zoom_in);
      if (ivZoomIn == null) {
        id = R.id.iv_zoom_in;
        break missingId;
      }

      ImageView ivZoomOut = ViewBindings.findChildViewById(rootView, R.id.iv_zoom_out);
      if (ivZoomOut == null) {
        id = R.id.iv_zoom_out;
        break missingId;
      }

      LinearLayoutCompat llcSeekContainer = ViewBindings.findChildViewById(rootView, R.id.llc_seek_container);
      if (llcSeekContainer == null) {
        id = R.id.llc_seek_container;
        break missingId;
      }

      // This cast runs only after the first six lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining seven views are
      // checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, R.id.native_ad_container);
      if (nativeAdContainer == null) {
        id = R.id.native_ad_container;
        break missingId;
      }

      PreviewView previewView = ViewBindings.findChildViewById(rootView, R.id.previewView);
      if (previewView == null) {
        id = R.id.previewView;
        break missingId;
      }

      AppCompatSeekBar sbSeekBar = ViewBindings.findChildViewById(rootView, R.id.sb_seek_bar);
      if (sbSeekBar == null) {
        id = R.id.sb_seek_bar;
        break missingId;
      }

      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      View viewLine = ViewBindings.findChildViewById(rootView, R.id.view_line);
      if (viewLine == null) {
        id = R.id.view_line;
        break missingId;
      }

      View viewStatusBar = ViewBindings.findChildViewById(rootView, R.id.view_status_bar);
      if (viewStatusBar == null) {
        id = R.id.view_status_bar;
        break missingId;
      }

      // findChildViewById returns its result typed as the variable it is assigned to. A view with
      // this id but of another class therefore fails with ClassCastException at this assignment
      // rather than returning null.
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, R.id.viewfinderView);
      if (viewfinderView == null) {
        id = R.id.viewfinderView;
        break missingId;
      }

      // The same cast root goes in both as rootView and as main.
      return new ActivityMainBinding((ConstraintLayout) rootView, ivFlashlight, ivGallery, ivResult,
          ivZoomIn, ivZoomOut, llcSeekContainer, main, nativeAdContainer, previewView, sbSeekBar,
          toolbar, viewLine, viewStatusBar, viewfinderView);
    }
    // Reached only through a break. id always holds the constant of the view that was missing, so
    // the resource lookup resolves to a name such as package:id/view_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
