/*
 * Gives typed access to the call_in_bottom layout, a LinearLayout root with four ImageViews and an
 * inner LinearLayout. Both inflate overloads end in bind. bind tries call_in_answer, call_in_end,
 * call_in_layout, call_menu_voicemail_message and call_menu_voicemail_speaker in that order and
 * throws on the first one absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class CallInBottomBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView callInAnswer;

  @NonNull
  public ImageView callInEnd;

  /**
   * A separate LinearLayout below the root; findChildViewById never matches the root itself, so
   * this cannot be the view that getRoot returns.
   */
  @NonNull
  public LinearLayout callInLayout;

  /**
   * As with the other ImageView fields here, a view of another class under this id fails with
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public ImageView callMenuVoicemailMessage;

  @NonNull
  public ImageView callMenuVoicemailSpeaker;

  private CallInBottomBinding(@NonNull LinearLayout rootView, @NonNull ImageView callInAnswer,
      @NonNull ImageView callInEnd, @NonNull LinearLayout callInLayout,
      @NonNull ImageView callMenuVoicemailMessage, @NonNull ImageView callMenuVoicemailSpeaker) {
    this.rootView = rootView;
    this.callInAnswer = callInAnswer;
    this.callInEnd = callInEnd;
    this.callInLayout = callInLayout;
    this.callMenuVoicemailMessage = callMenuVoicemailMessage;
    this.callMenuVoicemailSpeaker = callMenuVoicemailSpeaker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the tree without a parent, so the root's layout_* attributes are ignored and nothing
   * is attached.
   */
  @NonNull
  public static CallInBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallInBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent, which
    // is what bind expects to receive.
    View root = inflater.inflate(R.layout.call_in_bottom, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallInBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.call_in_answer;
      ImageView callInAnswer = ViewBindings.findChildViewById(rootView, id);
      if (callInAnswer == null) {
        break missingId;
      }

      // Reached only if call_in_answer was found; if call_in_end is missing, id is left at
      // R.id.call_in_end for the message below.
      id = R.id.call_in_end;
      ImageView callInEnd = ViewBindings.findChildViewById(rootView, id);
      if (callInEnd == null) {
        break missingId;
      }

      id = R.id.call_in_layout;
      LinearLayout callInLayout = ViewBindings.findChildViewById(rootView, id);
      if (callInLayout == null) {
        break missingId;
      }

      id = R.id.call_menu_voicemail_message;
      ImageView callMenuVoicemailMessage = ViewBindings.findChildViewById(rootView, id);
      if (callMenuVoicemailMessage == null) {
        break missingId;
      }

      id = R.id.call_menu_voicemail_speaker;
      ImageView callMenuVoicemailSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (callMenuVoicemailSpeaker == null) {
        break missingId;
      }

      return new CallInBottomBinding((LinearLayout) rootView, callInAnswer, callInEnd, callInLayout,
          callMenuVoicemailMessage, callMenuVoicemailSpeaker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
