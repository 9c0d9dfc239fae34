/*
 * Binds tree nodes to the rows of a list for choosing whom to transfer to. Type-1 nodes show a
 * user row and other nodes show a title row. A checkbox updates selection through ItemCheckHandler
 * and refreshes the list. Tapping a user row opens a confirmation dialog. On confirm, sendTransfer
 * posts a ClassMapEvent with that user's name and id on the default EventBus, then handler runs
 * finishRunnable one second later to finish the activity.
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
import com.lornetia.shuwxapp.activity.wisdomrepair.TransferSelectActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TransferSelectAdapter extends TreeNodeAdapter {
    public TransferSelectActivity activity;


    public TransferSelectAdapter(ListView mTree, Context context, List<TreeNode> nodes) {
        super(mTree, context, nodes);
        // The context must be a TransferSelectActivity, otherwise this throws ClassCastException.
        // The activity is used for image loading, the dialog and finishing.
        activity = (TransferSelectActivity) context;
    }

    @Override
    public View getNodeView(TreeNode node, int position, View convertView, ViewGroup parent) {
        ViewHolder finalHolder;
        // A new row inflates its views once and caches them in a ViewHolder tag; recycled rows
        // reuse the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deptzp, parent, false);
            finalHolder = new ViewHolder();
            finalHolder.title = convertView.findViewById(R.id.tv);
            finalHolder.checkBox = convertView.findViewById(com.necer.R.id.checkbox);
            finalHolder.layoutOne = convertView.findViewById(R.id.linearone);
            finalHolder.layoutTwo = convertView.findViewById(R.id.lineartwo);

            finalHolder.nameText = convertView.findViewById(R.id.txt_name);
            finalHolder.addressText = convertView.findViewById(R.id.txt_address);

            finalHolder.picImage = convertView.findViewById(R.id.image_pic);
            finalHolder.arrowImage = convertView.findViewById(R.id.imageview);

            convertView.setTag(finalHolder);
        } else {
            finalHolder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder finalHolder1 = finalHolder;
        // The listener is reattached on every bind, so a recycled row acts on the node it now
        // shows. It reads the checkbox state after the click has toggled it.
        finalHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemCheckHandler.setChecked(node, finalHolder1.checkBox.isChecked());
                // Rebinding every row makes each checkbox re-read isSelect() after
                // ItemCheckHandler changes state.
                TransferSelectAdapter.this.notifyDataSetChanged();

            }
        });

        // setChecked does not fire the OnClickListener, so restoring the stored state while
        // binding never calls ItemCheckHandler.
        finalHolder.checkBox.setChecked(node.isSelect());
        // Type-1 nodes show the user layout with user name and name; all other nodes show only the
        // title layout.
        if (node.getType() == 1) {
            finalHolder.layoutOne.setVisibility(View.GONE);
            finalHolder.layoutTwo.setVisibility(View.VISIBLE);
            finalHolder.layoutTwo.setBackgroundColor(Color.parseColor("#f1f3ff"));

            finalHolder.nameText.setText(node.getUserName());
            finalHolder.addressText.setText(node.getName());

        } else {
            finalHolder.layoutOne.setVisibility(View.VISIBLE);
            finalHolder.layoutTwo.setVisibility(View.GONE);
            finalHolder.layoutTwo.setBackgroundColor(Color.parseColor("#ffffff"));

            finalHolder.title.setText(node.getName());

        }
        String headImg = node.getHeadImg();
        RequestOptions options = new RequestOptions().placeholder(R.drawable.touxone)
                .circleCrop().override(300,300)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .encodeQuality(90);
        // Loads headImg into picImage for every row, whatever its type. It shows the placeholder
        // until loaded, crops to a circle sized 300×300 and caches on disk. Glide.with(activity)
        // ties the request to the activity's lifecycle.
        Glide.with(activity).load(headImg).apply(options).into(finalHolder.picImage);

        // The arrow icon reflects the node's expanded state.
        if (node.isExpand()) {
            finalHolder.arrowImage.setImageResource(R.drawable.downjtwo);
        } else {
            finalHolder.arrowImage.setImageResource(R.drawable.downjt);
        }

        // Only the user layout opens the confirmation dialog, with the node's user name and id.
        finalHolder.layoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = node.getId();
                String name = node.getUserName();
                showTransferDialog(name, id);
            }
        });
        return convertView;
    }

    public final void showTransferDialog(String name, String id) {
        MyAlertDialog dialog = new MyAlertDialog(activity);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确定转单给" + name + "?");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendTransfer(name, id);
            }
        });

        // The cancel listener performs no action.
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show();
    }

    /**
     * new Handler() binds to the looper of the thread that constructs the adapter, so
     * finishRunnable runs on that thread.
     */
    public Handler handler = new Handler();
    public final void sendTransfer(String name, String id) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("name",name);
        map.put("id",id);
        // The map keeps insertion order, name then id, and the event is tagged with this adapter's
        // class and true.
        EventBus.getDefault().post(new ClassMapEvent(TransferSelectAdapter.class,true,map));
        // The activity finishes 1000 ms after the event is posted.
        handler.postDelayed(finishRunnable,1000);

    }
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    /**
     * Holds the row's views so findViewById runs only when a row is inflated.
     */
    public class ViewHolder {
        public TextView title;
        public RelativeLayout layoutOne;
        public RelativeLayout layoutTwo;
        public TextView nameText;
        public TextView addressText;

        public CheckBox checkBox;
        public ImageView picImage;
        public ImageView arrowImage;
    }

}
