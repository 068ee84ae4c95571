package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one search layout instance. Every reference is set once in the constructor
 * and never reassigned.
 */
public final class SearchLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout SearchLayoutDarkView;

  @NonNull
  public final Button SearchLayoutButton;

  @NonNull
  public final ListView SearchLayoutUsersList;

  @NonNull
  public final TextView SearchLayoutTextView;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Despite its name, this is a nested binding, not a TextView. Reach its views through its own
   * fields or getRoot().
   */
  @NonNull
  public final NoSearchContactLayoutBinding SearchLayoutNoResultTextview;

  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor is private, so only this class can create instances.
   */
  private SearchLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout SearchLayoutDarkView,
      @NonNull Button SearchLayoutButton, @NonNull ListView SearchLayoutUsersList,
      @NonNull TextView SearchLayoutTextView, @NonNull LinearLayout rightLayout,
      @NonNull NoSearchContactLayoutBinding SearchLayoutNoResultTextview) {
    this.rootView = rootView;
    this.SearchLayoutDarkView = SearchLayoutDarkView;
    this.SearchLayoutButton = SearchLayoutButton;
    this.SearchLayoutUsersList = SearchLayoutUsersList;
    this.SearchLayoutTextView = SearchLayoutTextView;
    this.rightLayout = rightLayout;
    this.SearchLayoutNoResultTextview = SearchLayoutNoResultTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
