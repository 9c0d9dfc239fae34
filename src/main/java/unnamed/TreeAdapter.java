/*
 * Renders a department and employee tree for the hosting BaseActivity, and only employee rows
 * react to taps. Under CallReinforceActivity a tapped employee joins the helper list once. Under
 * any other screen a confirmation dialog leads to requestAssign, which posts the assignment with
 * the first stored user's token and the screen's order_id. On a 200 reply, handleAssignResult
 * posts a set of events and finishes the activity 3000 ms later through the shared handler. If no
 * user is stored, the user is sent to LoginActivity instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.CallReinforceActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.WorkAssignActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Tree of departments and employees for a repair order. Tapping an employee adds them to the
 * helper strip of CallReinforceActivity, or in WorkAssignActivity asks to assign the order to them.
 */
public class TreeAdapter extends TreeNodeAdapter {

    public BaseActivity activity;

    public TreeAdapter(ListView listView, Context context, List<TreeNode> nodes) {
        super(listView, context, nodes);
        // The cast fails at construction if the context is not a BaseActivity; every later call
        // relies on this field.
        activity = (BaseActivity) context;
    }

    @Override
    public View getNodeView(final TreeNode node, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its views cached in a ViewHolder only when no recycled view is
        // given. Recycled rows reuse the holder kept in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deptzp, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv);
            holder.layoutOne = (RelativeLayout) convertView.findViewById(R.id.linearone);
            holder.layoutTwo = (RelativeLayout) convertView.findViewById(R.id.lineartwo);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.txt_address);
            holder.picView = (ImageView) convertView.findViewById(R.id.image_pic);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.imageview);
            convertView.findViewById(com.necer.R.id.checkbox).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Type 1 is an employee row and every other type a department row.
        if (node.getType() == 1) {
            // Every row holds both layouts, so each branch sets both visibilities. Otherwise a
            // recycled row would keep the previous node's layout.
            holder.layoutOne.setVisibility(View.GONE);
            holder.layoutTwo.setVisibility(View.VISIBLE);
            holder.layoutTwo.setBackgroundColor(Color.parseColor("#f1f3ff"));
            holder.nameView.setText(node.getUserName());
            holder.addressView.setText(node.getName());
            // Avatars are circle-cropped to 300 by 300 and cached on disk in all forms, and the
            // placeholder shows while the image loads.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.touxone).circleCrop()
                    .override(300, 300).diskCacheStrategy(DiskCacheStrategy.ALL).encodeQuality(90);
            Glide.with(activity).load(node.getHeadImg()).apply(options).into(holder.picView);
        } else {
            holder.layoutOne.setVisibility(View.VISIBLE);
            holder.layoutTwo.setVisibility(View.GONE);
            holder.titleView.setText(node.getName());
        }
        // The arrow image follows the node's expanded state on every bind.
        holder.arrowView.setImageResource(node.isExpand() ? R.drawable.downjtwo : R.drawable.downjt);

        // The listener is replaced on each bind so a recycled row acts on its current node. Only
        // the employee layout gets one, so department rows do not react here.
        holder.layoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hosting screen decides: CallReinforceActivity collects helpers, and any
                // other screen goes through the assignment dialog.
                if (activity instanceof CallReinforceActivity) {
                    addHelper((CallReinforceActivity) activity, node);
                } else {
                    showAssignDialog(node.getUserName(), node.getId());
                }
            }
        });
        return convertView;
    }

    /**
     * Adds the employee to the helper strip once; the strip's rows hold image_url, name and id.
     */
    public final void addHelper(CallReinforceActivity reinforce, TreeNode node) {
        // The helper list is scanned for an entry whose id equals the node's id. A match shows a
        // toast and adds nothing, so each employee appears at most once. node.getId() must be
        // non-null, as it is the receiver of equals.
        List<LinkedTreeMap<String, Object>> helpers = reinforce.helperAdapter.getData();
        for (LinkedTreeMap<String, Object> helper : helpers) {
            if (node.getId().equals(helper.get("id"))) {
                CommonUtils.showToast(reinforce, "该人员已添加");
                return;
            }
        }
        LinkedTreeMap<String, Object> helper = new LinkedTreeMap<>();
        helper.put("image_url", node.getHeadImg());
        helper.put("name", node.getUserName());
        helper.put("id", node.getId());
        reinforce.helperAdapter.addData(helper);
        // The activity's selected count is refreshed from the list size after adding; for example,
        // 3 entries before gives 4.
        reinforce.updateSelectedCount(reinforce.helperAdapter.getData().size());
    }

    /**
     * Confirms the assignment with the employee's name in the message. Only the positive button
     * calls requestAssign; the negative listener is empty.
     */
    public final void showAssignDialog(String name, final String id) {
        MyAlertDialog dialog = new MyAlertDialog(activity);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确定指派给" + name + "?");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAssign(id);
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * Sends the order to the employee as receive_man, with the first stored user's token.
     */
    public final void requestAssign(String id) {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        // With no stored user there is no token to send. The login screen opens and this screen
        // finishes before any request is made.
        if (userInfos.size() <= 0) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        HttpParams params = new HttpParams();
        params.put("token", userInfos.get(0).getToken());
        params.put("receive_man", id);
        params.put("order_id", ((WorkAssignActivity) activity).order_id);
        // The loading dialog shown here is closed in onError and onComplete. The isShowing checks
        // keep a second close from acting.
        LoadingDialog.show(activity, "操作中...");
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.sendOrderInfo, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // handleAssignResult runs only when validateResponse returns non-empty text for
                // the reply; otherwise nothing more happens.
                if (!TextUtils.isEmpty(activity.validateResponse(activity, result))) {
                    handleAssignResult(result);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows the result; on 200 posts the events the order screens close and refresh on, as the
     * other order actions do, and closes the screen 3000 ms later.
     */
    public final void handleAssignResult(String result) {
        // The reply's code field is read as an Integer and mapped to the toast text. Any code
        // other than 200 stops after the toast.
        int code = (Integer) CommonUtils.parseMap(result).get("code");
        CommonUtils.showToast(activity, CommonUtils.getOperationResultMessage(code));
        if (code == 200) {
            // Each event carries this class, a true flag and an empty message, for the order
            // screens that subscribe to it.
            EventBus.getDefault().post(new CloseActivityEventA(TreeAdapter.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventB(TreeAdapter.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventC(TreeAdapter.class, true, ""));
            EventBus.getDefault().post(new FlaggedKeyedSpec(TreeAdapter.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventE(TreeAdapter.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventF(TreeAdapter.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventG(TreeAdapter.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventH(TreeAdapter.class, true, ""));
            EventBus.getDefault().post(new ListedType(TreeAdapter.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventJ(TreeAdapter.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventK(TreeAdapter.class, true, ""));
            EventBus.getDefault().post(new ToggleField(TreeAdapter.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventM(TreeAdapter.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventN(TreeAdapter.class, true, ""));
            EventBus.getDefault().post(new DurableQueueDeclaration(TreeAdapter.class, true, ""));
            // The activity finishes 3000 ms later on this adapter's handler, not at once.
            handler.postDelayed(finishRunnable, 3000);
        }
    }

    /**
     * A Handler created without a looper uses the looper of the thread that built the adapter,
     * which is where finishRunnable later runs.
     */
    public Handler handler = new Handler();
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    /**
     * Caches a row's views so that rebinding skips the findViewById lookups. layoutOne is the
     * department layout and layoutTwo the employee layout.
     */
    public class ViewHolder {
        public TextView titleView;
        public TextView nameView;
        public TextView addressView;
        public ImageView picView;
        public ImageView arrowView;
        public RelativeLayout layoutOne;
        public RelativeLayout layoutTwo;
    }
}
