/*
 * Renders tree nodes as rows of an assignment list and lets the user assign the host screen's
 * order to the person in a row. getNodeView binds each row from its TreeNode, and tapping a type-1
 * row opens showConfirmDialog, whose confirm button calls requestAssign with that node's id.
 * requestAssign posts the stored token, the chosen id and activity.orderId, and its success path
 * hands the body to handleAssignResponse. That method shows a toast and, on code 200, broadcasts
 * refresh events over EventBus and closes the activity three seconds later through handler and
 * finishRunnable. The host must be a MainAssigedActivity, since the constructor casts the context
 * to it.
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
import com.lornetia.shuwxapp.activity.maintenance.MainAssigedActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AssignedOrderAdapter extends TreeNodeAdapter {
    /**
     * Host screen, obtained by casting the constructor's context; it supplies orderId and
     * validateResponse, and is what Glide, the dialog and finishRunnable act on.
     */
    public MainAssigedActivity activity;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the adapter; handleAssignResponse uses it to delay finishRunnable.
     */
    public Handler handler = new Handler();

    public AssignedOrderAdapter(ListView listView, Context context, List<TreeNode> nodeList) {
        super(listView, context, nodeList);
        // Throws ClassCastException for any other kind of Context, so the adapter can only live
        // inside MainAssigedActivity.
        this.activity = (MainAssigedActivity) context;
    }

    @Override
    public View getNodeView(final TreeNode node, int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view = convertView;
        // A null convertView means there is no row to recycle, so item_deptzp is inflated, every
        // child view is looked up once and a ViewHolder is stored as the view's tag; a recycled
        // view just reads that holder back.
        if (view == null) {
            view = inflater.inflate(R.layout.item_deptzp, parent, false);
            holder = new ViewHolder();

            holder.titleView = (TextView) view
                    .findViewById(R.id.tv);
            holder.checkBox = (CheckBox) view
                    .findViewById(com.necer.R.id.checkbox);
            holder.normalLayout = (RelativeLayout) view
                    .findViewById(R.id.linearone);

            holder.detailLayout = (RelativeLayout) view
                    .findViewById(R.id.lineartwo);
            holder.nameText = (TextView) view.findViewById(R.id.txt_name);
            holder.addressText = (TextView) view.findViewById(R.id.txt_address);
            holder.picView = (ImageView) view.findViewById(R.id.image_pic);
            holder.arrowView = (ImageView) view.findViewById(R.id.imageview);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //设置CheckBox点击事件
        holder.checkBox.setOnClickListener(v -> {
            // The listener is replaced on every bind so it acts on the node now shown in this
            // possibly recycled row; after ItemCheckHandler records the new state, the whole list
            // is redrawn so any row it affected shows the change.
            ItemCheckHandler.setChecked(node, holder.checkBox.isChecked());
            this.notifyDataSetChanged();
        });

        //设置CheckBox事件状态
        holder.checkBox.setChecked(node.isSelect());

        // Type 1 nodes show the detail layout with the user name and name; every other type shows
        // the plain title. Both branches set the visibility of both layouts and the background
        // because a recycled row may still hold the other type's settings.
        if (node.getType() == 1) {
            holder.normalLayout.setVisibility(View.GONE);
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.detailLayout.setBackgroundColor(Color.parseColor("#f1f3ff"));
            holder.nameText.setText(node.getUserName());
            holder.addressText.setText(node.getName());
        } else {
            holder.normalLayout.setVisibility(View.VISIBLE);
            holder.detailLayout.setVisibility(View.GONE);
            holder.detailLayout.setBackgroundColor(Color.parseColor("#ffffff"));

            holder.titleView.setText(node.getName());

        }


        //设置ICON
        String headImg = node.getHeadImg();
        // The placeholder stays when headImg is null or fails to load; the image is cropped to a
        // circle at 300 by 300, all variants are disk cached and it is encoded at quality 90.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.touxone).circleCrop().override(300, 300).diskCacheStrategy(DiskCacheStrategy.ALL).encodeQuality(90);
        // Glide.with(activity) ties the load to the activity's lifecycle.
        Glide.with(activity).load(headImg).apply(options).into(holder.picView);


        // The arrow picks one of two drawables from the node's expanded flag, and is set on every
        // bind for the same recycling reason.
        if (node.isExpand()) {
            holder.arrowView.setImageResource(R.drawable.downjtwo);
        } else {
            holder.arrowView.setImageResource(R.drawable.downjt);

        }

        // Only the detail layout, which is visible on type 1 rows, starts an assignment; after
        // confirmation the node's id becomes the receive_man value.
        holder.detailLayout.setOnClickListener(v -> {
            String id = node.getId();
            String userName = node.getUserName();
            showConfirmDialog(userName, id);


        });


        return view;
    }

    /**
     * The first stored user record's token authenticates the request; manId + "" turns a null id
     * into the text null.
     */
    public final void requestAssign(String manId) {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();

        if (userInfos.size() > 0) {


            String token = userInfos.get(0).getToken();

            HttpParams params = new HttpParams();
            params.put("token", token);
            params.put("receive_man", manId + "");
            // order_id comes from the host activity, so the screen fixes which order is assigned
            // and the row only picks the receiver.
            params.put("order_id", activity.orderId);


            // The loading dialog opened here is closed in onComplete and in onError, whichever
            // runs.
            LoadingDialog.show(context, "操作中...");
            ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.sendMasOrder, new HttpCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String response) {
                    // An empty result from activity.validateResponse ends processing, so no toast
                    // or event follows.
                    if (TextUtils.isEmpty(activity.validateResponse(activity, response))) return;
                    handleAssignResponse(response);
                }

                @Override
                public void onComplete() {
                    if (LoadingDialog.isShowing()) {
                        LoadingDialog.dismiss();
                    }
                }

                @Override
                public void onError(String msg) {
                    if (LoadingDialog.isShowing()) {
                        LoadingDialog.dismiss();
                    }
                }
            });
        } else {
            // With no stored user there is no token, so the user is sent to LoginActivity and this
            // screen is closed.
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        }
    }

    public final void handleAssignResponse(String response) {
        // The code comes from the parsed body's code entry, cast to Integer; its message is shown
        // for every code, not only for success.
        int code = (Integer) CommonUtils.parseMap(response).get("code");
        String message = CommonUtils.getOperationMessage(code);
        CommonUtils.showToast(activity, message + "");
        // Only code 200 broadcasts. Each event names this adapter as sender with a true flag; the
        // first carries an empty map and the rest an empty string. The activity is then finished
        // after 3 * 1000 = 3000 ms.
        if (code == 200) {
            LinkedTreeMap<String, Object> tree = new LinkedTreeMap<>();
            EventBus.getDefault().post(new OrderRefreshEvent(AssignedOrderAdapter.class, true, tree));
            EventBus.getDefault().post(new FlaggedTypedSpec(AssignedOrderAdapter.class, true, ""));
            EventBus.getDefault().post(new DeviceRefreshEvent(AssignedOrderAdapter.class, true, ""));
            EventBus.getDefault().post(new MaintenanceRefreshEvent(AssignedOrderAdapter.class, true, ""));
            EventBus.getDefault().post(new OrderStateEvent(AssignedOrderAdapter.class, true, ""));
            EventBus.getDefault().post(new MessageRefreshEvent(AssignedOrderAdapter.class, true, ""));
            EventBus.getDefault().post(new FlaggedNamedSpec(AssignedOrderAdapter.class, true, ""));
            EventBus.getDefault().post(new ClassEvent2(AssignedOrderAdapter.class, true, ""));
            EventBus.getDefault().post(new AnnotatedType(AssignedOrderAdapter.class, true, ""));
            EventBus.getDefault().post(new FavoriteRefreshEvent(AssignedOrderAdapter.class, true, ""));
            EventBus.getDefault().post(new DurableExchangeDeclaration(AssignedOrderAdapter.class, true, ""));
            EventBus.getDefault().post(new ClassFlag(AssignedOrderAdapter.class, true, ""));
            handler.postDelayed(finishRunnable, 3 * 1000);
        }

    }

    /**
     * Finishes the host activity; handleAssignResponse posts it with a delay, and it runs on
     * handler's thread.
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    /**
     * Asks for confirmation with a message containing userName; only the positive button calls
     * requestAssign with id, and the negative one has an empty handler.
     */
    public final void showConfirmDialog(String userName, String id) {
        MyAlertDialog mAlertDialog = new MyAlertDialog(activity);
        mAlertDialog.builder();
        mAlertDialog.setTitle("提示");
        mAlertDialog.setMsg("确定指派给" + userName + "?");
        mAlertDialog.setPositiveButton("确认", v -> {
            requestAssign(id);
        });
        mAlertDialog.setNegativeButton("取消", v -> {

        });
        mAlertDialog.show();
    }

    /**
     * Holds a row's child views so recycled rows skip findViewById; being non-static, each holder
     * keeps a reference to its adapter.
     */
    public class ViewHolder {
        public TextView titleView;
        public CheckBox checkBox;
        public RelativeLayout normalLayout;
        public RelativeLayout detailLayout;
        public TextView nameText;
        public TextView addressText;
        public ImageView picView;
        public ImageView arrowView;
    }
}
