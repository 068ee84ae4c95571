/*
 * Maps this module's five data-binding layouts to their generated binding classes and lists three
 * other mappers as dependencies. getDataBinder turns a layout resource id into a small internal
 * code, checks the root view's tag, and builds the matching binding. The two static lookup classes
 * give the reverse mappings: a tag string to a layout id, and a binding variable id to its name.
 * Layouts and ids not in these tables give null or 0 instead of an exception.
 */
package me.elrania.app.im.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.elrania.app.im.core.databinding.ActivityQatestChangeConfigurationsBindingImpl;
import me.elrania.app.im.core.databinding.ActivityQatestMainBindingImpl;
import me.elrania.app.im.core.databinding.FragmentLayoutBindingImpl;
import me.elrania.app.im.core.databinding.ItemAdConfigurationTestBindingImpl;
import me.elrania.app.im.core.databinding.LayoutDialogWelcomeBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYQATESTMAIN = 1;

  private static final int LAYOUT_FRAGMENTLAYOUT = 2;

  private static final int LAYOUT_ITEMADCONFIGURATIONTEST = 3;

  private static final int LAYOUT_LAYOUTDIALOGWELCOME = 4;

  private static final int LAYOUT_ACTIVITYQATESTCHANGECONFIGURATIONS = 5;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the internal codes start at 1 and a result
   * of 0 means the layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qatest_main, LAYOUT_ACTIVITYQATESTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_layout, LAYOUT_FRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ad_configuration_test, LAYOUT_ITEMADCONFIGURATIONTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_welcome, LAYOUT_LAYOUTDIALOGWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qatest_change_configurations, LAYOUT_ACTIVITYQATESTCHANGECONFIGURATIONS);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 3 matches the three mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elrania.adcore.DataBinderMapperImpl());
    result.add(new com.elrania.adlibrary.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For a layout id not in the table this gives 0, the if is skipped, and the method returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view must carry a tag, and it must equal the exact "layout/<name>_0" string for
      // its layout. A missing tag throws RuntimeException; a different tag throws
      // IllegalArgumentException naming the layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYQATESTMAIN: {
          if ("layout/activity_qatest_main_0".equals(tag)) {
            return new ActivityQatestMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_qatest_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLAYOUT: {
          if ("layout/fragment_layout_0".equals(tag)) {
            return new FragmentLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADCONFIGURATIONTEST: {
          if ("layout/item_ad_configuration_test_0".equals(tag)) {
            return new ItemAdConfigurationTestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_ad_configuration_test is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGWELCOME: {
          if ("layout/layout_dialog_welcome_0".equals(tag)) {
            return new LayoutDialogWelcomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQATESTCHANGECONFIGURATIONS: {
          if ("layout/activity_qatest_change_configurations_0".equals(tag)) {
            return new ActivityQatestChangeConfigurationsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_qatest_change_configurations is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, or any tag not in InnerLayoutIdLookup, returns 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked. Even for a known layout, this overload builds no
    // binding and ends by returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the BR constants; convertBrIdToString reads it, and SparseArray.get returns null
   * for an id not listed.
   */
  public abstract static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "actionHandler");
      sKeys.put(2, "activity");
      sKeys.put(3, "adInstanceConfiguration");
      sKeys.put(4, "isShowCongfiguration");
    }
  }

  @Override
  public String convertBrIdToString(int id) {
    return InnerBrLookup.sKeys.get(id);
  }

  /**
   * Keys are the same tag strings that getDataBinder checks; each maps to its layout resource id.
   */
  public abstract static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_qatest_main_0", R.layout.activity_qatest_main);
      sKeys.put("layout/fragment_layout_0", R.layout.fragment_layout);
      sKeys.put("layout/item_ad_configuration_test_0", R.layout.item_ad_configuration_test);
      sKeys.put("layout/layout_dialog_welcome_0", R.layout.layout_dialog_welcome);
      sKeys.put("layout/activity_qatest_change_configurations_0", R.layout.activity_qatest_change_configurations);
    }
  }
}
