/*
 * Gives typed access to the views of the view_item_subscription layout: a FrameLayout root, a
 * ShapeConstraintLayout container, a ShapeTextView and four plain text views. The inflate
 * overloads expand the layout and pass the root to bind. bind resolves the children in order and
 * returns a holder of final references, or throws a NullPointerException naming the first id not
 * found.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

public final class ViewItemSubscriptionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeConstraintLayout containerIab;

  /**
   * Same object as rootView, cast to FrameLayout in bind.
   */
  @NonNull
  public final FrameLayout itemIab;

  @NonNull
  public final ShapeTextView tvIabSave;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvTitle;

  public ViewItemSubscriptionBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeConstraintLayout containerIab, @NonNull FrameLayout itemIab,
      @NonNull ShapeTextView tvIabSave, @NonNull TextView tvPeriod, @NonNull TextView tvPrice,
      @NonNull TextView tvSymbol, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.containerIab = containerIab;
    this.itemIab = itemIab;
    this.tvIabSave = tvIabSave;
    this.tvPeriod = tvPeriod;
    this.tvPrice = tvPrice;
    this.tvSymbol = tvSymbol;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater apply the root's layout attributes for that container,
    // while false defers attaching to the addView call below.
    View root = inflater.inflate(R.layout.view_item_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemSubscriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // container_iab is the first lookup, so its absence is reported before the root type is
      // checked.
      id = R.id.container_iab;
      ShapeConstraintLayout containerIab = ViewBindings.findChildViewById(rootView, id);
      if (containerIab == null) {
        break missingId;
      }

      // This cast runs after the container lookup. A root that has the container but is not a
      // FrameLayout throws ClassCastException here, while one lacking the container throws the
      // NullPointerException below instead.
      FrameLayout itemIab = (FrameLayout) rootView;

      id = R.id.tv_iab_save;
      ShapeTextView tvIabSave = ViewBindings.findChildViewById(rootView, id);
      if (tvIabSave == null) {
        break missingId;
      }

      id = R.id.tv_period;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_symbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root is cast again to fill rootView.
      return new ViewItemSubscriptionBinding((FrameLayout) rootView, containerIab, itemIab,
          tvIabSave, tvPeriod, tvPrice, tvSymbol, tvTitle);
    }
    // id holds the last value assigned before the break, for example R.id.tv_price when tv_period
    // was found but tv_price was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
