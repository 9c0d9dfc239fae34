/*
 * Shows one repair work order and runs the actions a user may take on it. On creation it reads the
 * order id, an optional button list and a look-only flag from the intent, then loadOrderDetail
 * fetches the order and bindOrderDetail fills texts, ratings and photo strips, picks panels by
 * status and shows the action buttons whose codes the server (or, in look-only mode, the intent)
 * supplies. Buttons open follow-up screens or confirm dialogs that post requests. A 200 reply
 * broadcasts close events, one of which this activity also subscribes to, which can reload it
 * after 500 ms through the shared handler3.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.WorkDetailsAdapter;
import com.lornetia.shuwxapp.base.BaiduMapActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.luffy.ratingbarlib.RatingBarBaseAnimationScale;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BooleanOption;
import unnamed.ChatMessageDao;
import unnamed.CloseActivityEventA;
import unnamed.CloseActivityEventB;
import unnamed.CloseActivityEventC;
import unnamed.CloseActivityEventE;
import unnamed.CloseActivityEventF;
import unnamed.CloseActivityEventG;
import unnamed.CloseActivityEventH;
import unnamed.CloseActivityEventJ;
import unnamed.CloseActivityEventK;
import unnamed.CloseActivityEventM;
import unnamed.CloseActivityEventN;
import unnamed.CommonUtils;
import unnamed.DurableQueueDeclaration;
import unnamed.FlaggedKeyedSpec;
import unnamed.HttpCallback;
import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ListedType;
import unnamed.OnItemClickListener;
import unnamed.ToggleField;
import unnamed.UserInfo;
import org.greenrobot.eventbus.Subscribe;

/**
 * 工单详情Activity
 */
public class WorkDetailsActivity extends BaiduMapActivity implements View.OnClickListener {
  /**
   * Set from the order's gps_enable field in bindOrderDetail, and 0 when the field is absent. Only
   * the value 1 turns on the GPS views and makes handleStartClick check the range and record a
   * punch point before starting work. Any other value goes straight to requestPunch.
   */
  public int gpsEnable;

  /**
   * Read from the order_id extra in initView_2; a missing extra gives 0. Every request and every
   * screen opened from here carries this id, so it has to be read before loadOrderDetail runs.
   */
  public int orderId;

  /**
   * Target coordinates of the order as strings, copied from the latitude and longitude fields of
   * the detail reply and reset to an empty string when absent. updatePunchHint returns early while
   * either is empty; both are handed to isWithinRange.
   */
  public String latitude2;
  public String longitude3;

  /**
   * These fields and the two below are captured from the detail reply so openHandleResult can
   * forward them as extras; before the first reply they hold their defaults. targetType is only
   * overwritten when the reply has a target_type key, so a reply without it keeps the earlier
   * value.
   */
  public int targetType = 0;
  public int orderType = 0;
  public int targetPosition = 0;
  public int targetDeviceId = 0;
  public String targetDeviceName;
  public String typeName = "";
  /**
   * JSON text of the order's flow records, rebuilt on each bind when the list is non-empty and
   * passed to the maintenance-log screen; until the first reply it is an empty string.
   */
  public String flowListString = "";

  /**
   * Order status from the last detail reply. It picks which detail panels show, hides the GPS
   * views at 10 and 11, triggers the punch-time lookup above 2, and gates updatePunchHint, which
   * acts only at 2.
   */
  public int status = 0;

  /**
   * Action codes that decide which buttons appear. initView_2 replaces this list with the buttons
   * extra, which is null when absent; bindOrderDetail then overwrites it with the server list
   * unless isLook is true, so in look-only mode the intent's codes stay in force.
   */
  public ArrayList<Integer> buttons = new ArrayList<>();
  // 是否是查看模式
  public boolean isLook = false;
  /**
   * Created at field initialization, so it posts to the thread that constructs the activity. It
   * carries both the delayed finish and the 500 ms reload, and onDestroy removes everything posted
   * on it, so neither runs after the activity is destroyed.
   */
  public Handler handler3 = new Handler(); // 添加延迟处理
  /**
   * Posted with a 3000 ms delay after a successful suspend or cancel reply; being a single shared
   * instance, it is dropped by onDestroy's cleanup of handler3 if the screen goes away first.
   */
  public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
          finish();
        }
      };

  /**
   * Bare intent for this screen; callers add order_id and may add buttons and isLook, which
   * initView_2 reads.
   */
  public static Intent newIntent(AppCompatActivity activity) {
    return new Intent(activity, WorkDetailsActivity.class);
  }

  /**
   * One click handler for every view registered in initView_2, dispatched by view id. Each case
   * either opens a follow-up screen with the order id, shows a confirm dialog whose positive
   * button sends a request, or acts locally; ids with no case fall through to default and do
   * nothing.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {

      case R.id.txt_zp: {
        openAssign();
        break;
      }
      case R.id.txt_jd: {
        showAcceptDialog();
        break;
      }

      // Shown together with txt_tongygd for action code 9; opens TurnDownTwoActivity with the
      // order id.
      case R.id.txt_workbh:
      {
        Intent intent = TurnDownTwoActivity.newIntent(WorkDetailsActivity.this);
        intent.putExtra("order_id",orderId);
        startActivity(intent);
        break;
      }
      // The other action for code 9: confirm, then post the suspend check with sign 1.
      case R.id.txt_tongygd:
      {
        showSuspendDialog();
        break;
      }
      case R.id.txt_bohuiorder: {
        // 申请驳回
        Intent intent = TurnDownActivity.newIntent(WorkDetailsActivity.this);
        intent.putExtra("order_id",orderId);
        startActivity(intent);
        break;
      }
      // Shown beside the reject button for code 6; confirms the order through requestSign.
      case R.id.txt_okorder: {
        confirmOrderDialog();
        break;
      }
      case R.id.txt_guad:
      {
        openGuadResult();
        break;
      }
      case R.id.txt_transfer:
      {
        openTransferOrder();
        break;
      }
      case R.id.txt_hjzy:
      {
        openCallReinforce();
        break;
      }
      case R.id.txt_chulijg:
      {
        openHandleResult();
        break;
      }

      // Code 3: confirm dialog, then handleStartClick, which may check the GPS range before
      // starting work.
      case R.id.txt_kaischuli:
      {
        showStartProcessDialog();
        break;
      }
      case R.id.txt_guadcq:
      {
        openReboot();
        break;
      }
      case R.id.txt_cancel:
      {
        showCancelDialog();
        break;
      }
      // Shown when the order is out of punch range. requestLocation is not declared in this class;
      // the toast is shown as soon as it returns, and the hint text is refreshed separately by
      // updatePunchHint when an enabled BooleanOption event arrives.
      case R.id.txt_resgps:
      {
        requestLocation();
        CommonUtils.showToast(this, "已重新定位");
        break;
      }
      case R.id.rela_wxlist: {
        // 维修记录
        Intent intent = WorkJournalActivity.newIntent(WorkDetailsActivity.this);
        // Passes the flow records as JSON text instead of fetching them again; if the detail reply
        // has not arrived yet this is still an empty string.
        intent.putExtra("fixOrderFlowListString",flowListString);
        intent.putExtra("order_id", orderId);
        startActivity(intent);
        break;
      }
      // image_setting acts as the back control and simply finishes the screen.
      case R.id.image_setting: {
        finish();
        break;
      }

    case R.id.txt_pingj:
    {
      Intent intent = new Intent(WorkDetailsActivity.this, AppraisalActivity.class);
      intent.putExtra("order_id", orderId);
      startActivity(intent);
      break;
    }
    case R.id.txt_zdjj:
    {
      // 转单拒绝
      showTransferDialog(2);
      break;
    }
      case R.id.txt_zdjs:
      {
        // 转单同意
        showTransferDialog(1);
        break;
      }
      default:
         break;
  }
  }

  /**
   * Called once from onCreate after ButterKnife binding, so the bound views exist. It registers
   * clicks, reads the extras, sets up the photo strip and finally starts the first detail load;
   * the extras must be read first because the request uses orderId and the bind step reads isLook.
   */
  private void initView_2() {

    image_setting.setOnClickListener(this);
    rela_wxlist.setOnClickListener(this);
    txt_bxperson.setOnClickListener(this);
    txt_cancel.setOnClickListener(this);
    txt_zp.setOnClickListener(this);
    txt_jd.setOnClickListener(this);
    txt_workbh.setOnClickListener(this);
    txt_tongygd.setOnClickListener(this);
    txt_bohuiorder.setOnClickListener(this);
    txt_okorder.setOnClickListener(this);
    txt_guad.setOnClickListener(this);
    txt_transfer.setOnClickListener(this);
    txt_hjzy.setOnClickListener(this);
    txt_chulijg.setOnClickListener(this);
    txt_kaischuli.setOnClickListener(this);
    txt_guadcq.setOnClickListener(this);
    txt_pingj.setOnClickListener(this);
    txt_zdjj.setOnClickListener(this);
    txt_zdjs.setOnClickListener(this);
    txt_resgps.setOnClickListener(this);

    // getIntExtra falls back to 0 and getBooleanExtra to false, while getIntegerArrayListExtra
    // returns null when the extra is missing; later code checks buttons for null before using it.
    orderId = getIntent().getIntExtra("order_id", 0);
    buttons = getIntent().getIntegerArrayListExtra("buttons");
    isLook = getIntent().getBooleanExtra("isLook", false);

    // Horizontal strip of repair photos. It starts with one empty map so the adapter has a
    // placeholder item; bindOrderDetail replaces the data only when imgListb has entries.
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
    linearLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);
    recyclerView.setLayoutManager(linearLayoutManager1);
    List<LinkedTreeMap<String, Object>> datas = new ArrayList<>();
    datas.add(new LinkedTreeMap<String, Object>());
    adapter = new WorkDetailsAdapter(datas, WorkDetailsActivity.this);
    recyclerView.setAdapter(adapter);
    // 为Item设置点击事件
    adapter.setItemClickListener(new OnItemClickListener(){

      @Override
      public void onItemClick(View view, int pos) {

        // The placeholder item has no image_url, so get returns null and the isEmpty check makes a
        // tap on it do nothing. Other items hold the full URL built in bindOrderDetail.
        String url = (String) ((LinkedTreeMap) adapter.getData().get(pos)).get("image_url");
        if (TextUtils.isEmpty(url)) {
          return;
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(url);

        // Opens the photo viewer by route with a one-URL list and starting index 0.
        ARouter.getInstance().build("/app/PhotoPictureActivity").withInt("myposition", 0).withSerializable("urlList", list).navigation();
      }
    });

    // First load; later reloads come from the CloseActivityEventA subscriber.
    loadOrderDetail();
  }

  /**
   * Receives BooleanOption events on the main thread; only an enabled event re-evaluates the punch
   * hint, a disabled one leaves the views untouched.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBusReveice(BooleanOption event) {

    if (event.isEnabled()) {
     updatePunchHint();
    }
  }

  /**
   * Refreshes the GPS hint. It needs both target coordinates, status 2, and a non-null buttons
   * list holding code 2 or 3; otherwise nothing changes. In range the text turns grey (#999999)
   * and the relocate button hides; out of range the text turns red (#EC4343) and the relocate
   * button is shown. Example: status 3 with code 3 leaves the hint alone, since only status 2
   * passes.
   */
  public final void updatePunchHint() {

    if (TextUtils.isEmpty(latitude2) || TextUtils.isEmpty(longitude3)) {
      return;
    }

    // 状态为2且有接单或开始处理按钮时才进行判断
    if (status == 2 && buttons != null && (buttons.contains(2) ||
      buttons.contains(3))) {

        if (isWithinRange(latitude2, longitude3)) {
          txt_gpxcontent.setText("已在范围内，请打点");
          txt_resgps.setVisibility(View.GONE);
          txt_gpxcontent.setTextColor(Color.parseColor("#999999"));
        } else {
          txt_gpxcontent.setText("当前不在打点范围内，请");
          txt_resgps.setVisibility(View.VISIBLE);
          txt_gpxcontent.setTextColor(Color.parseColor("#EC4343"));
        }
    }
  }

  /**
   * Action code 1; only the order id is passed.
   */
  public final void openAssign() {

    Intent intent = new Intent(WorkDetailsActivity.this, WorkAssignActivity.class);
    intent.putExtra("order_id", orderId);
    startActivity(intent);
  }
 /**
  * Bound by ButterKnife in onCreate; clicking it finishes the screen.
  */
 @BindView(R.id.image_setting)
 public TextView image_setting;

  /**
   * Handles the accept reply once validateResponse has let it through. The code key has to be
   * present as an integer, because the unboxing cast throws otherwise. The toast text comes from
   * CommonUtils for any code; only 200 posts the fifteen close events, each built with this class
   * and true. This activity subscribes to CloseActivityEventA, so the first post also reaches its
   * own handler, which can schedule a reload of the order.
   */
  public final void onAcceptResponse(String responseString) {

    HashMap<String, Object> map = CommonUtils.parseMap(responseString);
    int code = (int) map.get("code");
    CommonUtils.showToast(this, CommonUtils.getOperationMessage(code));

    if (code == 200) {
      EventBus.getDefault().post(new CloseActivityEventA(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventB(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventC(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new FlaggedKeyedSpec(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventE(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventF(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventG(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventH(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new ListedType(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventJ(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventK(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new ToggleField(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventM(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventN(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new DurableQueueDeclaration(WorkDetailsActivity.class, true, ""));
    }
  }

  /**
   * Reply to the start-execution request, handled like onAcceptResponse: a toast from the code
   * and, on 200, the same fifteen events, which reach this screen's own CloseActivityEventA
   * subscriber too.
   */
  public final void onPunchRequestResponse(String responseString) {

    HashMap<String, Object> map = CommonUtils.parseMap(responseString);
    int code = (int) map.get("code");
    CommonUtils.showToast(this, CommonUtils.getOperationMessage(code));

    if (code == 200) {
      EventBus.getDefault().post(new CloseActivityEventA(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventB(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventC(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new FlaggedKeyedSpec(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventE(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventF(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventG(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventH(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new ListedType(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventJ(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventK(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new ToggleField(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventM(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventN(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new DurableQueueDeclaration(WorkDetailsActivity.class, true, ""));
    }
  }

  /**
   * Forwards the order id and the target and type fields captured by bindOrderDetail; called
   * before the first reply arrives it sends the defaults, that is zeros, an empty type name and a
   * null device name.
   */
  public final void openHandleResult() {

    Intent intent = HandleResultActivity.newIntent(WorkDetailsActivity.this);
    intent.putExtra("order_id", orderId);
    intent.putExtra("type_name", typeName);
    intent.putExtra("target_type", targetType);
    intent.putExtra("order_type", orderType);
    intent.putExtra("target_position", targetPosition);
    intent.putExtra("target_device_id", targetDeviceId);
    intent.putExtra("target_device_name", targetDeviceName);
    startActivity(intent);
  }

  /**
   * A type of 2 skips the dialog and opens the refusal screen; any other value asks for
   * confirmation and then sends that value as sign through confirmTransfer. onClick passes 1 for
   * accepting a transfer.
   */
  public final void showTransferDialog(final int type) {

    if (type == 2) {
      Intent intent = ZhuandRefuseActivity.newIntent(WorkDetailsActivity.this);
      intent.putExtra("order_id", orderId);
      startActivity(intent);
      return;
    }

    // builder() is called before the setters, here and in every other dialog of this class.
    final MyAlertDialog myAlertDialog = new MyAlertDialog(WorkDetailsActivity.this);
    myAlertDialog.builder();
    myAlertDialog.setTitle("提示");
    myAlertDialog.setMsg("确定同意转单？");
    myAlertDialog.setPositiveButton("确认",new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            confirmTransfer(type);
          }
        });
    // The negative button has an empty listener, so cancelling sends nothing.
    myAlertDialog.setNegativeButton("取消",new View.OnClickListener() {
          @Override
          public void onClick(View v) {

          }
        });
    myAlertDialog.show();
  }

  /**
   * Action code 8; only the order id is passed.
   */
  public final void openGuadResult() {

    Intent intent = new Intent(WorkDetailsActivity.this, GuadResultActivity.class);
    intent.putExtra("order_id", orderId);
    startActivity(intent);
  }

  /**
   * Code 6 confirmation; the positive button sends confirmOrderInfo with sign 1.
   */
  public final void confirmOrderDialog() {

    final MyAlertDialog myAlertDialog = new MyAlertDialog(WorkDetailsActivity.this);
    myAlertDialog.builder();
    myAlertDialog.setTitle("提示");
    myAlertDialog.setMsg("是否确认工单？");
    myAlertDialog.setPositiveButton("确认",new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        requestSign();
      }
    });
    myAlertDialog.setNegativeButton("取消",new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
    myAlertDialog.show();
  }

  /**
   * Suspend approval; the positive button sends checkOrderInfo with sign 1, and a 200 reply
   * finishes the screen 3 seconds later.
   */
  public final void showSuspendDialog() {

    final MyAlertDialog myAlertDialog = new MyAlertDialog(WorkDetailsActivity.this);
    myAlertDialog.builder();
    myAlertDialog.setTitle("提示");
    myAlertDialog.setMsg("是否同意挂单？");
    myAlertDialog.setPositiveButton("确认",new View.OnClickListener() {
          @Override
          public void onClick(View v) {
           requestSuspend();
          }
        });
    myAlertDialog.setNegativeButton("取消",new View.OnClickListener() {
          @Override
          public void onClick(View v) {

          }
        });
    myAlertDialog.show();
  }

  /**
   * Confirmation before starting work; the positive button leaves the GPS decision to
   * handleStartClick.
   */
  public final void showStartProcessDialog() {

    final MyAlertDialog myAlertDialog = new MyAlertDialog(WorkDetailsActivity.this);
    myAlertDialog.builder();
    myAlertDialog.setTitle("提示");
    myAlertDialog.setMsg("确定开始处理？");
    myAlertDialog.setPositiveButton("确认",new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            handleStartClick();
          }
        });
    myAlertDialog.setNegativeButton("取消",new View.OnClickListener() {
          @Override
          public void onClick(View v) {

          }
        });
    myAlertDialog.show();
  }

  /**
   * Action code 4; only the order id is passed.
   */
  public final void openCallReinforce() {

    Intent intent = new Intent(WorkDetailsActivity.this, CallReinforceActivity.class);
    intent.putExtra("order_id", orderId);
    startActivity(intent);
  }

  /**
   * Action code 12; only the order id is passed.
   */
  public final void openTransferOrder() {

    Intent intent = TransferOrderActivity.newIntent(WorkDetailsActivity.this);
    intent.putExtra("order_id", orderId);
    startActivity(intent);
  }

  /**
   * Action code 10; only the order id is passed.
   */
  public final void openReboot() {

    Intent intent = new Intent(WorkDetailsActivity.this, RebootOrderActivity.class);
    intent.putExtra("order_id", orderId);
    startActivity(intent);
  }

  /**
   * Action code 11; a 200 reply to the cancel request also finishes the screen after 3 seconds.
   */
  public final void showCancelDialog() {

    final MyAlertDialog myAlertDialog = new MyAlertDialog(WorkDetailsActivity.this);
    myAlertDialog.builder();
    myAlertDialog.setTitle("提示");
    myAlertDialog.setMsg("确定取消工单？");
    myAlertDialog.setPositiveButton("确认",new View.OnClickListener() {
          @Override
          public void onClick(View v) {

           requestCancel();
          }
        });
    myAlertDialog.setNegativeButton("取消",new View.OnClickListener() {
          @Override
          public void onClick(View v) {

          }
        });
    myAlertDialog.show();
  }

  /**
   * Action code 2; the positive button sends receiveOrderInfo.
   */
  public final void showAcceptDialog() {

    final MyAlertDialog myAlertDialog = new MyAlertDialog(WorkDetailsActivity.this);
    myAlertDialog.builder();
    myAlertDialog.setTitle("提示");
    myAlertDialog.setMsg("确定接单？");
    myAlertDialog.setPositiveButton("确认",new View.OnClickListener() {
          @Override
          public void onClick(View v) {

           requestAccept();
          }
        });
    myAlertDialog.setNegativeButton("取消",new View.OnClickListener() {
          @Override
          public void onClick(View v) {

          }
        });
    myAlertDialog.show();
  }

  /**
   * Reply to confirmOrderInfo: the same toast and fifteen-event broadcast on 200 as the other
   * action replies, with no delayed finish.
   */
  public final void onSignResponse(String responseString) {

    HashMap<String, Object> map = CommonUtils.parseMap(responseString);
    int code = (int) map.get("code");
    CommonUtils.showToast(this, CommonUtils.getOperationMessage(code));

    if (code == 200) {
      EventBus.getDefault().post(new CloseActivityEventA(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventB(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventC(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new FlaggedKeyedSpec(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventE(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventF(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventG(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventH(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new ListedType(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventJ(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventK(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new ToggleField(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventM(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventN(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new DurableQueueDeclaration(WorkDetailsActivity.class, true, ""));
    }
  }

  /**
   * Reply to isOrNotForwardOrderInfo for whatever sign was sent; handled like onSignResponse.
   */
  public final void onTransferResponse(String responseString) {

    HashMap<String, Object> map = CommonUtils.parseMap(responseString);
    int code = (int) map.get("code");
    CommonUtils.showToast(this, CommonUtils.getOperationMessage(code));

    if (code == 200) {
      EventBus.getDefault().post(new CloseActivityEventA(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventB(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventC(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new FlaggedKeyedSpec(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventE(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventF(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventG(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventH(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new ListedType(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventJ(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventK(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new ToggleField(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventM(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventN(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new DurableQueueDeclaration(WorkDetailsActivity.class, true, ""));
    }
  }

  /**
   * Like the other action replies, but a 200 also schedules finishRunnable. The
   * CloseActivityEventA post can schedule a reload on the same handler after 500 ms, so a reload
   * may start before the screen closes.
   */
  public final void onSuspendResponse(String responseString) {

    HashMap<String, Object> map = CommonUtils.parseMap(responseString);
    int code = (int) map.get("code");
    CommonUtils.showToast(this, CommonUtils.getOperationMessage(code));

    if (code == 200) {
      EventBus.getDefault().post(new CloseActivityEventA(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventB(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventC(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new FlaggedKeyedSpec(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventE(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventF(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventG(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventH(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new ListedType(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventJ(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventK(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new ToggleField(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventM(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventN(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new DurableQueueDeclaration(WorkDetailsActivity.class, true, ""));
      // Delayed finish; onDestroy removes it if the activity is destroyed first.
      handler3.postDelayed(finishRunnable, 3000);
    }
  }

  /**
   * Cancel reply; same as onSuspendResponse, including the 3000 ms delayed finish.
   */
  public final void onCancelResponse(String responseString) {

    HashMap<String, Object> map = CommonUtils.parseMap(responseString);
    int code = (int) map.get("code");
    CommonUtils.showToast(this, CommonUtils.getOperationMessage(code));

    if (code == 200) {
      EventBus.getDefault().post(new CloseActivityEventA(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventB(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventC(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new FlaggedKeyedSpec(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventE(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventF(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventG(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventH(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new ListedType(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventJ(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventK(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new ToggleField(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventM(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new CloseActivityEventN(WorkDetailsActivity.class, true, ""));
      EventBus.getDefault().post(new DurableQueueDeclaration(WorkDetailsActivity.class, true, ""));
      handler3.postDelayed(finishRunnable, 3000);
    }
  }

  /**
   * Resets the action buttons and the six processing sections before bindOrderDetail shows what
   * the current codes and status allow; without this reset, buttons from an earlier load would
   * stay visible after a reload. linear_jd is made visible again by each matching code.
   */
  public final void hideAllButtons() {

    linear_jd.setVisibility(View.GONE);
    txt_cancel.setVisibility(View.GONE);
    txt_zp.setVisibility(View.GONE);
    txt_jd.setVisibility(View.GONE);
    txt_workbh.setVisibility(View.GONE);
    txt_tongygd.setVisibility(View.GONE);
    txt_bohuiorder.setVisibility(View.GONE);
    txt_okorder.setVisibility(View.GONE);
    txt_guad.setVisibility(View.GONE);
    txt_transfer.setVisibility(View.GONE);
    txt_hjzy.setVisibility(View.GONE);
    txt_chulijg.setVisibility(View.GONE);
    txt_kaischuli.setVisibility(View.GONE);
    txt_guadcq.setVisibility(View.GONE);
    txt_pingj.setVisibility(View.GONE);
    txt_zdjj.setVisibility(View.GONE);
    txt_zdjs.setVisibility(View.GONE);
    txt_zdjs.setVisibility(View.GONE);
    linear_clresult.setVisibility(View.GONE);
    linear_recode.setVisibility(View.GONE);
    linear_startime.setVisibility(View.GONE);
    linear_endtime.setVisibility(View.GONE);
    rela_pic.setVisibility(View.GONE);
    rela_qianm.setVisibility(View.GONE);
  }

  /**
   * Shows the six sections that hideAllButtons hides; used for statuses 5, 6, 7, 8 and 9, with
   * status 8 hiding three of them again right after.
   */
  public final void showProcessingViews() {

    linear_clresult.setVisibility(View.VISIBLE);
    linear_recode.setVisibility(View.VISIBLE);
    linear_startime.setVisibility(View.VISIBLE);
    linear_endtime.setVisibility(View.VISIBLE);
    rela_pic.setVisibility(View.VISIBLE);
    rela_qianm.setVisibility(View.VISIBLE);
  }

  /**
   * Starts work after confirmation. With gpsEnable 1, isWithinRange checks the order's target
   * coordinates: in range the hint goes grey and requestPunchIn records the point, whose 200 reply
   * calls requestPunch; out of range the hint goes red, the relocate button shows, a toast is
   * raised and no request is sent. Any other gpsEnable value calls requestPunch directly.
   */
  public final void handleStartClick() {

    if (gpsEnable == 1) {
      if (isWithinRange(latitude2, longitude3)) {
        txt_gpxcontent.setText("已在打点范围内，请打点");
        txt_gpxcontent.setTextColor(Color.parseColor("#999999"));
        txt_resgps.setVisibility(View.GONE);
        requestPunchIn();
      } else {
        txt_gpxcontent.setText("当前不在打点范围内，请");
        txt_resgps.setVisibility(View.VISIBLE);
        txt_gpxcontent.setTextColor(Color.parseColor("#EC4343"));
        CommonUtils.showToast(this, "当前不在打点范围内");
      }
    } else {
      requestPunch();
    }
  }

  /**
   * Turns off swipe-back for this screen.
   */
  @Override
  public boolean isSwipeBackEnabled() {

    return false;
  }

  /**
   * Like every request here, it takes the token from the first stored UserInfo record; with no
   * record it opens the login screen and finishes this one instead of sending anything.
   */
  public final void requestAccept() {

    List<UserInfo> list = ChatMessageDao.loadAll();
    if (list.size() <= 0) {
      Intent intent = new Intent(this, LoginActivity.class);
      startActivity(intent);
      finish();
      return;
    }
    UserInfo pojo = list.get(0);
    String token = pojo.getToken();

    // The empty boolean array fills okgo's varargs flag argument of put, so its default applies.
    HttpParams params = new HttpParams();
    params.put("token", token, new boolean[0]);
    params.put("order_id", orderId, new boolean[0]);

    // validateResponse is not declared in this class; an empty result from it ends the callback,
    // so only replies it passes reach onAcceptResponse. Errors and completion are ignored for this
    // request.
    ApiRequests.post(params, MyBaseActivity.apiBaseUrl + ApiPaths.receiveOrderInfo, new HttpCallback() {
      @Override
      public void onStart() {
      }

      @Override
      public void onSuccess(String s) {
        if (TextUtils.isEmpty(validateResponse(WorkDetailsActivity.this, s))) {
          return;
        }

        onAcceptResponse(s);
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onError(String msg) {

      }
    });
  }

  /**
   * Fetches the recorded punch point of the order; called from bindOrderDetail when status is
   * above 2. This endpoint takes the id under orderId rather than order_id.
   */
  public final void requestPunchTime() {

    List<UserInfo> list = ChatMessageDao.loadAll();
    if (list.size() <= 0) {
      Intent intent = new Intent(this, LoginActivity.class);
      startActivity(intent);
      finish();
      return;
    }
    UserInfo pojo = list.get(0);
    String token = pojo.getToken();
    HttpParams params = new HttpParams();
    params.put("token", token, new boolean[0]);
    params.put("orderId", orderId, new boolean[0]);

    ApiRequests.post(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectFixDotInfoByOrderId, new HttpCallback() {
      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(String s) {
        if (TextUtils.isEmpty(validateResponse(WorkDetailsActivity.this, s))) {
          return;
        }

        onPunchTimeResponse(s);
      }

      @Override
      public void onComplete() {

      }

      // The empty-string prefix turns a null message into the text null for the toast.
      @Override
      public void onError(String msg) {

        CommonUtils.showMessageToast(WorkDetailsActivity.this, "" + msg);
      }
    });
  }

  /**
   * Replaces the GPS hint with the punch record's time. A reply without a data key, or with null
   * data, leaves the hint unchanged. createTime is passed through toHourMinuteFromDateTime and
   * placed before a fixed suffix; the text turns grey and the relocate button hides.
   */
  public final void onPunchTimeResponse(String responseString) {

    HashMap<String, Object> map = CommonUtils.parseMap(responseString);
    if (!map.containsKey("data")) {
      return;
    }
    // The data value is cast to fastjson's JSONObject, so CommonUtils.parseMap has to yield that
    // type for nested objects.
    JSONObject resultObject = (JSONObject) map.get("data");

    if (resultObject == null) {
      return;
    }
    LinkedTreeMap<String, Object> resultMap = CommonUtils.toLinkedTreeMap(resultObject);
    String createTimeString = (String) resultMap.get("createTime");
    createTimeString = CommonUtils.toHourMinuteFromDateTime(createTimeString);
    txt_gpxcontent.setText(createTimeString + "范围内打点");
    txt_gpxcontent.setTextColor(Color.parseColor("#999999"));
    txt_resgps.setVisibility(View.GONE);
  }

  /**
   * Starts execution of the order, sending the current location as text. It is reached directly
   * from handleStartClick or after a successful punch-in. longitude and latitude are not declared
   * in this class; String.valueOf turns them into strings whatever their type.
   */
  public final void requestPunch() {

    List<UserInfo> list = ChatMessageDao.loadAll();
    if (list.size() <= 0) {
      Intent intent = new Intent(this, LoginActivity.class);
      startActivity(intent);
      finish();
      return;
    }

    UserInfo pojo = list.get(0);
    String token = pojo.getToken();

    HttpParams params = new HttpParams();
    params.put("token", token, new boolean[0]);
    params.put("order_id", orderId, new boolean[0]);
    // This endpoint names the location longitude_position and latitude_position, while
    // addFixDotInfo takes longitude and latitude.
    params.put("longitude_position", String.valueOf(longitude),new boolean[0]);
    params.put("latitude_position",String.valueOf(latitude), new boolean[0]);

    ApiRequests.post(params, MyBaseActivity.apiBaseUrl + ApiPaths.startExecOrder, new HttpCallback() {
      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(String s) {

        if (TextUtils.isEmpty(validateResponse(WorkDetailsActivity.this, s))) {
          return;
        }

        onPunchRequestResponse(s);
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onError(String msg) {

        CommonUtils.showMessageToast(WorkDetailsActivity.this, "" + msg);
      }
    });
  }

  /**
   * Fetches the full order by order_id and hands a validated reply to bindOrderDetail. Called from
   * initView_2 and 500 ms after each CloseActivityEventA that reports close; network errors are
   * not reported.
   */
  public final void loadOrderDetail() {

    List<UserInfo> list = ChatMessageDao.loadAll();
    if (list.size() <= 0) {
      Intent intent = new Intent(this, LoginActivity.class);
      startActivity(intent);
      finish();
      return;
    }
    UserInfo pojo = list.get(0);
    String token = pojo.getToken();

    HttpParams params = new HttpParams();
    params.put("token", token, new boolean[0]);
    params.put("order_id", orderId, new boolean[0]);

    ApiRequests.post(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectOrderInfoByOrderId, new HttpCallback() {
      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(String s) {
        if (TextUtils.isEmpty(validateResponse(WorkDetailsActivity.this, s))) {
          return;
        }

        bindOrderDetail(s);
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onError(String msg) {

      }
    });
  }

  /**
   * Fills the whole screen from one reply, in this order: resolve action codes, read fields, set
   * GPS views, fill texts and ratings, load portraits, reset then show buttons, rebuild photo
   * strips, and pick panels by status. It returns early at the start only when the reply lacks
   * data. status, order_type, target_position, target_device_id and the three star values are
   * unboxed directly, so they have to be present as integers, and fixOrderFlowList needs at least
   * one entry.
   */
  public final void bindOrderDetail(String responseString) {

    HashMap<String, Object> map = CommonUtils.parseMap(responseString);
    if (!map.containsKey("data")) {
      return;
    }
    JSONObject object = (JSONObject) map.get("data");
    LinkedTreeMap<String, Object> map2 = CommonUtils.toLinkedTreeMap(object);
    // In look-only mode the intent's codes are kept; otherwise the server list replaces them, with
    // a missing list turned into an empty array before parsing. The cast means parseIntegerList
    // has to return an ArrayList.
    if (!isLook) {
      JSONArray buttonsArray = (JSONArray) map2.get("buttons");
      if (buttonsArray == null) {
        buttonsArray = new JSONArray();
      }

      List<Integer> buttons2 = CommonUtils.parseIntegerList(buttonsArray);
      buttons = (ArrayList<Integer>) buttons2;
    }

    // Codes 91 and 92 are dropped before display, so they neither show a button nor count toward
    // the single-button highlight. Example: server codes [2, 91] give visibleButtons [2], of size
    // 1, so the accept button is drawn white on blue.
    List<Integer> visibleButtons = new ArrayList<>();

    if (buttons != null) {
      for (Integer button : buttons) {
        if (button == 91 || button == 92) {
          continue;
        }
        visibleButtons.add(button);
      }
    }

    status = (int) map2.get("status");
    String receiveManName = (String) map2.get("receive_man_name");
    String receiveTime = (String) map2.get("receive_time");
    String receiveManPortrait = (String) map2.get("report_man_url");
    String reportManName = (String) map2.get("report_man_name");
    String reportManDepart = (String) map2.get("report_man_depart");
    String orderCode = (String) map2.get("order_code");
    typeName = (String) map2.get("type_name");
    orderType = (int) map2.get("order_type");
    targetPosition = (int) map2.get("target_position");
    targetDeviceId = (int) map2.get("target_device_id");
    targetDeviceName = (String) map2.get("target_device_name");
    String content = (String) map2.get("report_time");
    String updateTime = (String) map2.get("update_time");
    String createTime = (String) map2.get("create_time");

    // gps_enable, latitude and longitude are optional; missing values fall back to 0 and empty
    // strings, which keep the GPS views hidden and make updatePunchHint return early.
    if (map2.get("gps_enable") != null) {
      gpsEnable = (int) map2.get("gps_enable");
    } else {
      gpsEnable = 0;
    }

    if (map2.get("latitude") != null) {
      latitude2 = (String) map2.get("latitude");
    } else {
      latitude2 = "";
    }

    if (map2.get("longitude") != null) {
      longitude3 = (String) map2.get("longitude");
    } else {
      longitude3 = "";
    }

    // These checks run in order and later ones win: the first shows the GPS views only when
    // gpsEnable is 1 and status is above 1, then a lone code 11, status 11 or status 10 hides them
    // again. Example: gpsEnable 1 with status 10 first shows them, then hides them.
    if (gpsEnable == 1 && status > 1) {
      // 显示GPS信息
      txt_gpxcontent.setVisibility(View.VISIBLE);
      rela_workpgs.setVisibility(View.VISIBLE);
      txt_resgps.setVisibility(View.VISIBLE);
    } else {
      // 隐藏GPS信息
      txt_gpxcontent.setVisibility(View.GONE);
      rela_workpgs.setVisibility(View.GONE);
      txt_resgps.setVisibility(View.GONE);
    }

    if (visibleButtons.size() == 1 && visibleButtons.contains(11)) {
      txt_gpxcontent.setVisibility(View.GONE);
      rela_workpgs.setVisibility(View.GONE);
      txt_resgps.setVisibility(View.GONE);
    }
    if (status == 11) {
      txt_gpxcontent.setVisibility(View.GONE);
      rela_workpgs.setVisibility(View.GONE);
      txt_resgps.setVisibility(View.GONE);
    }
    if (status == 10) {
      txt_gpxcontent.setVisibility(View.GONE);
      rela_workpgs.setVisibility(View.GONE);
      txt_resgps.setVisibility(View.GONE);
    }

    // For statuses above 2 the server's punch record is fetched asynchronously; when a record
    // arrives it overwrites whatever hint text is set here.
    if (status > 2) {
      requestPunchTime();
    }

    // 1是处理完成，0是未处理
    int is_success = 0;
    // is_success defaults to 0 when the key is missing; it only chooses the result label for
    // statuses other than 8.
    if (map2.containsKey("is_success")) {
      is_success = (int) map2.get("is_success");
    }
    // 报修目标位置名称
    String target_position_name = (String) map2.get("target_position_name");
    // 报修目标位置详细信息
    String target_position_detail = "";
    if (map2.containsKey("target_position_detail")) {
      target_position_detail = (String) map2.get("target_position_detail");
    }
    // 报修设备名称
    String target_device_name = "";
    // This local, read with an empty default, is what the screen shows; targetDeviceName above
    // keeps the same key's raw value for forwarding.
    if (map2.containsKey("target_device_name")) {
      target_device_name = (String) map2.get("target_device_name");
    }
    // 设备位置信息
    String device_position = "";
    if (map2.containsKey("device_position")) {
      device_position = (String) map2.get("device_position");
    }
    // target_type：1显示位置，其他显示设备
    if (map2.containsKey("target_type")) {
      targetType = (int) map2.get("target_type");
    }
    // Empty or null names become empty strings before they are concatenated into labels.
    if (TextUtils.isEmpty(target_position_name)) {
      target_position_name = "";
    }
    if (TextUtils.isEmpty(receiveManName)) {
      receiveManName = "";
    }

    // targetType 1 shows position name plus detail and hides the device-position row; any other
    // value, including the default 0, shows the device name and fills that row with device
    // position plus detail. A missing detail key adds nothing to either text.
    if (targetType == 1) {
      txt_bxmb.setText(target_position_name + target_position_detail);
      lineardeviceposition.setVisibility(View.GONE);
    } else {
      txt_bxmb.setText("" + target_device_name);
      lineardeviceposition.setVisibility(View.VISIBLE);
      txt_wzxx.setText(device_position + target_position_detail);
    }

    String content2 = (String) map2.get("content");
    String targetDeviceCode = (String) map2.get("target_device_code");
    if (TextUtils.isEmpty(targetDeviceCode)) {
      targetDeviceCode = "";
    }
    if (TextUtils.isEmpty(target_device_name)) {
      target_device_name = "";
    }

    String receiveManPortrait2 = (String) map2.get("receive_man_url");

    String receiveManDepart = (String) map2.get("receive_man_depart");
    String startTime = (String) map2.get("start_time");
    String completeTime = (String) map2.get("complete_time");
    // The confirmer name falls back to the auto-confirmation label when missing or empty; the
    // other confirmer fields fall back to empty strings.
    String conplete_confirm_man_name = "";
    if (map2.containsKey("complete_confirm_man_name")) {
      conplete_confirm_man_name = (String) map2.get("complete_confirm_man_name");
    }
    // 如果为空值，那么显示默认
    if (TextUtils.isEmpty(conplete_confirm_man_name)) {
      conplete_confirm_man_name = "系统自动确认";
    }

    String complete_confirm_man_depart = "";
    if (map2.containsKey("complete_confirm_man_depart")) {
      complete_confirm_man_depart = (String) map2.get("complete_confirm_man_depart");
    }
    // 如果为空值，那么显示默认
    if (TextUtils.isEmpty(complete_confirm_man_depart)) {
      complete_confirm_man_depart = "";
    }

    String complete_confirm_time = "";
    if (map2.containsKey("complete_confirm_time")) {
      complete_confirm_time = (String) map2.get("complete_confirm_time");
    }
    // 如果为空
    if (TextUtils.isEmpty(complete_confirm_time)) {
      complete_confirm_time = "";
    }

    String complete_confirm_man_url = "";
    if (map2.containsKey("complete_confirm_man_url")) {
      complete_confirm_man_url = (String) map2.get("complete_confirm_man_url");
    }
    // 如果为空
    if (TextUtils.isEmpty(complete_confirm_man_url)) {
      complete_confirm_man_url = "";
    }

    if (TextUtils.isEmpty(receiveManDepart)) {
      receiveManDepart = "";
    }

    // Three star ratings, each required in the reply; they are applied to the rating bars further
    // down.
    int star_speed = (int) map2.get("star_speed");

    int star_friendly = (int) map2.get("star_friendly");

    int star_quality = (int) map2.get("star_quality");

    // The first flow record drives the current-status line. Its operate_type is turned into label
    // texts, where index 2 gives the status and index 0 the action, so the returned list needs at
    // least three entries. An operate_man of 0 is shown as the system, and type 5 also names the
    // helper who was called.
    List<JSONObject> list = (List<JSONObject>) map2.get("fixOrderFlowList");
    JSONObject object2 = (JSONObject) list.get(0);
    LinkedTreeMap<String, Object> map3 = CommonUtils.toLinkedTreeMap(object2);
    int operate_type = (int) map3.get("operate_type");
    String operate_man_name = (String) map3.get("operate_man_name");
    int operate_man = (int) map3.get("operate_man");

    List<String> text = CommonUtils.getOperateTypeTexts(operate_type);
    txt_tis.setText("当前状态：" + text.get(2));
    if (operate_man == 0) {
      operate_man_name = "系统";
    }
    if (operate_type == 5) {
      // 如果是呼叫请求
      String help_man_name = (String) map3.get("help_man_name");
      txt_who.setText(operate_man_name + "呼叫" + help_man_name
        + text.get(0));
    } else {
      txt_who.setText(operate_man_name + text.get(0));
    }
    if (TextUtils.isEmpty(reportManDepart)) {
      reportManDepart = "";
    }
    // Scans all flow records and keeps the content of the last one with operate_type 10, so with
    // several such records the latest in list order wins; with none the record field stays empty.
    String jinyiString = "";
    for (JSONObject object3 : list) {
      LinkedTreeMap<String, Object> map4 = CommonUtils.toLinkedTreeMap(object3);
      // 维修过程
      int operateType = (int) map4.get("operate_type");
      if (operateType != 10) {
        continue;
      }
      jinyiString = (String) map4.get("content");
    }

    // Most texts are prefixed with an empty string, so a null value is displayed as the text null.
    edit_cljl.setText("" + jinyiString);
    txt_sj.setText("" + updateTime);
    txt_bxperson.setText("报修人：" + reportManName);
    txt_deptname.setText("" + reportManDepart);
    txt_ordercode.setText("" + orderCode);
    txt_typename.setText("" + typeName);

    // The report time comes from the last flow record with operate_type 1, not from the order's
    // own create_time; with no such record it stays empty.
    String updateTime2 = "";
    for (JSONObject object3 : list) {
      LinkedTreeMap<String, Object> map4 = CommonUtils.toLinkedTreeMap(object3);
      // 维修过程
      int operateType = (int) map4.get("operate_type");
      if (operateType != 1) {
        continue;
      }
      updateTime2 = (String) map4.get("create_time");
    }
    txt_bxtime.setText("" + updateTime2);

    txt_bxcontent.setText("" + content2);
    txt_jdperson.setText("接单人：" + receiveManName);
    txt_jddept.setText("" + receiveManDepart);
    txt_startime.setText("" + receiveTime);
    txt_okper.setText("确认人：" + conplete_confirm_man_name);
    txt_okdept.setText("" + complete_confirm_man_depart);
    txt_oksj.setText("" + complete_confirm_time);
    txt_deptwo.setText("" + complete_confirm_man_depart);

    // Status 8 shows a fixed suspend label and update_time as the end time. Otherwise the label
    // follows is_success, and complete_time, which has to be non-null here since equals is called
    // on it, is shown unless it equals the Unix-epoch literal, which is blanked. Example: that
    // literal as complete_time leaves the end time empty.
    if (status == 8) {
      // 挂单时间
      txt_chuljg.setText("申请挂单");
      txt_endtime.setText("" + updateTime);
    } else {
      txt_chuljg.setText((is_success == 0 ? "未处理" : "处理完成"));
      completeTime = completeTime.equals("1970-01-01 00:00:00") ? "" : completeTime;
      txt_endtime.setText(completeTime);
    }

    // Keeps the content of the last record with operate_type 6 for txt_chuljj.
    String content4 = "";
    for (JSONObject object3 : list) {
      LinkedTreeMap<String, Object> map4 = CommonUtils.toLinkedTreeMap(object3);
      if ((int) map4.get("operate_type") == 6) {
        String createTime2 = (String) map4.get("create_time");
        content4 = (String) map4.get("content");
      }
    }

    txt_chuljj.setText("" + content4);
    String updateTime3 = "";
    String content5 = "";

    // Evaluation data comes from the last record with operate_type 8, which also replaces
    // operate_man_name; with no such record the evaluator label reuses the name taken from the
    // first flow record, or the system label.
    for (JSONObject object3 : list) {
      LinkedTreeMap<String, Object> map4 = CommonUtils.toLinkedTreeMap(object3);
      if ((int) map4.get("operate_type") == 8) {
        updateTime3 = (String) map4.get("create_time");
        content5 = (String) map4.get("content");
        operate_man_name = (String) map4.get("operate_man_name");
      }
    }

    txt_okpers.setText("评价人：" + operate_man_name);
    txt_pinjsj.setText("" + updateTime3);
    txt_pingjcontent.setText("" + content5);
    txt_xysud.setRating(star_speed);
    rating_fwtd.setRating(star_friendly);
    rating_fwzl.setRating(star_quality);
    // options2 serves photo thumbnails and options3 adds a circle crop for portraits; both use the
    // touxiang placeholder, a 1000 by 1000 override, full disk caching and encode quality 90.
    RequestOptions options2 = new RequestOptions().placeholder(R.drawable.touxiang)
      .override(1000, 1000).diskCacheStrategy(DiskCacheStrategy.ALL).encodeQuality(90);
    RequestOptions options3 = (RequestOptions) new RequestOptions().placeholder(R.drawable.touxiang).circleCrop().override(1000, 1000).diskCacheStrategy(DiskCacheStrategy.ALL).encodeQuality(90);
    // Each portrait URL is resourceBaseUrl plus the relative path from the reply. img_pic gets
    // report_man_url, img_pictwo gets receive_man_url, and both img_picthree and img_picfour get
    // the confirmer's URL; an absent confirmer path leaves just resourceBaseUrl.
    String str3 = resourceBaseUrl + receiveManPortrait;
    Glide.with(WorkDetailsActivity.this).load(str3).apply(options3).into(img_pic);
    String str4 = resourceBaseUrl + receiveManPortrait2;
    Glide.with(WorkDetailsActivity.this).load(str4).apply(options3).into(img_pictwo);
    String str5 = resourceBaseUrl + complete_confirm_man_url;
    Glide.with(WorkDetailsActivity.this).load(str5).apply(options3).into(img_picthree);
    Glide.with(WorkDetailsActivity.this).load(str5).apply(options3).into(img_picfour);

    // Reads fixOrderFlowList again; it is non-empty by now because list.get(0) above succeeded, so
    // flowListString is refreshed on every bind that gets this far.
    List<JSONObject> flowRecords = (List<JSONObject>) map2
      .get("fixOrderFlowList");
    if (flowRecords.size() > 0) {
      flowListString = CommonUtils.toJsonArrayString(flowRecords);
    }
    // Everything is hidden first, then each code below shows its buttons and linear_jd. A button
    // is drawn white on blue when its code is the only visible one, with these additions: accept
    // is also highlighted beside assign, assign is highlighted when the codes are exactly assign
    // and cancel, and codes 6 and 13 highlight their confirming button however many codes there
    // are.
    hideAllButtons();

    if (visibleButtons.contains(1)) {
      linear_jd.setVisibility(View.VISIBLE);
      txt_zp.setVisibility(View.VISIBLE);

      if (visibleButtons.size() == 1) {
        txt_zp.setTextColor(Color.parseColor("#ffffff"));
        txt_zp.setBackgroundColor(Color.parseColor("#0089ff"));
      }
    }

    if (visibleButtons.contains(2)) {
      linear_jd.setVisibility(View.VISIBLE);
      txt_jd.setVisibility(View.VISIBLE);

      if (visibleButtons.size() == 1) {
        txt_jd.setTextColor(Color.parseColor("#ffffff"));
        txt_jd.setBackgroundColor(Color.parseColor("#0089ff"));
      }

      // Example: codes [1, 2] show assign and accept; assign keeps its default look because the
      // size is 2, while accept is highlighted here.
      if (visibleButtons.contains(1)) {
        txt_jd.setTextColor(Color.parseColor("#ffffff"));
        txt_jd.setBackgroundColor(Color.parseColor("#0089ff"));
      }
    }
    if (visibleButtons.contains(3)) {
      linear_jd.setVisibility(View.VISIBLE);
      txt_kaischuli.setVisibility(View.VISIBLE);

      if (visibleButtons.size() == 1) {
        txt_kaischuli
          .setTextColor(Color.parseColor("#ffffff"));
        txt_kaischuli.setBackgroundColor(Color.parseColor("#0089ff"));
      }

    }
    if (visibleButtons.contains(4)) {
      linear_jd.setVisibility(View.VISIBLE);
      txt_hjzy.setVisibility(View.VISIBLE);

      if (visibleButtons.size() == 1) {
        txt_hjzy.setTextColor(Color.parseColor("#ffffff"));
        txt_hjzy.setBackgroundColor(Color.parseColor("#0089ff"));
      }

    }
    if (visibleButtons.contains(5)) {
      linear_jd.setVisibility(View.VISIBLE);
      txt_chulijg.setVisibility(View.VISIBLE);

      if (visibleButtons.size() == 1) {
        txt_chulijg.setTextColor(Color.parseColor("#ffffff"));
        txt_chulijg.setBackgroundColor(Color.parseColor("#0089ff"));
      }

    }
    // Code 6 shows reject and confirm together; confirm is highlighted regardless of how many
    // codes are present.
    if (visibleButtons.contains(6)) {
      linear_jd.setVisibility(View.VISIBLE);
      txt_bohuiorder.setVisibility(View.VISIBLE);
      txt_okorder.setVisibility(View.VISIBLE);
      txt_okorder.setTextColor(Color.parseColor("#ffffff"));
      txt_okorder.setBackgroundColor(Color.parseColor("#0089ff"));
    }

    if (visibleButtons.contains(7)) {
      linear_jd.setVisibility(View.VISIBLE);
      txt_pingj.setVisibility(View.VISIBLE);

      if (visibleButtons.size() == 1) {
        txt_pingj.setTextColor(Color.parseColor("#ffffff"));
        txt_pingj.setBackgroundColor(Color.parseColor("#0089ff"));
      }
    }

    if (visibleButtons.contains(8)) {
      linear_jd.setVisibility(View.VISIBLE);
      txt_guad.setVisibility(View.VISIBLE);

      if (visibleButtons.size() == 1) {
        txt_guad.setTextColor(Color.parseColor("#ffffff"));
        txt_guad.setBackgroundColor(Color.parseColor("#0089ff"));
      }
    }

    // Code 9 shows txt_workbh and txt_tongygd; only txt_tongygd is highlighted when 9 is alone.
    if (visibleButtons.contains(9)) {
      linear_jd.setVisibility(View.VISIBLE);
      txt_workbh.setVisibility(View.VISIBLE);
      txt_tongygd.setVisibility(View.VISIBLE);

      if (visibleButtons.size() == 1) {
        txt_tongygd.setTextColor(Color.parseColor("#ffffff"));
        txt_tongygd.setBackgroundColor(Color.parseColor("#0089ff"));
      }

    }
    if (visibleButtons.contains(10)) {
      linear_jd.setVisibility(View.VISIBLE);
      txt_guadcq.setVisibility(View.VISIBLE);

      if (visibleButtons.size() == 1) {
        txt_guadcq.setTextColor(Color.parseColor("#ffffff"));
        txt_guadcq.setBackgroundColor(Color.parseColor("#0089ff"));
      }

    }
    if (visibleButtons.contains(11)) {
      linear_jd.setVisibility(View.VISIBLE);
      txt_cancel.setVisibility(View.VISIBLE);

      if (visibleButtons.size() == 1) {
        txt_cancel.setTextColor(Color.parseColor("#ffffff"));
        txt_cancel.setBackgroundColor(Color.parseColor("#0089ff"));
      }

      // Example: codes [1, 11] show assign and cancel; neither gets the single-code highlight, but
      // this branch highlights assign.
      if (visibleButtons.contains(1) && visibleButtons.size() == 2) {
        txt_zp.setTextColor(Color.parseColor("#ffffff"));
        txt_zp.setBackgroundColor(Color.parseColor("#0089ff"));
      }

    }

    if (visibleButtons.contains(12)) {
      linear_jd.setVisibility(View.VISIBLE);
      txt_transfer.setVisibility(View.VISIBLE);

      if (visibleButtons.size() == 1) {
        txt_transfer.setTextColor(Color.parseColor("#ffffff"));
        txt_transfer.setBackgroundColor(Color.parseColor("#0089ff"));
      }

    }
    // Code 13 shows refuse-transfer and accept-transfer, highlighting accept in every case.
    if (visibleButtons.contains(13)) {
      linear_jd.setVisibility(View.VISIBLE);
      txt_zdjj.setVisibility(View.VISIBLE);
      txt_zdjs.setVisibility(View.VISIBLE);
      txt_zdjs.setTextColor(Color.parseColor("#ffffff"));
      txt_zdjs.setBackgroundColor(Color.parseColor("#0089ff"));

    }

    // imgListb feeds the RecyclerView. Each relative image_url becomes a full URL in a fresh map,
    // so the adapter only sees image_url. When the list is missing or empty the adapter keeps its
    // previous data, including the initial placeholder.
    JSONArray imageArrayList = (JSONArray) map2.get("imgListb");
    if (imageArrayList != null && imageArrayList.size() > 0) {
      List<LinkedTreeMap<String, Object>> imageList = CommonUtils.parseMapList(imageArrayList);
      List<LinkedTreeMap<String, Object>> datals = new ArrayList<>();
      for (LinkedTreeMap<String, Object> linkedTreeMap : imageList) {
        // 维修过程
        String imageUrl3 = (String) linkedTreeMap.get("image_url");
        String str6 = resourceBaseUrl + imageUrl3;
        LinkedTreeMap<String, Object> map11 = new LinkedTreeMap<>();
        map11.put("image_url", "" + str6);
        datals.add(map11);
      }
      adapter.setNewData(datals);
    }
    // imgListc photos are split by sign_flag: 5 goes to linearjdrlist, any other value to
    // linearqianmlist. Both containers are cleared only when the list has entries, so a reload
    // with an empty list leaves the earlier thumbnails. Each thumbnail is 160 by 160 pixels with
    // 20-pixel left and top margins and opens the photo viewer with its own URL.
    JSONArray imgListc = (JSONArray) map2.get("imgListc");
    if (imgListc != null && imgListc.size() > 0) {
      linearqianmlist.removeAllViews();
      linearjdrlist.removeAllViews();
      List<LinkedTreeMap<String, Object>> imgListcList = CommonUtils.parseMapList(imgListc);
      for (LinkedTreeMap<String, Object> linkedTreeMap : imgListcList) {
        // 维修过程
        int sign_flag = (int) linkedTreeMap.get("sign_flag");
        String imageUrl = (String) linkedTreeMap.get("image_url");
        // imageUrl2 is never reassigned, so the click listener below can capture it.
        String imageUrl2 = resourceBaseUrl + imageUrl;

        if (sign_flag == 5) {
          // 创建imageview
          ImageView imageView = new ImageView(WorkDetailsActivity.this);
          // 设置资源
          imageView.setImageResource(R.drawable.addpicture);
          imageView.setScaleType(ImageView.ScaleType.FIT_XY);
          // 设置imageview宽高
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(160, 160);
          params.leftMargin = 20;
          params.topMargin = 20;
          imageView.setLayoutParams(params);
          imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              ArrayList<String> list = new ArrayList<>();
              list.add(imageUrl2);
              ARouter.getInstance().build("/app/PhotoPictureActivity").withInt("myposition", 0).withSerializable("urlList", list).navigation();
            }
          });

          Glide.with(WorkDetailsActivity.this).load(imageUrl2).apply(options2).into(imageView);
          // 把imageview添加到linearlayout里面去
          linearjdrlist.addView(imageView);
        } else {
          // 创建imageview
          ImageView imageView = new ImageView(WorkDetailsActivity.this);
          // 设置资源
          imageView.setImageResource(R.drawable.addpicture);
          imageView.setScaleType(ImageView.ScaleType.FIT_XY);
          // 设置imageview宽高
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(160, 160);
          params.leftMargin = 20;
          params.topMargin = 20;
          imageView.setLayoutParams(params);
          imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              ArrayList<String> list = new ArrayList<>();
              list.add(imageUrl2);
              ARouter.getInstance().build("/app/PhotoPictureActivity").withInt("myposition", 0).withSerializable("urlList", list).navigation();
            }
          });

          Glide.with(WorkDetailsActivity.this).load(imageUrl2).apply(options2).into(imageView);
          // 把imageview添加到linearlayout里面去
          linearqianmlist.addView(imageView);
        }
      }
    }

    // imgListg is handled like imgListc, but sign_flag 3 goes to lineardevicelist and other values
    // to linearqianm, and both containers are cleared whenever the key is present, even for an
    // empty array.
    JSONArray imageArrayList2 = (JSONArray) map2.get("imgListg");
    if (imageArrayList2 != null) {
      lineardevicelist.removeAllViews();
      linearqianm.removeAllViews();
      if (imageArrayList2.size() > 0) {
        List<LinkedTreeMap<String, Object>> imageList2 = CommonUtils.parseMapList(imageArrayList2);
        for (LinkedTreeMap<String, Object> linkedTreeMap : imageList2) {
          // 维修过程
          int sign_flag = (int) linkedTreeMap.get("sign_flag");
          String imageUrl = (String) linkedTreeMap.get("image_url");
          final String imageUrl2 = resourceBaseUrl + imageUrl;
          if (sign_flag == 3) {
            // 创建imageview
            ImageView imageView = new ImageView(WorkDetailsActivity.this);

            // 设置资源
            imageView.setImageResource(R.drawable.addpicture);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // 设置imageview宽高
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(160, 160);
            params.leftMargin = 20;
            params.topMargin = 20;
            imageView.setLayoutParams(params);
            // 把imageview添加到linearlayout里面去

            lineardevicelist.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {

                ArrayList<String> list = new ArrayList<>();
                list.add(imageUrl2);
                ARouter.getInstance().build("/app/PhotoPictureActivity").withInt("myposition", 0).withSerializable("urlList", list).navigation();
              }
            });

            Glide.with(WorkDetailsActivity.this).load(imageUrl2).apply(options2).into(imageView);

          } else {

            // 创建imageview
            ImageView imageView = new ImageView(WorkDetailsActivity.this);
            // 设置资源
            imageView.setImageResource(R.drawable.addpicture);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // 设置imageview宽高
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(160, 160);
            params.leftMargin = 20;
            params.topMargin = 20;
            imageView.setLayoutParams(params);
            imageView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {

                ArrayList<String> list = new ArrayList<>();
                list.add(imageUrl2);
                ARouter.getInstance().build("/app/PhotoPictureActivity").withInt("myposition", 0).withSerializable("urlList", list).navigation();
              }
            });

            // 把imageview添加到linearlayout里面去
            linearqianm.addView(imageView);
            Glide.with(WorkDetailsActivity.this).load(imageUrl2).apply(options2).into(imageView);
          }
        }

      }
    }

    // Panel selection by status; linearoutone is not touched here. Status 1 hides panels two to
    // five, and a status outside 1 to 11 leaves the panels as the layout or the previous load left
    // them.
    if (status == 1) {
      // 状态没有第二个界面
      linearoutwo.setVisibility(View.GONE);
      // 没有第三个界面
      linearouthree.setVisibility(View.GONE);
      // 第四个界面
      linearoutfour.setVisibility(View.GONE);
      // 第五个界面
      linearoutfive.setVisibility(View.GONE);
    }
    // Statuses 2, 3, 4 and 11 show panel two and choose processing sections: none at 2, result and
    // record at 3 and 11, all six at 4.
    if (status == 2 || status == 3 || status == 4 || status == 11) {
      // 状态显示第二个界面
      linearoutwo.setVisibility(View.VISIBLE);
      // 没有第三个界面
      linearouthree.setVisibility(View.GONE);
      // 第四个界面
      linearoutfour.setVisibility(View.GONE);
      // 第五个界面
      linearoutfive.setVisibility(View.GONE);
      if (status == 2) {
        linear_clresult.setVisibility(View.GONE);
        linear_recode.setVisibility(View.GONE);
        linear_startime.setVisibility(View.GONE);
        linear_endtime.setVisibility(View.GONE);
        rela_pic.setVisibility(View.GONE);
        rela_qianm.setVisibility(View.GONE);
      }
      if (status == 3 || status == 11) {
        linear_clresult.setVisibility(View.VISIBLE);
        linear_recode.setVisibility(View.VISIBLE);
        linear_startime.setVisibility(View.GONE);
        linear_endtime.setVisibility(View.GONE);
        rela_pic.setVisibility(View.GONE);
        rela_qianm.setVisibility(View.GONE);
      }
      if (status == 4) {
        linear_clresult.setVisibility(View.VISIBLE);
        linear_recode.setVisibility(View.VISIBLE);
        linear_startime.setVisibility(View.VISIBLE);
        linear_endtime.setVisibility(View.VISIBLE);
        rela_pic.setVisibility(View.VISIBLE);
        rela_qianm.setVisibility(View.VISIBLE);
      }

      // Panel four appears when any flow record has operate_type 10; the return then ends
      // bindOrderDetail, which skips only blocks that test other status values.
      List<JSONObject> list2 = (List<JSONObject>) map2.get("fixOrderFlowList");
      for (JSONObject object3 : list2) {
        LinkedTreeMap<String, Object> map4 = CommonUtils.toLinkedTreeMap(object3);
        if ((int) map4.get("operate_type") != 10) {
          continue;
        }
        // 第四个界面
        linearoutfour.setVisibility(View.VISIBLE);
        return;
      }
    }
    // Statuses 5 and 6 add panel three and the processing sections; status 10 shows panel two
    // only.
    if (status == 5 || status == 6 || status == 10) {
      // 状态显示第二个界面
      linearoutwo.setVisibility(View.VISIBLE);
      // 没有第四个界面
      linearoutfour.setVisibility(View.GONE);
      // 第五个界面
      linearoutfive.setVisibility(View.GONE);

      if (status == 5 || status == 6) {
        linearouthree.setVisibility(View.VISIBLE);
        showProcessingViews();
      } else {
        linearouthree.setVisibility(View.GONE);
      }
    }
    // Statuses 8 and 9 show panels two and four with the processing sections; status 8 then hides
    // the record, photo and signature sections, leaving result and times.
    if (status == 8 || status == 9) {
      // 状态显示第二个界面
      linearoutwo.setVisibility(View.VISIBLE);
      // 没有第三个界面
      linearouthree.setVisibility(View.GONE);
      // 第四个界面
      linearoutfour.setVisibility(View.VISIBLE);
      // 第五个界面
      linearoutfive.setVisibility(View.GONE);
      showProcessingViews();
      if (status == 8) {
        linear_recode.setVisibility(View.GONE);
        rela_pic.setVisibility(View.GONE);
        rela_qianm.setVisibility(View.GONE);
      }
    }
    // Status 7 shows panels two, three and five with all processing sections, and panel four only
    // when a record with operate_type 10 exists.
    if (status == 7) {
      // 状态显示第二个界面
      linearoutwo.setVisibility(View.VISIBLE);
      // 第三个界面
      linearouthree.setVisibility(View.VISIBLE);
      // 第四个界面
      linearoutfour.setVisibility(View.GONE);
      // 第五个界面
      linearoutfive.setVisibility(View.VISIBLE);
      showProcessingViews();

      List<JSONObject> list2 = (List<JSONObject>) map2.get("fixOrderFlowList");
      for (JSONObject object3 : list2) {
        LinkedTreeMap<String, Object> map4 = CommonUtils.toLinkedTreeMap(object3);
        if ((int) map4.get("operate_type") != 10) {
          continue;
        }
        // 第四个界面
        linearoutfour.setVisibility(View.VISIBLE);
        break;
      }
    }
  }

  /**
   * Sends the transfer decision with the sign chosen in showTransferDialog; from onClick that is
   * 1, since 2 opens the refusal screen instead.
   */
  public final void confirmTransfer(int sign) {

    List<UserInfo> list = ChatMessageDao.loadAll();
    if (list.size() <= 0) {
      Intent intent = new Intent(this, LoginActivity.class);
      startActivity(intent);
      finish();
      return;
    }
    UserInfo pojo = list.get(0);
    String token = pojo.getToken();

    HttpParams params = new HttpParams();
    params.put("token", token, new boolean[0]);
    params.put("order_id", orderId, new boolean[0]);
    // sign goes as an int here, while requestSign and requestSuspend send the string 1.
    params.put("sign", sign, new boolean[0]);

    ApiRequests.post(params, MyBaseActivity.apiBaseUrl + ApiPaths.isOrNotForwardOrderInfo, new HttpCallback() {
      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(String s) {
        if (TextUtils.isEmpty(validateResponse(WorkDetailsActivity.this, s))) {
          return;
        }

        onTransferResponse(s);
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onError(String msg) {

        CommonUtils.showMessageToast(WorkDetailsActivity.this, "" + msg);
      }
    });
  }

  /**
   * Confirms the order with a fixed sign of 1; network errors are not shown to the user.
   */
  public final void requestSign() {

    List<UserInfo> list = ChatMessageDao.loadAll();
    if (list.size() <= 0) {
      Intent intent = new Intent(this, LoginActivity.class);
      startActivity(intent);
      finish();
      return;
    }
    UserInfo pojo = list.get(0);
    String token = pojo.getToken();

    HttpParams params = new HttpParams();
    params.put("token", token, new boolean[0]);
    params.put("order_id", orderId, new boolean[0]);
    params.put("sign", "1", new boolean[0]);

    ApiRequests.post(params, MyBaseActivity.apiBaseUrl + ApiPaths.confirmOrderInfo, new HttpCallback() {
      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(String s) {
        if (TextUtils.isEmpty(validateResponse(WorkDetailsActivity.this, s))) {
          return;
        }

        onSignResponse(s);
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onError(String msg) {

      }
    });
  }

  /**
   * Approves the suspension through checkOrderInfo with sign 1; on 200 onSuspendResponse also
   * closes the screen after 3 seconds.
   */
  public final void requestSuspend() {

    List<UserInfo> list = ChatMessageDao.loadAll();
    if (list.size() <= 0) {
      Intent intent = new Intent(this, LoginActivity.class);
      startActivity(intent);
      finish();
      return;
    }
    UserInfo pojo = list.get(0);
    String token = pojo.getToken();

    HttpParams params = new HttpParams();
    params.put("token", token,new boolean[0]);
    params.put("order_id", orderId, new boolean[0]);
    params.put("sign", "1", new boolean[0]);

    ApiRequests.post(params, MyBaseActivity.apiBaseUrl + ApiPaths.checkOrderInfo, new HttpCallback() {
      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(String s) {
        if (TextUtils.isEmpty(validateResponse(WorkDetailsActivity.this, s))) {
          return;
        }

        onSuspendResponse(s);
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onError(String msg) {

      }
    });
  }

  /**
   * Cancels the order; network errors are shown in a toast.
   */
  public final void requestCancel() {

    List<UserInfo> list = ChatMessageDao.loadAll();
    if (list.size() <= 0) {
      Intent intent = new Intent(this, LoginActivity.class);
      startActivity(intent);
      finish();
      return;
    }

    UserInfo pojo = list.get(0);
    String token = pojo.getToken();
    HttpParams params = new HttpParams();
    params.put("token", token,new boolean[0]);
    params.put("order_id", orderId, new boolean[0]);

    ApiRequests.post(params, MyBaseActivity.apiBaseUrl + ApiPaths.cancelOrderInfo, new HttpCallback() {
      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(String s) {
        if (TextUtils.isEmpty(validateResponse(WorkDetailsActivity.this, s))) {
          return;
        }

        onCancelResponse(s);
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onError(String msg) {

        CommonUtils.showMessageToast(WorkDetailsActivity.this, "" + msg);
      }
    });
  }

  /**
   * Records a punch point with the current location under orderId, longitude and latitude. Called
   * only from handleStartClick after isWithinRange passes.
   */
  public final void requestPunchIn() {

    List<UserInfo> list = ChatMessageDao.loadAll();
    if (list.size() <= 0) {
      Intent intent = new Intent(this, LoginActivity.class);
      startActivity(intent);
      finish();
      return;
    }

    UserInfo pojo = list.get(0);
    String token = pojo.getToken();

    HttpParams params = new HttpParams();
    params.put("token", token,new boolean[0]);
    params.put("orderId", orderId, new boolean[0]);
    params.put("longitude", String.valueOf(longitude),new boolean[0]);
    params.put("latitude", String.valueOf(latitude),new boolean[0]);
    ApiRequests.post(params, MyBaseActivity.apiBaseUrl + ApiPaths.addFixDotInfo, new HttpCallback() {
      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(String s) {

        if (TextUtils.isEmpty(validateResponse(WorkDetailsActivity.this, s))) {
          return;
        }

        onPunchInResponse(s);
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onError(String msg) {

        CommonUtils.showMessageToast(WorkDetailsActivity.this, "" + msg);
      }
    });
  }

  /**
   * Second step of the GPS start: a 200 reply chains into requestPunch, while other codes only
   * show the toast, so execution does not start. No close events are posted here; they come from
   * the reply to requestPunch.
   */
  public final void onPunchInResponse(String responseString) {

    HashMap<String, Object> map = CommonUtils.parseMap(responseString);
    int code = (int) map.get("code");
    CommonUtils.showToast(this, CommonUtils.getOperationMessage(code));

    if (code == 200) {
      requestPunch();
    }
  }

  /**
   * Order matters: the layout is set before ButterKnife binds the fields, binding comes before
   * initToolbar and the filter that use bound views, and EventBus registration comes before
   * initView_2 starts the first load.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_workdetails);
    ButterKnife.bind(WorkDetailsActivity.this);
    // Umeng push start-up hook for this activity.
    PushAgent.getInstance(this).onAppStart();
    initToolbar(toolbar, false, "");
    EventBus.getDefault().register(WorkDetailsActivity.this);
    // edit_cljl gets the emoji filter from CommonUtils; bindOrderDetail fills its text from the
    // flow records.
    edit_cljl.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
    initView_2();
  }

  /**
   * Views bound by ButterKnife in onCreate; they are null until then, so nothing that touches them
   * can run earlier.
   */
  @BindView(R.id.txt_wzxx)
  public TextView txt_wzxx;
  @BindView(R.id.txt_tis)
  public TextView txt_tis;
  @BindView(R.id.txt_who)
  public TextView txt_who;
  @BindView(R.id.linear_jd)
  public LinearLayout linear_jd;
  @BindView(R.id.txt_bxmb)
  public TextView txt_bxmb;
  @BindView(R.id.txt_sj)
  public TextView txt_sj;
  @BindView(R.id.lineardeviceposition)
  public LinearLayout lineardeviceposition;
  @BindView(R.id.img_pic)
  public ImageView img_pic;
  @BindView(R.id.txt_bxperson)
  public TextView txt_bxperson;
  @BindView(R.id.txt_deptname)
  public TextView txt_deptname;
  @BindView(R.id.txt_ordercode)
  public TextView txt_ordercode;
  @BindView(R.id.txt_typename)
  public TextView txt_typename;


  @BindView(R.id.txt_bxtime)
  public TextView txt_bxtime;

  @BindView(R.id.txt_bxcontent)
  public TextView txt_bxcontent;
  @BindView(R.id.linearqianm)
  public LinearLayout linearqianm;
  @BindView(R.id.linearoutone)
  public LinearLayout linearoutone;
  @BindView(R.id.img_pictwo)
  public ImageView img_pictwo;
  @BindView(R.id.txt_jdperson)
  public TextView txt_jdperson;
  @BindView(R.id.txt_jddept)
  public TextView txt_jddept;
  @BindView(R.id.txt_startime)
  public TextView txt_startime;
  
  @BindView(R.id.lineardevicelist)
  public LinearLayout lineardevicelist;
  @BindView(R.id.linearoutwo)
  public LinearLayout linearoutwo;
  @BindView(R.id.img_picthree)
  public ImageView img_picthree;
  @BindView(R.id.txt_okdept)
  public TextView txt_okdept;
  @BindView(R.id.txt_oksj)
  public TextView txt_oksj;
  @BindView(R.id.linearqianmlist)
  public LinearLayout linearqianmlist;
  @BindView(R.id.linearouthree)
  public LinearLayout linearouthree;
  @BindView(R.id.txt_chuljg)
  public TextView txt_chuljg;
  @BindView(R.id.linear_clresult)
  public LinearLayout linear_clresult;
  @BindView(R.id.edit_cljl)
  public EditText edit_cljl;
  @BindView(R.id.linear_recode)
  public LinearLayout linear_recode;
  @BindView(R.id.linearoutfour)
  public LinearLayout linearoutfour;
  @BindView(R.id.txt_deptwo)
  public TextView txt_deptwo;
  @BindView(R.id.linear_endtime)
  public LinearLayout linear_endtime;
  @BindView(R.id.txt_endtime)
  public TextView txt_endtime;
  @BindView(R.id.linear_startime)
  public LinearLayout linear_startime;
  @BindView(R.id.linearjdrlist)
  public LinearLayout linearjdrlist;
  @BindView(R.id.rela_pic)
  public RelativeLayout rela_pic;
  @BindView(R.id.rela_qianm)
  public RelativeLayout rela_qianm;
  @BindView(R.id.rela_workpgs)
  public RelativeLayout rela_workpgs;

  @BindView(R.id.linearoutfive)
  public LinearLayout linearoutfive;
  @BindView(R.id.img_picfour)
  public ImageView img_picfour;
  @BindView(R.id.txt_okper)
  public TextView txt_okper;
  @BindView(R.id.txt_chuljj)
  public TextView txt_chuljj;
  @BindView(R.id.txt_okpers)
  public TextView txt_okpers;
  @BindView(R.id.txt_pinjsj)
  public TextView txt_pinjsj;
  @BindView(R.id.txt_pingjcontent)
  public TextView txt_pingjcontent;
  @BindView(R.id.txt_xysud)
  public RatingBarBaseAnimationScale txt_xysud;

  @BindView(R.id.rating_fwtd)
  public RatingBarBaseAnimationScale rating_fwtd;
  @BindView(R.id.rating_fwzl)
  public RatingBarBaseAnimationScale rating_fwzl;
  @BindView(R.id.rela_wxlist)
  public RelativeLayout rela_wxlist;
  @BindView(R.id.toolbar)
  public Toolbar toolbar;
  @BindView(R.id.txt_cancel)
  public TextView txt_cancel;
  @BindView(R.id.txt_resgps)
  public TextView txt_resgps;
  /**
   * Adapter for the photo strip, created in initView_2 and refilled in bindOrderDetail; unlike its
   * neighbours it is not bound from the layout.
   */
  public WorkDetailsAdapter adapter;
  @BindView(R.id.txt_zp)
  public TextView txt_zp;
  @BindView(R.id.txt_jd)
  public TextView txt_jd;
  @BindView(R.id.txt_workbh)
  public TextView txt_workbh;
  @BindView(R.id.txt_tongygd)
  public TextView txt_tongygd;
  @BindView(R.id.txt_bohuiorder)
  public TextView txt_bohuiorder;
  @BindView(R.id.txt_okorder)
  public TextView txt_okorder;
  @BindView(R.id.txt_guad)
  public TextView txt_guad;
  @BindView(R.id.txt_guadcq)
  public TextView txt_guadcq;
  @BindView(R.id.txt_transfer)
  public TextView txt_transfer;
  @BindView(R.id.txt_hjzy)
  public TextView txt_hjzy;
  @BindView(R.id.txt_chulijg)
  public TextView txt_chulijg;
  @BindView(R.id.txt_kaischuli)
  public TextView txt_kaischuli;
  @BindView(R.id.txt_pingj)
  public TextView txt_pingj;
  @BindView(R.id.txt_zdjj)
  public TextView txt_zdjj;
  @BindView(R.id.txt_zdjs)
  public TextView txt_zdjs;
  @BindView(R.id.txt_gpxcontent)
  public TextView txt_gpxcontent;
  /**
   * The rv_pic view, held under the field name recyclerView.
   */
  @BindView(R.id.rv_pic)
  public RecyclerView recyclerView;

  /**
   * Unregisters from EventBus only if registered, and clears handler3 so a pending reload or
   * delayed finish cannot run on a destroyed activity.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();

    if (EventBus.getDefault().isRegistered(WorkDetailsActivity.this)) {
      EventBus.getDefault().unregister(WorkDetailsActivity.this);
    }
    handler3.removeCallbacksAndMessages(null);// 清除所有回调
  }

  /**
   * Runs on the main thread. This activity posts CloseActivityEventA itself after each successful
   * action reply, so the event also refreshes this screen.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBusReveice(CloseActivityEventA event) {

    // The reload is delayed 500 ms. It is posted on handler3, so onDestroy's cleanup of handler3
    // drops it.
    if (event.isClose()) {
      Handler handler = handler3;
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {

          loadOrderDetail();
        }
      }, 500);
    }
  }

  /**
   * Umeng session tracking, paired with onResume.
   */
  @Override
  public void onPause() {
    super.onPause();

    MobclickAgent.onPause(WorkDetailsActivity.this);
  }

  @Override
  public void onResume() {
    super.onResume();

    MobclickAgent.onResume(WorkDetailsActivity.this);
  }

  /**
   * The sensor callbacks have empty bodies on this screen.
   */
  @Override
  public void onAccuracyChanged(Sensor arg0, int arg1) {


  }

  @Override
  public void onSensorChanged(SensorEvent arg0) {


  }

  /**
   * Pointer capture changes are ignored.
   */
  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {

  }
}
