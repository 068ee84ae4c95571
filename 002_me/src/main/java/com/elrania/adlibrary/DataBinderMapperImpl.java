/*
 * Takes part in the data-binding mapper chain without binding any layout of its own: both
 * getDataBinder overloads return null and getLayoutId returns 0, which leaves every layout to
 * other mappers. It still turns binding-variable ids into their names through a fixed table, and
 * it lists the base-adapters mapper as its one dependency.
 */
package com.elrania.adlibrary;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * This module's data-binding mapper. Its layouts are bound by me.elrania.app.im.core.DataBinderMapperImpl,
 * so it maps none itself and only names the binding variables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids outside 0 to 4 are not in the table, so SparseArray.get returns null for them.
    return InnerBrLookup.sKeys.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The list is sized for its single entry, the library's base-adapters mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Keyed by binding-variable id; id 0 is the catch-all name "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "actionHandler");
      sKeys.put(2, "activity");
      sKeys.put(3, "adInstanceConfiguration");
      sKeys.put(4, "isShowCongfiguration");
    }
  }
}
