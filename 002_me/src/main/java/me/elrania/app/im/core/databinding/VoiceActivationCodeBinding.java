/*
 * Binds the voice_activation_code layout: a LinearLayout root with one Button and one nested
 * LinearLayout. Both inflate overloads end in bind, which finds the two children by id and
 * constructs the object, or throws a NullPointerException naming the missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class VoiceActivationCodeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button bindCodeVoiceBtn;

  @NonNull
  public LinearLayout bindCodeVoiceLayout;

  private VoiceActivationCodeBinding(@NonNull LinearLayout rootView,
      @NonNull Button bindCodeVoiceBtn, @NonNull LinearLayout bindCodeVoiceLayout) {
    this.rootView = rootView;
    this.bindCodeVoiceBtn = bindCodeVoiceBtn;
    this.bindCodeVoiceLayout = bindCodeVoiceLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceActivationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceActivationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, since false is passed for attachToRoot; attaching is done
    // separately below when requested, and parent must then not be null.
    View root = inflater.inflate(R.layout.voice_activation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceActivationCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both children were missing the message would name
      // bind_code_voice_btn.
      id = R.id.bind_code_voice_btn;
      Button bindCodeVoiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeVoiceBtn == null) {
        break missingId;
      }

      id = R.id.bind_code_voice_layout;
      LinearLayout bindCodeVoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeVoiceLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise it throws ClassCastException.
      return new VoiceActivationCodeBinding((LinearLayout) rootView, bindCodeVoiceBtn,
          bindCodeVoiceLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
