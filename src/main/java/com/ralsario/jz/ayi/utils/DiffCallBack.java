/*
 * Gives DiffUtil the sizes of an old and a new message list and compares them position by
 * position. DiffUtil first pairs rows by areItemsTheSame. It then calls areContentsTheSame only
 * for paired rows, to tell an unchanged row from a changed one.
 */
package com.ralsario.jz.ayi.utils;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.ralsario.jz.ayi.bean.MessageListBean;

import java.util.List;

/**
 * Diff of two message-center lists: same item = same type, same contents = same name, title,
 * image and count.
 */
public class DiffCallBack extends DiffUtil.Callback {
    private final List<MessageListBean.DataEntity> oldList;
    private final List<MessageListBean.DataEntity> newList;

    public DiffCallBack(List<MessageListBean.DataEntity> oldList, List<MessageListBean.DataEntity> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so diffing from null to a list reports every row as
        // inserted.
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Rows with the same type pair up even if every other field differs. TextUtils.equals also
        // treats two null types as equal.
        return TextUtils.equals(oldList.get(oldItemPosition).getType(), newList.get(newItemPosition).getType());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MessageListBean.DataEntity o = oldList.get(oldItemPosition);
        MessageListBean.DataEntity n = newList.get(newItemPosition);
        // Count is compared as a number, so a changed count alone marks the row as changed.
        return TextUtils.equals(o.getName(), n.getName()) && TextUtils.equals(o.getTitle(), n.getTitle())
                && TextUtils.equals(o.getImageUrl(), n.getImageUrl()) && o.getCount() == n.getCount();
    }
}
