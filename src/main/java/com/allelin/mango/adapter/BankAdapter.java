/*
 * Adapts a list of BankItem to rows of bank_list_row, each showing the bank's image and name. Rows
 * are recycled through a ViewHolder stored in the view's tag, so each view is looked up once. The
 * global font is applied only when a row is first inflated.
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
import com.allelin.mango.model.BankItem;
import com.allelin.mango.util.ResourceUtil;

import java.util.List;

public class BankAdapter extends BaseAdapter {
    private List<BankItem> mContactList;
    private Context mContext;

    public BankAdapter(Context context, List<BankItem> itemList) {
        mContext = context;
        mContactList = itemList;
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
        // Every row reports id 0, so a row has to be identified by its position, not its id.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        BankItem item = (BankItem) getItem(position);
        ViewHolder holder;

        // A row is inflated only when there is no view to recycle. A recycled view keeps both its
        // holder and the font applied here.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.bank_list_row, parent, false);

            holder.iv_bank_img = (ImageView) view.findViewById(R.id.iv_bank_img);
            holder.tv_bank_name = (TextView) view.findViewById(R.id.tv_bank_name);

            view.setTag(holder);
            ResourceUtil.setGlobalFont(mContext, view);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The drawable is resolved from the item's image resource name each time a row is bound.
        holder.iv_bank_img.setImageDrawable(ResourceUtil.getDrawble(mContext, item.getImageResouce()));
        holder.tv_bank_name.setText(item.getName());

        return view;
    }

    private static class ViewHolder {
        ImageView iv_bank_img;
        TextView tv_bank_name;
    }
}
