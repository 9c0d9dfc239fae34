/*
 * List adapter for a tree of nodes. The constructor casts its context to RebootDeptActivity, so
 * any other context throws ClassCastException. Each row binds either a person layout (type 1) or a
 * title layout, loads a round avatar with Glide, and sets the arrow for the expanded or collapsed
 * state. Tapping a person row opens a confirmation dialog. Confirming posts the id and name on
 * EventBus and finishes the activity after a delay.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.wisdomrepair.RebootDeptActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeptAdapter2 extends TreeNodeAdapter {

    public RebootDeptActivity activity;

    public DeptAdapter2(ListView mTree, Context context, List<TreeNode> data) {
        super(mTree, context, data);
        activity = (RebootDeptActivity) context;

    }


    public class ViewHolder {
        public ImageView picture;
        public TextView nameText;
        public TextView addressText;
        public TextView title;
        public CheckBox checkBox;
        public ImageView arrow;
        public RelativeLayout layoutTwo;
        public RelativeLayout layoutOne;

    }

    @Override
    public View getNodeView(TreeNode node, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled. A new view is inflated, its children are looked up once, and the
        // holder is stored as the view's tag. A reused view gets its holder back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deptzp, parent, false);

            holder = new ViewHolder();

            holder.title = (TextView) convertView.findViewById(R.id.tv);
            // This id comes from a different package's R class, so the row layout must use that id
            // for its checkbox.
            holder.checkBox = (CheckBox) convertView.findViewById(com.necer.R.id.checkbox);
            holder.layoutOne = (RelativeLayout) convertView.findViewById(R.id.linearone);
            holder.layoutTwo = (RelativeLayout) convertView.findViewById(R.id.lineartwo);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_name);
            holder.addressText = (TextView) convertView.findViewById(R.id.txt_address);
            holder.picture = (ImageView) convertView.findViewById(R.id.image_pic);
            holder.arrow = (ImageView) convertView.findViewById(R.id.imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder finalHolder = holder;
        // A fresh listener is set on every bind because a recycled view may now show a different
        // node. It passes the node and the box state to ItemCheckHandler.setChecked, then redraws
        // the list.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ItemCheckHandler.setChecked(node, finalHolder.checkBox.isChecked());
                notifyDataSetChanged();
            }
        });
        // Set from the node on every bind, so a recycled box never keeps the state of the node it
        // showed before.
        holder.checkBox.setChecked(node.isSelect());
        // Both branches set the visibility of both layouts and the background, since a recycled
        // view may still carry the other type's settings.
        if (node.getType() == 1) {
            holder.layoutOne.setVisibility(View.GONE);
            holder.layoutTwo.setVisibility(View.VISIBLE);
            holder.layoutTwo.setBackgroundColor(Color.parseColor("#f1f3ff"));
            holder.nameText.setText(node.getUserName());
            holder.addressText.setText(node.getName());
        } else {
            holder.layoutOne.setVisibility(View.VISIBLE);
            holder.layoutTwo.setVisibility(View.GONE);
            holder.layoutTwo.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.title.setText(node.getName());
        }

        String url = node.getHeadImg();
        // The placeholder shows while the avatar loads. The image is circle-cropped, sized to
        // 300x300 and cached on disk in all forms.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.touxone).circleCrop().override(300, 300).diskCacheStrategy(DiskCacheStrategy.ALL).encodeQuality(90);
        Glide.with(activity).load(url).apply(options).into(holder.picture);

        if (node.isExpand()) {
            holder.arrow.setImageResource(R.drawable.downjtwo);
        } else {
            holder.arrow.setImageResource(R.drawable.downjt);
        }
        //绑定单点事件
        holder.layoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = node.getId();
                String userName = node.getUserName();
                showTransferDialog(userName, id);
            }
        });
        return convertView;
    }

    public final void showTransferDialog(String userName, String id) {
        MyAlertDialog dialog = new MyAlertDialog(activity);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确定转交给" + userName + "?");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitTransfer(userName, id);
            }
        });
        // The cancel handler is empty, so cancelling runs no action of its own.
        dialog.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
        dialog.show();
    }

    public final void submitTransfer(String userName, String id) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("id", id);
        map.put("name", userName);
        // Subscribers receive the id and name in a Gson linked map, with this adapter's class as
        // the source and the flag set to true.
        EventBus.getDefault().post(new SelectPersonEvent(DeptAdapter2.class, true, map));

        // Finishing is delayed 1000 ms through a Handler created on the thread that built this
        // adapter.
        handler.postDelayed(finishRunnable, 1000);
    }

    public Handler handler = new Handler();
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };
}
