/*
 * Lists contacts as rows of a name and a number, with a share button that sends an SMS. The
 * adapter does no sending of its own. A tap finds the contact by the position stored in the
 * button's tag and passes its number, the share message from the string resources and the item to
 * the host ShareSMSActivity's sendSms.
 */
package com.allelin.mango.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allelin.mango.R;
import com.allelin.mango.ShareSMSActivity;
import com.allelin.mango.model.ContactItem;
import com.allelin.mango.util.ResourceUtil;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

    private Context             mContext;
    private ShareAdapter mAdapter = this;
    private String SENT = "SMS_SENT";;

    private List<ContactItem> mContactList;

    /**
     * The context must be a ShareSMSActivity, because the share click casts it to one; any other
     * activity makes the tap throw ClassCastException.
     */
    public ShareAdapter(Context context, List<ContactItem> contList) {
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

        Boolean canShare = false;

        ContactItem contact = (ContactItem) getItem(row);

        // Child views are cached and the font applied only when a row is inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            rowView = layoutInflater.inflate(R.layout.share_list_row, parent, false);

            viewHolder.btn_share = (ImageButton) rowView.findViewById(R.id.btn_share);
            viewHolder.tv_name = (TextView) rowView.findViewById(R.id.tv_name);
            viewHolder.tv_number = (TextView) rowView.findViewById(R.id.tv_number);
            rowView.setTag(viewHolder);

            ResourceUtil.setGlobalFont(mContext, rowView);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        // disable focus to make item click work
        viewHolder.btn_share.setFocusable(false);

        viewHolder.tv_name.setText(contact.getName());
        viewHolder.tv_number.setText(contact.getPhoneNumber1());

        // The position is stored on the button so that the listener, replaced on every bind, finds
        // the row this recycled button currently shows.
        viewHolder.btn_share.setTag(row);

        viewHolder.btn_share.setOnClickListener(new View.OnClickListener() { // for share sms
            @Override
            public void onClick(View view) {
                int rowIndex = (int) view.getTag();
                Log.d("===Share===", "clicked:" + rowIndex);
                // The message text is read from the resources at click time, so it follows the
                // current locale.
                ContactItem cc = (ContactItem) mContactList.get(rowIndex);

                    ((ShareSMSActivity)mContext).sendSms(cc.getPhoneNumber1(), mContext.getResources().getString(R.string.title_activity_share_sms_content), cc);
            }
        });

        return rowView;
    }

    private static class ViewHolder {
        ImageButton btn_share;
        TextView tv_name;
        TextView tv_number;
    }
}
