package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes the consent dialog's root LinearLayout and its named child views. getRoot() returns
 * whatever rootView holds.
 */
public final class DialogRequestConsentBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnAgree;

  @NonNull
  public Button btnAgreeSingle;

  @NonNull
  public LinearLayout llContainer;

  @NonNull
  public ScrollView svContainer;

  @NonNull
  public TextView tvContent;

  @NonNull
  public TextView tvReject;

  @NonNull
  public TextView tvTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
