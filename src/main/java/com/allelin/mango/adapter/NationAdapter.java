/*
 * Lists nations as rows of a flag drawable, a name and a dialing code, using the usual view-holder
 * pattern. Everything shown is read from the NationItem at the row's position, and the rows offer
 * no actions.
 */
package com.allelin.mango.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allelin.mango.R;
import com.allelin.mango.model.NationItem;
import com.allelin.mango.util.ResourceUtil;

import java.util.List;

public class NationAdapter extends BaseAdapter {

    private Context             mContext;

    private List<NationItem> mContactList;

    public NationAdapter(Context context, List<NationItem> contList) {
        mContext = context;
        mContactList = contList;
    }

    @Override
    public int getCount() {
        return mContactList.size();
    }

    @Override
    public Object getItem(int position) {
        return mContactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so selection must go by position.
        return 0;
    }

    @Override
    public View getView(final int row, View convertView, ViewGroup parent) {
        // initialize the view holder
        ViewHolder viewHolder;
        View rowView = convertView;

        NationItem contact = (NationItem) getItem(row);

        // Child views are looked up and the font applied only when a row is inflated; recycled
        // rows reuse the cached holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            rowView = layoutInflater.inflate(R.layout.nation_list_row, parent, false);

            viewHolder.country_iv = (ImageView) rowView.findViewById(R.id.country_iv);
            viewHolder.tv_name = (TextView) rowView.findViewById(R.id.tv_name);
            viewHolder.tv_number = (TextView) rowView.findViewById(R.id.tv_number);
            rowView.setTag(viewHolder);

            ResourceUtil.setGlobalFont(mContext, rowView);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The flag, the name and the code are all set on every bind, so a recycled row shows
        // nothing from its previous item.
        viewHolder.country_iv.setImageDrawable(ResourceUtil.getDrawble(mContext,contact.getImageResouce()));

        viewHolder.tv_name.setText(contact.getName());
        viewHolder.tv_number.setText(contact.getPhoneCode());


        return rowView;
    }

    private static class ViewHolder {
        ImageView country_iv;
        TextView tv_name;
        TextView tv_number;
    }
}
