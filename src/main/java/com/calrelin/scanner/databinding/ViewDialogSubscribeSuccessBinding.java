/*
 * Binds the subscribe-success dialog layout: a FrameLayout root holding a ShapeTextView for
 * confirm and a TextView for the content. inflate builds the layout and passes its root to bind.
 * bind finds tv_confirm, then tv_content, and either returns a binding with both set or throws
 * naming the first id it could not find.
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
import com.hjq.shape.view.ShapeTextView;

public final class ViewDialogSubscribeSuccessBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeTextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  public ViewDialogSubscribeSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeTextView tvConfirm, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogSubscribeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogSubscribeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout params that match the
    // parent without adding it yet. The addView below does the attaching, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_dialog_subscribe_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogSubscribeSuccessBinding bind(@NonNull View rootView) {
    // id holds the first child view that could not be found, for the error below.
    int id;
    missingId: {
      id = R.id.tv_confirm;
      ShapeTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ViewDialogSubscribeSuccessBinding((FrameLayout) rootView, tvConfirm, tvContent);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry. For
    // example, if tv_confirm exists but tv_content does not, id still holds R.id.tv_content, and
    // the message ends in id/tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
