/*
 * Binds tree nodes to list rows in a department and staff picker and turns a confirmed pick into
 * an event that closes the screen. getNodeView fills each row from its TreeNode, so only type 1
 * nodes show the clickable person row. Tapping that row opens a confirmation dialog; confirming
 * runs addItem, which posts a MapListEvent with the chosen person's fields. addItem then schedules
 * finishRunnable on the handler to close the host activity a second later. The constructor casts
 * the context to AssignedDeptMoreTwoActivity, and that activity is shared by Glide, the dialog and
 * the finish step.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.wisdomrepair.AssignedDeptMoreTwoActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AssignedDeptAdapter extends TreeNodeAdapter {
    /**
     * Created with the adapter, so it posts to the Looper of the thread that builds the adapter;
     * addItem uses it to run finishRunnable later.
     */
    public Handler handler = new Handler();

    /**
     * Set once in the constructor from the context passed to super; later used for Glide, the
     * dialog and finish().
     */
    public AssignedDeptMoreTwoActivity activity;

    /**
     * Reuses convertView and its tagged ViewHolder when the list recycles a row, and inflates a
     * new one otherwise. Every visible field is reset on each call, so a recycled row keeps
     * nothing from the node it showed before.
     */
    @Override
    public View getNodeView(TreeNode node, final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deptzp, viewGroup, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv);
            holder.linearOne = (RelativeLayout) convertView.findViewById(R.id.linearone);
            holder.linearTwo = (RelativeLayout) convertView.findViewById(R.id.lineartwo);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_name);
            holder.addressText = (TextView) convertView.findViewById(R.id.txt_address);
            holder.picImage = (ImageView) convertView.findViewById(R.id.image_pic);

            holder.arrowImage = (ImageView) convertView.findViewById(R.id.imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Type 1 nodes show the person layout (user name plus node name) on a tinted background.
        // All other nodes show the plain title layout and reset the background to white, which
        // clears any tint left on a recycled row.
        if (node.getType() == 1) {
            holder.linearOne.setVisibility(View.GONE);
            holder.linearTwo.setVisibility(View.VISIBLE);
            holder.linearTwo.setBackgroundColor(Color.parseColor("#f1f3ff"));
            holder.nameText.setText(node.getUserName());
            holder.addressText.setText(node.getName());
        } else {
            holder.linearOne.setVisibility(View.VISIBLE);
            holder.linearTwo.setVisibility(View.GONE);
            holder.linearTwo.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.title.setText(node.getName());
        }

        // The avatar is loaded for every row, whatever its type. The placeholder shows until the
        // image arrives or when the URL gives nothing.
        String imgUrl = node.getHeadImg();
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.touxiang)
                .circleCrop()
                .override(300, 300)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .encodeQuality(90);

        Glide.with(activity).load(imgUrl).apply(requestOptions).into(holder.picImage);

        // The arrow shows the node's expanded or collapsed state, as kept by the base
        // TreeNodeAdapter.
        if (node.isExpand()) {
            holder.arrowImage.setImageResource(R.drawable.downjtwo);
        } else {
            holder.arrowImage.setImageResource(R.drawable.downjt);
        }

        // A new listener is attached on every bind so it always refers to the current node.
        // Because linearTwo is GONE unless the type is 1, only person rows can be tapped.
        holder.linearTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                node.getId();
                node.getUserName();
                showConfirmDialog(node);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row does not repeat findViewById.
     */
    public class ViewHolder {
        public TextView title;
        public TextView nameText;
        public ImageView picImage;
        public TextView addressText;
        public ImageView arrowImage;

        public RelativeLayout linearOne;
        public RelativeLayout linearTwo;
    }

    /**
     * Throws ClassCastException unless the context is an AssignedDeptMoreTwoActivity.
     */
    public AssignedDeptAdapter(ListView treeView, Context context, List<TreeNode> nodes) {
        super(treeView, context, nodes);
        activity = (AssignedDeptMoreTwoActivity) context;
    }

    /**
     * Wraps the chosen node in a one-item list of maps with keys id, userName and head_img. It
     * shows a toast, posts the list with this adapter's class and a true flag, and only then
     * schedules the activity to close after 1000 ms.
     */
    private void addItem(TreeNode node) {
        List<LinkedTreeMap<String, Object>> values = new ArrayList<>();
        LinkedTreeMap<String, Object> item = new LinkedTreeMap<>();
        item.put("id", node.getId());
        item.put("userName", node.getUserName());
        item.put("head_img", node.getHeadImg());
        values.add(item);
        CommonUtils.showToast(context, "操作完成");
        EventBus.getDefault().post(new MapListEvent(AssignedDeptAdapter.class, true, values));
        handler.postDelayed(finishRunnable, 1000);
    }

    /**
     * The message joins the node's user name into the prompt. Only the positive button acts; the
     * negative one only dismisses the dialog.
     */
    private void showConfirmDialog(final TreeNode node) {
        String userName = node.getUserName();

        MyAlertDialog dialog = new MyAlertDialog(activity);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确定添加" + userName + "?");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            public void onClick(View v) {
                AssignedDeptAdapter.this.addItem(node);
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        dialog.show();
    }

    /**
     * Ends the host activity; addItem posts it with a delay instead of running it at once.
     */
    public Runnable finishRunnable = new Runnable() {
        public void run() {
            activity.finish();
        }
    };
}
