/*
 * Binds one editable parameter row per map entry into item_freecontrol, showing a name, a
 * description, the current value and a unit, with an input box whose keyboard follows data_type.
 * Whatever the row holds or the user types is mirrored into the static editedValues map, keyed by
 * the row's adapter position as a string, so other code can read every edit from it. Both static
 * maps are recreated by each new adapter, and setNewData marks every index of the new list false
 * in checkedStates. Each bind swaps the input box's text watcher, so a recycled view keeps exactly
 * one. Row clicks reach itemClickListener only if it was set before the row was bound.
 */
package com.lornetia.shuwxapp.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.CommonUtils;
import unnamed.OnItemClickListener;

public class StrategyDetailsAdapter extends BaseQuickAdapter<LinkedTreeMap<String, Object>, BaseViewHolder> implements LoadMoreModule {

    public BaseActivity activity;
    public OnItemClickListener itemClickListener;
    /**
     * Static, so shared by every instance; keys are list positions, each set to false by
     * setNewData.
     */
    public static HashMap<Integer, Boolean> checkedStates;
    /**
     * Maps a row's adapter position as a string, e.g. "3", to that row's latest value: the bound
     * Object at bind time, then the typed String after each edit.
     */
    public static LinkedTreeMap<String, Object> editedValues;

    public StrategyDetailsAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_freecontrol, data);
        this.activity = activity;
        // Both maps are static, so replacing them here drops any state left by an earlier adapter.
        checkedStates = new HashMap<>();
        editedValues = new LinkedTreeMap<>();
    }


    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        super.setNewData(data);
        // data must be non-null or size() throws; an empty list marks nothing.
        int count = data.size();
        for (int i = 0; i < count; i++) {
            checkedStates.put(i, false);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, LinkedTreeMap<String, Object> value) {
        // 获取体数据

        String dataName = (String) value.get("data_name");
        String dataType = (String) value.get("data_type");
        String unit = (String) value.get("unit");
        // The cast unboxes an Integer, so data_id must be present and hold one.
        int dataId = (int) value.get("data_id");

        // data_type arrives as a string such as "2"; a null or non-numeric value makes parseInt
        // throw NumberFormatException.
        int int_type = Integer.parseInt(dataType);
        Object tmpValue1 = value.get("current_value");
        Object tmpValue2 = value.get("value");
        Object currentValue = "";
        Object editValue = "";
        // Values that CommonUtils.isEmpty reports as empty are shown as blank text rather than in
        // their raw form.
        if(CommonUtils.isEmpty(tmpValue1)) {
            currentValue = "";
        }else{
            currentValue = tmpValue1;
        }
        if(CommonUtils.isEmpty(tmpValue2)) {
            editValue = "";
        }else{
            editValue = tmpValue2;
        }
        String dataUnit = "";
        if (TextUtils.isEmpty(unit)) {
            dataUnit = "";
        }else{
            dataUnit = unit;
        }

        // 获取索引值
        int itemPosition = holder.getAdapterPosition();

        // 获取控件
        TextView txtDataname = holder.getView(R.id.txt_dataname);
        TextView txtDescrite = holder.getView(R.id.txt_descrite);
        TextView txtCurvalue = holder.getView(R.id.txt_curvalue);
        EditText editValue1 = holder.getView(R.id.edit_value);
        TextView txtDataunit = holder.getView(R.id.txt_dataunit);
        TextView imageview = holder.getView(R.id.imageview);

        // 设置输入过滤
        editValue1.setFilters(new InputFilter[]{CommonUtils.inputFilter});
        // 填充值

        txtDataname.setText("" + dataName);
        txtDescrite.setText("描述：" + dataName);
        txtCurvalue.setText("当前值：" + currentValue);
        txtDataunit.setText("" + dataUnit);
        // A recycled view still carries the watcher from its previous bind, tagged under
        // R.id.edit_value. It must be detached before setText, or the new text would be stored in
        // editedValues under the old row's position.
        Object oldWatcher = editValue1.getTag(R.id.edit_value);
        if (oldWatcher instanceof TextWatcher) {
            editValue1.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        editValue1.setText("" + editValue);
        // Seeds the map with the bound value so rows the user never touches are still present;
        // this is the raw Object, not a String.
        editedValues.put(itemPosition + "", editValue);
        // currentValue is reassigned above, so the anonymous listener needs this final copy.
        final Object currentValueCopy = currentValue;
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the box to the current value; the new watcher is attached by then, so
                // this also updates editedValues.
                editValue1.setText("" + currentValueCopy);
            }
        });

        // 根据数据类型，设置键盘
        if (int_type == 0) {
            // Type 0 gets a numeric keyboard, but the key listener also allows '.', so a decimal
            // such as 12.5 can be typed.
            editValue1.setInputType(InputType.TYPE_CLASS_NUMBER);
            editValue1.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        }
        // Type 1 only sets the numeric input type, and types 3 to 5 all get plain text. A
        // data_type outside 0 to 5 changes nothing, so the box keeps whatever settings the
        // recycled view had from its last bind.
        if (int_type == 1) // 整数
            editValue1.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (int_type == 2) { // 布尔类型，只能输入0或者1
            editValue1.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Type 2 accepts only the characters 0 and 1.
            editValue1.setKeyListener(DigitsKeyListener.getInstance("01"));
        }
        if (int_type == 3) // 字符串
            editValue1.setInputType(InputType.TYPE_CLASS_TEXT);
        if (int_type == 4) // 字符串
            editValue1.setInputType(InputType.TYPE_CLASS_TEXT);
        if (int_type == 5) // 字符串
            editValue1.setInputType(InputType.TYPE_CLASS_TEXT);


        // Captures itemPosition as of this bind; each change stores the whole text as a String, so
        // typing 7 into row 3 stores "3" -> "7".
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editStr = s.toString();
                editedValues.put(itemPosition + "", editStr);
            }
        };
        editValue1.addTextChangedListener(watcher);
        // Stored so that the next bind of this view can find and remove it.
        editValue1.setTag(R.id.edit_value, watcher);

        //设置每一行的监听
        if (itemClickListener != null) {
            // Set only when a listener exists at bind time. The position is read when the click
            // happens, so it follows moves made after binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }


    /**
     * Rows that are already bound get no click listener until they are bound again.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

}
