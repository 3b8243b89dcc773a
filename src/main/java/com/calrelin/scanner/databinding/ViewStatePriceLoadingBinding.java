/*
 * Gives typed access to the root LinearLayout and the AVLoadingIndicatorView of the
 * view_state_price_loading layout. The inflate overloads expand the layout and pass its root to
 * bind. bind looks up the indicator and returns a holder of final references, or throws naming the
 * indicator's id when it is absent.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;
import com.pelvalor.widget.avi.AVLoadingIndicatorView;

public final class ViewStatePriceLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avLiv;

  /**
   * Same object as rootView; both come from casting the root in bind.
   */
  @NonNull
  public final LinearLayout itemPriceLoading;

  public ViewStatePriceLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull AVLoadingIndicatorView avLiv, @NonNull LinearLayout itemPriceLoading) {
    this.rootView = rootView;
    this.avLiv = avLiv;
    this.itemPriceLoading = itemPriceLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatePriceLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatePriceLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_state_price_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatePriceLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.av_liv;
      AVLoadingIndicatorView avLiv = ViewBindings.findChildViewById(rootView, id);
      if (avLiv == null) {
        break missingId;
      }

      // The root is cast only after the indicator is found, so a missing indicator is reported as
      // NullPointerException even if the root is not a LinearLayout.
      LinearLayout itemPriceLoading = (LinearLayout) rootView;

      return new ViewStatePriceLoadingBinding((LinearLayout) rootView, avLiv, itemPriceLoading);
    }
    // The single lookup means the message always names av_liv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
