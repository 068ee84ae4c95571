package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.mvp.test.TextViewSwitch;

/**
 * Most EditText fields have a TextView with the same suffix, for example etCredit and tvCredit.
 * The names are the only link between them here.
 */
public final class ActivityMockDataNew3TestBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnAsynConfig;

  @NonNull
  public TopbarNavigationBackBinding configActivityButtonBack;

  @NonNull
  public TextView configTitle;

  @NonNull
  public EditText etBottomEntryShowTime;

  @NonNull
  public EditText etCredit;

  @NonNull
  public EditText etDelay;

  @NonNull
  public EditText etNew3AdList;

  @NonNull
  public EditText etNew3Black;

  @NonNull
  public EditText etNew3Count;

  @NonNull
  public EditText etNew3NativeAdList;

  @NonNull
  public EditText etNew3ShowRate;

  @NonNull
  public EditText etRightEntryStopTime;

  /**
   * line2 to line4 are plain Views; there is no line1 field.
   */
  @NonNull
  public View line2;

  @NonNull
  public View line3;

  @NonNull
  public View line4;

  /**
   * The five RadioButtons are held one by one alongside rgType, so code can reach either a single
   * button or the group.
   */
  @NonNull
  public RadioButton rbType1;

  @NonNull
  public RadioButton rbType2;

  @NonNull
  public RadioButton rbType3;

  @NonNull
  public RadioButton rbType4;

  @NonNull
  public RadioButton rbType5;

  @NonNull
  public RadioGroup rgType;

  @NonNull
  public TextView tvAsynConfig;

  @NonNull
  public TextView tvBottomEntry;

  @NonNull
  public TextView tvBottomEntryShowTime;

  @NonNull
  public TextView tvClickRate;

  @NonNull
  public TextView tvCredit;

  @NonNull
  public TextView tvLottery;

  @NonNull
  public TextView tvNew3AdList;

  @NonNull
  public TextView tvNew3Black;

  @NonNull
  public TextView tvNew3Count;

  @NonNull
  public TextView tvNew3NativeAdList;

  @NonNull
  public TextView tvNew3ShowRate;

  @NonNull
  public TextView tvRightEntry;

  @NonNull
  public TextView tvRightEntryStopTime;

  /**
   * This field is spelled tvTextMode, unlike tvTestMode in ActivityMockDataNativeAdListBinding, so
   * match the name exactly.
   */
  @NonNull
  public TextView tvTextMode;

  @NonNull
  public TextView tvType;

  @NonNull
  public TextView tvWaitTime;

  @NonNull
  public TextViewSwitch switchBottomEntry;

  @NonNull
  public TextViewSwitch switchClickRate;

  @NonNull
  public TextViewSwitch switchRightEntry;

  @NonNull
  public TextViewSwitch switchTestLottery;

  @NonNull
  public TextViewSwitch switchTestMode;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
