/*
 * Binds the dialog_color_picker layout, a FrameLayout root with a color picker, two ShapeTextView
 * buttons and a plain View, to final fields. Either inflate form funnels into bind, which finds
 * the four children in order. It fails fast with the name of the first missing child.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;
import com.hjq.shape.view.ShapeTextView;
import com.pelvalor.widget.colorpicker.ColorPickerView;

public final class DialogColorPickerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final ShapeTextView tvCancel;

  @NonNull
  public final ShapeTextView tvConfirm;

  /**
   * Declared as plain View, so only View methods apply without a cast; bind checks it last.
   */
  @NonNull
  public final View viewSelectColor;

  /**
   * Stores the references as given; arguments are guaranteed non-null only when the caller is
   * bind.
   */
  public DialogColorPickerBinding(@NonNull FrameLayout rootView,
      @NonNull ColorPickerView colorPickerView, @NonNull ShapeTextView tvCancel,
      @NonNull ShapeTextView tvConfirm, @NonNull View viewSelectColor) {
    this.rootView = rootView;
    this.colorPickerView = colorPickerView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.viewSelectColor = viewSelectColor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the dialog root, which bind expects;
    // attaching happens below.
    View root = inflater.inflate(R.layout.dialog_color_picker, parent, false);
    // A true flag needs a non-null parent, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null result breaks out with id still holding the failing lookup, so the exception names
    // the first absent view; for example, if tv_cancel and tv_confirm are both missing, tv_cancel
    // is reported.
    missingId: {
      id = R.id.color_picker_view;
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ShapeTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      ShapeTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.view_select_color;
      View viewSelectColor = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectColor == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new DialogColorPickerBinding((FrameLayout) rootView, colorPickerView, tvCancel,
          tvConfirm, viewSelectColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
