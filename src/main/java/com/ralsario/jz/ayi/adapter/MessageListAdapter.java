/*
 * Shows message categories in a RecyclerView, each row holding a name, a title hint, an image and
 * an unread count badge. Tapping a row opens the message's URL in the plugin's web activity. It
 * also broadcasts a fixed payload under the push receiver's data key and action, and reports a
 * click event named after the message type. The list can be read and replaced through
 * getMessageList and setMessageList.
 */
package com.ralsario.jz.ayi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.bean.MessageListBean;
import com.ralsario.jz.ayi.push.receiver.MyPushMessageReceiver;
import com.ralsario.jz.ayi.replugin.provider.LogParamsProvider;
import com.ralsario.jz.ayi.utils.PicLoadUtil;
import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;
import com.ralsario.jz.replugin.log.LogDataUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 消息列表适配器
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageTypeHolder> {
    /**
     * Used for image loading, opening pages and sending the broadcast; inflation uses the parent's
     * context instead.
     */
    private Context mContext;
    private List<MessageListBean.DataEntity> messageList;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<MessageListBean.DataEntity> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageListBean.DataEntity> messageList) {
        // Swaps the list reference only; the caller must notify the adapter for rows to change.
        this.messageList = messageList;
    }

    public MessageListAdapter(Context ctx, List<MessageListBean.DataEntity> messageList) {
        this.mContext = ctx;
        this.messageList = messageList;
    }

    @Override
    public MessageListAdapter.MessageTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new MessageTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageListAdapter.MessageTypeHolder holder, int position) {
        final MessageListBean.DataEntity bean = messageList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The message's name becomes the page title and its message list URL the address.
                YuesaoPlugin.getInstance().invokeWebOneActivity(mContext, bean.getName(), bean.getMessageListUrl());
                Intent intent = new Intent();
                // Both the extra key and the action come from MyPushMessageReceiver constants, so
                // the broadcast goes to receivers registered for that action.
                intent.putExtra(MyPushMessageReceiver.MESSAGE_DATA, "{s:2}");
                intent.setAction(MyPushMessageReceiver.PUSH_INTENT);
                mContext.sendBroadcast(intent);
                // The event name is the message type, so each category is reported under its own
                // name.
                LogDataUtil.reportWidgetEvent(bean.getType(), LogParamsProvider.getInstance().mapParams("message_page", "message_page"));
            }
        });
        holder.tvMessageTitle.setText(bean.getName());
        holder.tvMessageHint.setText(bean.getTitle());
        // Passes the default picture for both of the image placeholder arguments.
        PicLoadUtil.loadImageViewLoding(mContext, bean.getImageUrl(), holder.imgMessageFavicon, R.drawable.default_pic, R.drawable.default_pic);
        // A count above zero shows the badge with the number, so 5 shows "5"; zero or less hides
        // it. Both branches are set because holders are reused.
        if (bean.getCount() > 0) {
            holder.tvMessageUnRead.setVisibility(View.VISIBLE);
            holder.tvMessageUnRead.setText(String.valueOf(bean.getCount()));
        } else {
            holder.tvMessageUnRead.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data is loaded.
        return messageList == null ? 0 : messageList.size();
    }

    /**
     * Looks up the row's four views once at creation, so each bind reuses them without new
     * searches.
     */
    public class MessageTypeHolder extends RecyclerView.ViewHolder {
        private TextView tvMessageTitle;
        private TextView tvMessageHint;
        private TextView tvMessageUnRead;
        private ImageView imgMessageFavicon;

        public MessageTypeHolder(View itemView) {
            super(itemView);
            tvMessageTitle = itemView.findViewById(R.id.message_item_title);
            tvMessageHint = itemView.findViewById(R.id.message_item_hint);
            tvMessageUnRead = itemView.findViewById(R.id.message_dot);
            imgMessageFavicon = itemView.findViewById(R.id.message_item_img);
        }
    }

    public interface OnItemClickListener {

        void onItemClickListener(MessageListBean messageBean);
    }
}
