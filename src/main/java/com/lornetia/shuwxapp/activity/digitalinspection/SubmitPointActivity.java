/*
 * Shows one inspection point's checklist as a form. initView reads the point from the launching
 * intent, and requestPointData posts the stored token and point id. renderItems then turns each
 * returned item into a row in linearsub, using one of six builders chosen by item_type. Photo rows
 * open the picture selector, and the picked paths come back through onActivityResult into the row
 * that was tapped, tracked by the shared adapter and datas fields. Signature rows launch
 * DrawViewActivity, and the drawn image arrives later as an EventBus event that loadImage shows.
 * EventBus registration runs from onCreate to onDestroy.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.SubmitPointAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.drawview.DrawViewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.HttpCallback;
import unnamed.ImageEngineProvider;
import unnamed.LabeledFlagEvent;
import unnamed.OnItemClickListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

public class SubmitPointActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.app_barlayout)
    public AppBarLayout appBarlayout;
    @BindView(R.id.linearsub)
    public LinearLayout linearsub;
    @BindView(R.id.txt_alNameValue)
    public TextView txt_alNameValue;
    @BindView(R.id.txt_datevalue)
    public TextView txt_datevalue;
    @BindView(R.id.txt_descValue)
    public TextView txt_descValue;
    @BindView(R.id.txt_positionValue)
    public TextView txt_positionValue;
    @BindView(R.id.image_scan)
    public TextView image_scan;
    /**
     * Filled from intent extras in initView; pointId is sent as point_id in the item request, and
     * the others are only shown in the header.
     */
    public String pointTarget;

    public int sortOrder = 0;

    public int pointId = 0;


    public String pointName;


    /**
     * Replaced wholesale by the selector result in onActivityResult and emptied by addPhotoData.
     */
    public List<LocalMedia> selectMedia = new ArrayList<>();
    //签名图片
    public ImageView signatureImage;

    /**
     * Adapter of the photo row whose item was last tapped. It is set just before the picker opens
     * so onActivityResult knows which row to update, and it stays null until a photo row is
     * tapped.
     */
    public SubmitPointAdapter adapter;

    /**
     * Carries no extras, so unless the caller adds point_target, point_name, sort and point_id,
     * initView shows null text and falls back to 1 for both ints.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        Intent intent = new Intent(activity, SubmitPointActivity.class);

        return intent;
    }


    /**
     * Empties linearsub first so a repeated load does not stack duplicate rows. Without a stored
     * user there is no token, so the screen opens LoginActivity and closes itself.
     */
    public final void requestPointData() {
        linearsub.removeAllViews();
        List<UserInfo> items = ChatMessageDao.loadAll();
        if (items.size() <= 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            this.finish();
            return;
        }
        // Only the first stored user's token is sent.
        String token = items.get(0).getToken();
        //请求网络
        final HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("point_id", pointId, new boolean[0]);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyLinePointItemByPointId, new HttpCallback() {
            // The start, completion and error callbacks do nothing, so a failed request leaves the
            // form empty.
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // The checked value only decides whether to render. renderItems is handed the raw
                // result string, not this return value.
                String jsonObject = SubmitPointActivity.this.validateResponse(SubmitPointActivity.this, result);

                if (TextUtils.isEmpty(jsonObject)) {
                    return;
                }
                renderItems(result);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String errorInfo) {
            }


        });
    }


    /**
     * Working list for the picker; each photo row's adapter gets its own copy of it.
     */
    public List<LinkedTreeMap<String, Object>> datas = new ArrayList<>();

    /**
     * Resets picker state to a single entry whose picture is "0". This entry always leads a photo
     * row's list, ahead of any picked paths.
     */
    public final void addPhotoData() {
        selectMedia.clear();
        datas.clear();
        LinkedTreeMap<String, Object> modeOne = new LinkedTreeMap<>();
        modeOne.put("picture", "0");
        datas.add(modeOne);

    }

    /**
     * Builds a photo row around a horizontal RecyclerView. Its adapter starts with a copy of the
     * freshly reset datas, so it shows only the leading "0" entry. Because it holds a copy, later
     * edits to datas reach this row only through setNewData.
     */
    public final void addPhotoItem(final LinkedTreeMap<String, Object> item, int myId) {
        View photoItem = getLayoutInflater().inflate(R.layout.item_point_photo, null);
        TextView txt_myid = (TextView) photoItem.findViewById(R.id.txt_myid);
        TextView txt_sintitle = (TextView) photoItem.findViewById(R.id.txt_sintitle);
        TextView txt_isrequest = (TextView) photoItem.findViewById(R.id.txt_isrequest);
        final RecyclerView recyclerView = (RecyclerView) photoItem.findViewById(R.id.recyclerView);


        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        LinearLayoutManager llm = new LinearLayoutManager(SubmitPointActivity.this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llm);

        addPhotoData();

        final SubmitPointAdapter photoAdapter = new SubmitPointAdapter(new ArrayList<LinkedTreeMap<String, Object>>(datas), SubmitPointActivity.this);
        recyclerView.setAdapter(photoAdapter);

        linearsub.addView(photoItem);

        //添加按钮点击事件  打开图片选择
        photoAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int positon) {

                // Records which row launched the picker before opening it, because
                // onActivityResult writes the picked photos into this adapter.
                adapter = photoAdapter;

                openPictureSelector();

            }
        });

        String title = (String) item.get("item_name");
        String content_json = (String) item.get("item_content_json");
        txt_myid.setText(myId + "");

        txt_sintitle.setText(title + "");
        int isrequest = (Integer) item.get("is_reauired");
        if (isrequest == 1) {
            txt_isrequest.setVisibility(View.VISIBLE);
        } else {
            txt_isrequest.setVisibility(View.GONE);
        }

        // item_content_json is itself a JSON string holding the row's config; its pointOptionArr
        // list is parsed into maps.
        JSONObject jsonObject = JSON.parseObject(content_json);
        LinkedTreeMap<String, Object> config = CommonUtils.toLinkedTreeMap(jsonObject);
        JSONArray pointOptionArr = (JSONArray) config.get("pointOptionArr");
        List<LinkedTreeMap<String, Object>> pointList = CommonUtils.parseMapList(pointOptionArr);

        for (int p = 0; p < pointList.size(); p++) {
            LinkedTreeMap<String, Object> pointOneItem = pointList.get(p);

        }


    }

    /**
     * Builds a signature row and stores its ImageView in signatureImage, overwriting any earlier
     * one. With several signature rows, a returned drawing therefore loads into the last one
     * built.
     */
    public final void addSignatureItem(LinkedTreeMap<String, Object> item, int myId) {
        View photoItem = getLayoutInflater().inflate(R.layout.item_point_signature, null);

        TextView txt_myid = (TextView) photoItem.findViewById(R.id.txt_myid);
        TextView txt_sintitle = (TextView) photoItem.findViewById(R.id.txt_sintitle);
        TextView txt_isrequest = (TextView) photoItem.findViewById(R.id.txt_isrequest);

        final TextView txt_qianm = (TextView) photoItem.findViewById(R.id.txt_qianm);
        signatureImage = (ImageView) photoItem.findViewById(R.id.image_qianm);

        linearsub.addView(photoItem);


        signatureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Started without a request code, so the drawing comes back only as a
                // LabeledFlagEvent on EventBus, not through onActivityResult.
                Intent intent = new Intent(SubmitPointActivity.this, DrawViewActivity.class);
                startActivity(intent);
            }
        });


        String title = (String) item.get("item_name");
        String content_json = (String) item.get("item_content_json");
        txt_myid.setText(myId + "");

        txt_sintitle.setText(title + "");
        int isrequest = (Integer) item.get("is_reauired");
        if (isrequest == 1) {
            txt_isrequest.setVisibility(View.VISIBLE);
        } else {
            txt_isrequest.setVisibility(View.GONE);
        }

        JSONObject jsonObject = JSON.parseObject(content_json);
        LinkedTreeMap<String, Object> config = CommonUtils.toLinkedTreeMap(jsonObject);
        JSONArray pointOptionArr = (JSONArray) config.get("pointOptionArr");
        List<LinkedTreeMap<String, Object>> pointList = CommonUtils.parseMapList(pointOptionArr);

        for (int p = 0; p < pointList.size(); p++) {
            LinkedTreeMap<String, Object> pointOneItem = pointList.get(p);

        }


    }

   //加载签名图片
    public final void loadImage(String nada) {

        // Loads the given source into signatureImage at 300x300, showing the upload placeholder
        // meanwhile. DiskCacheStrategy.ALL keeps both the original and the resized image on disk.
        // This needs a signature row to have been built first.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.uppicture)
                .override(300, 300)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .encodeQuality(90);

        //加载图片
        Glide
                .with(this)
                .load(nada)
                .apply(options)
                .into(signatureImage);


    }


    /**
     * Builds a single-line input row. The unit comes from the config and the text from each
     * option's pointOption. Both are written on every pass, so the last option wins: options [a,
     * b] leave the box showing b, while no options leave it blank and the unit unset.
     */
    public final void addInputBoxItem(final LinkedTreeMap<String, Object> item, int myId) {
        View v1 = getLayoutInflater().inflate(R.layout.item_point_inputbox, null);
        TextView txt_myid = (TextView) v1.findViewById(R.id.txt_myid);
        TextView txt_sintitle = (TextView) v1.findViewById(R.id.txt_sintitle);
        EditText edit_one = (EditText) v1.findViewById(R.id.edit_one);
        TextView txt_mynit = (TextView) v1.findViewById(R.id.txt_mynit);
        TextView txt_isrequest = (TextView) v1.findViewById(R.id.txt_isrequest);
        linearsub.addView(v1);


        InputFilter[] filters = {CommonUtils.emojiFilter};

        // setFilters replaces any filters the layout declared with this single array.
        edit_one.setFilters(filters);

        String title = (String) item.get("item_name");
        String content_json = (String) item.get("item_content_json");

        txt_myid.setText(myId + "");
        txt_sintitle.setText(title + "");
        int isrequest = (Integer) item.get("is_reauired");
        if (isrequest == 1) {
            txt_isrequest.setVisibility(View.VISIBLE);
        } else {
            txt_isrequest.setVisibility(View.GONE);
        }


        JSONObject JSONitem = JSON.parseObject(content_json);
        LinkedTreeMap<String, Object> config = CommonUtils.toLinkedTreeMap(JSONitem);
        JSONArray pointOptionArr = (JSONArray) config.get("pointOptionArr");
        String unit = (String) config.get("unit");

        List<LinkedTreeMap<String, Object>> pointList = CommonUtils.parseMapList(pointOptionArr);

        for (int p = 0; p < pointList.size(); p++) {
            LinkedTreeMap<String, Object> pointOneItem = pointList.get(p);
            String pointOption = (String) pointOneItem.get("pointOption");
            //显示选中的值
            txt_mynit.setText(unit + "");
            // A missing pointOption shows as the text "null", because null is concatenated into
            // the string.
            edit_one.setText(pointOption + "");
        }
    }

    /**
     * Multi-line variant of the input row. The text comes from the config's textArea rather than
     * from the options, but it is written only inside the option loop, so an empty pointOptionArr
     * leaves the box blank.
     */
    public final void addTextAreaItem(final LinkedTreeMap<String, Object> item, int myId) {
        View v1 = getLayoutInflater().inflate(R.layout.item_point_inputboxtwo, null);
        TextView txt_myid = (TextView) v1.findViewById(R.id.txt_myid);
        TextView txt_sintitle = (TextView) v1.findViewById(R.id.txt_sintitle);
        final EditText edit_two = (EditText) v1.findViewById(R.id.edit_two);
        TextView txt_isrequest = (TextView) v1.findViewById(R.id.txt_isrequest);


        linearsub.addView(v1);
        InputFilter[] filters = {CommonUtils.emojiFilter};
        edit_two.setFilters(filters);

        String title = (String) item.get("item_name");
        String content_json = (String) item.get("item_content_json");

        txt_myid.setText(myId + "");
        txt_sintitle.setText(title + "");
        int isrequest = (Integer) item.get("is_reauired");
        if (isrequest == 1) {
            txt_isrequest.setVisibility(View.VISIBLE);
        } else {
            txt_isrequest.setVisibility(View.GONE);
        }

        JSONObject JSONitem = JSON.parseObject(content_json);
        LinkedTreeMap<String, Object> config = CommonUtils.toLinkedTreeMap(JSONitem);
        JSONArray pointOptionArr = (JSONArray) config.get("pointOptionArr");
        String textArea = (String) config.get("textArea");
        List<LinkedTreeMap<String, Object>> pointList = CommonUtils.parseMapList(pointOptionArr);


        for (int p = 0; p < pointList.size(); p++) {
            LinkedTreeMap<String, Object> pointOneItem = pointList.get(p);
            String unit = (String) pointOneItem.get("unit");
            //显示选中的值
            edit_two.setText(textArea + "");
        }
    }

    public final void initView() {

        Intent intent = getIntent();
        pointTarget = intent.getStringExtra("point_target");
        pointName = intent.getStringExtra("point_name");
        // When sort or point_id is absent from the intent, both default to 1, so the request then
        // asks for point 1.
        sortOrder = intent.getIntExtra("sort", 1);
        pointId = intent.getIntExtra("point_id", 1);
        txt_alNameValue.setText(sortOrder + "");
        txt_datevalue.setText(pointName + "");
        txt_descValue.setText(pointTarget + "");


        // Tapping this view only closes the screen; see onClick.
        image_scan.setOnClickListener(this);



        // mPictureParameterStyle must be ready before openPictureSelector runs.
        initPictureStyle();


        // Runs last, after the header is filled.
        requestPointData();
    }

    /**
     * Adds one CheckBox per option into the row's linearout_check container, ticked from
     * is_checked. setChecked unboxes is_checked, so each option must carry it.
     */
    public final void addMultipleSelectItem(final LinkedTreeMap<String, Object> item, int myId) {
        View v1 = getLayoutInflater().inflate(R.layout.item_point_multipleselect, null);
        LinearLayout linearLayout = (LinearLayout) v1.findViewById(R.id.linearout_check);
        TextView txt_myid = (TextView) v1.findViewById(R.id.txt_myid);
        TextView txt_sintitle = (TextView) v1.findViewById(R.id.txt_sintitle);
        TextView txt_isrequest = (TextView) v1.findViewById(R.id.txt_isrequest);

        linearsub.addView(v1);
        //赋值
        String title = (String) item.get("item_name");
        txt_myid.setText(myId + "");
        String content_json = (String) item.get("item_content_json");


        txt_sintitle.setText(title + "");
        int isrequest = (Integer) item.get("is_reauired");
        if (isrequest == 1) {
            txt_isrequest.setVisibility(View.VISIBLE);
        } else {
            txt_isrequest.setVisibility(View.GONE);
        }
        JSONObject jsonObject = JSON.parseObject(content_json);
        LinkedTreeMap<String, Object> config = CommonUtils.toLinkedTreeMap(jsonObject);
        JSONArray pointOptionArr = (JSONArray) config.get("pointOptionArr");

        List<LinkedTreeMap<String, Object>> pointList = CommonUtils.parseMapList(pointOptionArr);
        //把所有的点放到对应的条目
        for (int p = 0; p < pointList.size(); p++) {
            LinkedTreeMap<String, Object> pointOneItem = pointList.get(p);
            String pointOption = (String) pointOneItem.get("pointOption");

            Boolean is_checked = (Boolean) pointOneItem.get("is_checked");

            //放值  动态赋值
            View v = getLayoutInflater().inflate(R.layout.check_button, null);


            final CheckBox checkBox = v.findViewById(R.id.checkbutton);
            checkBox.setText(pointOption + "");

            checkBox.setChecked(is_checked);
            //放到添加的条目容器
            linearLayout.addView(v);
        }
    }

    /**
     * Adds one radio button per option into radio_group_one. Each button's id is set to its option
     * index, so the ids run 0, 1, 2 in option order within the group.
     */
    public final void addSingleSelectItem(final LinkedTreeMap<String, Object> item, int myId) {
        View v1 = getLayoutInflater().inflate(R.layout.item_point_singleselect, null);
        RadioGroup ra_group = (RadioGroup) v1.findViewById(R.id.radio_group_one);
        TextView txt_sintitle = (TextView) v1.findViewById(R.id.txt_sintitle);
        TextView txt_myid = (TextView) v1.findViewById(R.id.txt_myid);
        TextView txt_isrequest = (TextView) v1.findViewById(R.id.txt_isrequest);

        linearsub.addView(v1);
        //赋值
        String title = (String) item.get("item_name");
        txt_myid.setText(myId + "");
        String content_json = (String) item.get("item_content_json");
        txt_sintitle.setText(title + "");
        // is_reauired must be present as an integer, since the cast and unboxing throw otherwise.
        // The value 1 shows the required marker; any other value hides it. The other builders
        // apply the same rule.
        int isrequest = (Integer) item.get("is_reauired");
        if (isrequest == 1) {
            txt_isrequest.setVisibility(View.VISIBLE);
        } else {
            txt_isrequest.setVisibility(View.GONE);
        }
        JSONObject jsonObject = JSON.parseObject(content_json);
        LinkedTreeMap<String, Object> config = CommonUtils.toLinkedTreeMap(jsonObject);
        JSONArray pointOptionArr = (JSONArray) config.get("pointOptionArr");


        List<LinkedTreeMap<String, Object>> pointList = CommonUtils.parseMapList(pointOptionArr);
        //把所有的点放到对应的条目
        for (int p = 0; p < pointList.size(); p++) {
            LinkedTreeMap<String, Object> pointOneItem = pointList.get(p);
            String pointOption = (String) pointOneItem.get("pointOption");

            Boolean is_checked = (Boolean) pointOneItem.get("is_checked");

            //放值  动态赋值
            View v = getLayoutInflater().inflate(R.layout.radio_button, null);
            final RadioButton radioButton = v.findViewById(R.id.radiobutton);
            radioButton.setText(pointOption + "");
            radioButton.setId(p);
            radioButton.setChecked(is_checked);
            //放到添加的条目容器
            ra_group.addView(v);
        }
    }


   //平铺item
    public final void renderItems(String JSONString) {
        // Expects the item list under the data key, and draws nothing without it. Rows are
        // numbered from 1 in response order, so the third item gets id 3. item_type picks the
        // builder, from 1 (single select) to 6 (signature). Any other type is skipped, but it
        // still uses up its number.
        HashMap<String, Object> in = CommonUtils.parseMap(JSONString);
        if (!in.containsKey("data")) {
            return;
        }
        JSONArray listItems = (JSONArray) in.get("data");
        List<LinkedTreeMap<String, Object>> items = CommonUtils.parseMapList(listItems);
        if (items != null && items.size() > 0) {
            for (int k = 0; k < items.size(); k++) {
                final LinkedTreeMap<String, Object> item = items.get(k);
                // item_type must be an integer; a missing value fails the unboxing cast.
                int itemType = (Integer) item.get("item_type");

                //单选类型
                if (itemType == 1) {
                    addSingleSelectItem(item, k + 1);
                }
                //多选类型
                if (itemType == 2) {
                    addMultipleSelectItem(item, k + 1);
                }
                //输入框类型
                if (itemType == 3) {
                    addInputBoxItem(item, k + 1);
                }
                //TextArea类型
                if (itemType == 4) {
                    addTextAreaItem(item, k + 1);
                }
                //照片类型
                if (itemType == 5) {
                    addPhotoItem(item, k + 1);
                }
                //签名类型
                if (itemType == 6) {
                    addSignatureItem(item, k + 1);
                }
            }
        }
    }

    /**
     * Resets datas to the lone "0" entry first, so each pick replaces the tapped row's photos
     * instead of adding to them. It allows 1 to 9 images in multiple-selection mode, 4 per grid
     * row, and the result returns under CHOOSE_REQUEST.
     */
    public final void openPictureSelector() {
        addPhotoData();
        PictureSelector
                .create(SubmitPointActivity.this)
                .themeStyle(R.style.picture_default_style)
                .setPictureStyle(mPictureParameterStyle)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .isNotPreviewDownload(true)
                .imageEngine(ImageEngineProvider.getInstance())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks the annotated views up in
        // that content. initView then writes to those bound views, so it comes last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitpoint);
        ButterKnife.bind(this);
        initStatusBar();
        PushAgent.getInstance(this).onAppStart();
        //注册eventbus
        EventBus.getDefault().register(this);

        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so unregister runs only while this activity is a registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }


    //接受事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(LabeledFlagEvent type) {
        // Delivered on the main thread, where the Glide load into a view has to run. Only enabled
        // events load anything, and their label is the image source.
        if (type.isEnabled()) {
            String content = type.getLabel();
            //加载 drawview 图片数据
            loadImage(content);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng timing is paired: onResume here and onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Reports false for this screen to the base class's swipe-back check.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //图片选择结果回调
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Example: picking two photos makes datas ["0" entry, path1, path2], and the
                    // tapped row then shows three items. This relies on adapter having been set by
                    // the row's click.
                    selectMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectMedia){

                        Log.i("图片-----》", media.getPath());

                        //获取图片路径的添加适配器
                        LinkedTreeMap<String,Object> mode = new LinkedTreeMap<>();
                        mode.put("picture", media.getPath());
                        datas.add(mode);
                    }

                    // A copy of datas is pushed into the adapter of the row that launched
                    // the picker.
                    adapter.setNewData(new ArrayList<LinkedTreeMap<String, Object>>(datas));

                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public void onClick(View v1) {
        // Only the image_scan view is wired to this listener, and it simply closes the screen.
        if (v1.getId()==R.id.image_scan){
            finish();
        }

    }
}
