/*
 * Binds the forty-two required views of R.layout.activity_mock_data_new3_test to typed public
 * fields on a LinearLayout root. They are nine EditTexts, seventeen TextViews, five RadioButtons
 * with a RadioGroup, five TextViewSwitch toggles, three plain Views, a Button and an included back
 * bar. inflate builds the tree and passes its root to bind, which looks up each ID in the order
 * the fields are declared and hands all results to the private constructor. The first ID that
 * cannot be found ends bind with a NullPointerException naming it, so no partly bound object is
 * ever returned. The binding only stores references and reads or sets no values.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.mvp.test.TextViewSwitch;

public final class ActivityMockDataNew3TestBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnAsynConfig;

  /**
   * Holds the nested binding made from the View at R.id.config_activity_button_back, not the View.
   */
  @NonNull
  public TopbarNavigationBackBinding configActivityButtonBack;

  @NonNull
  public TextView configTitle;

  /**
   * Nine EditText fields follow, each found by its own et_ ID; they share one type, so the
   * compiler cannot catch two of them swapped in the constructor call.
   */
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
   * line2, line3 and line4 are plain View lookups: only presence is checked, so any View subclass
   * under these IDs is accepted.
   */
  @NonNull
  public View line2;

  @NonNull
  public View line3;

  @NonNull
  public View line4;

  /**
   * The five buttons and rgType are found independently; bind does not check that the buttons sit
   * inside rg_type.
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

  /**
   * tvAsynConfig and btnAsynConfig share the asyn_config stem but are separate IDs with separate
   * types.
   */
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
   * This layout uses R.id.tv_text_mode where the native-ad-list binding uses R.id.tv_test_mode, so
   * the field is tvTextMode here and tvTestMode there.
   */
  @NonNull
  public TextView tvTextMode;

  @NonNull
  public TextView tvType;

  @NonNull
  public TextView tvWaitTime;

  /**
   * Each TextViewSwitch is found under its declared type; another class under one of these IDs
   * throws ClassCastException in bind.
   */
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

  /**
   * Parameters appear in lookup order and must match the argument order of the return in bind;
   * with seventeen TextView and nine EditText parameters, a swap compiles and silently binds the
   * wrong view.
   */
  private ActivityMockDataNew3TestBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAsynConfig, @NonNull TopbarNavigationBackBinding configActivityButtonBack,
      @NonNull TextView configTitle, @NonNull EditText etBottomEntryShowTime,
      @NonNull EditText etCredit, @NonNull EditText etDelay, @NonNull EditText etNew3AdList,
      @NonNull EditText etNew3Black, @NonNull EditText etNew3Count,
      @NonNull EditText etNew3NativeAdList, @NonNull EditText etNew3ShowRate,
      @NonNull EditText etRightEntryStopTime, @NonNull View line2, @NonNull View line3,
      @NonNull View line4, @NonNull RadioButton rbType1, @NonNull RadioButton rbType2,
      @NonNull RadioButton rbType3, @NonNull RadioButton rbType4, @NonNull RadioButton rbType5,
      @NonNull RadioGroup rgType, @NonNull TextView tvAsynConfig, @NonNull TextView tvBottomEntry,
      @NonNull TextView tvBottomEntryShowTime, @NonNull TextView tvClickRate,
      @NonNull TextView tvCredit, @NonNull TextView tvLottery, @NonNull TextView tvNew3AdList,
      @NonNull TextView tvNew3Black, @NonNull TextView tvNew3Count,
      @NonNull TextView tvNew3NativeAdList, @NonNull TextView tvNew3ShowRate,
      @NonNull TextView tvRightEntry, @NonNull TextView tvRightEntryStopTime,
      @NonNull TextView tvTextMode, @NonNull TextView tvType, @NonNull TextView tvWaitTime,
      @NonNull TextViewSwitch switchBottomEntry, @NonNull TextViewSwitch switchClickRate,
      @NonNull TextViewSwitch switchRightEntry, @NonNull TextViewSwitch switchTestLottery,
      @NonNull TextViewSwitch switchTestMode) {
    // Plain assignments with no checks; bind passes only views it has already found, so every
    // field is set once this returns.
    this.rootView = rootView;
    this.btnAsynConfig = btnAsynConfig;
    this.configActivityButtonBack = configActivityButtonBack;
    this.configTitle = configTitle;
    this.etBottomEntryShowTime = etBottomEntryShowTime;
    this.etCredit = etCredit;
    this.etDelay = etDelay;
    this.etNew3AdList = etNew3AdList;
    this.etNew3Black = etNew3Black;
    this.etNew3Count = etNew3Count;
    this.etNew3NativeAdList = etNew3NativeAdList;
    this.etNew3ShowRate = etNew3ShowRate;
    this.etRightEntryStopTime = etRightEntryStopTime;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.rbType1 = rbType1;
    this.rbType2 = rbType2;
    this.rbType3 = rbType3;
    this.rbType4 = rbType4;
    this.rbType5 = rbType5;
    this.rgType = rgType;
    this.tvAsynConfig = tvAsynConfig;
    this.tvBottomEntry = tvBottomEntry;
    this.tvBottomEntryShowTime = tvBottomEntryShowTime;
    this.tvClickRate = tvClickRate;
    this.tvCredit = tvCredit;
    this.tvLottery = tvLottery;
    this.tvNew3AdList = tvNew3AdList;
    this.tvNew3Black = tvNew3Black;
    this.tvNew3Count = tvNew3Count;
    this.tvNew3NativeAdList = tvNew3NativeAdList;
    this.tvNew3ShowRate = tvNew3ShowRate;
    this.tvRightEntry = tvRightEntry;
    this.tvRightEntryStopTime = tvRightEntryStopTime;
    this.tvTextMode = tvTextMode;
    this.tvType = tvType;
    this.tvWaitTime = tvWaitTime;
    this.switchBottomEntry = switchBottomEntry;
    this.switchClickRate = switchClickRate;
    this.switchRightEntry = switchRightEntry;
    this.switchTestLottery = switchTestLottery;
    this.switchTestMode = switchTestMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout bind received, not the included back bar's root.
    return rootView;
  }

  @NonNull
  public static ActivityMockDataNew3TestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must place getRoot() into a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMockDataNew3TestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for the root's layout params and never attaches during inflation, so bind
    // receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.activity_mock_data_new3_test, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMockDataNew3TestBinding bind(@NonNull View rootView) {
    // Lives outside the block so that, after a break, it still holds the ID whose lookup returned
    // null.
    int id;
    // Up to forty-two lookups, each setting id first and breaking on null. If only
    // switch_test_mode is missing, forty-one lookups succeed before the break, including the
    // nested back-bar bind; that work is dropped and the message names switch_test_mode. When
    // several IDs are missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.btn_asyn_config;
      Button btnAsynConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnAsynConfig == null) {
        break missingId;
      }

      id = R.id.config_activity_button_back;
      View configActivityButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (configActivityButtonBack == null) {
        break missingId;
      }
      // Runs as soon as the included root is found, so an exception from the nested bind surfaces
      // before config_title is looked up.
      TopbarNavigationBackBinding binding_configActivityButtonBack = TopbarNavigationBackBinding.bind(configActivityButtonBack);

      id = R.id.config_title;
      TextView configTitle = ViewBindings.findChildViewById(rootView, id);
      if (configTitle == null) {
        break missingId;
      }

      id = R.id.et_bottom_entry_show_time;
      EditText etBottomEntryShowTime = ViewBindings.findChildViewById(rootView, id);
      if (etBottomEntryShowTime == null) {
        break missingId;
      }

      id = R.id.et_credit;
      EditText etCredit = ViewBindings.findChildViewById(rootView, id);
      if (etCredit == null) {
        break missingId;
      }

      id = R.id.et_delay;
      EditText etDelay = ViewBindings.findChildViewById(rootView, id);
      if (etDelay == null) {
        break missingId;
      }

      id = R.id.et_new3_ad_list;
      EditText etNew3AdList = ViewBindings.findChildViewById(rootView, id);
      if (etNew3AdList == null) {
        break missingId;
      }

      id = R.id.et_new3_black;
      EditText etNew3Black = ViewBindings.findChildViewById(rootView, id);
      if (etNew3Black == null) {
        break missingId;
      }

      id = R.id.et_new3_count;
      EditText etNew3Count = ViewBindings.findChildViewById(rootView, id);
      if (etNew3Count == null) {
        break missingId;
      }

      id = R.id.et_new3_native_ad_list;
      EditText etNew3NativeAdList = ViewBindings.findChildViewById(rootView, id);
      if (etNew3NativeAdList == null) {
        break missingId;
      }

      id = R.id.et_new3_show_rate;
      EditText etNew3ShowRate = ViewBindings.findChildViewById(rootView, id);
      if (etNew3ShowRate == null) {
        break missingId;
      }

      id = R.id.et_right_entry_stop_time;
      EditText etRightEntryStopTime = ViewBindings.findChildViewById(rootView, id);
      if (etRightEntryStopTime == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.rb_type1;
      RadioButton rbType1 = ViewBindings.findChildViewById(rootView, id);
      if (rbType1 == null) {
        break missingId;
      }

      id = R.id.rb_type2;
      RadioButton rbType2 = ViewBindings.findChildViewById(rootView, id);
      if (rbType2 == null) {
        break missingId;
      }

      id = R.id.rb_type3;
      RadioButton rbType3 = ViewBindings.findChildViewById(rootView, id);
      if (rbType3 == null) {
        break missingId;
      }

      id = R.id.rb_type4;
      RadioButton rbType4 = ViewBindings.findChildViewById(rootView, id);
      if (rbType4 == null) {
        break missingId;
      }

      id = R.id.rb_type5;
      RadioButton rbType5 = ViewBindings.findChildViewById(rootView, id);
      if (rbType5 == null) {
        break missingId;
      }

      // Looked up after the five buttons, so a missing button is reported even when rg_type is
      // also absent.
      id = R.id.rg_type;
      RadioGroup rgType = ViewBindings.findChildViewById(rootView, id);
      if (rgType == null) {
        break missingId;
      }

      // The TextView run starts here; its order decides which ID gets reported when a layout is
      // missing several of them.
      id = R.id.tv_asyn_config;
      TextView tvAsynConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvAsynConfig == null) {
        break missingId;
      }

      id = R.id.tv_bottom_entry;
      TextView tvBottomEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomEntry == null) {
        break missingId;
      }

      id = R.id.tv_bottom_entry_show_time;
      TextView tvBottomEntryShowTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomEntryShowTime == null) {
        break missingId;
      }

      id = R.id.tv_click_rate;
      TextView tvClickRate = ViewBindings.findChildViewById(rootView, id);
      if (tvClickRate == null) {
        break missingId;
      }

      id = R.id.tv_credit;
      TextView tvCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvCredit == null) {
        break missingId;
      }

      id = R.id.tv_lottery;
      TextView tvLottery = ViewBindings.findChildViewById(rootView, id);
      if (tvLottery == null) {
        break missingId;
      }

      id = R.id.tv_new3_ad_list;
      TextView tvNew3AdList = ViewBindings.findChildViewById(rootView, id);
      if (tvNew3AdList == null) {
        break missingId;
      }

      id = R.id.tv_new3_black;
      TextView tvNew3Black = ViewBindings.findChildViewById(rootView, id);
      if (tvNew3Black == null) {
        break missingId;
      }

      id = R.id.tv_new3_count;
      TextView tvNew3Count = ViewBindings.findChildViewById(rootView, id);
      if (tvNew3Count == null) {
        break missingId;
      }

      id = R.id.tv_new3_native_ad_list;
      TextView tvNew3NativeAdList = ViewBindings.findChildViewById(rootView, id);
      if (tvNew3NativeAdList == null) {
        break missingId;
      }

      id = R.id.tv_new3_show_rate;
      TextView tvNew3ShowRate = ViewBindings.findChildViewById(rootView, id);
      if (tvNew3ShowRate == null) {
        break missingId;
      }

      id = R.id.tv_right_entry;
      TextView tvRightEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvRightEntry == null) {
        break missingId;
      }

      id = R.id.tv_right_entry_stop_time;
      TextView tvRightEntryStopTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRightEntryStopTime == null) {
        break missingId;
      }

      id = R.id.tv_text_mode;
      TextView tvTextMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTextMode == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_wait_time;
      TextView tvWaitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitTime == null) {
        break missingId;
      }

      // The five switches come last; a missing one is reported only when every earlier lookup has
      // passed.
      id = R.id.switch_bottom_entry;
      TextViewSwitch switchBottomEntry = ViewBindings.findChildViewById(rootView, id);
      if (switchBottomEntry == null) {
        break missingId;
      }

      id = R.id.switch_click_rate;
      TextViewSwitch switchClickRate = ViewBindings.findChildViewById(rootView, id);
      if (switchClickRate == null) {
        break missingId;
      }

      id = R.id.switch_right_entry;
      TextViewSwitch switchRightEntry = ViewBindings.findChildViewById(rootView, id);
      if (switchRightEntry == null) {
        break missingId;
      }

      id = R.id.switch_test_lottery;
      TextViewSwitch switchTestLottery = ViewBindings.findChildViewById(rootView, id);
      if (switchTestLottery == null) {
        break missingId;
      }

      id = R.id.switch_test_mode;
      TextViewSwitch switchTestMode = ViewBindings.findChildViewById(rootView, id);
      if (switchTestMode == null) {
        break missingId;
      }

      // Throws ClassCastException if bind was given a root other than LinearLayout, even when all
      // forty-two children exist.
      return new ActivityMockDataNew3TestBinding((LinearLayout) rootView, btnAsynConfig,
          binding_configActivityButtonBack, configTitle, etBottomEntryShowTime, etCredit, etDelay,
          etNew3AdList, etNew3Black, etNew3Count, etNew3NativeAdList, etNew3ShowRate,
          etRightEntryStopTime, line2, line3, line4, rbType1, rbType2, rbType3, rbType4, rbType5,
          rgType, tvAsynConfig, tvBottomEntry, tvBottomEntryShowTime, tvClickRate, tvCredit,
          tvLottery, tvNew3AdList, tvNew3Black, tvNew3Count, tvNew3NativeAdList, tvNew3ShowRate,
          tvRightEntry, tvRightEntryStopTime, tvTextMode, tvType, tvWaitTime, switchBottomEntry,
          switchClickRate, switchRightEntry, switchTestLottery, switchTestMode);
    }
    // Turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
