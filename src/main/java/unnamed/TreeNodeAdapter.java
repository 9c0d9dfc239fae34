/*
 * Shows a tree of TreeNode objects in a ListView as a flat, indented list of the nodes that
 * ItemCheckHandler.filterVisibleNodes keeps. The constructor installs its own item click handler
 * on the ListView. That handler toggles the clicked node's expansion, recomputes the visible list,
 * then notifies the optional click listener. Subclasses supply each row through getNodeView, and
 * getView then indents the row by node level.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lornetia.shuwxapp.R;

import java.util.List;

public abstract class TreeNodeAdapter extends BaseAdapter {
	/** 传递进来的需要显示的数据 */
	public List<TreeNode> nodes;
	/** 实际上显示的节点 */
	public List<TreeNode> visibleNodes;
	public LayoutInflater inflater;
	public Context context;
	public ListView listView;
	public OnTreeNodeClickListener clickListener;

	public TreeNodeAdapter(ListView listView, Context context, List<TreeNode> nodes) {
		this.context = context;
		this.nodes = nodes;
		this.listView = listView;

		inflater = LayoutInflater.from(context);
		visibleNodes = ItemCheckHandler.filterVisibleNodes(this.nodes);

		// The toggle runs before the listener call, so the listener receives whatever node sits at
		// that position in the list as rebuilt by the toggle.
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toggleNode(position);
				if (clickListener != null) {
					clickListener.onNodeClick(visibleNodes.get(position), position);
				}
			}
		});
	}

	/**
	 * 根据指定位置更新Tree节点的伸缩状态
	 *
	 * @param position 列表中的位置
	 */
	public void toggleNode(int position) {
		TreeNode node = visibleNodes.get(position);
		//如果该节点含有子节点
		if (node != null && node.getChildren().size() > 0) {
			node.setExpand(!node.isExpand());
			// Rebuilds from the full node list so the visibility filter sees the changed expand
			// flag; notifyDataSetChanged then makes the ListView redraw with the new count.
			visibleNodes = ItemCheckHandler.filterVisibleNodes(nodes);
			notifyDataSetChanged();
		}
	}

	public void setNodes(List<TreeNode> nodes) {
		this.nodes = nodes;
		visibleNodes = this.nodes;
	}

	@Override
	public int getCount() {
		return this.visibleNodes.size();
	}

	@Override
	public Object getItem(int i) {
		return this.visibleNodes.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		TreeNode node = this.visibleNodes.get(i);
		view = getNodeView(node, i, view, viewGroup);

		// The row returned by getNodeView must contain a RelativeLayout with id linearone, or the
		// cast or the padding call below fails.
		RelativeLayout linear = (RelativeLayout) view.findViewById(R.id.linearone);
		// Level 1 gets no indent and each deeper level adds 40 pixels; for example, level 3 is
		// padded (3 - 1) * 40 = 80.
		int padding = (node.getLevel() - 1) * 40;
		linear.setPadding(padding, 0, 0, 0);
		return view;
	}

	public abstract View getNodeView(TreeNode node, int position, View convertView, ViewGroup parent);

	public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * ListView Item点击回调
	 */
	public interface OnTreeNodeClickListener {
		void onNodeClick(TreeNode node, int position);
	}
}
