/*
 * Search page for materials: a search box and a history tag strip drive a result list, and a
 * bottom bar shows how many items are chosen and opens the chosen-items popup. History rows live
 * in a greenDAO table reached through the application's DaoSession; saveSearchHistory writes them,
 * and loadHistory rereads them and rebuilds the tag adapter. Count changes reach the bar through
 * the adapter's AddDelListener or, after the popup closes, through its SelectListener, and both
 * paths end in updateForwardSubmitView. The running total is kept in countSum and returned to the
 * caller with result code 1001 when the submit control is pressed.
 */
package com.lornetia.shuwxapp.activity.matter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.matter.dao.SearchHistoryDao;
import com.lornetia.shuwxapp.activity.matter.entity.AddMatterEntity;
import com.lornetia.shuwxapp.activity.matter.weiget.ClearEditTextView;
import com.lornetia.shuwxapp.application.MyApplication;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lxj.xpopup.XPopup;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CommonDialog;
import unnamed.CommonDialogListener;
import org.greenrobot.greendao.query.QueryBuilder;
import unnamed.DaoSession;
import com.zhy.view.flowlayout.TagAdapter;
import unnamed.IdLabel;

public class AddMatterSearchActivity extends BaseActivity {

    @BindView(R.id.mAddMatterSearchEdit)
    public ClearEditTextView mAddMatterSearchEdit;
    @BindView(R.id.mFlowLayout)
    public TagFlowLayout mFlowLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mAddMatterSubmitTv)
    public TextView mAddMatterSubmitTv;
    @BindView(R.id.mAddMatterSubmitIv)
    public ImageView mAddMatterSubmitIv;
    @BindView(R.id.mAddMatterSubmitFlagTv)
    public TextView mAddMatterSubmitFlagTv;
    @BindView(R.id.mHistoryCl)
    public ConstraintLayout mHistoryCl;

    public TagAdapter<IdLabel> tagAdapter;
    public List<IdLabel> historyList;
    public DaoSession daoInstant;//数据库会话
    public SearchHistoryDao searchHistoryDao;
    public AddMatterSearchAdapter searchAdapter;
    /**
     * The list last handed to the result adapter. The popup receives this same object, so counts
     * edited there are seen here.
     */
    public ArrayList<AddMatterEntity> entities;
    public ChooseMatterDialog dialog;
    /**
     * Total of the chosen counts, updated by the adapter callbacks and the popup listener and sent
     * back on submit.
     */
    public int countSum;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_matter_search);
        ButterKnife.bind(this);
        // loadHistory must run first because it sets daoInstant and searchHistoryDao, which
        // saveSearchHistory uses. setAdapterData then creates searchAdapter before any search can
        // call showSearchResults.
        loadHistory();
        setListener();
        setAdapterData();
        // Starts disabled because nothing is chosen yet; updateForwardSubmitView enables it once
        // the total is above zero.
        mAddMatterSubmitTv.setEnabled(false);
    }

    public final void setListener() {
        mAddMatterSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Handles both the keyboard send action and a hardware Enter key, and event is null
            // for IME actions, hence the check. Empty text is not stored but still shows results.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (!TextUtils.isEmpty(v.getText().toString()))
                    saveSearchHistory(v.getText().toString());
                showSearchResults();
                return true;
            }
            return false;
        });
        // A history tag tap shows results without saving a new history row.
        mFlowLayout.setOnTagClickListener((view, position, parent) -> {
            showSearchResults();
            return false;
        });
    }

    /**
     * 将搜索记录存进数据库
     */
    public final void saveSearchHistory(String value) {
        searchHistoryDao = daoInstant.getSearchHistoryDao();
        // Below five rows, any rows with the same name are removed and the value is inserted
        // again, so a repeated search moves rather than duplicates. At five or more, the first row
        // of an unordered query is deleted first: with five rows and a new value, one goes and one
        // comes, and the table stays at five.
        if (historyList.size() < 5) {
            QueryBuilder<IdLabel> qb = searchHistoryDao.queryBuilder();
            qb.where(SearchHistoryDao.Properties.Name.eq(value));
            List<IdLabel> idLabels = qb.build().list();
            searchHistoryDao.deleteInTx(idLabels);
            daoInstant.insert(new IdLabel(null, value));
        } else {
            searchHistoryDao.delete(searchHistoryDao.queryBuilder().list().get(0));
            QueryBuilder<IdLabel> qb = searchHistoryDao.queryBuilder();
            qb.where(SearchHistoryDao.Properties.Name.eq(value));
            List<IdLabel> idLabels = qb.build().list();
            searchHistoryDao.deleteInTx(idLabels);
            searchHistoryDao.insert(new IdLabel(null, value));
        }
        // Reloading replaces historyList and the tag adapter, so the strip and the history panel's
        // visibility follow the new table.
        loadHistory();
    }


    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.common_back:
                finish();
                break;
            case R.id.mAddMatterHistoryDeleteTv:
                CommonDialog tipDialog = new CommonDialog(this);
                tipDialog.setTitleText("提示");
                tipDialog.setMessageText("您确定要清空吗？");
                tipDialog.setConfirmText("确定");
                tipDialog.setCancelText("取消");
                tipDialog.setOnDialogListener(new CommonDialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {

                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        // Clears the table and the in-memory list together so that the tag
                        // adapter, which holds historyList, redraws empty. Exceptions are
                        // swallowed, so a failed delete leaves the panel as it was.
                        try {
                            searchHistoryDao.deleteAll();
                            historyList.clear();
                            tagAdapter.notifyDataChanged();
                            mHistoryCl.setVisibility(View.GONE);
                            Toast.makeText(AddMatterSearchActivity.this, "清空历史记录", Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {

                        }
                    }
                });
                tipDialog.showDialog();

                break;
            case R.id.mAddMatterSubmit:
                // Returns the chosen total to the caller under "count" and closes.
                Intent intent = new Intent();
                intent.putExtra("count", countSum);
                setResult(1001, intent);
                finish();
                break;
            case R.id.mAddMatterSubmitTv:
                // The popup edits the same entities objects. When it closes, its listener sums
                // their counts (counts 2 and 3 give 5), updates the bar and reloads the result
                // list so the steppers show the edited values. The listener is set right after
                // show, before the user can dismiss.
                dialog = new ChooseMatterDialog(AddMatterSearchActivity.this, entities);
                new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .dismissOnBackPressed(true)
                        .dismissOnTouchOutside(true)
                        .asCustom(dialog)
                        .show();
                dialog.setBackDialog(entities -> {
                    countSum = 0;
                    for (int i = 0; i < entities.size(); i++) {
                        countSum += entities.get(i).getCount();
                    }
                    updateForwardSubmitView(countSum);
                    if (searchAdapter != null) {
                        searchAdapter.setNewData(entities);
                    }
                });
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updateForwardSubmitView(int count) {
        // A zero total disables the text so the popup cannot open with nothing chosen. Any other
        // total shows the badge and enables the text; a total of 3, for example, puts 3 in the
        // badge.
        if (count == 0) {
            mAddMatterSubmitIv.setImageResource(R.drawable.icon_add_matter_no_choose);
            mAddMatterSubmitFlagTv.setVisibility(View.GONE);
            mAddMatterSubmitTv.setText("未选择物料");
            mAddMatterSubmitTv.setEnabled(false);
        } else {
            mAddMatterSubmitFlagTv.setVisibility(View.VISIBLE);
            mAddMatterSubmitFlagTv.setText(String.valueOf(count));
            mAddMatterSubmitTv.setEnabled(true);
            mAddMatterSubmitIv.setImageResource(R.drawable.icon_add_matter_choose);
            mAddMatterSubmitTv.setText("已选择" + count + "个，点击查看");
        }
    }


    public final void setAdapterData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Mode 1 shows the use count and the stepper on each row. The data starts empty until the
        // first search.
        searchAdapter = new AddMatterSearchAdapter(null, 1);
        mRecyclerView.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The entity travels as a Serializable extra, so AddMatterDetailActivity receives a
            // deserialized copy, not this object.
            AddMatterEntity entity = (AddMatterEntity) adapter.getData().get(position);
            Intent intent = new Intent(this, AddMatterDetailActivity.class);
            intent.putExtra("entity", entity);
            startActivity(intent);
        });
        // Both callbacks carry the adapter's full total, not a step, so countSum is overwritten
        // rather than added to.
        searchAdapter.setIOnAddDelListener(new AddMatterSearchAdapter.AddDelListener() {
            @Override
            public void onAdd(int count) {
                countSum = count;
                updateForwardSubmitView(count);
            }

            @Override
            public void onDel(int count) {
                countSum = count;
                updateForwardSubmitView(count);
            }
        });
    }

    public final void showSearchResults() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mHistoryCl.setVisibility(View.GONE);
        // Each search replaces entities with a new list, so counts chosen earlier are not carried
        // into the new results.
        searchAdapter.setNewData(getEntities());
    }

    public final ArrayList<AddMatterEntity> getEntities() {
        entities = new ArrayList<>();
        // Builds two entries with counts 0 and 1, maximum 10 and use times 2 and 3.
        for (int i = 0; i < 2; i++) {
            AddMatterEntity entity = new AddMatterEntity();
            entity.setTitle("第" + i + "条数据");
            entity.setCount(i);
            entity.setMaxCount(10);
            entity.setUseTime(i + 2);
            entity.setOther("冰冷与黑暗并存的宇宙深处，九具庞大的龙尸拉着一口青铜古棺，亘古长存。");
            entities.add(entity);
        }
        return entities;
    }

    public final void setupTagFlowLayout() {
        // The adapter keeps a reference to historyList. loadHistory builds a new list each time,
        // so it must be followed by this rebuild.
        tagAdapter = new TagAdapter<IdLabel>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, IdLabel s) {
                TextView tag = (TextView) LayoutInflater.from(AddMatterSearchActivity.this).inflate(R.layout.item_flow_detail_tag, mFlowLayout, false);
                tag.setText(s.getLabel());
                return tag;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);

    }

    public final void loadHistory() {
        daoInstant = MyApplication.getDaoInstant();
        searchHistoryDao = daoInstant.getSearchHistoryDao();
        historyList = searchHistoryDao.queryBuilder().list();
        // With no history the result list shows and the history panel hides; otherwise the
        // reverse.
        mRecyclerView.setVisibility(historyList.size() == 0 ? View.VISIBLE : View.GONE);
        mHistoryCl.setVisibility(historyList.size() == 0 ? View.GONE : View.VISIBLE);
        // Reversed after the size checks, which puts the rows the query returns last at the front
        // of the tag strip.
        Collections.reverse(historyList);
        //1.设置Adapter
        setupTagFlowLayout();
    }


}
