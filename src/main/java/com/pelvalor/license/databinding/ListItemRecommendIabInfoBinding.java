/*
 * Binds one recommended-item row layout, exposing its period, price and tv_try_or_try_for_free
 * text views along with the root LinearLayout, which also appears as itemRecommend. inflate
 * inflates the row and hands its root to bind. bind looks up each text view by id and either
 * builds the binding or throws, naming the first absent id.
 */
package com.pelvalor.license.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvalor.license.R;

public final class ListItemRecommendIabInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same view as rootView, taken directly from the root in bind.
   */
  @NonNull
  public final LinearLayout itemRecommend;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTryOrTryForFree;

  public ListItemRecommendIabInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemRecommend, @NonNull TextView tvPeriod, @NonNull TextView tvPrice,
      @NonNull TextView tvTryOrTryForFree) {
    this.rootView = rootView;
    this.itemRecommend = itemRecommend;
    this.tvPeriod = tvPeriod;
    this.tvPrice = tvPrice;
    this.tvTryOrTryForFree = tvTryOrTryForFree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRecommendIabInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRecommendIabInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached; when attachToParent is true it is added afterwards, so bind
    // still receives the row's own root.
    View root = inflater.inflate(R.layout.list_item_recommend_iab_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRecommendIabInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Because itemRecommend is the root itself, it needs no lookup and cannot cause the
      // exception.
      LinearLayout itemRecommend = (LinearLayout) rootView;

      // Checks run period, then price, then tv_try_or_try_for_free; with period and price both
      // missing, the message names tv_period.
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

      id = R.id.tv_try_or_try_for_free;
      TextView tvTryOrTryForFree = ViewBindings.findChildViewById(rootView, id);
      if (tvTryOrTryForFree == null) {
        break missingId;
      }

      // A root that is not a LinearLayout would already have failed at the earlier cast.
      return new ListItemRecommendIabInfoBinding((LinearLayout) rootView, itemRecommend, tvPeriod,
          tvPrice, tvTryOrTryForFree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
