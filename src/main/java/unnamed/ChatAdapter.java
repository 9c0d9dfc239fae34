/*
 * Shows a list of ChatMessage items in a RecyclerView. Messages whose type is "right" use the send
 * layout (view type 1), and every other message uses the receive layout (view type 2). Each row
 * only sets its content text.
 */
package unnamed;

import android.util.Log;

import com.lornetia.shuwxapp.R;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ChatAdapter extends BaseDelegateMultiAdapter<ChatMessage, BaseViewHolder> {

    public ChatAdapter(List<ChatMessage> data) {
        super(data);

        setMultiTypeDelegate(new BaseMultiTypeDelegate<ChatMessage>() {
            @Override
            public int getItemType(List<? extends ChatMessage> data, int position) {
                //根据类型返回itemtype
                return data.get(position).getType().equals("right")?1:2;
            }
        });

        BaseMultiTypeDelegate<ChatMessage> itemTypeDelegate = getMultiTypeDelegate();
        itemTypeDelegate.addItemType(1, R.layout.item_record_text_send);
        itemTypeDelegate.addItemType(2, R.layout.item_record_text_receive);
    }

    @Override
    public void convert(BaseViewHolder holder, ChatMessage item) {
        Log.e("aaa",item.getContent()+"'==='");
        holder.setText(R.id.chat_item_content_text,item.getContent());
    }
}
