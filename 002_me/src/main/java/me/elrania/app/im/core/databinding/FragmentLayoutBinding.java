/*
 * Declares the data-binding class for the fragment_layout layout and exposes its RecyclerView as
 * rvContent. Both inflate methods go through ViewDataBinding.inflateInternal with
 * R.layout.fragment_layout and cast the result to this abstract type. FragmentLayoutBindingImpl
 * extends it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.elrania.app.im.core.R;

public abstract class FragmentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvContent;

    /**
     * Called by subclasses with the RecyclerView already found. The field is final, so it cannot
     * change after construction.
     */
    public FragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView rvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvContent = rvContent;
    }

    @NonNull
    public static FragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the binding created for fragment_layout is a FragmentLayoutBinding.
        return (FragmentLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_layout, root, attachToRoot, component);
    }
}
