/*
 * Binds the developer info item layout: a ConstraintLayout root, also exposed as
 * itemDeveloperInfo, holding four AppCompatTextViews for details, subtitle, title and toggle.
 * inflate builds the layout and then runs bind. bind casts the root and resolves the four children
 * in the order details, subtitle, title, toggle. Any null ends the search, so a binding is built
 * only when all four exist, and each field stays fixed after construction.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;

public final class ViewItemDeveloperInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemDeveloperInfo;

  @NonNull
  public final AppCompatTextView tvDetails;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvToggle;

  public ViewItemDeveloperInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemDeveloperInfo, @NonNull AppCompatTextView tvDetails,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvToggle) {
    this.rootView = rootView;
    this.itemDeveloperInfo = itemDeveloperInfo;
    this.tvDetails = tvDetails;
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
  public static ViewItemDeveloperInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemDeveloperInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater give the root matching layout params without attaching it. The
    // addView below attaches it when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_developer_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemDeveloperInfoBinding bind(@NonNull View rootView) {
    // id holds the first child view that could not be found, for the error below.
    int id;
    missingId: {
      // The cast comes before the lookups, so a root of the wrong type throws ClassCastException
      // before any id is checked.
      ConstraintLayout itemDeveloperInfo = (ConstraintLayout) rootView;

      // id is reassigned before each lookup, so at any break it names the view just missed. For
      // example, with tv_subtitle and tv_toggle both absent, the break comes at tv_subtitle and
      // the error names it.
      id = R.id.tv_details;
      AppCompatTextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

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

      return new ViewItemDeveloperInfoBinding((ConstraintLayout) rootView, itemDeveloperInfo,
          tvDetails, tvSubtitle, tvTitle, tvToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException even though nothing was dereferenced. A
    // caller that handles a layout without these ids must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
