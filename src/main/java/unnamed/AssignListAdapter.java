/*
 * Shows a tree of nodes in a ListView inside MainAssigeAllActivity and lets the user assign that
 * activity's order to a person node. getNodeView binds each row from its TreeNode. Tapping a
 * person row opens showAssignDialog, and its confirm button calls requestAssign, which posts the
 * token, the chosen id and activity.orderId. The reply passes through the activity's
 * validateResponse and then handleAssignResponse, which on code 200 posts refresh events over
 * EventBus and closes the activity one second later through handler and finishRunnable.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.maintenance.MainAssigeAllActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AssignListAdapter extends TreeNodeAdapter {

    /**
     * Held as the concrete activity because requestAssign reads its orderId and validateResponse,
     * and the flow starts activities, finishes and builds dialogs on it.
     */
    public MainAssigeAllActivity activity;
    public AssignListAdapter(ListView listView, Context context, List<TreeNode> list) {
        super(listView, context, list);
        // The cast throws ClassCastException for any other kind of Context, so this adapter can
        // only be built from MainAssigeAllActivity.
        activity = (MainAssigeAllActivity) context;
    }

    @Override
    public View getNodeView(final TreeNode node, int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are recycled, so child views are looked up only when a row is first inflated. The
        // ViewHolder stored as the tag is reused when convertView comes back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deptzp, parent, false);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.tv);
            holder.checkBox = (CheckBox) convertView.findViewById(com.necer.R.id.checkbox);
            holder.linearOne = (RelativeLayout) convertView.findViewById(R.id.linearone);
            holder.linearTwo = (RelativeLayout) convertView.findViewById(R.id.lineartwo);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_name);
            holder.addressText = (TextView) convertView.findViewById(R.id.txt_address);
            holder.picImage = (ImageView)convertView. findViewById(R.id.image_pic);
            holder.arrowImage = (ImageView)convertView. findViewById(R.id.imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is set again on every bind because a recycled row may now stand for another
        // node; the anonymous class captures this call's node.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the checkbox's new state into the node through ItemCheckHandler, then
                // refreshes the whole list so every visible row rebinds from its node's isSelect.
                ItemCheckHandler.setChecked(node, holder.checkBox.isChecked());
                notifyDataSetChanged();
            }
        });
        // Runs after the listener is set, but setChecked does not fire an OnClickListener, so
        // rebinding never writes back into the node.
        holder.checkBox.setChecked(node.isSelect());

        // Type 1 rows show the second layout with user name and name; any other type shows only
        // the name in the first layout. Both branches reset visibility and background because a
        // recycled row may last have shown the other kind.
        if (node.getType()==1){
            holder.linearOne.setVisibility(View.GONE);
            holder.linearTwo.setVisibility(View.VISIBLE);
            holder.linearTwo.setBackgroundColor(Color.parseColor("#f1f3ff"));
            holder.nameText.setText(node.getUserName());
            holder.addressText.setText(node.getName());
        }else{
            holder.linearOne.setVisibility(View.VISIBLE);
            holder.linearTwo.setVisibility(View.GONE);
            holder.linearTwo.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.text.setText(node.getName());
        }
        // The head image is loaded for every row type; the placeholder drawable shows until it
        // arrives, and the result is cropped to a circle at 300 by 300 pixels.
        String picName = node.getHeadImg();

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.touxone)//图片加载出来前，显示的图片
                .circleCrop()
                .override(300, 300)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .encodeQuality(90);
        Glide.with(activity).load(picName).apply(options).into(holder.picImage);

        // The arrow image follows the node's expanded state on each bind.
        if (node.isExpand()) {
            holder.arrowImage.setImageResource(R.drawable.downjtwo);
        } else {
            holder.arrowImage.setImageResource(R.drawable.downjt);
        }

        // Only linearTwo, visible just for type 1 rows, starts an assignment; the dialog shows the
        // user name and carries the node id on to requestAssign.
        holder.linearTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = node.getId();
                String userName = node.getUserName();
                showAssignDialog(userName, id);
            }
        });

        return convertView;
    }

    /**
     * Caches one row's child views so findViewById runs only when that row is inflated.
     */
    public class ViewHolder {
        public TextView text;
        public CheckBox checkBox;
        public RelativeLayout linearOne;
        public RelativeLayout linearTwo;
        public TextView nameText;
        public TextView addressText;
        public ImageView picImage;
        public ImageView arrowImage;
    }


    /**
     * With no stored user there is no token, so the activity is replaced by LoginActivity and
     * finished before any request. Otherwise the first stored user's token is sent.
     */
    public final void requestAssign(String id) {
        List<UserInfo> users = ChatMessageDao.loadAll();
        if (users.size() <= 0) {
            // 未登录时跳转到登录页
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = users.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("receive_man", id + "", new boolean[0]);
        params.put("order_id", activity.orderId, new boolean[0]);

        // This loading dialog is closed in onComplete or onError, and each checks isShowing first
        // so a second dismiss is skipped.
        LoadingDialog.show(context, "操作中...");
        ApiRequests.postForm(
                params,
                MyBaseActivity.apiBaseUrl + ApiPaths.sendMasOrder,
                new HttpCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // An empty string from validateResponse ends the flow, so
                        // handleAssignResponse only sees replies that passed that check.
                        String checked = activity.validateResponse(activity, result);
                        if (TextUtils.isEmpty(checked)) {
                            return;
                        }
                        handleAssignResponse(result);
                    }

                    @Override
                    public void onComplete() {
                        if (LoadingDialog.isShowing()) {
                            LoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (LoadingDialog.isShowing()) {
                            LoadingDialog.dismiss();
                        }
                    }
                }
        );
    }

    public final void handleAssignResponse(String response) {

        Map<String, Object> map = CommonUtils.parseMap(response);

        // The code entry must hold an Integer: a missing value throws NullPointerException on
        // unboxing and any other type throws ClassCastException. Only 200 posts the events and
        // closes the page; other codes go only to getOperationMessage.
        int code = (Integer) map.get("code");
        CommonUtils.getOperationMessage(code);
        if (code == 200) {

            Map<String, Object> map1 = new LinkedTreeMap<>();

            List<String> list1 = new ArrayList<>();
            // Each event carries this class as source and true. The first gets the empty map and
            // the paging event gets the empty list with 0.
            EventBus.getDefault().post(new OrderRefreshEvent(AssignListAdapter.class,true,map1));
            EventBus.getDefault().post(new FlaggedTypedSpec(AssignListAdapter.class,true,""));
            EventBus.getDefault().post(new DeviceRefreshEvent(AssignListAdapter.class,true,""));
            EventBus.getDefault().post(new MaintenanceRefreshEvent(AssignListAdapter.class,true,""));
            EventBus.getDefault().post(new OrderStateEvent(AssignListAdapter.class,true,""));
            EventBus.getDefault().post(new MessageRefreshEvent(AssignListAdapter.class,true,""));
            EventBus.getDefault().post(new FlaggedNamedSpec(AssignListAdapter.class,true,""));
            EventBus.getDefault().post(new ClassEvent2(AssignListAdapter.class,true,""));
            EventBus.getDefault().post(new AnnotatedType(AssignListAdapter.class,true,""));
            EventBus.getDefault().post(new FavoriteRefreshEvent(AssignListAdapter.class,true,""));
            EventBus.getDefault().post(new DurableExchangeDeclaration(AssignListAdapter.class,true,""));
            EventBus.getDefault().post(new ClassFlag(AssignListAdapter.class,true,""));
            EventBus.getDefault().post(new OrderPagingEvent(AssignListAdapter.class,true,list1,0));
            EventBus.getDefault().post(new RefreshEvent3(AssignListAdapter.class,true));

            // 延迟一秒关闭页面
            handler.postDelayed(finishRunnable, 1000L);
        }
    }

    /**
     * Posted from handleAssignResponse so the activity finishes one second after the events go
     * out.
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    /**
     * Built with no Looper argument, so it runs posted work on the looper of the thread that
     * creates the adapter.
     */
    public Handler handler = new Handler();

    /**
     * The cancel listener is empty, so requestAssign runs only from the confirm button.
     */
    public final void showAssignDialog(String userName, String id) {
        MyAlertDialog myAlertDialog = new MyAlertDialog(activity);
        myAlertDialog.builder();
        myAlertDialog.setTitle("提示");
        myAlertDialog.setMsg("确定指派给" + userName + "?");
        myAlertDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAssign(id);
            }
        });
        myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        myAlertDialog.show();
    }

}
