/*
 * Holds typed references to the views of the dialog_custom_time_setting layout: two
 * ConstraintLayout containers, four EditText fields for start and end hour and minute, and seven
 * TextViews for the title, the labels, cancel and confirm. Both inflate overloads end in bind,
 * which looks up each of the thirteen ids under the root and hands the results to the private
 * constructor. A binding therefore exists only when all thirteen views were found. Every field is
 * final and set once in the constructor, and getRoot returns the ConstraintLayout at the top of
 * the layout.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogCustomTimeSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEndTime;

  @NonNull
  public final ConstraintLayout clStartTime;

  /**
   * The four EditText fields are the only editable views here; nothing in this class reads or
   * parses their text, so turning it into hour and minute values is the caller's job.
   */
  @NonNull
  public final EditText editEndTimeHour;

  @NonNull
  public final EditText editEndTimeMinute;

  @NonNull
  public final EditText editStartTimeHour;

  @NonNull
  public final EditText editStartTimeMinute;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvEndTimeMid;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStartTimeMid;

  @NonNull
  public final TextView tvTitle;

  private DialogCustomTimeSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEndTime, @NonNull ConstraintLayout clStartTime,
      @NonNull EditText editEndTimeHour, @NonNull EditText editEndTimeMinute,
      @NonNull EditText editStartTimeHour, @NonNull EditText editStartTimeMinute,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvEndTime,
      @NonNull TextView tvEndTimeMid, @NonNull TextView tvStartTime,
      @NonNull TextView tvStartTimeMid, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clEndTime = clEndTime;
    this.clStartTime = clStartTime;
    this.editEndTimeHour = editEndTimeHour;
    this.editEndTimeMinute = editEndTimeMinute;
    this.editStartTimeHour = editStartTimeHour;
    this.editStartTimeMinute = editStartTimeMinute;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvEndTime = tvEndTime;
    this.tvEndTimeMid = tvEndTimeMid;
    this.tvStartTime = tvStartTime;
    this.tvStartTimeMid = tvStartTimeMid;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is attached nowhere; the
    // caller must place getRoot() into a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // parent's type without adding the view. Attaching is done separately so that root is always
    // the layout's own top view; with attachToRoot true the inflater would return parent instead,
    // and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_custom_time_setting, parent, false);
    // attachToParent true requires a non-null parent, because parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomTimeSettingBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be named in the exception.
    int id;
    // The labeled block gives every failed lookup one shared error path through break. Control
    // leaves the block only on a miss, because the success path returns from inside it.
    missingId: {
      // Lookups run in a fixed order and the first absent id is the one reported: if both
      // cl_end_time and tv_title were missing, the message names only cl_end_time.
      id = R.id.cl_end_time;
      ConstraintLayout clEndTime = ViewBindings.findChildViewById(rootView, id);
      if (clEndTime == null) {
        break missingId;
      }

      id = R.id.cl_start_time;
      ConstraintLayout clStartTime = ViewBindings.findChildViewById(rootView, id);
      if (clStartTime == null) {
        break missingId;
      }

      id = R.id.edit_end_time_hour;
      EditText editEndTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (editEndTimeHour == null) {
        break missingId;
      }

      id = R.id.edit_end_time_minute;
      EditText editEndTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (editEndTimeMinute == null) {
        break missingId;
      }

      id = R.id.edit_start_time_hour;
      EditText editStartTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (editStartTimeHour == null) {
        break missingId;
      }

      id = R.id.edit_start_time_minute;
      EditText editStartTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (editStartTimeMinute == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time_mid;
      TextView tvEndTimeMid = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeMid == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time_mid;
      TextView tvStartTimeMid = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeMid == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type makes
      // bind throw ClassCastException here, after all lookups have passed.
      return new DialogCustomTimeSettingBinding((ConstraintLayout) rootView, clEndTime,
          clStartTime, editEndTimeHour, editEndTimeMinute, editStartTimeHour, editStartTimeMinute,
          tvCancel, tvConfirm, tvEndTime, tvEndTimeMid, tvStartTime, tvStartTimeMid, tvTitle);
    }
    // getResourceName turns the numeric id held in id into its full resource name (package, type
    // and entry), so the message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so code that wants to recover from a
    // mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
