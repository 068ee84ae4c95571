/*
 * Binds the ten children of activity_voice_activation_b under a LinearLayout root, one of them
 * wrapped in a nested TopbarNavigationBackBinding under voice_back. inflate produces the tree and
 * passes it to bind, which checks the ids in order. bind stops at the first missing one with a
 * NullPointerException naming it, and otherwise returns the filled binding. Ids it shares with
 * ActivityVoiceActivationABinding resolve within this layout only.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityVoiceActivationBBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout bindCodeTop;

  @NonNull
  public RelativeLayout callRequestLayout;

  @NonNull
  public TextView callText;

  @NonNull
  public TextView hintText;

  @NonNull
  public TextView listenCode;

  @NonNull
  public TextView voiceActivationTitle;

  /**
   * A nested binding, created from the child under voice_back once that child is found.
   */
  @NonNull
  public TopbarNavigationBackBinding voiceBack;

  /**
   * A LinearLayout inside the tree, always distinct from the LinearLayout root, since lookups
   * never match rootView.
   */
  @NonNull
  public LinearLayout voiceContent;

  @NonNull
  public TextView waitCall;

  @NonNull
  public TextView waitTime;

  /**
   * Stores what bind found; it performs no checks of its own.
   */
  private ActivityVoiceActivationBBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bindCodeTop, @NonNull RelativeLayout callRequestLayout,
      @NonNull TextView callText, @NonNull TextView hintText, @NonNull TextView listenCode,
      @NonNull TextView voiceActivationTitle, @NonNull TopbarNavigationBackBinding voiceBack,
      @NonNull LinearLayout voiceContent, @NonNull TextView waitCall, @NonNull TextView waitTime) {
    this.rootView = rootView;
    this.bindCodeTop = bindCodeTop;
    this.callRequestLayout = callRequestLayout;
    this.callText = callText;
    this.hintText = hintText;
    this.listenCode = listenCode;
    this.voiceActivationTitle = voiceActivationTitle;
    this.voiceBack = voiceBack;
    this.voiceContent = voiceContent;
    this.waitCall = waitCall;
    this.waitTime = waitTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceActivationBBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the root's layout_ attributes have no parent to
    // apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceActivationBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; when attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_voice_activation_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceActivationBBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one exit, with id naming the lookup that
    // failed.
    missingId: {
      id = R.id.bind_code_top;
      RelativeLayout bindCodeTop = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeTop == null) {
        break missingId;
      }

      id = R.id.call_request_layout;
      RelativeLayout callRequestLayout = ViewBindings.findChildViewById(rootView, id);
      if (callRequestLayout == null) {
        break missingId;
      }

      id = R.id.call_text;
      TextView callText = ViewBindings.findChildViewById(rootView, id);
      if (callText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.listen_code;
      TextView listenCode = ViewBindings.findChildViewById(rootView, id);
      if (listenCode == null) {
        break missingId;
      }

      id = R.id.voice_activation_title;
      TextView voiceActivationTitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceActivationTitle == null) {
        break missingId;
      }

      id = R.id.voice_back;
      View voiceBack = ViewBindings.findChildViewById(rootView, id);
      if (voiceBack == null) {
        break missingId;
      }
      // Built before voice_content, wait_call and wait_time are searched, so an exception here
      // hides any of those being missing.
      TopbarNavigationBackBinding binding_voiceBack = TopbarNavigationBackBinding.bind(voiceBack);

      id = R.id.voice_content;
      LinearLayout voiceContent = ViewBindings.findChildViewById(rootView, id);
      if (voiceContent == null) {
        break missingId;
      }

      id = R.id.wait_call;
      TextView waitCall = ViewBindings.findChildViewById(rootView, id);
      if (waitCall == null) {
        break missingId;
      }

      id = R.id.wait_time;
      TextView waitTime = ViewBindings.findChildViewById(rootView, id);
      if (waitTime == null) {
        break missingId;
      }

      // Reached only after all ten lookups; a root that is not a LinearLayout still fails here
      // with ClassCastException.
      return new ActivityVoiceActivationBBinding((LinearLayout) rootView, bindCodeTop,
          callRequestLayout, callText, hintText, listenCode, voiceActivationTitle,
          binding_voiceBack, voiceContent, waitCall, waitTime);
    }
    // Example: with hint_text missing, bind_code_top, call_request_layout and call_text were
    // found, id holds R.id.hint_text, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
