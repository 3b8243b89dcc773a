/*
 * Holds typed references to the views of the activity_setting layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods or hands an already inflated root to bind. Both paths end in bind, which finds every
 * required child by id and passes them all to the constructor. Each field is final and set once.
 * If any required child is absent, bind throws rather than returning a partial binding.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.pelvalor.widget.SwitchButton;

/**
 * Implements ViewBinding so generic code can call getRoot without knowing the layout; every other
 * member is specific to activity_setting.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Outermost view of the layout and the value getRoot returns; bind casts the given root to
   * LinearLayoutCompat, so the layout's top element must be of that type.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * The only FrameLayout among the eight containers; the other seven are LinearLayoutCompat, so
   * code that handles all containers alike must use a shared supertype such as ViewGroup.
   */
  @NonNull
  public final FrameLayout containerAdRemove;

  @NonNull
  public final LinearLayoutCompat containerFeedback;

  @NonNull
  public final LinearLayoutCompat containerImageColor;

  @NonNull
  public final LinearLayoutCompat containerLanguage;

  @NonNull
  public final LinearLayoutCompat containerPrivacyPolicy;

  @NonNull
  public final LinearLayoutCompat containerRate;

  @NonNull
  public final LinearLayoutCompat containerShare;

  @NonNull
  public final LinearLayoutCompat containerVersion;

  /**
   * First of five SwitchButton fields; bind resolves them in this declared order: barcode content,
   * beep, clipboard, save history, vibrate.
   */
  @NonNull
  public final SwitchButton sbBarcodeContent;

  @NonNull
  public final SwitchButton sbBeep;

  @NonNull
  public final SwitchButton sbClipboard;

  @NonNull
  public final SwitchButton sbSaveHistory;

  @NonNull
  public final SwitchButton sbVibrate;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvVersion;

  /**
   * Declared as plain View, so only View methods are available without a cast; its id is the last
   * one bind checks.
   */
  @NonNull
  public final View viewSelectColor;

  public ActivitySettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout containerAdRemove, @NonNull LinearLayoutCompat containerFeedback,
      @NonNull LinearLayoutCompat containerImageColor,
      @NonNull LinearLayoutCompat containerLanguage,
      @NonNull LinearLayoutCompat containerPrivacyPolicy,
      @NonNull LinearLayoutCompat containerRate, @NonNull LinearLayoutCompat containerShare,
      @NonNull LinearLayoutCompat containerVersion,
      @NonNull SwitchButton sbBarcodeContent, @NonNull SwitchButton sbBeep,
      @NonNull SwitchButton sbClipboard, @NonNull SwitchButton sbSaveHistory,
      @NonNull SwitchButton sbVibrate, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvLanguage, @NonNull TextView tvVersion, @NonNull View viewSelectColor) {
    // Stores the arguments without checking them, because the NonNull annotations are only hints
    // and a direct caller can still pass null; bind reaches this constructor only after every
    // lookup has returned a view.
    this.rootView = rootView;
    this.containerAdRemove = containerAdRemove;
    this.containerFeedback = containerFeedback;
    this.containerImageColor = containerImageColor;
    this.containerLanguage = containerLanguage;
    this.containerPrivacyPolicy = containerPrivacyPolicy;
    this.containerRate = containerRate;
    this.containerShare = containerShare;
    this.containerVersion = containerVersion;
    this.sbBarcodeContent = sbBarcodeContent;
    this.sbBeep = sbBeep;
    this.sbClipboard = sbClipboard;
    this.sbSaveHistory = sbSaveHistory;
    this.sbVibrate = sbVibrate;
    this.toolbar = toolbar;
    this.tvLanguage = tvLanguage;
    this.tvVersion = tvVersion;
    this.viewSelectColor = viewSelectColor;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout params, and false keeps the
    // three-argument form from calling addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params; with true, inflate would return parent instead of the layout root, and bind would
    // search the wrong view.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so a null result breaks out with id naming
    // the first missing view in check order; for example, if both sb_beep and toolbar were absent,
    // the error would name sb_beep and toolbar would never be searched.
    missingId: {
      id = R.id.container_ad_remove;
      FrameLayout containerAdRemove = ViewBindings.findChildViewById(rootView, id);
      if (containerAdRemove == null) {
        break missingId;
      }

      id = R.id.container_feedback;
      LinearLayoutCompat containerFeedback = ViewBindings.findChildViewById(rootView, id);
      if (containerFeedback == null) {
        break missingId;
      }

      id = R.id.container_image_color;
      LinearLayoutCompat containerImageColor = ViewBindings.findChildViewById(rootView, id);
      if (containerImageColor == null) {
        break missingId;
      }

      id = R.id.container_language;
      LinearLayoutCompat containerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (containerLanguage == null) {
        break missingId;
      }

      id = R.id.container_privacy_policy;
      LinearLayoutCompat containerPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (containerPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.container_rate;
      LinearLayoutCompat containerRate = ViewBindings.findChildViewById(rootView, id);
      if (containerRate == null) {
        break missingId;
      }

      id = R.id.container_share;
      LinearLayoutCompat containerShare = ViewBindings.findChildViewById(rootView, id);
      if (containerShare == null) {
        break missingId;
      }

      id = R.id.container_version;
      LinearLayoutCompat containerVersion = ViewBindings.findChildViewById(rootView, id);
      if (containerVersion == null) {
        break missingId;
      }

      id = R.id.sb_barcode_content;
      SwitchButton sbBarcodeContent = ViewBindings.findChildViewById(rootView, id);
      if (sbBarcodeContent == null) {
        break missingId;
      }

      id = R.id.sb_beep;
      SwitchButton sbBeep = ViewBindings.findChildViewById(rootView, id);
      if (sbBeep == null) {
        break missingId;
      }

      id = R.id.sb_clipboard;
      SwitchButton sbClipboard = ViewBindings.findChildViewById(rootView, id);
      if (sbClipboard == null) {
        break missingId;
      }

      id = R.id.sb_save_history;
      SwitchButton sbSaveHistory = ViewBindings.findChildViewById(rootView, id);
      if (sbSaveHistory == null) {
        break missingId;
      }

      id = R.id.sb_vibrate;
      SwitchButton sbVibrate = ViewBindings.findChildViewById(rootView, id);
      if (sbVibrate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.view_select_color;
      View viewSelectColor = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectColor == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayoutCompat.
      return new ActivitySettingBinding((LinearLayoutCompat) rootView, containerAdRemove,
          containerFeedback, containerImageColor, containerLanguage, containerPrivacyPolicy,
          containerRate, containerShare, containerVersion, sbBarcodeContent, sbBeep, sbClipboard,
          sbSaveHistory, sbVibrate, toolbar, tvLanguage, tvVersion, viewSelectColor);
    }
    // Turns the numeric id into its resource name for a readable message; the local shares its
    // name with the block label, which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
