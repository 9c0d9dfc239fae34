/*
 * Supplies TreeNodeAdapter's row view: each new row inflates item_deptzp, and its title and arrow
 * are cached in a ViewHolder tag so that recycled rows skip findViewById.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;

import java.util.List;

/**
 * Shows a tree by name only, with an arrow on nodes that have children. Taps expand a node and
 * reach the listener set with setOnTreeNodeClickListener.
 */
public class OrderTypeAdapter extends TreeNodeAdapter {

    public OrderTypeAdapter(ListView listView, Context context, List<TreeNode> nodes) {
        super(listView, context, nodes);
    }

    @Override
    public View getNodeView(TreeNode node, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deptzp, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv);
            holder.arrow = (ImageView) convertView.findViewById(R.id.imageview);
            // The checkbox and lineartwo are hidden only when the row is first inflated; recycled
            // rows stay hidden because nothing here shows them again.
            convertView.findViewById(com.necer.R.id.checkbox).setVisibility(View.GONE);
            convertView.findViewById(R.id.lineartwo).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(node.getName());
        if (node.getChildren().isEmpty()) {
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            holder.arrow.setVisibility(View.INVISIBLE);
        } else {
            holder.arrow.setVisibility(View.VISIBLE);
            // downjtwo is shown for an expanded node and downjt for a collapsed one; the image is
            // set on every bind because rows are recycled.
            holder.arrow.setImageResource(node.isExpand() ? R.drawable.downjtwo : R.drawable.downjt);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView title;
        public ImageView arrow;
    }
}
