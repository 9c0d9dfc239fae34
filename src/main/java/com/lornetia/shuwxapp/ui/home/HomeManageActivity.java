/*
 * Lets the user choose and order the apps shown on the home page. The server's app list is split
 * by its is_my_app flag into myApps, shown in a draggable top grid, and otherApps, shown in the
 * bottom grid. Tapping a tile's corner icon moves it between the two lists, keeping the top grid
 * between 3 and 9 apps. Dragging a top tile or long-pressing a bottom tile enters edit mode, which
 * shows cancel and submit. Cancel rebuilds both lists from appList's flags. Submit writes the
 * flags back from the lists, rebuilds appList in top-then-bottom order and notifies
 * changeListener.
 */
package com.lornetia.shuwxapp.ui.home;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.entity.SelectHomePageByAppEntity;
import com.lornetia.shuwxapp.http.ResponseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lzy.okgo.model.HttpParams;
import com.vallelor.bottomdialog.decoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.DensityUtils;
import unnamed.HttpHelper;
import unnamed.HttpResponse;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import unnamed.JsonCallback;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import unnamed.StatusBarHelper;
import unnamed.TextConverter;

/**
 * The editMode flag and the lists myApps, otherApps and appList are the state that every handler
 * below reads and changes.
 */
public class HomeManageActivity extends BaseActivity {

    @BindView(R.id.home_manage_title)
    public TextView homeManageTitle;
    @BindView(R.id.home_manage_default_back)
    public ImageView homeManageDefaultBack;
    @BindView(R.id.home_manage_edit_cancel)
    public TextView homeManageEditCancel;
    @BindView(R.id.home_manage_edit_submit)
    public Button homeManageEditSubmit;
    @BindView(R.id.hint)
    public TextView hint;
    @BindView(R.id.mRecyclerViewTop)
    public RecyclerView mRecyclerViewTop;
    @BindView(R.id.mRecyclerViewBottom)
    public RecyclerView mRecyclerViewBottom;
    @BindView(R.id.top_line_top)
    public View mTopLineTop;
    @BindView(R.id.top_line_bottom)
    public View mTopLineBottom;
    @BindView(R.id.bottom_line_top)
    public View mBottomLineTop;
    @BindView(R.id.bottom_line_bottom)
    public View mBottomLineBottom;

    /**
     * Both adapters are created in initRecyclerViews: dragAdapter serves the top grid and
     * allAdapter the bottom grid.
     */
    public ManageDragAdapter dragAdapter;
    public ManageAllAdapter allAdapter;
    /**
     * True from the first drag end or long press until cancel or submit; handlers test it so that
     * setEditUi(true) runs once per edit session.
     */
    public boolean editMode;

    /**
     * Holds the last server list or the last submitted state; its is_my_app flags change only on
     * submit, which is why cancel can restore from it.
     */
    public ArrayList<SelectHomePageByAppEntity> appList;
    //是否预设为我的app
    public List<SelectHomePageByAppEntity> myApps = new ArrayList<>();
    public List<SelectHomePageByAppEntity> otherApps = new ArrayList<>();
    /**
     * Keeps the decoration added on entering edit mode so that the same instance can be removed on
     * leaving it.
     */
    public SpacesItemDecoration decoration;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setColor(this, 0);
        StatusBarHelper.setLightMode(this, true);
        setContentView(R.layout.activity_home_manage);
        ButterKnife.bind(this);
        // The request is sent first, but its onSuccess writes into dragAdapter and allAdapter,
        // which initRecyclerViews creates on the next line.
        requestHomePages();
        initRecyclerViews();
    }

    /**
     * 请求可选的首界面配置
     */
    public final void requestHomePages() {
        HttpParams params = new HttpParams();
        // The request body carries no parameters of its own.
        params.clear();
        HttpHelper.postWithToken(MyBaseActivity.apiBaseUrl + ApiPaths.selectHomePageByApp,
                params, new JsonCallback<ResponseBean<ArrayList<SelectHomePageByAppEntity>>>() {
                    @Override
                    public void onSuccess(HttpResponse<ResponseBean<ArrayList<SelectHomePageByAppEntity>>> response) {
                        appList = response.body().data;
                        myApps.clear();
                        otherApps.clear();
                        // The split keeps the server order within each list; for example, flags
                        // 1,0,1,1,0 put items 0, 2 and 3 into myApps and items 1 and 4 into
                        // otherApps.
                        for (int i = 0; i < appList.size(); i++) {
                            if (appList.get(i).getIs_my_app() == 1) {
                                myApps.add(appList.get(i));
                            } else {
                                otherApps.add(appList.get(i));
                            }
                        }
                        // The adapters are handed myApps and otherApps themselves; the tap
                        // handlers below rely on each adapter's data being these same lists, since
                        // they count myApps but remove through adapter.getData().
                        dragAdapter.setNewData(myApps);
                        allAdapter.setNewData(otherApps);
                    }
                });
    }

    /**
     * Builds both 4-column grids with empty adapters and wires the corner-icon taps, the bottom
     * long press and the top-grid drag callbacks.
     */
    public final void initRecyclerViews() {

        mRecyclerViewTop.setLayoutManager(new GridLayoutManager(this, 4));
        dragAdapter = new ManageDragAdapter(null);
        mRecyclerViewTop.setAdapter(dragAdapter);

        mRecyclerViewBottom.setLayoutManager(new GridLayoutManager(this, 4));
        allAdapter = new ManageAllAdapter(null);
        mRecyclerViewBottom.setAdapter(allAdapter);

        final OnItemDragListener listener = new OnItemDragListener() {

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder source, int from) {
                animateItem(source);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder source, int to) {
                // Finishing a drag is what switches the screen into edit mode, so the order just
                // dragged can then be submitted or cancelled.
                if (!editMode) {
                    setEditUi(true);
                    editMode = true;
                }
                animateItem(source);
            }
        };

        dragAdapter.setOnItemChildClickListener((adapter, view, pos) -> {
            if (view.getId() == R.id.small_delete_iv) {//移出
                // Removal is refused while myApps holds 3 or fewer tiles; with 4 tiles one removal
                // succeeds, and the next one shows the toast instead.
                if (myApps.size() <= 3) {
                    Toast.makeText(HomeManageActivity.this, "首页App个数不能少于3个", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The entity's select flag is cleared, it is appended to otherApps and the list is
                // re-sorted by the entity's own ordering, so it lands in sorted position in the
                // bottom grid rather than at the end.
                SelectHomePageByAppEntity entity = (SelectHomePageByAppEntity) adapter.getData().get(pos);
                entity.setSelect(false);
                otherApps.add(entity);
                Collections.sort(otherApps);
                // Removing through getData() shrinks the top grid's list, and then both grids are
                // fully redrawn.
                adapter.getData().remove(pos);
                allAdapter.notifyDataSetChanged();
                dragAdapter.notifyDataSetChanged();
            }
        });
        allAdapter.setOnItemChildClickListener((adapter, view, pos) -> {
            if (view.getId() == R.id.small_delete_iv) {//添加
                // Adding is refused once myApps has 9 tiles; an added entity goes to the end of
                // myApps, so it appears last in the top grid.
                if (myApps.size() >= 9) {
                    Toast.makeText(HomeManageActivity.this, "首页App个数不能多于9个", Toast.LENGTH_SHORT).show();
                    return;
                }
                SelectHomePageByAppEntity entity = (SelectHomePageByAppEntity) adapter.getData().get(pos);
                myApps.add(entity);
                adapter.getData().remove(pos);
                allAdapter.notifyDataSetChanged();
                dragAdapter.notifyDataSetChanged();
            }
        });

        // A long press on a bottom tile only enters edit mode and reports the press as handled.
        allAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (!editMode) {
                    setEditUi(true);
                    editMode = true;
                }
                return true;
            }
        });

        //开启拖动
        dragAdapter.getDraggableModule().setDragEnabled(true);
        //设置可拖动方向,上下左右拖动
        dragAdapter.getDraggableModule().getItemTouchHelperCallback().setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        // Attaching the listener makes the start and end callbacks above fire for top-grid drags.
        dragAdapter.getDraggableModule().setOnItemDragListener(listener);
        mRecyclerViewTop.setAdapter(dragAdapter);
    }

    /**
     * 设置UI
     */
    public final void setEditUi(boolean editMode) {
        // The parameter shadows the editMode field, so this method does not change the field;
        // every caller sets the field itself right after the call.
        hint.setVisibility(editMode ? View.VISIBLE : View.GONE);
        homeManageEditCancel.setVisibility(editMode ? View.VISIBLE : View.GONE);
        homeManageEditSubmit.setVisibility(editMode ? View.VISIBLE : View.GONE);
        homeManageDefaultBack.setVisibility(editMode ? View.GONE : View.VISIBLE);
        // allAdapter's setter redraws its own rows, while dragAdapter's flag is written directly
        // and needs the explicit notify to redraw its delete badges.
        allAdapter.setInEditMode(editMode);
        dragAdapter.inEditMode = editMode;
        dragAdapter.notifyDataSetChanged();
        mTopLineTop.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mTopLineBottom.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mBottomLineTop.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mBottomLineBottom.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // A new decoration is created on each entry into edit mode and stored so that exit removes
        // that same instance; callers enter only while editMode is false, so one instance is
        // attached at a time.
        if (editMode) {
            decoration = new SpacesItemDecoration(DensityUtils.dip2px(this, 0.5f), DensityUtils.dip2px(this, 0.5f), Color.GRAY);
            mRecyclerViewTop.addItemDecoration(decoration);
            mRecyclerViewBottom.addItemDecoration(decoration);
        } else {
            mRecyclerViewTop.removeItemDecoration(decoration);
            mRecyclerViewBottom.removeItemDecoration(decoration);
        }
    }

    @OnClick({R.id.home_manage_default_back, R.id.home_manage_edit_cancel, R.id.home_manage_edit_submit})
    public void onViewClicked(View view) {
        // The back, cancel and submit clicks all arrive here and are told apart by view id.
        switch (view.getId()) {
            case R.id.home_manage_default_back:
                finish();
                break;
            case R.id.home_manage_edit_cancel:
                // Cancel discards every tap and drag by rebuilding both lists from appList;
                // dragAdapter only needs a redraw because it still holds myApps, while allAdapter
                // is given otherApps again.
                setEditUi(false);
                editMode = false;
                myApps.clear();
                otherApps.clear();
                for (int i = 0; i < appList.size(); i++) {
                    if (appList.get(i).getIs_my_app() == 1) {
                        myApps.add(appList.get(i));
                    } else {
                        otherApps.add(appList.get(i));
                    }
                }
                allAdapter.setNewData(otherApps);
                dragAdapter.notifyDataSetChanged();
                break;
            case R.id.home_manage_edit_submit:
                // Submit turns list membership into flags and rebuilds appList as top tiles
                // followed by bottom tiles; for example, myApps [C, A] and otherApps [B, D] give
                // appList [C, A, B, D] with flags 1, 1, 0, 0, which is the state a later cancel
                // returns to.
                setEditUi(false);
                editMode = false;
                for (int i = 0; i < myApps.size(); i++) {
                    myApps.get(i).setIs_my_app(1);
                }
                for (int i = 0; i < otherApps.size(); i++) {
                    otherApps.get(i).setIs_my_app(0);
                }
                appList.clear();
                appList.addAll(myApps);
                appList.addAll(otherApps);
                Log.e("aaa", TextConverter.toText(appList));
                // changeListener is called without a null check, so setOnChangeListener must have
                // been called before the user can submit.
                changeListener.onChange();
                break;
        }
    }


    /**
     * 拖动item背景颜色变化动画
     *
     * @param viewHolder viewHolder
     */
    public final void animateItem(RecyclerView.ViewHolder viewHolder) {
        // The cast holds because both adapters build BaseViewHolder rows.
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        // ValueAnimator.ofArgb needs API 21, so on older devices the tile background is left
        // untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int startColor = Color.WHITE;
            int endColor = Color.WHITE;
            ValueAnimator v = ValueAnimator.ofArgb(startColor, endColor);
            // Each frame writes the interpolated ARGB value between startColor and endColor as the
            // tile's background, over 300 ms.
            v.addUpdateListener(animation -> holder.itemView.setBackgroundColor((int) animation.getAnimatedValue()));
            v.setDuration(300);
            v.start();
        }
    }

    /**
     * Called once per submit, after appList has been rebuilt with its new flags and order.
     */
    public interface OnChangeListener {
        void onChange();
    }

    public OnChangeListener changeListener;

    public void setOnChangeListener(final OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

}
