/*
 * Binds TreeNode rows for a ListView inside ReportDoctorActivity. Type 1 nodes show user name and
 * name and open StrategyDetailsActivity. Other nodes show only their name. Every row has a
 * checkbox routed through ItemCheckHandler and an action view that opens FreeControlActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.FreeControlActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.ReportDoctorActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.StrategyDetailsActivity;

import java.util.List;

public class StrategyListAdapter extends TreeNodeAdapter {
    public ReportDoctorActivity activity;

    public class ViewHolder {
        public TextView textView;
        public CheckBox checkBox;
        public RelativeLayout layoutOne;
        public RelativeLayout layoutTwo;
        public TextView nameView;
        public TextView addressView;
        public TextView actionView;
    }

    public StrategyListAdapter(ListView tree, Context context, List<TreeNode> datas) {
        super(tree, context, datas);
        // Throws ClassCastException unless the context is a ReportDoctorActivity, which later
        // starts both target screens.
        activity = (ReportDoctorActivity) context;
    }

    @Override
    public View getNodeView(final TreeNode node, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled row is offered; the ViewHolder kept as the tag avoids
        // repeated findViewById calls on reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_strategy, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv);
            // This id comes from the com.necer R class, so item_strategy must use it or the lookup
            // yields null.
            holder.checkBox = (CheckBox) convertView.findViewById(com.necer.R.id.checkbox);
            holder.layoutOne = (RelativeLayout) convertView.findViewById(R.id.linearone);
            holder.layoutTwo = (RelativeLayout) convertView.findViewById(R.id.lineartwo);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.txt_address);
            holder.actionView = (TextView) convertView.findViewById(R.id.imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // holder is assigned in two branches, so the anonymous listeners need this final copy.
        final ViewHolder finalHolder = holder;
        // Listeners are rebound on every call because a recycled row may now show a different
        // node.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so isChecked is the new state;
                // the refresh then rebinds rows from node data.
                ItemCheckHandler.setChecked(node, finalHolder.checkBox.isChecked());
                notifyDataSetChanged();
            }
        });
        // setChecked does not fire click listeners, so restoring state here never re-enters
        // ItemCheckHandler.
        holder.checkBox.setChecked(node.isSelect());
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectId = node.getRemark();
                String object_id = node.getTag();
                Intent intent = new Intent(activity, FreeControlActivity.class);
                intent.putExtra("selectId", selectId);
                intent.putExtra("object_id", object_id);
                activity.startActivity(intent);
            }
        });
        holder.layoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.layoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectId = node.getRemark();
                String selectName = node.getName();
                String selectUserName = node.getUserName();
                Intent intent = new Intent(activity, StrategyDetailsActivity.class);
                intent.putExtra("selectId", selectId);
                intent.putExtra("selectName", selectName);
                // The user name travels under the selectStrate key.
                intent.putExtra("selectStrate", selectUserName);
                activity.startActivity(intent);
            }
        });
        // Both branches set both visibilities because a recycled row may still show the other
        // layout.
        if (node.getType() == 1) {
            holder.layoutOne.setVisibility(View.GONE);
            holder.layoutTwo.setVisibility(View.VISIBLE);
            holder.layoutTwo.setBackgroundColor(Color.parseColor("#ffffff"));
            // Concatenating with an empty string shows a null value as the text null instead of
            // throwing.
            holder.nameView.setText("" + node.getUserName());
            holder.addressView.setText("" + node.getName());
        } else {
            holder.layoutOne.setVisibility(View.VISIBLE);
            holder.layoutTwo.setVisibility(View.GONE);
            holder.layoutTwo.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.textView.setText("" + node.getName());
        }
        return convertView;
    }
}
