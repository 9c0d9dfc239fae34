/*
 * Renders a tree list of department and employee nodes for AssignedDeptActivity and lets the user
 * assign a job to an employee. Each row shows a department layout or an employee layout depending
 * on node type, ties its checkbox to ItemCheckHandler, loads the node's avatar with Glide and
 * picks an arrow icon from the expand state. Tapping the employee layout opens a confirm dialog.
 * Confirming posts the token and the job, plan and worker ids behind a loading dialog. A 200 code
 * posts three EventBus events and finishes the activity three seconds later.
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
import com.lornetia.shuwxapp.activity.digitalinspection.AssignedDeptActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeptAssignAdapter  extends TreeNodeAdapter  {

    public AssignedDeptActivity activity;

    public DeptAssignAdapter(ListView mTree, Context context, List<TreeNode> mDatas) {
        super(mTree, context, mDatas);
        // The cast ties the adapter to an AssignedDeptActivity context; any other Context throws
        // ClassCastException here.
        activity = (AssignedDeptActivity) context;
    }

    @Override
    public View getNodeView(TreeNode node, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a freshly inflated row runs the findViewById lookups; a recycled row gets its
        // holder back from the view tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deptzp, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv);
            holder.checkBox = (CheckBox) convertView.findViewById(com.necer.R.id.checkbox);
            holder.layoutOne = (RelativeLayout) convertView.findViewById(R.id.linearone);
            holder.layoutTwo = (RelativeLayout) convertView.findViewById(R.id.lineartwo);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.txt_address);
            holder.picView = (ImageView) convertView.findViewById(R.id.image_pic);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final copy so the anonymous listener below can read the holder.
        final ViewHolder boundHolder = holder;

        // Reattached on every bind, so a recycled row's checkbox acts on the node it now shows
        // rather than the one it first showed.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the box's state after the click has toggled it, stores it through
                // ItemCheckHandler, then redraws the list so the change shows.
                ItemCheckHandler.setChecked(node, boundHolder.checkBox.isChecked());
                notifyDataSetChanged();
            }
        });
        // Applied after the listener so the display follows the node; setChecked does not fire an
        // OnClickListener.
        holder.checkBox.setChecked(node.isSelect());

        if (node.getType() == 1){
            // 员工视图
            holder.layoutOne.setVisibility(View.GONE);
            holder.layoutTwo.setVisibility(View.VISIBLE);
            // The background is set in both branches because a recycled row may still hold the
            // other type's color.
            holder.layoutTwo.setBackgroundColor(Color.parseColor("#f1f3ff"));
            holder.nameView.setText(node.getUserName());
            holder.addressView.setText(node.getName());
        }else {
            // 部门视图
            holder.layoutOne.setVisibility(View.VISIBLE);
            holder.layoutTwo.setVisibility(View.GONE);
            holder.layoutTwo.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.titleView.setText(node.getName());
        }

        String headImg = node.getHeadImg();
        // Shows the placeholder until the image loads, crops it to a circle at 300x300, caches
        // both the source and the transformed image on disk, and re-encodes it at quality 90.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.touxone).circleCrop()
                .override(300, 300)
                .diskCacheStrategy(DiskCacheStrategy.ALL) //设置缓存
                .encodeQuality(90);

        // Bound to the activity's lifecycle, so Glide stops the load when the activity is
        // destroyed.
        Glide.with(activity)
                .load(headImg)
                .apply(options)
                .into(holder.picView);

        if (node.isExpand()){
            holder.arrowView.setImageResource(R.drawable.downjtwo);
        }else {
            holder.arrowView.setImageResource(R.drawable.downjt);
        }


        // Registered on every row, but only employee rows can be tapped, because department rows
        // hide layoutTwo.
        holder.layoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time from the node bound to this row; the id becomes worker_id in
                // the request.
                final String id = node.getId();
                final String name = node.getUserName();
                showConfirmDialog(name, id);

            }

        });

        return convertView;
    }

    /**
     * Uses the first stored user's token. With no stored user it opens LoginActivity and closes
     * this activity instead of posting.
     */
    public final void requestAssign(String id) {
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size()  <= 0){
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = userInfos.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        // String concatenation turns each value into text, so a null id is sent as "null".
        params.put("job_id", ""+activity.jobId);
        params.put("plan_id", ""+activity.planId);
        params.put("worker_id", ""+id);

        // Closed in onError and onComplete, not in onSuccess.
        LoadingDialog.show(context, "操作中...");
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.giveJobLineInfo, new HttpCallback() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(String result) {
                // handleAssignResult runs only when validateResponse returns a non-empty string,
                // and it parses the raw result, not that string.
                String s = activity.validateResponse(activity, result);
                if (TextUtils.isEmpty(s)){
                    return;
                }
                handleAssignResult(result);
            }
            @Override
            public void onError(String errorMsg) {
                if (LoadingDialog.isShowing()){
                    LoadingDialog.dismiss();
                }
            }
            @Override
            public void onComplete() {
                if (LoadingDialog.isShowing()){
                    LoadingDialog.dismiss();
                }
            }
        });
    }

    public final void handleAssignResult(String result) {
        // The code entry must be present and an Integer: a missing entry makes the unboxing throw
        // NullPointerException, and another type throws ClassCastException.
        int code = (Integer) CommonUtils.parseMap(result).get("code");
        String operationMessage = CommonUtils.getOperationMessage(code);
        // Shown for every code, not only for success.
        CommonUtils.showToast(activity, ""+operationMessage);
        if (code == 200){
            // All three events carry this class and true, so their receivers can tell where the
            // success came from; the activity closes 3000 ms later through finishRunnable.
            EventBus.getDefault().post(new FlagEvent(DeptAssignAdapter.class, true, ""));
            EventBus.getDefault().post(new RefreshEvent2(DeptAssignAdapter.class, true, ""));
            EventBus.getDefault().post(new ClassFlagEvent(DeptAssignAdapter.class, true));
            handler.postDelayed(finishRunnable, 3000);
        }
    }

    /**
     * Bound to the looper of the thread that constructs the adapter, so finishRunnable runs on
     * that thread.
     */
    public Handler handler = new Handler();
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    /**
     * Asks for confirmation with the employee's name in the message; only the positive button
     * calls requestAssign, and the negative button's listener does nothing of its own.
     */
    public final void showConfirmDialog(String name, final String id) {
        MyAlertDialog myAlertDialog = new MyAlertDialog(activity);
        myAlertDialog.builder();
        myAlertDialog.setTitle("提示");
        myAlertDialog.setMsg("确定指派给" + name + "?");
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

    /**
     * Holds one row's views; it is stored as the row's tag.
     */
    public class ViewHolder {
        public TextView titleView;
        public CheckBox checkBox;
        public TextView nameView;
        public TextView addressView;
        public ImageView picView;
        public ImageView arrowView;
        public RelativeLayout layoutOne;
        public RelativeLayout layoutTwo;
    }
}
