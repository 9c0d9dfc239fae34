/*
 * Product customisation form. It shows the product's colour choices, a swipeable image banner, the
 * chosen car logo and a signature field of up to 50 characters, then posts the submission to a
 * per-car address. The host passes productId, productType, carIp, comName and, later, carLogo
 * through setters; productId must be set before loadData, which starts the colour request. That
 * request's onComplete chains the banner request, so the banner loads after the colour call ends,
 * whether it succeeded or failed. onSubmitClicked validates the form, and a response code of 200
 * opens the result screen and finishes the activity.
 */
package com.lornetia.shuwxapp.activity.ctom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.view.MultiLineChooseLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.BannerData;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.KeyboardUtils;
import unnamed.UserInfo;

public class CarTypeFragment extends BaseFragment implements BGABanner.Delegate<ImageView,String>,BGABanner.Adapter<ImageView,String>, View.OnClickListener {

    @BindView(R.id.banner_main_accordion)
    public BGABanner bannerMainAccordion;
    @BindView(R.id.singleChoose)
    public MultiLineChooseLayout singleChoose;
    @BindView(R.id.myscrollview)
    public NestedScrollView myscrollview;
    @BindView(R.id.imageclick)
    public ImageView imageclickOne;
    @BindView(R.id.edittext)
    public EditText edittext;
    @BindView(R.id.txt_curtext)
    public TextView txt_curtext;
    @BindView(R.id.btn_submitcar)
    public Button btn_submitcar;

    public Unbinder unbinder;

    /**
     * Colour names in server order. populateColours appends to this list each time it runs, and
     * the list is handed to singleChoose.
     */
    public List<String> colourNames = new ArrayList<>();
    /**
     * Full banner image URLs, rebuilt on each populateBanner call. The photo viewer receives them,
     * so a tapped banner position maps to the same URL.
     */
    public ArrayList<String> myurl = new ArrayList<>();
    public String productType;
    public int productId;
    /**
     * Base address for the save path on submit; submission goes here instead of to apiBaseUrl,
     * which the other requests use.
     */
    public String carIp;
    /**
     * The chosen logo map; onSubmitClicked reads its img_addr, logo_id and logo_name keys.
     */
    public LinkedTreeMap<String,Object> carLogo;
    public String comName;

    public static CarTypeFragment newInstance(){
        CarTypeFragment fragment = new CarTypeFragment();
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cartype, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Needs imageclickOne to be bound, so it must be called after the view exists. The image URL
     * is resourceBaseUrl plus the map's img_addr, loaded at 220x220 with centerInside.
     */
    public void setCarLogo(LinkedTreeMap<String, Object> carLogo){
        this.carLogo = carLogo;
        String imgAddr = (String) carLogo.get("img_addr");
        String imgUrl = MyBaseActivity.resourceBaseUrl + imgAddr;
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.touxone)
                .override(220,220)
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .encodeQuality(90);
        Glide.with(activity)
                .load(imgUrl)
                .apply(requestOptions)
                .into(imageclickOne);
    }


    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    @Override
    public void loadData() {
        initData();

        imageclickOne.setOnClickListener(this);

        bannerMainAccordion.setDelegate(this);
        bannerMainAccordion.setAdapter(this);
        btn_submitcar.setOnClickListener(this);
        // Hides the keyboard whenever the content scrolls upward, that is, whenever scrollY falls
        // below its previous value.
        myscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY < oldScrollY) {
                    KeyboardUtils.hideKeyboard(activity, edittext);
                }
            }
        });
        edittext.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Input over 50 characters is cut to its first 50 characters and the cursor moves to
            // the end; for example, pasting 53 characters keeps 50. The setText call runs
            // afterTextChanged again with 50 characters, which takes the else branch and sets the
            // counter to 50/50.
            @Override
            public void afterTextChanged(Editable s) {
                String editable = edittext.getText().toString();
                if (editable.length() > 50) {
                    CommonUtils.showToast(activity, "最多50个字");
                    editable = editable.substring(0, 50);
                    edittext.setText("" + editable);
                    edittext.setSelection(editable.length());
                } else {
                    txt_curtext.setText(editable.length() + "/50个字");
                }
            }
        });
    }

    public final void initData(){
        requestColourList();
    }

    public final void requestColourList(){
        List<UserInfo> mAllChatMessages = ChatMessageDao.loadAll();
        // With no stored user record, the login screen opens and the activity finishes, and the
        // banner request is never reached.
        if (mAllChatMessages.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = mAllChatMessages.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("product_id", productId);
        params.put("token",token);

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectProductColourById, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                populateColours(json);
            }

            @Override
            public void onError(String error) {

            }

            // Chaining the banner request here makes it run after the colour call ends, on success
            // or on error.
            @Override
            public void onComplete() {
                requestBannerImages();
            }
        });
    }

    public final void requestBannerImages() {
        List<UserInfo> mAllChatMessages = ChatMessageDao.loadAll();
        if (mAllChatMessages.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = mAllChatMessages.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("product_id", productId);
        params.put("token",token);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectProductImgById, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                populateBanner(json);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds parallel lists: colourNames and picList get one entry per data item in the same
     * order, and picList holds resourceBaseUrl plus img_addr.
     */
    public final void populateColours(String json){
        HashMap jsonMap = CommonUtils.parseMap(json);
        if (!jsonMap.containsKey("data")) {
            return;
        }
        JSONArray dataJson = (JSONArray) jsonMap.get("data");
        if (dataJson == null || dataJson.size() <= 0){
            return;
        }
        List<LinkedTreeMap<String, Object>> mapList = CommonUtils.parseMapList(dataJson);
        List<String> picList = new ArrayList<>();
        for (LinkedTreeMap<String,Object> map:mapList){
            String colourName = (String) map.get("colour_name");
            colourNames.add(colourName);
            String imgAddr = (String)map.get("img_addr");
            String imgUrl = MyBaseActivity.resourceBaseUrl + imgAddr;
            picList.add(imgUrl);
        }

        singleChoose.setPicList(picList);
        singleChoose.setList(colourNames);
        singleChoose.setOnItemClickListener(new MultiLineChooseLayout.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index, String text) {
            }
        });

        // Preselects the first colour, so onSubmitClicked finds a selected colour whenever this
        // list was filled.
        singleChoose.selectItem(0);
    }
    public final void populateBanner(String json){
        HashMap jsonMap = CommonUtils.parseMap(json);
        if (!jsonMap.containsKey("data")) {
            return;
        }
        JSONArray dataJson = (JSONArray) jsonMap.get("data");
        if (dataJson == null || dataJson.size() <= 0){
            return;
        }
        BannerData bannerData = new BannerData();

        List<String> imageList = new ArrayList<>();
        List<String> textList  = new ArrayList<>();

        // Cleared before refilling, so myurl matches the banner images index for index.
        myurl.clear();

        List<LinkedTreeMap<String, Object>> mapList = CommonUtils.parseMapList(dataJson);
        for (LinkedTreeMap<String,Object> map:mapList){
            String imgAddr = (String) map.get("img_addr");
            // Each image gets an empty description, so both lists passed to setData have the same
            // length.
            textList.add("");
            imageList.add(MyBaseActivity.resourceBaseUrl + imgAddr);
            myurl.add(MyBaseActivity.resourceBaseUrl + imgAddr);
        }

        bannerData.images = imageList;
        bannerData.descriptions = textList;

        // Auto-play is turned on only when there are at least two images.
        bannerMainAccordion.setAutoPlayAble(imageList.size() > 1);
        bannerMainAccordion.setAdapter(this);
        bannerMainAccordion.setData(bannerData.images,bannerData.descriptions);
    }

    /**
     * Called by the banner for each page; model is one URL from imageList, and the holder drawable
     * shows while it loads and if it fails.
     */
    @Override
    public void fillBannerItem(BGABanner banner, ImageView view, String model, int position) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.holder)
                .error(R.drawable.holder)
                .dontAnimate()
                .centerCrop();
        Glide.with(view.getContext())
                .load(model)
                .apply(requestOptions)
                .into(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CarTypeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CarTypeFragment");
    }

    public void setCarIp(String carIp){
        this.carIp = carIp;
    }

    /**
     * Opens the photo viewer at the tapped position with the full myurl list.
     */
    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
        ARouter.getInstance().build("/app/PhotoPictureActivity")
                .withInt("myposition",position)
                .withSerializable("urlList",myurl)
                .navigation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageclick:
                //车标
                Intent intent = CtmLogoActivity.newIntent(activity);
                // carIp is forwarded so the logo screen gets the same per-car address.
                intent.putExtra("carIp",carIp);
                startActivity(intent);
                break;
            case R.id.btn_submitcar:
                onSubmitClicked();
                break;

            default:
                break;
        }
    }

    /**
     * Checks run in order: colour chosen, logo chosen, stored user present, signature not empty.
     * The first failure shows a toast and stops. version is the text of the first selected colour.
     */
    public final void onSubmitClicked(){
        if (singleChoose.getAllItemSelectedTextWithListArray().isEmpty()) {
            CommonUtils.showToast(activity, "请选择颜色！");
            return;
        }
        String version = (String) singleChoose.getAllItemSelectedTextWithListArray().get(0);
        if(carLogo == null || !carLogo.containsKey("img_addr")){
            CommonUtils.showToast(activity, "请选择一个车标！");
            return;
        }
        // logo_id must hold an Integer. car_logo is sent as id, a dash and then name; for example,
        // id 12 and name Alpha give "12-Alpha".
        String carLogoId = String.valueOf((Integer) carLogo.get("logo_id"));
        String carLogoName = (String) carLogo.get("logo_name");

        List<UserInfo> mAllChatMessages = ChatMessageDao.loadAll();
        if (mAllChatMessages.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }

        String cumAccount = mAllChatMessages.get(0).getUserName();
        String sign = edittext.getText().toString();
        if(TextUtils.isEmpty(sign)){
            CommonUtils.showToast(activity, "请输入签名");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("product_type", productType);
        // The "" + value form turns a null value into the text "null" instead of leaving it out.
        params.put("version", "" + version);
        params.put("car_logo", carLogoId+"-"+carLogoName);
        params.put("cum_account", "" + cumAccount);
        params.put("sign", "" + sign);
        params.put("com_name","" + comName);
        Log.v("devuser",params.toString());
        submitCarInfo(params);
    }

    public final void submitCarInfo(HttpParams params){
        // The URL is carIp plus the saveButton path; only onSuccess acts, passing the body to
        // handleSubmitResult.
        ApiRequests.postForm(params, carIp + ApiPaths.saveButton, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                handleSubmitResult(json);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void setComName(String comName){
        this.comName = comName;
    }

    /**
     * Reads an integer code and a message. Any code other than 200 shows the server's message in a
     * toast, while 200 opens the result screen and finishes this activity.
     */
    public final void handleSubmitResult(String json){
        HashMap jsonMap = CommonUtils.parseMap(json);
        int code = (int)jsonMap.get("code");
        String message = (String)jsonMap.get("message");
        if(code != 200){
            CommonUtils.showToast(activity, message);
        }else{
            startActivity(CtmResultActivity.newIntent(activity));
            activity.finish();
        }
    }
}
