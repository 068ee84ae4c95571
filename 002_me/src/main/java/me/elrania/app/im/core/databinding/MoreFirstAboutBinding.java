package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The back bar is a nested binding, and and, policy and service are three separate TextViews.
 */
public final class MoreFirstAboutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding aboutBack;

  @NonNull
  public TextView aboutTitle;

  @NonNull
  public Button aboutWeb;

  @NonNull
  public TextView and;

  @NonNull
  public TextView moreAboutCopyright;

  @NonNull
  public TextView moreAboutVersion;

  @NonNull
  public TextView policy;

  @NonNull
  public TextView service;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
