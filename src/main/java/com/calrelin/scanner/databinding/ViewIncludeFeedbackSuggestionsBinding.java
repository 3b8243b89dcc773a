/*
 * Binds the feedback-suggestions include layout, whose FrameLayout root wraps one TextView with id
 * stv_generator. inflate builds the layout and calls bind. bind requires that single child and
 * throws with its resource name when it is absent.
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

public final class ViewIncludeFeedbackSuggestionsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView stvGenerator;

  public ViewIncludeFeedbackSuggestionsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView stvGenerator) {
    this.rootView = rootView;
    this.stvGenerator = stvGenerator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIncludeFeedbackSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent and does not attach. The caller places getRoot() into
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIncludeFeedbackSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_include_feedback_suggestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIncludeFeedbackSuggestionsBinding bind(@NonNull View rootView) {
    // id holds the first child view that could not be found, for the error below.
    int id;
    missingId: {
      id = R.id.stv_generator;
      TextView stvGenerator = ViewBindings.findChildViewById(rootView, id);
      // A null result means the root holds no such child. The break then skips the constructor, so
      // no binding is ever built with a null field.
      if (stvGenerator == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a FrameLayout fails with ClassCastException,
      // not with the missing-id message.
      return new ViewIncludeFeedbackSuggestionsBinding((FrameLayout) rootView, stvGenerator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
