package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * References for one lottery task row; flTaskDone and flTaskTodo are separate FrameLayouts, and
 * getRoot returns the outer LinearLayout.
 */
public final class ItemLotteryTaskBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public FrameLayout flTaskDone;

  @NonNull
  public FrameLayout flTaskTodo;

  @NonNull
  public ImageView ivLoading;

  @NonNull
  public ImageView ivTaskTodoAgain;

  @NonNull
  public LinearLayout llContainer;

  @NonNull
  public LinearLayout llInfo;

  @NonNull
  public LinearLayout llTaskContainer;

  @NonNull
  public TextView tvIcon;

  @NonNull
  public TextView tvRate;

  @NonNull
  public TextView tvTaskTodo;

  @NonNull
  public TextView tvTitle;

  @NonNull
  public View viewDivideBottom;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
