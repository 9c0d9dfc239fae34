/*
 * Bottom popup whose layout comes from getImplLayoutId. onCreate finds the list, adjusts its
 * bottom margin for a software navigation bar, attaches a mode 2 adapter over the shared entities
 * and wires the clear-all text. Height is capped by getMaxHeight. setBackDialog must be called
 * before the popup is dismissed, because onDismiss calls the listener without checking it.
 */
package com.lornetia.shuwxapp.activity.matter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.matter.entity.AddMatterEntity;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.widget.VerticalRecyclerView;

import java.lang.reflect.Method;
import java.util.ArrayList;

import unnamed.ScreenUtils;

/**
 * Bottom popup listing the same entities list it was given, in adapter mode 2. Edits change those
 * objects directly, and onDismiss() hands the list back through the listener.
 */
public class ChooseMatterDialog extends BottomPopupView {
    public ArrayList<AddMatterEntity> entities;
    public Context context;
    public VerticalRecyclerView recyclerView;
    public AddMatterSearchAdapter adapter;
    public SelectListener dialogListener;


    public ChooseMatterDialog(@NonNull Context context, ArrayList<AddMatterEntity> entities) {
        super(context);
        this.context = context;
        this.entities = entities;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Runs on every dismissal, including the back press and outside touch the search page
        // enables, so each way of closing passes the edits back.
        dialogListener.onSelected(entities);
    }

    /**
     * 判断虚拟按键栏是否重写
     */
    public boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // Starts from the platform's config_showNavigationBar flag. An id of 0 means the resource
        // is missing, and the default false stays.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // The system property, read by reflection, overrides the flag: "1" forces false, and
            // "0" forces true and also lifts the list above the bar. Any other value keeps the
            // resource result. Reflection errors and a missing bar height resource are caught here
            // and only logged.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
                // Requires recyclerView to be found already, its layout params to be LinearLayout
                // ones and context to be an Activity, since all three are cast. For example, a 126
                // px bar gives a 136 px bottom margin.
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) layoutParams;
                mParams.setMargins(0, 0, 0, getNavigationBarHeight((Activity) this.context) + 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }

    public final int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // An id of 0 makes getDimensionPixelSize throw Resources.NotFoundException, which reaches
        // the caller.
        return resources.getDimensionPixelSize(resourceId);
    }

    //最大高度为Window的85%
    @Override
    public int getMaxHeight() {
        // For example, a window height of 2000 px caps the popup at 1700 px; the cast drops any
        // fraction.
        return (int) (ScreenUtils.getWindowHeight(getContext()) * .85f);
    }

    /**
     * 弹窗显示时回传物料列表
     */
    public interface SelectListener {
        void onSelected(ArrayList<AddMatterEntity> entities);
    }

    public void setBackDialog(SelectListener selectListener) {
        this.dialogListener = selectListener;
    }

    /**
     * 指定实现类的布局id
     */
    @Override
    public int getImplLayoutId() {
        return R.layout.custom_bottom_choose_dialog;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        TextView mClearAll = findViewById(R.id.mClearAll);
        // Called after recyclerView is assigned, because the margin branch reads its layout
        // params.
        hasNavigationBar(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AddMatterSearchAdapter(entities, 2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Sets every count to 0 and redraws. No add/del listener fires here, so the page total
        // changes only when onDismiss() passes the list back.
        mClearAll.setOnClickListener(v -> {
            for (int i = 0; i < entities.size(); i++) {
                AddMatterEntity entity = entities.get(i);
                entity.setCount(0);
            }
            adapter.notifyDataSetChanged();
        });

    }
}
