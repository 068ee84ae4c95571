/*
 * Binds the messages_dialog_voice_msg layout, whose LinearLayout root holds a close button,
 * separate record, recording, listen, speak and talk sections, three numbered series of
 * dialogSpeak image views, and several text labels. inflate builds the tree and passes it to bind.
 * bind searches the tree once per field in a fixed order and keeps each match in a local. Only
 * when every one is present does it call the private constructor, which copies each local into the
 * public field of the same name. Callers then toggle and fill these views through the fields, and
 * one missing id cancels the whole binding with a NullPointerException that names it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class MessagesDialogVoiceMsgBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which keeps its static type LinearLayout for
   * callers.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * The close button is the first id bind checks, so a view tree that holds none of these ids is
   * reported as missing dialog_voice_close.
   */
  @NonNull
  public Button dialogVoiceClose;

  @NonNull
  public LinearLayout dialogVoiceListenLayout;

  @NonNull
  public LinearLayout dialogVoiceMsgLayout;

  @NonNull
  public Button dialogVoiceMsgListen;

  @NonNull
  public TextView dialogVoiceMsgTime;

  /**
   * dialogVoiceRecord and dialogVoiceRecordingStop are separate required buttons, and both must
   * exist in the tree at bind time.
   */
  @NonNull
  public Button dialogVoiceRecord;

  @NonNull
  public LinearLayout dialogVoiceRecordingLayout;

  @NonNull
  public Button dialogVoiceRecordingStop;

  @NonNull
  public TextView dialogVoiceRecordingTime;

  @NonNull
  public LinearLayout dialogVoiceSpeakLayout;

  @NonNull
  public Button dialogVoiceTalkStop;

  /**
   * The Me, Ta and To image views make up three numbered series of five, five and eight views.
   * Each one is a separate required field, so removing any of them from the layout makes bind
   * fail.
   */
  @NonNull
  public ImageView dialogSpeakMe1;

  @NonNull
  public ImageView dialogSpeakMe2;

  @NonNull
  public ImageView dialogSpeakMe3;

  @NonNull
  public ImageView dialogSpeakMe4;

  @NonNull
  public ImageView dialogSpeakMe5;

  @NonNull
  public ImageView dialogSpeakTa1;

  @NonNull
  public ImageView dialogSpeakTa2;

  @NonNull
  public ImageView dialogSpeakTa3;

  @NonNull
  public ImageView dialogSpeakTa4;

  @NonNull
  public ImageView dialogSpeakTa5;

  @NonNull
  public ImageView dialogSpeakTo1;

  @NonNull
  public ImageView dialogSpeakTo2;

  @NonNull
  public ImageView dialogSpeakTo3;

  @NonNull
  public ImageView dialogSpeakTo4;

  @NonNull
  public ImageView dialogSpeakTo5;

  @NonNull
  public ImageView dialogSpeakTo6;

  @NonNull
  public ImageView dialogSpeakTo7;

  @NonNull
  public ImageView dialogSpeakTo8;

  /**
   * 语音文字
   */
  @NonNull
  public TextView dialogVoiceText;

  /**
   * Required like every other field here, so a layout that leaves out the talk section cannot be
   * bound by this class.
   */
  @NonNull
  public LinearLayout dialogVoiceTalkLayout;

  @NonNull
  public TextView dialogVoiceTitle;

  @NonNull
  public ImageView dialogVoiceListenImg;

  @NonNull
  public ImageView dialogVoiceSpeakImg;

  @NonNull
  public Button dialogVoiceListenTalk;

  /**
   * Typed as ImageView, not Button, unlike the other controls near it in the field list; code that
   * needs button behaviour cannot get it from this reference without a cast.
   */
  @NonNull
  public ImageView dialogVoiceToChat;

  @NonNull
  public TextView dialogVoiceMsgDate;

  /**
   * Private, so only bind creates instances. Many neighbouring parameters share a type, such as
   * the eighteen dialogSpeak ImageViews, so swapping two arguments at the call in bind would still
   * compile and quietly bind the wrong views.
   */
  private MessagesDialogVoiceMsgBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogVoiceClose, @NonNull LinearLayout dialogVoiceListenLayout,
      @NonNull LinearLayout dialogVoiceMsgLayout, @NonNull Button dialogVoiceMsgListen,
      @NonNull TextView dialogVoiceMsgTime, @NonNull Button dialogVoiceRecord,
      @NonNull LinearLayout dialogVoiceRecordingLayout, @NonNull Button dialogVoiceRecordingStop,
      @NonNull TextView dialogVoiceRecordingTime, @NonNull LinearLayout dialogVoiceSpeakLayout,
      @NonNull Button dialogVoiceTalkStop, @NonNull ImageView dialogSpeakMe1,
      @NonNull ImageView dialogSpeakMe2, @NonNull ImageView dialogSpeakMe3,
      @NonNull ImageView dialogSpeakMe4, @NonNull ImageView dialogSpeakMe5,
      @NonNull ImageView dialogSpeakTa1, @NonNull ImageView dialogSpeakTa2,
      @NonNull ImageView dialogSpeakTa3, @NonNull ImageView dialogSpeakTa4,
      @NonNull ImageView dialogSpeakTa5, @NonNull ImageView dialogSpeakTo1,
      @NonNull ImageView dialogSpeakTo2, @NonNull ImageView dialogSpeakTo3,
      @NonNull ImageView dialogSpeakTo4, @NonNull ImageView dialogSpeakTo5,
      @NonNull ImageView dialogSpeakTo6, @NonNull ImageView dialogSpeakTo7,
      @NonNull ImageView dialogSpeakTo8, @NonNull TextView dialogVoiceText,
      @NonNull LinearLayout dialogVoiceTalkLayout, @NonNull TextView dialogVoiceTitle,
      @NonNull ImageView dialogVoiceListenImg, @NonNull ImageView dialogVoiceSpeakImg,
      @NonNull Button dialogVoiceListenTalk, @NonNull ImageView dialogVoiceToChat,
      @NonNull TextView dialogVoiceMsgDate) {
    this.rootView = rootView;
    this.dialogVoiceClose = dialogVoiceClose;
    this.dialogVoiceListenLayout = dialogVoiceListenLayout;
    this.dialogVoiceMsgLayout = dialogVoiceMsgLayout;
    this.dialogVoiceMsgListen = dialogVoiceMsgListen;
    this.dialogVoiceMsgTime = dialogVoiceMsgTime;
    this.dialogVoiceRecord = dialogVoiceRecord;
    this.dialogVoiceRecordingLayout = dialogVoiceRecordingLayout;
    this.dialogVoiceRecordingStop = dialogVoiceRecordingStop;
    this.dialogVoiceRecordingTime = dialogVoiceRecordingTime;
    this.dialogVoiceSpeakLayout = dialogVoiceSpeakLayout;
    this.dialogVoiceTalkStop = dialogVoiceTalkStop;
    this.dialogSpeakMe1 = dialogSpeakMe1;
    this.dialogSpeakMe2 = dialogSpeakMe2;
    this.dialogSpeakMe3 = dialogSpeakMe3;
    this.dialogSpeakMe4 = dialogSpeakMe4;
    this.dialogSpeakMe5 = dialogSpeakMe5;
    this.dialogSpeakTa1 = dialogSpeakTa1;
    this.dialogSpeakTa2 = dialogSpeakTa2;
    this.dialogSpeakTa3 = dialogSpeakTa3;
    this.dialogSpeakTa4 = dialogSpeakTa4;
    this.dialogSpeakTa5 = dialogSpeakTa5;
    this.dialogSpeakTo1 = dialogSpeakTo1;
    this.dialogSpeakTo2 = dialogSpeakTo2;
    this.dialogSpeakTo3 = dialogSpeakTo3;
    this.dialogSpeakTo4 = dialogSpeakTo4;
    this.dialogSpeakTo5 = dialogSpeakTo5;
    this.dialogSpeakTo6 = dialogSpeakTo6;
    this.dialogSpeakTo7 = dialogSpeakTo7;
    this.dialogSpeakTo8 = dialogSpeakTo8;
    this.dialogVoiceText = dialogVoiceText;
    this.dialogVoiceTalkLayout = dialogVoiceTalkLayout;
    this.dialogVoiceTitle = dialogVoiceTitle;
    this.dialogVoiceListenImg = dialogVoiceListenImg;
    this.dialogVoiceSpeakImg = dialogVoiceSpeakImg;
    this.dialogVoiceListenTalk = dialogVoiceListenTalk;
    this.dialogVoiceToChat = dialogVoiceToChat;
    this.dialogVoiceMsgDate = dialogVoiceMsgDate;
  }

  /**
   * Returns the exact LinearLayout given to the constructor; the covariant override narrows
   * ViewBinding's View return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesDialogVoiceMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent without attaching, which suits callers that place the returned root
    // somewhere themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesDialogVoiceMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here; the real attach step below runs only after inflation
    // has finished.
    View root = inflater.inflate(R.layout.messages_dialog_voice_msg, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesDialogVoiceMsgBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if dialog_speak_ta_2 and dialog_voice_title are both missing, the lookups pass
    // through dialog_speak_ta_1, fail at ta_2 and break with id holding it. The exception names
    // ta_2, and the title is never searched.
    missingId: {
      id = R.id.dialog_voice_close;
      Button dialogVoiceClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogVoiceClose == null) {
        break missingId;
      }

      id = R.id.dialog_voice_listen_layout;
      LinearLayout dialogVoiceListenLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogVoiceListenLayout == null) {
        break missingId;
      }

      id = R.id.dialog_voice_msg_layout;
      LinearLayout dialogVoiceMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogVoiceMsgLayout == null) {
        break missingId;
      }

      id = R.id.dialog_voice_msg_listen;
      Button dialogVoiceMsgListen = ViewBindings.findChildViewById(rootView, id);
      if (dialogVoiceMsgListen == null) {
        break missingId;
      }

      id = R.id.dialog_voice_msg_time;
      TextView dialogVoiceMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (dialogVoiceMsgTime == null) {
        break missingId;
      }

      id = R.id.dialog_voice_record;
      Button dialogVoiceRecord = ViewBindings.findChildViewById(rootView, id);
      if (dialogVoiceRecord == null) {
        break missingId;
      }

      id = R.id.dialog_voice_recording_layout;
      LinearLayout dialogVoiceRecordingLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogVoiceRecordingLayout == null) {
        break missingId;
      }

      id = R.id.dialog_voice_recording_stop;
      Button dialogVoiceRecordingStop = ViewBindings.findChildViewById(rootView, id);
      if (dialogVoiceRecordingStop == null) {
        break missingId;
      }

      id = R.id.dialog_voice_recording_time;
      TextView dialogVoiceRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (dialogVoiceRecordingTime == null) {
        break missingId;
      }

      id = R.id.dialog_voice_speak_layout;
      LinearLayout dialogVoiceSpeakLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogVoiceSpeakLayout == null) {
        break missingId;
      }

      id = R.id.dialog_voice_talk_stop;
      Button dialogVoiceTalkStop = ViewBindings.findChildViewById(rootView, id);
      if (dialogVoiceTalkStop == null) {
        break missingId;
      }

      // The series are checked in order: me 1 to 5, then ta 1 to 5, then to 1 to 8. A gap in a
      // series is therefore reported at its lowest missing number.
      id = R.id.dialog_speak_me_1;
      ImageView dialogSpeakMe1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSpeakMe1 == null) {
        break missingId;
      }

      id = R.id.dialog_speak_me_2;
      ImageView dialogSpeakMe2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSpeakMe2 == null) {
        break missingId;
      }

      id = R.id.dialog_speak_me_3;
      ImageView dialogSpeakMe3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSpeakMe3 == null) {
        break missingId;
      }

      id = R.id.dialog_speak_me_4;
      ImageView dialogSpeakMe4 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSpeakMe4 == null) {
        break missingId;
      }

      id = R.id.dialog_speak_me_5;
      ImageView dialogSpeakMe5 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSpeakMe5 == null) {
        break missingId;
      }

      id = R.id.dialog_speak_ta_1;
      ImageView dialogSpeakTa1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSpeakTa1 == null) {
        break missingId;
      }

      id = R.id.dialog_speak_ta_2;
      ImageView dialogSpeakTa2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSpeakTa2 == null) {
        break missingId;
      }

      id = R.id.dialog_speak_ta_3;
      ImageView dialogSpeakTa3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSpeakTa3 == null) {
        break missingId;
      }

      id = R.id.dialog_speak_ta_4;
      ImageView dialogSpeakTa4 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSpeakTa4 == null) {
        break missingId;
      }

      id = R.id.dialog_speak_ta_5;
      ImageView dialogSpeakTa5 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSpeakTa5 == null) {
        break missingId;
      }

      // The eight to images are searched one by one like all the others; nothing here treats them
      // as a group, so each must carry its own id in the layout.
      id = R.id.dialog_speak_to_1;
      ImageView dialogSpeakTo1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSpeakTo1 == null) {
        break missingId;
      }

      id = R.id.dialog_speak_to_2;
      ImageView dialogSpeakTo2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSpeakTo2 == null) {
        break missingId;
      }

      id = R.id.dialog_speak_to_3;
      ImageView dialogSpeakTo3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSpeakTo3 == null) {
        break missingId;
      }

      id = R.id.dialog_speak_to_4;
      ImageView dialogSpeakTo4 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSpeakTo4 == null) {
        break missingId;
      }

      id = R.id.dialog_speak_to_5;
      ImageView dialogSpeakTo5 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSpeakTo5 == null) {
        break missingId;
      }

      id = R.id.dialog_speak_to_6;
      ImageView dialogSpeakTo6 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSpeakTo6 == null) {
        break missingId;
      }

      id = R.id.dialog_speak_to_7;
      ImageView dialogSpeakTo7 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSpeakTo7 == null) {
        break missingId;
      }

      id = R.id.dialog_speak_to_8;
      ImageView dialogSpeakTo8 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSpeakTo8 == null) {
        break missingId;
      }

      // The lookup order follows the field list, not the alphabet: dialog_voice_text is checked
      // after the last to image even though its name sorts earlier.
      id = R.id.dialog_voice_text;
      TextView dialogVoiceText = ViewBindings.findChildViewById(rootView, id);
      if (dialogVoiceText == null) {
        break missingId;
      }

      id = R.id.dialog_voice_talk_layout;
      LinearLayout dialogVoiceTalkLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogVoiceTalkLayout == null) {
        break missingId;
      }

      id = R.id.dialog_voice_title;
      TextView dialogVoiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogVoiceTitle == null) {
        break missingId;
      }

      id = R.id.dialog_voice_listen_img;
      ImageView dialogVoiceListenImg = ViewBindings.findChildViewById(rootView, id);
      if (dialogVoiceListenImg == null) {
        break missingId;
      }

      id = R.id.dialog_voice_speak_img;
      ImageView dialogVoiceSpeakImg = ViewBindings.findChildViewById(rootView, id);
      if (dialogVoiceSpeakImg == null) {
        break missingId;
      }

      id = R.id.dialog_voice_listen_talk;
      // If the element with this id exists but is not a Button, the implicit cast from the generic
      // lookup throws ClassCastException instead of reaching the missing-id path.
      Button dialogVoiceListenTalk = ViewBindings.findChildViewById(rootView, id);
      if (dialogVoiceListenTalk == null) {
        break missingId;
      }

      id = R.id.dialog_voice_to_chat;
      ImageView dialogVoiceToChat = ViewBindings.findChildViewById(rootView, id);
      if (dialogVoiceToChat == null) {
        break missingId;
      }

      // Last check; if only the date label is missing, every earlier id has already been searched
      // before the failure is reported.
      id = R.id.dialog_voice_msg_date;
      TextView dialogVoiceMsgDate = ViewBindings.findChildViewById(rootView, id);
      if (dialogVoiceMsgDate == null) {
        break missingId;
      }

      // Reached only when all the lookups succeeded; the arguments follow the constructor's
      // parameter order exactly.
      return new MessagesDialogVoiceMsgBinding((LinearLayout) rootView, dialogVoiceClose,
          dialogVoiceListenLayout, dialogVoiceMsgLayout, dialogVoiceMsgListen, dialogVoiceMsgTime,
          dialogVoiceRecord, dialogVoiceRecordingLayout, dialogVoiceRecordingStop,
          dialogVoiceRecordingTime, dialogVoiceSpeakLayout, dialogVoiceTalkStop, dialogSpeakMe1,
          dialogSpeakMe2, dialogSpeakMe3, dialogSpeakMe4, dialogSpeakMe5, dialogSpeakTa1,
          dialogSpeakTa2, dialogSpeakTa3, dialogSpeakTa4, dialogSpeakTa5, dialogSpeakTo1,
          dialogSpeakTo2, dialogSpeakTo3, dialogSpeakTo4, dialogSpeakTo5, dialogSpeakTo6,
          dialogSpeakTo7, dialogSpeakTo8, dialogVoiceText, dialogVoiceTalkLayout, dialogVoiceTitle,
          dialogVoiceListenImg, dialogVoiceSpeakImg, dialogVoiceListenTalk, dialogVoiceToChat,
          dialogVoiceMsgDate);
    }
    // The resource name makes the failing view recognisable in a crash trace, and the string is
    // built only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
