/*
 * Binds TreeNode items of a ListView tree to rows that show either a department line or a person
 * line, each with a checkbox, an avatar and an expand arrow. Rows are recycled through a
 * ViewHolder kept in the view tag, and each bind re-applies every listener and value because a
 * reused row may have shown another node. Ticking a checkbox updates the node through
 * ItemCheckHandler and then refreshes the list, so each row's checked state is redrawn from
 * node.isSelect().
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.wisdomrepair.AssignedDeptMoreActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class DeptAdapter extends TreeNodeAdapter {
    public AssignedDeptMoreActivity activity;

    public DeptAdapter(ListView listView, Context context, List<TreeNode> list) {
        super(listView, context, list);

        // The context must be an AssignedDeptMoreActivity or this cast throws ClassCastException.
        // The activity is later handed to Glide, so image loads follow its lifecycle.
        activity = (AssignedDeptMoreActivity) context;

    }

    @Override
    public View getNodeView(final TreeNode node, int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Only a fresh row is inflated and has its child views looked up; a recycled row reuses
        // the holder stored with setTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deptzptwo, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(com.necer.R.id.checkbox);
            viewHolder.layoutOne = convertView.findViewById(R.id.linearone);
            viewHolder.layoutTwo = convertView.findViewById(R.id.lineartwo);
            viewHolder.nameText = convertView.findViewById(R.id.txt_name);
            viewHolder.addressText = convertView.findViewById(R.id.txt_address);
            viewHolder.picImage = convertView.findViewById(R.id.image_pic);
            viewHolder.arrowImage = convertView.findViewById(R.id.imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The listener is set on every bind so it captures the current node, not the node the
        // recycled row showed before. The setChecked call below does not fire an OnClickListener.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemCheckHandler.setChecked(node, viewHolder.checkBox.isChecked());
                notifyDataSetChanged();
            }
        });
        viewHolder.checkBox.setChecked(node.isSelect());

        // Type 1 nodes use the second layout, with user name and name on a tinted background. All
        // other types show only the title in the first layout.
        if (node.getType() == 1) {
            viewHolder.layoutOne.setVisibility(View.GONE);
            viewHolder.layoutTwo.setVisibility(View.VISIBLE);

            viewHolder.layoutTwo.setBackgroundColor(Color.parseColor("#f1f3ff"));
            viewHolder.nameText.setText(node.getUserName());
            viewHolder.addressText.setText(node.getName());
        } else {
            viewHolder.layoutOne.setVisibility(View.VISIBLE);
            viewHolder.layoutTwo.setVisibility(View.GONE);
            viewHolder.layoutTwo.setBackgroundColor(Color.parseColor("#ffffff"));
            viewHolder.title.setText(node.getName());
        }

        String pic = node.getHeadImg();
        // Loads the head image as a 300x300 circle crop, showing a placeholder while loading and
        // with all disk caching enabled.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.touxiang).
                circleCrop().override(300, 300).
                diskCacheStrategy(DiskCacheStrategy.ALL).encodeQuality(90);
        Glide.with(activity).load(pic).apply(options).into(viewHolder.picImage);

        if (node.isExpand()) {
            viewHolder.arrowImage.setImageResource(R.drawable.downjtwo);
        } else {
            viewHolder.arrowImage.setImageResource(R.drawable.downjt);
        }

        viewHolder.layoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }

    public class ViewHolder {
        public TextView title;
        public TextView nameText;
        public TextView addressText;
        public CheckBox checkBox;
        public RelativeLayout layoutOne;
        public RelativeLayout layoutTwo;
        public ImageView picImage;
        public ImageView arrowImage;
    }
}
