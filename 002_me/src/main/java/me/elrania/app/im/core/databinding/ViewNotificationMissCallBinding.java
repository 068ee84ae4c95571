/*
 * Maps the view_notification_miss_call layout, a LinearLayout root with nine required widgets,
 * onto public typed fields. inflate creates the tree and passes it to bind; bind may also be
 * called on a tree built elsewhere. bind checks the nine ids one after another and builds the
 * object only when all are present, otherwise it throws a NullPointerException naming the first
 * missing id.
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

public final class ViewNotificationMissCallBinding implements ViewBinding {
  /**
   * Same object bind was given; getRoot returns it as is, so the caller and the fields share one
   * tree.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView iconIv;

  @NonNull
  public LinearLayout llMissedCallAction;

  @NonNull
  public LinearLayout noticeView;

  @NonNull
  public TextView tvCallNumber;

  @NonNull
  public TextView tvCallPhoneName;

  @NonNull
  public TextView tvCallback;

  @NonNull
  public TextView tvMissCallCount;

  @NonNull
  public TextView tvSms;

  @NonNull
  public TextView tvTime;

  private ViewNotificationMissCallBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconIv,
      @NonNull LinearLayout llMissedCallAction, @NonNull LinearLayout noticeView,
      @NonNull TextView tvCallNumber, @NonNull TextView tvCallPhoneName,
      @NonNull TextView tvCallback, @NonNull TextView tvMissCallCount, @NonNull TextView tvSms,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.llMissedCallAction = llMissedCallAction;
    this.noticeView = noticeView;
    this.tvCallNumber = tvCallNumber;
    this.tvCallPhoneName = tvCallPhoneName;
    this.tvCallback = tvCallback;
    this.tvMissCallCount = tvMissCallCount;
    this.tvSms = tvSms;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotificationMissCallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the layout root is created without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotificationMissCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the LinearLayout root itself comes back and
    // can be added explicitly below.
    View root = inflater.inflate(R.layout.view_notification_miss_call, parent, false);
    if (attachToParent) {
      // Runs only when asked; parent must then be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotificationMissCallBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, skipping the constructor call; id is left on the
    // id that failed.
    missingId: {
      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      // Where ViewNotificationCallBinding looks up two action containers, this one looks up a
      // single ll_missed_call_action, plus tv_callback and tv_miss_call_count further down.
      id = R.id.ll_missed_call_action;
      LinearLayout llMissedCallAction = ViewBindings.findChildViewById(rootView, id);
      if (llMissedCallAction == null) {
        break missingId;
      }

      id = R.id.notice_view;
      LinearLayout noticeView = ViewBindings.findChildViewById(rootView, id);
      if (noticeView == null) {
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

      id = R.id.tv_callback;
      TextView tvCallback = ViewBindings.findChildViewById(rootView, id);
      if (tvCallback == null) {
        break missingId;
      }

      id = R.id.tv_miss_call_count;
      TextView tvMissCallCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMissCallCount == null) {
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

      // Reached only with all nine views found; a root that is not a LinearLayout makes this cast
      // throw ClassCastException.
      return new ViewNotificationMissCallBinding((LinearLayout) rootView, iconIv,
          llMissedCallAction, noticeView, tvCallNumber, tvCallPhoneName, tvCallback,
          tvMissCallCount, tvSms, tvTime);
    }
    // The numeric id becomes its resource name, so the exception text names the entry, for example
    // one ending in id/tv_callback.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
