/*
 * Lists selectable languages, each row showing up to three flag drawables, a name and a check
 * button. The checked state lives in the LanguageItem objects themselves. The check button's
 * listener changes the shared list and redraws, and getView then paints check_on or check_off from
 * each item. Tapping a row's button leaves exactly that item checked. Drawables are looked up by
 * name through ResourceUtil.
 */
package com.allelin.mango.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.allelin.mango.R;
import com.allelin.mango.model.LanguageItem;
import com.allelin.mango.util.ResourceUtil;

import java.util.List;

public class LanguageAdapter extends BaseAdapter {

    private Context             mContext;
    private LanguageAdapter mAdapter = this;

    /**
     * Held by reference; the selection is written into these items, so the caller reads the choice
     * back from the same list.
     */
    private List<LanguageItem> mContactList;

    public LanguageAdapter(Context context, List<LanguageItem> contList) {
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
        return 0;
    }

    @Override
    public View getView(final int row, View convertView, ViewGroup parent) {
        // initialize the view holder
        ViewHolder viewHolder;
        View rowView = convertView;

        LanguageItem contact = (LanguageItem) getItem(row);

        // Child views are looked up once, at inflation, and kept in the holder stored as the row's
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            rowView = layoutInflater.inflate(R.layout.language_list_row, parent, false);

            viewHolder.country_iv1 = (ImageView) rowView.findViewById(R.id.country_iv1);
            viewHolder.country_iv2 = (ImageView) rowView.findViewById(R.id.country_iv2);
            viewHolder.country_iv3 = (ImageView) rowView.findViewById(R.id.country_iv3);
            viewHolder.tv_name = (TextView) rowView.findViewById(R.id.tv_name);
            viewHolder.btn_check = (ImageButton) rowView.findViewById(R.id.btn_check);
            rowView.setTag(viewHolder);

            // The font is set once, when the row is inflated.
            ResourceUtil.setGlobalNotoSansFont(mContext, rowView);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An empty first flag leaves whatever image the recycled view already had, while empty
        // second and third flags hide their views until a row with that flag shows them again.
        if (!contact.getFlag().equals("") ) {
            viewHolder.country_iv1.setImageDrawable(ResourceUtil.getDrawble(mContext,contact.getFlag()));
        }

        if (!contact.getFlag2().equals("") ) {
            viewHolder.country_iv2.setImageDrawable(ResourceUtil.getDrawble(mContext,contact.getFlag2()));
            viewHolder.country_iv2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.country_iv2.setVisibility(View.GONE);
        }

        if (!contact.getFlag3().equals("") ) {
            viewHolder.country_iv3.setImageDrawable(ResourceUtil.getDrawble(mContext,contact.getFlag3()));
            viewHolder.country_iv3.setVisibility(View.VISIBLE);
        } else {
            viewHolder.country_iv3.setVisibility(View.GONE);
        }

        viewHolder.tv_name.setText(contact.getName());

        // Each bind sets the check drawable from the item, so a recycled button never shows
        // another row's state.
        if(contact.getChecked()){
            viewHolder.btn_check.setImageDrawable(ResourceUtil.getDrawble(mContext, "check_on"));
        }else{
            viewHolder.btn_check.setImageDrawable(ResourceUtil.getDrawble(mContext, "check_off"));
        }

        viewHolder.btn_check.setTag(row);

        // single choice: uncheck all, then check the clicked row
        viewHolder.btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row comes from the button's tag, which is rewritten on each bind, so a
                // recycled button acts on the row it currently shows.
                int rowIndex = (int) view.getTag();

                for(int i=0; i < mContactList.size(); i++ ){
                    mContactList.get(i).setChecked(false);
                }
                // Example: with items A, B and C and B checked, tapping C clears all three and
                // then checks C, so only one item stays checked.
                mContactList.get(rowIndex).setChecked(true);
                mAdapter.notifyDataSetChanged();
            }
        });

        return rowView;
    }

    private static class ViewHolder {
        ImageButton btn_check;
        ImageView country_iv1;
        ImageView country_iv2;
        ImageView country_iv3;
        TextView tv_name;
    }
}
