/*
 * Binds tree nodes into list rows inside TransferSelectTwoActivity, reusing row views through
 * ItemHolder. Nodes of type 1 show a person row with user name and node name, and other nodes show
 * a plain name row. Every row also gets an avatar, a selection checkbox and an expand arrow.
 * Tapping a person row opens a confirmation dialog. Confirming posts the node's id and user name
 * on the EventBus, then finishes the activity one second later through handler and
 * dismissRunnable.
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
import com.lornetia.shuwxapp.activity.wisdomrepair.TransferSelectTwoActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TransferListAdapter extends TreeNodeAdapter {

	/**
	 * new Handler() binds to the looper of the thread that constructs the adapter, and
	 * dismissRunnable runs there.
	 */
	public Handler handler = new Handler();
	public Runnable dismissRunnable = new Runnable() {
		@Override
		public void run() {
			TransferListAdapter.this.activity.finish();
		}
	};

	public TransferListAdapter(ListView listView, Context context, List<TreeNode> flatDataList) {
		super(listView, context, flatDataList);
		// The context must be a TransferSelectTwoActivity; any other context fails this cast with
		// ClassCastException.
		activity = (TransferSelectTwoActivity) context;
	}

	public TransferSelectTwoActivity activity;
	@Override
	public View getNodeView(final TreeNode node, int postion, View convertView, ViewGroup parent) {

		ItemHolder holder = null;
		// Only fresh rows inflate and look up child views; recycled rows get their holder back
		// from the view tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_deptzp, parent, false);
			holder = new ItemHolder();
			holder.text = convertView.findViewById(R.id.tv);
			holder.checkBox = convertView.findViewById(com.necer.R.id.checkbox);
			holder.layoutOne = convertView.findViewById(R.id.linearone);
			holder.layoutTwo = convertView.findViewById(R.id.lineartwo);
			holder.nameText = convertView.findViewById(R.id.txt_name);
			holder.addressText = convertView.findViewById(R.id.txt_address);
			holder.picImage = convertView.findViewById(R.id.image_pic);
			holder.arrowImage = convertView.findViewById(R.id.imageview);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		final ItemHolder finalHolder = holder;
		// The listener is replaced on every bind because a recycled row may now show another node.
		// It writes the state through ItemCheckHandler and redraws all rows, which then read it
		// back via node.isSelect().
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ItemCheckHandler.setChecked(node, finalHolder.checkBox.isChecked());
				notifyDataSetChanged();
			}
		});
		holder.checkBox.setChecked(node.isSelect());

		// Both branches set the layoutTwo background, so a recycled row never keeps the colour of
		// its previous node.
		if(node.getType() == 1){
			holder.layoutOne.setVisibility(View.GONE);
			holder.layoutTwo.setVisibility(View.VISIBLE);
			holder.layoutTwo.setBackgroundColor(Color.parseColor("#f1f3ff"));
			holder.nameText.setText(node.getUserName());
			holder.addressText.setText(node.getName());
		}else{
			holder.layoutOne.setVisibility(View.VISIBLE);
			holder.layoutTwo.setVisibility(View.GONE);
			holder.layoutTwo.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.text.setText(node.getName());
		}


		String headUrl = node.getHeadImg();
		// The avatar is circle-cropped at 300×300 and cached on disk in every form, with the
		// placeholder shown while it loads.
		RequestOptions options = new RequestOptions().placeholder(R.drawable.touxone).circleCrop().override(300,300).diskCacheStrategy(DiskCacheStrategy.ALL).encodeQuality(90);
		Glide.with(activity).load(headUrl).apply(options).into(holder.picImage);

		if (node.isExpand()){
			holder.arrowImage.setImageResource(R.drawable.downjtwo);
		}else {
			holder.arrowImage.setImageResource(R.drawable.downjt);
		}

		// layoutTwo is visible only for type 1 nodes, so only person rows can open the dialog.
		holder.layoutTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String nodeId = node.getId();
				String userName = node.getUserName();
				showConfirmDialog(userName,nodeId);
			}
		});

		return convertView;
	}

	// 发送转交事件，并在一秒后关闭页面
	public final void sendTransfer(String name ,String nodeId){
		// The payload has keys id and name, and the event is tagged with this adapter's class and
		// a true flag.
		LinkedTreeMap<String,Object> map = new LinkedTreeMap<>();

		map.put("id",nodeId);
		map.put("name",name);

		EventBus.getDefault().post(new ClassMapEvent(TransferListAdapter.class,true,map));

		// Each confirmation posts its own event and schedules its own finish, so two confirmations
		// within the second produce two events.
		handler.postDelayed(dismissRunnable,1000);
	}

	public final void showConfirmDialog(final String name ,final String nodeId){
		final MyAlertDialog dialog = new MyAlertDialog(activity);

		dialog.builder();
		dialog.setTitle("提示");

		dialog.setMsg("确定转给"+name+"?");

		dialog.setPositiveButton("确认",new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				sendTransfer(name,nodeId);

			}
		});

		// The negative listener itself does nothing: no event is posted and no finish is
		// scheduled.
		dialog.setNegativeButton("取消",new View.OnClickListener(){

			@Override
			public void onClick(View v) {

			}
		});

		dialog.show();

	}


	/**
	 * Caches one row's child views in its convertView tag, so rebinding skips findViewById.
	 */
	public class ItemHolder {
		public TextView text;
		public CheckBox checkBox;

		public RelativeLayout layoutOne;
		public RelativeLayout layoutTwo;

		public TextView nameText;
		public TextView addressText;
		public ImageView picImage;
		public ImageView arrowImage;

	}


}
