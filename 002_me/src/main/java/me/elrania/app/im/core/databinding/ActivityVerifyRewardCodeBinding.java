package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Reward code screen: one EditText for the code, submit and skip buttons, and a ScrollView, rooted
 * at a RelativeLayout.
 */
public final class ActivityVerifyRewardCodeBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public Button btnSkip;

  @NonNull
  public Button btnSubmit;

  @NonNull
  public EditText edtCode;

  @NonNull
  public ScrollView scrollViewContent;

  @NonNull
  public TextView tvTitle;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
