/*
 * Collects the views of the fragment_type_create_calendar layout: an AppCompatCheckBox, three
 * ShapeEditText fields, two ShapeTextViews and an included operate section, all under a
 * LinearLayoutCompat root. inflate produces the tree, and bind resolves the seven ids in the order
 * cb_all_day, operate, set_description, set_location, set_summary, stv_end_time, stv_start_time. A
 * returned instance has every field set. A missing id ends binding with a NullPointerException
 * carrying that id's resource name.
 */
package com.calrelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelin.scanner.R;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

public final class FragmentTypeCreateCalendarBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatCheckBox cbAllDay;

  @NonNull
  public final ViewIncludeGeneratorOperateBinding operate;

  @NonNull
  public final ShapeEditText setDescription;

  @NonNull
  public final ShapeEditText setLocation;

  @NonNull
  public final ShapeEditText setSummary;

  @NonNull
  public final ShapeTextView stvEndTime;

  @NonNull
  public final ShapeTextView stvStartTime;

  public FragmentTypeCreateCalendarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatCheckBox cbAllDay, @NonNull ViewIncludeGeneratorOperateBinding operate,
      @NonNull ShapeEditText setDescription, @NonNull ShapeEditText setLocation,
      @NonNull ShapeEditText setSummary, @NonNull ShapeTextView stvEndTime,
      @NonNull ShapeTextView stvStartTime) {
    this.rootView = rootView;
    this.cbAllDay = cbAllDay;
    this.operate = operate;
    this.setDescription = setDescription;
    this.setLocation = setLocation;
    this.setSummary = setSummary;
    this.stvEndTime = stvEndTime;
    this.stvStartTime = stvStartTime;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTypeCreateCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypeCreateCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to the addView call below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_type_create_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypeCreateCalendarBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // The order of lookups decides which id is reported: if both cb_all_day and stv_end_time are
    // absent, the error names cb_all_day.
    missingId: {
      id = R.id.cb_all_day;
      AppCompatCheckBox cbAllDay = ViewBindings.findChildViewById(rootView, id);
      if (cbAllDay == null) {
        break missingId;
      }

      id = R.id.operate;
      View operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }
      // The included section is bound between the checkbox and the edit fields, so a view missing
      // inside it is reported before any of the later ids are checked.
      ViewIncludeGeneratorOperateBinding binding_operate = ViewIncludeGeneratorOperateBinding.bind(operate);

      id = R.id.set_description;
      ShapeEditText setDescription = ViewBindings.findChildViewById(rootView, id);
      if (setDescription == null) {
        break missingId;
      }

      id = R.id.set_location;
      ShapeEditText setLocation = ViewBindings.findChildViewById(rootView, id);
      if (setLocation == null) {
        break missingId;
      }

      id = R.id.set_summary;
      ShapeEditText setSummary = ViewBindings.findChildViewById(rootView, id);
      if (setSummary == null) {
        break missingId;
      }

      id = R.id.stv_end_time;
      ShapeTextView stvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (stvEndTime == null) {
        break missingId;
      }

      id = R.id.stv_start_time;
      ShapeTextView stvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (stvStartTime == null) {
        break missingId;
      }

      // The root cast expects a LinearLayoutCompat. Arguments follow the constructor's order, with
      // the operate binding in second place.
      return new FragmentTypeCreateCalendarBinding((LinearLayoutCompat) rootView, cbAllDay,
          binding_operate, setDescription, setLocation, setSummary, stvEndTime, stvStartTime);
    }
    // getResourceName resolves the id to its full name, which becomes the end of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
