/*
 * Binds the view_notification_call layout, a LinearLayout root holding twelve widgets, to public
 * typed fields. It has the same field names, types and lookup order as
 * ViewNotificationCallBgWhiteBinding, so code that fills one can fill the other the same way,
 * though the two classes are separate types. Both inflate overloads end in bind, which resolves
 * every id first and only then calls the private constructor; a missing id aborts with a
 * NullPointerException and no instance is made.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ViewNotificationCallBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a LinearLayout rather than a
   * plain View.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView iconIv;

  @NonNull
  public LinearLayout llInboundCallAction;

  @NonNull
  public LinearLayout llInboundCallingAction;

  @NonNull
  public LinearLayout noticeView;

  @NonNull
  public TextView tvAnswer;

  @NonNull
  public TextView tvCallNumber;

  @NonNull
  public TextView tvCallPhoneName;

  @NonNull
  public TextView tvCallingTime;

  @NonNull
  public TextView tvEndCall;

  @NonNull
  public TextView tvReject;

  @NonNull
  public TextView tvSms;

  @NonNull
  public TextView tvTime;

  private ViewNotificationCallBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconIv,
      @NonNull LinearLayout llInboundCallAction, @NonNull LinearLayout llInboundCallingAction,
      @NonNull LinearLayout noticeView, @NonNull TextView tvAnswer, @NonNull TextView tvCallNumber,
      @NonNull TextView tvCallPhoneName, @NonNull TextView tvCallingTime,
      @NonNull TextView tvEndCall, @NonNull TextView tvReject, @NonNull TextView tvSms,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.llInboundCallAction = llInboundCallAction;
    this.llInboundCallingAction = llInboundCallingAction;
    this.noticeView = noticeView;
    this.tvAnswer = tvAnswer;
    this.tvCallNumber = tvCallNumber;
    this.tvCallPhoneName = tvCallPhoneName;
    this.tvCallingTime = tvCallingTime;
    this.tvEndCall = tvEndCall;
    this.tvReject = tvReject;
    this.tvSms = tvSms;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotificationCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent: the root gets no layout params from a container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotificationCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, since false is passed regardless, which keeps root pointing at the
    // layout root; attaching, if asked, follows as an explicit addView.
    View root = inflater.inflate(R.layout.view_notification_call, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here raises
      // NullPointerException.
      parent.addView(root);
    }
    // Binding runs after attaching, so when attachToParent was true the returned object refers to
    // views already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ViewNotificationCallBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup; a null result breaks out of this block to the
    // code that reports that id.
    missingId: {
      // findChildViewById searches the views under rootView and gives null when none has the id,
      // which is what drives the breaks below.
      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.ll_inbound_call_action;
      LinearLayout llInboundCallAction = ViewBindings.findChildViewById(rootView, id);
      if (llInboundCallAction == null) {
        break missingId;
      }

      id = R.id.ll_inbound_calling_action;
      LinearLayout llInboundCallingAction = ViewBindings.findChildViewById(rootView, id);
      if (llInboundCallingAction == null) {
        break missingId;
      }

      id = R.id.notice_view;
      LinearLayout noticeView = ViewBindings.findChildViewById(rootView, id);
      if (noticeView == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_call_number;
      TextView tvCallNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCallNumber == null) {
        break missingId;
      }

      id = R.id.tv_call_phone_name;
      TextView tvCallPhoneName = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPhoneName == null) {
        break missingId;
      }

      id = R.id.tv_calling_time;
      TextView tvCallingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCallingTime == null) {
        break missingId;
      }

      id = R.id.tv_end_call;
      TextView tvEndCall = ViewBindings.findChildViewById(rootView, id);
      if (tvEndCall == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.tv_sms;
      TextView tvSms = ViewBindings.findChildViewById(rootView, id);
      if (tvSms == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // All twelve references are non-null at this point; the root must itself be a LinearLayout
      // or the cast throws ClassCastException.
      return new ViewNotificationCallBinding((LinearLayout) rootView, iconIv, llInboundCallAction,
          llInboundCallingAction, noticeView, tvAnswer, tvCallNumber, tvCallPhoneName,
          tvCallingTime, tvEndCall, tvReject, tvSms, tvTime);
    }
    // Converts the remembered id into its full resource name for the message; a layout lacking
    // tv_reject but holding every earlier id yields a message ending in id/tv_reject.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
