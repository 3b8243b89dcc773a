/*
 * Binds the view_item_ads_info layout, whose ConstraintLayout root also serves as the itemAdInfo
 * field, to three required text views. The inflate overloads load the layout, attach it only when
 * asked, and hand the root to bind. bind takes the root itself for itemAdInfo and looks up the
 * subtitle, title and toggle views by id. It throws a NullPointerException naming the first
 * missing view.
 */
package com.pelvalor.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvalor.ad.R;

public final class ViewItemAdsInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemAdInfo;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvToggle;

  public ViewItemAdsInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemAdInfo, @NonNull AppCompatTextView tvSubtitle,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvToggle) {
    this.rootView = rootView;
    this.itemAdInfo = itemAdInfo;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvToggle = tvToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemAdsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemAdsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that attachment happens only through the explicit
    // addView below, and only when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.view_item_ads_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemAdsInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // itemAdInfo is the root view itself, not a child lookup, so it can never cause the
      // missing-id path; rootView and itemAdInfo refer to the same object.
      ConstraintLayout itemAdInfo = (ConstraintLayout) rootView;

      // Each id is assigned before its lookup, so a break leaves id pointing at the first missing
      // view.
      id = R.id.tv_subtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_toggle;
      AppCompatTextView tvToggle = ViewBindings.findChildViewById(rootView, id);
      if (tvToggle == null) {
        break missingId;
      }

      return new ViewItemAdsInfoBinding((ConstraintLayout) rootView, itemAdInfo, tvSubtitle,
          tvTitle, tvToggle);
    }
    // getResourceName converts the id into its readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
