package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MessagesDialogVoiceMsgBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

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
   * The numbered images are separate fields, not an array. Me and Ta run 1 to 5 and To runs 1 to
   * 8, so code that walks a series must list each field.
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

  @NonNull
  public ImageView dialogVoiceToChat;

  @NonNull
  public TextView dialogVoiceMsgDate;

  /**
   * The return type is narrowed to LinearLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
