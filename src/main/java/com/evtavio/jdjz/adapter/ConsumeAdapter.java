/*
 * Shows a list of consume records as rows of item_consume, filling in category, amount with the
 * currency string after it, date and remark. The adapter keeps a reference to the caller's list
 * rather than a copy, so rows follow whatever that list holds when notifyDataSetChanged runs.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag.
 */
package com.evtavio.jdjz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtavio.jdjz.R;
import com.evtavio.jdjz.bean.ConsumeBean;

import java.util.List;

public class ConsumeAdapter extends BaseAdapter {
    private final Context mContext;
    // The screens refill this same list and call notifyDataSetChanged.
    private final List<ConsumeBean> mList;

    public ConsumeAdapter(Context context, List<ConsumeBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ConsumeBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not the record's database id, so callers that need the
        // record take it from getItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a row is inflated and its four
        // TextViews are looked up once and stored in the tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_consume, parent, false);
            holder = new ViewHolder();
            holder.type = convertView.findViewById(R.id.tv_type);
            holder.money = convertView.findViewById(R.id.tv_money);
            holder.date = convertView.findViewById(R.id.tv_date);
            holder.remark = convertView.findViewById(R.id.tv_remark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConsumeBean bean = mList.get(position);
        holder.type.setText(bean.getType());
        // The float is turned into text by concatenation, so 25.5f shows as "25.5" and 45f as
        // "45.0", followed by the dollar string.
        holder.money.setText(bean.getMoney() + mContext.getString(R.string.dollar));
        holder.date.setText(bean.getDate());
        holder.remark.setText(bean.getRemark());
        return convertView;
    }

    static class ViewHolder {
        TextView type, money, date, remark;
    }
}
