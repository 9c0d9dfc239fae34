/*
 * Binds a mixed list of data points to a list view: type-0 rows show a point's name, formatted
 * value and unit, and a type-1 row hosts the fragment's line chart. Tapping a value row marks it
 * selected on the fragment, sets the chart marker's unit, decimals and mode, and calls
 * loadCurveData, which clears the chart, requests today's history for that point and hands the
 * reply to fillChart to build entries and labels. For controllable points the set button opens a
 * dialog chosen by data type; its result goes through postControlValue to handleValueResponse,
 * which writes the value into the row and into lastdata. setFragment must be called before rows
 * are bound, since binding, holder creation and every request path read the fragment's fields.
 */
package com.lornetia.shuwxapp.activity.devicedoctor.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.DataMonitorFragment;
import com.lornetia.shuwxapp.activity.devicedoctor.bean.Current_point;
import com.lornetia.shuwxapp.activity.devicedoctor.bean.DataPoint;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.view.XYMarkerViewData;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.InputDialog;
import unnamed.NumberInputDialog;
import unnamed.OnItemClickListener;
import unnamed.OptionSelectDialog;
import unnamed.ResultCallback;
import unnamed.UserInfo;
import unnamed.ValueSelectDialog;
import com.github.mikephil.charting.data.LineData;

public class DataMonitorFragmentAdapter extends BaseMultiItemQuickAdapter<DataPoint, BaseViewHolder> implements LoadMoreModule {

    /**
     * Holds the last value the server accepted as "data_id" and "value" strings; convert shows it
     * instead of the point's own value for the row with the matching id. Only one pair is kept,
     * and each successful write overwrites it.
     */
    public LinkedTreeMap<String,Object> lastdata=new LinkedTreeMap<>();
    public OnItemClickListener listener;
   /**
    * Created with no Looper argument, so it posts to the thread that constructs the adapter;
    * handleValueResponse uses it for the row update.
    */
   public Handler handler=new Handler();
    public DataMonitorFragment fragment;
    public BaseActivity activity;
    public String deviceId;
    /**
     * Incremented by each loadCurveData call; a reply whose captured number no longer matches is
     * dropped, so after quick taps on several points only the last request fills the chart.
     */
    private int curveRequestSeq;


    /**
     * View holder for value rows, keeping the row's linearitem layout.
     */
    public class Holder extends BaseViewHolder{
        public LinearLayout itemLayout;
        public Holder(View itemView) {
            super(itemView);
            this.itemLayout=(LinearLayout)itemView.findViewById(R.id.linearitem);

        }
    }

    /**
     * View holder for the chart row; it adds nothing to the base holder.
     */
    public class HolderTwo extends BaseViewHolder{

        public HolderTwo(View itemView) {
            super(itemView);
        }
    }

    /**
     * Maps item type 0 to the value-row layout and type 1 to the chart layout; the fragment is not
     * set here and must be supplied through setFragment.
     */
    public DataMonitorFragmentAdapter(List<DataPoint> datalist,BaseActivity activity){
        super(datalist);

        addItemType(0,R.layout.paramitem_layoutthree);
        addItemType(1,R.layout.viewtwo);

        this.activity=activity;

    }



    public void setFragment(DataMonitorFragment fragment){
        this.fragment= fragment;
    }

    /**
     * Returns the item's select type, or 1 (the chart row) when the position lies past the list,
     * e.g. position 5 in a four-item list yields 1.
     */
    @Override
    public int getDefItemViewType(int position){

        List<DataPoint>  list= this.getData();
        if (list.size() > 0 && position < list.size()) {
            return this.getData().get(position).getSelectType();
        }
        return 1;
    }
    @Override
    public void convert(BaseViewHolder helper,  DataPoint item) {
        // A null item keeps its view but hides it, and nothing else is bound.
        if(item==null)
        {
            helper.itemView.setVisibility(View.GONE);
            return;
        }
        helper.itemView.setVisibility(View.VISIBLE);
        // The click handler below uses this bind-time position for selectedIndex, the request and
        // the later row update.
        final int position=helper.getAdapterPosition();


        String unit = item.getUnit();

        // The chart row's view becomes the fragment's lineChart, and it is redrawn from the
        // fragment's entries and labels only when entries exist.
        if(item.getSelectType()==1){
            fragment.lineChart=(LineChart)helper.itemView.findViewById(R.id.chartlines);
            if(fragment.entries.size()>0){
                fragment.showLineChart( fragment.entries,fragment.labels,fragment.lineChart);
            }
        }
        if(item.getSelectType()==0){


            String name = item.getData_name();
            String data_type=item.getData_type();
            String str="";
            Current_point cp_ob;
            if(item.getCurrent_point()!=null){
                cp_ob=item.getCurrent_point();
                if(cp_ob!=null){
                   // Defaults to zero decimals when decimal is null or empty; a non-numeric string
                   // makes parseInt throw.
                   int decimal_value=0;
                   if(cp_ob.getDecimal()!=null){
                       String decimal=cp_ob.getDecimal();
                       if(!TextUtils.isEmpty(decimal)){
                           decimal_value=Integer.parseInt(decimal);
                       }
                   }
                   String value=cp_ob.getValue();
                   if(TextUtils.isEmpty(value)){
                       value="";
                   }

                    // For non-text types an empty value shows as "0", "?" passes through, and
                    // anything else is rounded HALF_UP to the decimal count with trailing zeros
                    // stripped: "12.3456" with 2 gives "12.35", "5.100" gives "5.1", and "0.004"
                    // rounds to zero and shows "0". toPlainString keeps "1200" from printing as
                    // "1.2E+3" after stripping. Type "3" text is shown as received.
                    if(!data_type.equals("3")){//不是普通文本
                        if(TextUtils.isEmpty(value)){
                            value="0";
                        }
                        if(!value.equals("?")){
                            BigDecimal db=new BigDecimal(value);
                            db=db.setScale(decimal_value, RoundingMode.HALF_UP);
                            db=db.stripTrailingZeros();
                            if(db.compareTo(BigDecimal.ZERO)==0){
                                value="0";
                            }else{
                                value=db.toPlainString();
                            }

                        }

                    }

                    str= value;

                }
            }
            if(TextUtils.isEmpty(str)){
                str="";
            }

            View view = helper.itemView;


            TextView txtName=(TextView) view.findViewById(R.id.txt_name);//点名称
            TextView txtvalue=(TextView) view.findViewById(R.id.txt_myvalue);//点值
            TextView txtunit=(TextView) view.findViewById(R.id.txt_myunit);//点单位
            TextView txtbluepoint=(TextView) view.findViewById(R.id.txt_bluepoint);//蓝色小点

            LinearLayout linearitem=(LinearLayout) view.findViewById(R.id.linearitem);//整个item布局



            // The row at fragment.selectedPosition gets the highlight background and white text;
            // both branches set every style so a recycled view never keeps the other look.
            if(fragment.selectedPosition == position) {

                linearitem.setBackgroundResource(R.drawable.ssjk_bg);

                txtName.setTextColor(Color.WHITE);
                txtvalue.setTextColor(Color.WHITE);
                txtunit.setTextColor(Color.WHITE);

            } else {

                linearitem.setBackgroundColor(Color.WHITE);

                txtName.setTextColor(Color.parseColor("#333333"));
                txtvalue.setTextColor(Color.parseColor("#333333"));
                txtunit.setTextColor(Color.parseColor("#333333"));
            }

            // The blue dot marks points with nonzero lower_control, the same points for which
            // fillChart shows the set button.
            if(item.getLower_control()==0){
                txtbluepoint.setVisibility(View.GONE);
            }else{
                txtbluepoint.setVisibility(View.VISIBLE);
            }

            linearitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the tapped row on the fragment, then reads the point's unit and
                    // decimal count the same way the binding above does.
                    fragment.selectedIndex=position;
                    int lower_control=item.getLower_control();
                    String dataId=String.valueOf(item.getData_id());
                    String deviceId=String.valueOf(item.getDevice_id());
                    String data_name=item.getData_name();
                    String pointData=item.getUnit();
                    if(TextUtils.isEmpty(pointData))
                    {
                        pointData="";
                    }
                    int decimalsLength=0;
                    Current_point cp_ob;
                    if(item.getCurrent_point()!=null) {
                        cp_ob = item.getCurrent_point();
                        if (cp_ob != null) {
                            if (cp_ob.getDecimal() != null) {
                                String decimal = cp_ob.getDecimal();
                                if (!TextUtils.isEmpty(decimal)) {
                                    decimalsLength = Integer.parseInt(decimal);
                                }
                            }
                        }
                    }
                    String data_type=item.getData_type();

                    // These marker settings are static, so they apply to whichever point was
                    // tapped last; a non-numeric data_type makes parseInt throw.
                    XYMarkerViewData.unit=pointData;
                    XYMarkerViewData.decimals=decimalsLength;
                    XYMarkerViewData.mode=Integer.parseInt(data_type);

                    // The value panel is shown before the request; fillChart later sets its
                    // height.
                    fragment.relavalue.setVisibility(View.VISIBLE);
                    loadCurveData(dataId, deviceId,data_name, lower_control,data_type,position);
                }
            });

            //设置点名称
            txtName.setText(""+name);
            //设置单位
            txtunit.setText(""+unit);

            // After a successful write, e.g. "25" to point 7, rebinding point 7 shows "25" even if
            // its own current value is older; other rows show their formatted value.
            if(lastdata.size()>0){
                String data_id=String.valueOf(item.getData_id());
                String ks=(String)lastdata.get("data_id");
                String vv=(String)lastdata.get("value");
                if(ks.equals(data_id)){
                    txtvalue.setText(""+vv);
                }else{
                    txtvalue.setText(""+str);
                }

            }else{
                txtvalue.setText(""+str);
            }



        }


        // The item-level listener is attached only if one is set, and it reports the position at
        // click time, not at bind time.
        if (listener != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(helper.itemView, helper.getAdapterPosition());
                }
            });
        }


    }


    /**
     * Clears the fragment's entries and labels and the drawn chart first, so the old curve is gone
     * while the request is in flight. Without a stored user it opens the login screen and finishes
     * the activity instead of requesting.
     */
    public final void loadCurveData(final String dataId,final String deviceId,final String data_name,final int lower_control,final String data_type,final int pos){

        fragment.entries.clear();
        fragment.labels.clear();
        final int seq=++curveRequestSeq;

        refreshChart();

        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() <= 0) {
            activity.startActivity(new Intent(activity, (Class<?>) LoginActivity.class));
            activity.finish();
            return;
        }
        String token=list.get(0).getToken();


        // The start date is today's local date as yyyy-MM-dd.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
        String today = sdf.format(new Date());


        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("data_id", dataId, new boolean[0]);
        params.put("startDate", today, new boolean[0]);

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl+ApiPaths.selectHisDevicePointData, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String body) {
                // Only the most recent curve request may fill the chart.
                if (seq != curveRequestSeq) {
                    return;
                }
                // validateResponse returning an empty string stops here, leaving the chart
                // cleared.
                if (TextUtils.isEmpty(activity.validateResponse(activity, body))) {
                    return;
                }

                fillChart(dataId,deviceId,data_name,lower_control,data_type,pos,body);

            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onComplete() {
            }


        });
    }

    /**
     * Sends a one-element JSON array of data_id, position and value, with control_type 1 and a
     * timestamp as wid. The value is a string for type "3" and a BigDecimal otherwise, so
     * non-numeric input for numeric types throws before any request.
     */
    public final void postControlValue(final String deviceId,final String data_id,final String data_type,final String value,final int pos){

        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() <= 0) {
            activity.startActivity(new Intent(activity, (Class<?>) LoginActivity.class));
            activity.finish();
            return;
        }


        String wid= CommonUtils.getCurrentTimestamp();

        List<LinkedTreeMap<String, Object>> plist = new ArrayList<>();

        LinkedTreeMap<String,Object> pointdata = new LinkedTreeMap<>();
        pointdata.put("data_id",data_id);
        pointdata.put("position",pos);
        if(data_type.equals("3")){
        	pointdata.put("value",""+value);
        }else{
        	pointdata.put("value",new BigDecimal(value));
        }
        plist.add(pointdata);

        String points_values=CommonUtils.toJsonArrayString(plist);
        String token=list.get(0).getToken();


        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("points_values", points_values, new boolean[0]);
        params.put("control_type", 1, new boolean[0]);
        params.put("wid", wid, new boolean[0]);

        // Errors are ignored; only a reply reaches handleValueResponse.
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl+ApiPaths.controlApp, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String body) {


                handleValueResponse(body,pos,value,data_id);

            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onComplete() {
            }


        });



    }

    /**
     * Picks the dialog by data type: "3" text input, "2" number input, "1" value select, "0"
     * option select; any other type opens nothing. Each dialog delivers the chosen value through
     * onFailure, which posts it; onSuccess does nothing. value pre-fills the dialog, and fillChart
     * passes the point name there. setContent receives the adapter's deviceId field, not the
     * parameter.
     */
    public final void showControlDialog(final String data_id,final String deviceId,final String value,final String data_type,final int pos){



        if(data_type.equals("3")) {
            InputDialog dialog=new InputDialog(activity, new ResultCallback() {
                @Override
                public void onSuccess(Map<String, Object> result) {

                }

                @Override
                public void onFailure(String result) {
                    postControlValue(deviceId,data_id,data_type,result,pos);
                }
            });
            dialog.setContent(DataMonitorFragmentAdapter.this.deviceId,value);
            dialog.show();
        }
        if(data_type.equals("2")) {
            NumberInputDialog dialog=new NumberInputDialog(activity, new ResultCallback() {
                @Override
                public void onSuccess(Map<String, Object> result) {

                }

                @Override
                public void onFailure(String result) {
                    postControlValue(deviceId,data_id,data_type,result,pos);
                }
            });
            dialog.setContent(DataMonitorFragmentAdapter.this.deviceId,value);
            dialog.show();
        }
        if(data_type.equals("1")) {
            ValueSelectDialog dialog=new ValueSelectDialog(activity, new ResultCallback() {
                @Override
                public void onSuccess(Map<String, Object> result) {

                }

                @Override
                public void onFailure(String result) {
                    postControlValue(deviceId,data_id,data_type,result,pos);
                }
            });
            dialog.setContent(DataMonitorFragmentAdapter.this.deviceId,value);
            dialog.show();
        }
        if(data_type.equals("0")) {
            OptionSelectDialog dialog=new OptionSelectDialog(activity, new ResultCallback() {
                @Override
                public void onSuccess(Map<String, Object> result) {

                }

                @Override
                public void onFailure(String result) {
                    postControlValue(deviceId,data_id,data_type,result,pos);
                }
            });
            dialog.setContent(DataMonitorFragmentAdapter.this.deviceId,value);
            dialog.show();
        }
    }

    public void setDeviceId(String deviceId){
        this.deviceId=deviceId;
    }

    /**
     * Does nothing until a chart with data exists; otherwise clears its values and redraws with a
     * 1000 ms X-axis animation.
     */
    public final void refreshChart() {
        if (fragment.lineChart == null||fragment.lineChart.getData()==null ) {
            return;
        }
        ((LineData) fragment.lineChart.getData()).clearValues();
        fragment.lineChart.clear();
        fragment.lineChart.notifyDataSetChanged();
        fragment.lineChart.invalidate();
        fragment.lineChart.animateX(1000);
    }

   /**
    * The message for the reply code is toasted whatever the code; a reply without a code fails the
    * int cast. Only on 200, and with a fragment set, the update runs on the handler.
    */
   public final void handleValueResponse(String body,int position,final String ss,String data_id){
        final int pos=position;
        final String dataid=data_id;
        final String str=ss;
        Map<String, Object> json = CommonUtils.parseMap(body);
        int code = (int) json.get("code");
        String message=CommonUtils.getOperationMessage(code);
        CommonUtils.showToast(activity,""+message);

        if(code==200){
            if(fragment==null){
                return;
            }
            handler.post(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void run() {

                   // The view is found only if that row is laid out; when it is not, the update is
                   // skipped and lastdata is left unchanged.
                   TextView txtvalue= (TextView) getViewByPosition(pos,R.id.txt_myvalue);
                   if(txtvalue==null){
                      return;
                   }
                   if(TextUtils.isEmpty(str)){
                      txtvalue.setText("");
                   }else{
                      txtvalue.setText(""+str);
                   }
                    lastdata.put("data_id",dataid);
                    lastdata.put("value",str);
                }
            });


        }


    }

    /**
     * Sets the value panel to 10 dp for read-only points and 50 dp for controllable ones,
     * converting with the screen density: at density 2.0, 10×2+0.5 truncates to 20 px and 50×2+0.5
     * to 100 px.
     */
    public void fillChart(final String dataId,final String deviceId,final String data_name,final int lower_control,final String data_type,final int pos,final String body)
    {
        final float density = activity.getResources().getDisplayMetrics().density;
        if(lower_control==0){
            this.fragment.txt_setbtn.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = fragment.relavalue.getLayoutParams();
            params.height = (int) (10.0f * density + 0.5f);
            fragment.relavalue.setLayoutParams(params);
        }else{
            this.fragment.txt_setbtn.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = fragment.relavalue.getLayoutParams();
            params.height = (int) (50.0f * density + 0.5f);
            fragment.relavalue.setLayoutParams(params);
        }

        this.fragment.txt_setbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showControlDialog(dataId,deviceId,data_name,data_type,pos);
            }
        });
        // A reply without "data" clears the chart and still calls onPointClick.
        Map<String, Object> json = CommonUtils.parseMap(body);
        JSONObject jb = (JSONObject) json.get("data");
        if (jb == null) {
            refreshChart();
            fragment. onPointClick(pos);
            return;
        }
        LinkedTreeMap<String, Object> ajson = CommonUtils.toLinkedTreeMap(jb);
        if (ajson.size() > 0) {
            List<Object> dataList = (List<Object>) ajson.get("dataList");
            List<String> dateList = (List<String>) ajson.get("dateList");
            // Without pointData both lists become empty, so no entries are added.
            jb = (JSONObject) ajson.get("pointData");
            String unit="";
            if(jb==null){
                dataList = new ArrayList<>();
                dateList = new ArrayList<>();
            }else{
                LinkedTreeMap<String, Object> ajsonn = CommonUtils.toLinkedTreeMap(jb);
                unit = (String) ajsonn.get("unit");
            }
            if(TextUtils.isEmpty(unit)){

            }



            String temp = "";
            // Each data item becomes an entry with x equal to its index and y parsed from its
            // text; numbers go through valueOf, and other items must be strings. dateList must be
            // at least as long as dataList: data [3, "4.5"] with dates ["10:00", "11:00"] gives
            // entries (0, 3.0) and (1, 4.5) with those two labels.
            for (int i = 0; i < dataList.size(); i++) {
                temp = "";
                Object a=dataList.get(i);
                if (a instanceof BigDecimal) {
                    temp = String.valueOf(a);
                }else if(a instanceof Long){
                    temp = String.valueOf(a);
                }else if(a instanceof Integer){
                    temp = String.valueOf(a);
                }else{
                    temp = (String) dataList.get(i);
                }
                int va = i;


                fragment.entries.add(new Entry((float) va,
                        Float.valueOf(temp).floatValue()));

                temp = (String) dateList.get(i);
                fragment.labels.add(temp);
            }
        } else {
            // An empty data object clears the chart.
            refreshChart();
        }
        // onPointClick runs after the entries are filled, for both non-empty and empty data.
        fragment.onPointClick(pos);
    }




    /**
     * 创建ViewHolder
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A chart holder sets up the fragment's chart once at creation and draws the current
        // entries; convert reattaches and redraws it on each bind. Other view types fall back to
        // the base adapter.
        if(viewType==0){
            View fTwo = LayoutInflater.from(parent.getContext()).inflate(R.layout.paramitem_layoutthree, parent,false);
            return new Holder(fTwo);
        }
        if(viewType==1){
            View fthree = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewtwo, parent,false);
            fragment.lineChart=(LineChart)fthree.findViewById(R.id.chartlines);
            fragment.setupChart(fragment.lineChart);
            fragment.showLineChart( fragment.entries,fragment.labels,fragment.lineChart);
            return new HolderTwo(fthree);
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
