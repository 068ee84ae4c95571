/*
 * Gives typed access to twelve id-bearing views of item_lottery_task under a LinearLayout root:
 * two FrameLayouts, two ImageViews, three LinearLayouts, four TextViews and a bottom divider.
 * Either inflate overload passes control to bind. bind resolves each id in the order the fields
 * are declared and builds the holder only when all twelve are present. The first absent id ends
 * the search and is reported by resource name. The fields are public and not final, so any holder
 * of the binding can replace them, and they then no longer match the inflated tree.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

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

  /**
   * Held as a plain View, so any view class carrying view_divide_bottom is accepted.
   */
  @NonNull
  public View viewDivideBottom;

  /**
   * Private, so instances come only from bind, which has already ruled out null for every
   * argument.
   */
  private ItemLotteryTaskBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flTaskDone,
      @NonNull FrameLayout flTaskTodo, @NonNull ImageView ivLoading,
      @NonNull ImageView ivTaskTodoAgain, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llInfo, @NonNull LinearLayout llTaskContainer, @NonNull TextView tvIcon,
      @NonNull TextView tvRate, @NonNull TextView tvTaskTodo, @NonNull TextView tvTitle,
      @NonNull View viewDivideBottom) {
    this.rootView = rootView;
    this.flTaskDone = flTaskDone;
    this.flTaskTodo = flTaskTodo;
    this.ivLoading = ivLoading;
    this.ivTaskTodoAgain = ivTaskTodoAgain;
    this.llContainer = llContainer;
    this.llInfo = llInfo;
    this.llTaskContainer = llTaskContainer;
    this.tvIcon = tvIcon;
    this.tvRate = tvRate;
    this.tvTaskTodo = tvTaskTodo;
    this.tvTitle = tvTitle;
    this.viewDivideBottom = viewDivideBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLotteryTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies layout parameters, and the caller must add getRoot to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLotteryTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lottery_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even for a freshly inflated tree. A layout edit that drops or renames one of these
    // ids therefore fails at inflate time rather than at first use of the field.
    return bind(root);
  }

  @NonNull
  public static ItemLotteryTaskBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups share one exit. For example, if tv_rate is missing, fl_task_done through
    // tv_icon have been found, tv_task_todo onward are never searched, and the message names
    // tv_rate.
    missingId: {
      id = R.id.fl_task_done;
      FrameLayout flTaskDone = ViewBindings.findChildViewById(rootView, id);
      if (flTaskDone == null) {
        break missingId;
      }

      id = R.id.fl_task_todo;
      FrameLayout flTaskTodo = ViewBindings.findChildViewById(rootView, id);
      if (flTaskTodo == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_task_todo_again;
      ImageView ivTaskTodoAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskTodoAgain == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_task_container;
      LinearLayout llTaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTaskContainer == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_task_todo;
      TextView tvTaskTodo = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTodo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_divide_bottom;
      View viewDivideBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewDivideBottom == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Adjacent parameters such as
      // tvTaskTodo and tvTitle share the TextView type, so swapping them would still compile and
      // silently bind the wrong views.
      return new ItemLotteryTaskBinding((LinearLayout) rootView, flTaskDone, flTaskTodo, ivLoading,
          ivTaskTodoAgain, llContainer, llInfo, llTaskContainer, tvIcon, tvRate, tvTaskTodo,
          tvTitle, viewDivideBottom);
    }
    // Resources.getResourceName throws Resources.NotFoundException for an id the root's resources
    // do not know. That exception would then replace the NullPointerException built below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
