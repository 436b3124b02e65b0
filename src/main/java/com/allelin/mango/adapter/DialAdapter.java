/*
 * Shows the contacts that match a dial search in a list that starts collapsed to its first match.
 * The mMore flag is the only state: getCount reads it to report one row or all of them, and the
 * more button on the first row flips it and asks the list to redraw. Only row 0 carries the match
 * count, the arrow and the more button, and every other row hides them. setHide puts the list back
 * into the collapsed state.
 */
package com.allelin.mango.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.allelin.mango.R;
import com.allelin.mango.model.ContactItem;
import com.allelin.mango.util.ResourceUtil;

import java.util.List;

public class DialAdapter extends BaseAdapter {

    private Context             mContext;
    /**
     * True when every match is listed and false when only the first one is; it starts false.
     */
    private Boolean             mMore;
    private DialAdapter mAdapter = this;

    private List<ContactItem> mContactList;

    public DialAdapter(Context context, List<ContactItem> contList) {
        mContext = context;
        mContactList = contList;
        mMore = false;
    }

    /**
     * Only changes the flag; the shorter count appears the next time the list is refreshed.
     */
    public void setHide(){
        mMore = false;
    }

    /**
     * Example: with 5 matches it returns 1 while collapsed and 5 once expanded; an empty list
     * gives 0 either way.
     */
    @Override
    public int getCount() {
        // collapsed: only the first match is shown
        if (!mMore && mContactList.size() > 0)
            return 1;
        else
        return mContactList.size();
    }

    @Override
    public Object getItem(int position) {
        return mContactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int row, View convertView, ViewGroup parent) {
        // initialize the view holder
        ViewHolder viewHolder;
        View rowView = convertView;

        ContactItem contact = (ContactItem) getItem(row);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            rowView = layoutInflater.inflate(R.layout.dial_list_row, parent, false);

            viewHolder.iv_arrow = (ImageView) rowView.findViewById(R.id.iv_arrow);
            viewHolder.tv_name = (TextView) rowView.findViewById(R.id.tv_name);
            viewHolder.tv_number = (TextView) rowView.findViewById(R.id.tv_number);
            viewHolder.tv_find = (TextView) rowView.findViewById(R.id.tv_find);
            viewHolder.btn_more = (Button) rowView.findViewById(R.id.btn_more);
            rowView.setTag(viewHolder);

            ResourceUtil.setGlobalFont(mContext, rowView);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A recycled view may have been row 0, so the extras are hidden or shown explicitly on
        // every bind.
        if(row != 0 ){
            viewHolder.tv_find.setVisibility(View.GONE);
            viewHolder.iv_arrow.setVisibility(View.GONE);
            viewHolder.btn_more.setVisibility(View.GONE);

        }else {
            if (mMore) {
                // The arrow's pressed state mirrors mMore.
                viewHolder.iv_arrow.setPressed(true);
            } else {
                viewHolder.iv_arrow.setPressed(false);
            }
            viewHolder.tv_find.setVisibility(View.VISIBLE);
            viewHolder.iv_arrow.setVisibility(View.VISIBLE);
            viewHolder.btn_more.setVisibility(View.VISIBLE);
        }

        viewHolder.tv_name.setText(contact.getName());
        viewHolder.tv_number.setText(contact.getDispPhoneCode() + " " + contact.getPhoneNumber1());

        // disable focus to make item click work
        viewHolder.btn_more.setFocusable(false);
        viewHolder.btn_more.setTag(row);
        // The count shows the full match total, not the number of visible rows: with 5 matches it
        // still shows 5 while collapsed.
        viewHolder.tv_find.setText(String.valueOf(mContactList.size()));

        viewHolder.btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling and then notifying makes the list call getCount again, which grows or
                // shrinks it.
                mMore = !mMore;
                mAdapter.notifyDataSetChanged();
            }
        });

        return rowView;
    }

    private static class ViewHolder {
        ImageView iv_arrow;
        TextView tv_name;
        TextView tv_number;
        TextView tv_find;
        TextView btn_more;
    }
}
