/*
 * Binds each data-point map to an editable row and records what the user types into the static
 * editedValues map, keyed by the row's adapter position as a string. convert fills the labels,
 * picks the EditText input type from data_type, and swaps in a fresh TextWatcher so only the
 * current binding records edits. The arrow view copies the current value into the field, and that
 * change goes through the same watcher. checkedStates and editedValues are static, so every
 * instance shares them and each constructor call replaces both maps, leaving readers with the maps
 * of the adapter built last.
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

/**
 * 数据点适配器
 */
public class FreeControlAdapter extends BaseQuickAdapter<LinkedTreeMap<String,Object>, BaseViewHolder> implements LoadMoreModule {

    public BaseActivity activity;
    public OnItemClickListener itemClickListener;
    /**
     * Maps row position to a checked flag; setNewData sets each index of the new list to false but
     * leaves keys above its size from earlier, longer lists.
     */
    public static HashMap<Integer, Boolean> checkedStates;
    /**
     * Maps a row position as a string, such as "3", to the text last typed or filled into that
     * row; only the watcher in convert writes to it.
     */
    public static LinkedTreeMap<String, Object> editedValues;

    public FreeControlAdapter(List<LinkedTreeMap<String, Object>> data, BaseActivity activity) {
        super(R.layout.item_freecontrol, data);
        this.activity = activity;
        checkedStates = new HashMap<>();
        editedValues = new LinkedTreeMap<>();
    }

    @Override
    public void setNewData(List<LinkedTreeMap<String, Object>> data) {
        super.setNewData(data);
        // data must not be null, because its size is read after the super call.
        for (int i = 0; i < data.size(); i++) {
            checkedStates.put(i,false);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, LinkedTreeMap<String, Object> item) {
        String dataName = (String) item.get("data_name");
        String dataType = (String) item.get("data_type");

        String unit = (String) item.get("unit");
        // data_id must hold an Integer, or this cast throws ClassCastException.
        int dataId = (int) item.get("data_id");

        // data_type must be a numeric string, or parseInt throws NumberFormatException and the row
        // fails to bind.
        int dataTypeInt = Integer.parseInt(dataType);//数据类型

        Object currentValue = item.get("current_value");

        Object originalValue = item.get("value");

        currentValue = (CommonUtils.isEmpty(currentValue))?"":currentValue;

        originalValue = (CommonUtils.isEmpty(originalValue))?"":originalValue;

        unit=TextUtils.isEmpty(unit)?"":unit;
        // Captured once per bind, so the watcher below keeps writing to this position even if rows
        // later move without a rebind.
        int adapterPosition = holder.getAdapterPosition();
        final TextView txtDataname = holder.getView(R.id.txt_dataname);
        TextView txtDescrite = holder.getView(R.id.txt_descrite);
        TextView txtCurvalue = holder.getView(R.id.txt_curvalue);
        EditText editValue= holder.getView(R.id.edit_value);
        TextView txtDataunit = holder.getView(R.id.txt_dataunit);

        TextView imageview = holder.getView(R.id.imageview);

        // A recycled EditText still carries the watcher from the row it showed before; removing it
        // first stops the setText below from storing this row's value under the old row's key.
        Object oldWatcher = editValue.getTag(R.id.edit_value);
        if (oldWatcher instanceof TextWatcher) {
            editValue.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        editValue.setFilters(new InputFilter[]{CommonUtils.emojiFilter});

        txtDataname.setText(""+dataName);
        txtDescrite.setText("描述："+dataName);
        txtCurvalue.setText("当前值："+currentValue);
        txtDataunit.setText(""+unit);
        // Runs while no watcher is attached, so showing the stored value adds no entry to
        // editedValues.
        editValue.setText(""+originalValue);
        final Object fillValue = currentValue;
        // Setting the text here fires the watcher added below, so a current_value of 25 on row 3
        // stores "25" under key "3".
        imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editValue.setText(""+fillValue);//手动赋值并自动保存
                }
            });

        // Type 0 accepts digits and a dot, 1 uses the number keyboard, 2 accepts only 0 and 1, and
        // 3 to 5 take free text; any other type leaves the field's input settings unchanged.
        if (dataTypeInt==0){
            editValue.setInputType(InputType.TYPE_CLASS_NUMBER);
            editValue.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        }

        if (dataTypeInt==1){
            editValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        if (dataTypeInt==2){
            editValue.setInputType(InputType.TYPE_CLASS_NUMBER);
            editValue.setKeyListener(DigitsKeyListener.getInstance("01"));
        }

        if (dataTypeInt==3){
            editValue.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (dataTypeInt==4){
            editValue.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (dataTypeInt==5){
            editValue.setInputType(InputType.TYPE_CLASS_TEXT);
        }


        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editValue = s.toString();
                editedValues.put(adapterPosition+"",editValue);
            }
        };
        editValue.addTextChangedListener(textWatcher);
        // Stored on the view under its own id so the next bind of this view can find and remove
        // it.
        editValue.setTag(R.id.edit_value, textWatcher);

        // Checked at bind time, so rows bound before setItemClickListener get no click handler
        // until they are bound again; the position itself is read when the click happens.
        if(itemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener=itemClickListener;
    }
}
