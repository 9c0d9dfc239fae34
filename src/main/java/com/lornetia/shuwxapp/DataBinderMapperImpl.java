/*
 * Resolves layout ids and binding-resource ids for this module's data binding, but both lookup
 * tables are empty. In practice, getDataBinder returns null, getLayoutId returns 0, and only BR id
 * 0 has a name, "_all". Bindings that do exist come from the two mappers that collectDependencies
 * returns. Those are the base-adapters mapper and the com.chad.library mapper.
 */
package com.lornetia.shuwxapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, and this array starts empty. So every lookup
     * gives 0, the bindingId > 0 branches are skipped, and the tag check never throws.
     */
    public static final SparseIntArray bindingIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> mappers = new ArrayList<>(2);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new com.chad.library.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int bindingId = bindingIds.get(layoutId);
        if (bindingId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }

        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null at once. Otherwise only the first view's tag is
        // checked.
        if (views != null && views.length != 0) {
            int bindingId = bindingIds.get(layoutId);
            if (bindingId > 0) {
                Object tag = views[0].getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }

            return null;
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and a tag missing from idByName both give 0. That is the same value the other
        // path returns when the map yields null.
        if (tag == null) {
            return 0;
        } else {
            Integer id = InnerLayoutIdLookup.idByName.get(tag);
            return id == null ? 0 : id;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get returns null for any id other than 0, which is the only registered key.
        String name = InnerBrLookup.sKeys.get(id);
        return name;
    }

    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> idByName = new HashMap<>(0);
    }
}
