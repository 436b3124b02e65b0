/*
 * Shows an address book that mixes section headers with contact rows, both drawn from one
 * ContactItem list. getView picks a header layout or a contact layout for each item. Contact rows
 * get a flag found by phone code through ResourceLoader, the full number, and call and share
 * buttons that carry their row position in their tags. A call tap clears and saves the contact's
 * call date and then dials through MyUtil. A share tap opens ShareSMSActivity with the contact's
 * number.
 */
package com.allelin.mango.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.allelin.mango.R;
import com.allelin.mango.ShareSMSActivity;
import com.allelin.mango.model.ContactItem;
import com.allelin.mango.model.NationItem;
import com.allelin.mango.model.ResourceLoader;
import com.allelin.mango.model.SectionItem;
import com.allelin.mango.util.DailUtil;
import com.allelin.mango.util.MyUtil;
import com.allelin.mango.util.ResourceUtil;

import java.util.List;

public class PhoneAddressAdapter extends BaseAdapter {

    private Context             mContext;

    private PhoneAddressAdapter mAdapter = this;

    /**
     * Rows are read by position here and again inside the click handlers, so changes to the list
     * need notifyDataSetChanged.
     */
    private List<ContactItem> mContactList;

    public PhoneAddressAdapter(Context context, List<ContactItem> contList) {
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

    /**
     * Holds the title view of a header row and is kept apart from the contact holder because the
     * two layouts differ.
     */
    private static class SectionViewHolder {
        TextView title_tv;
    }

    @Override
    public View getView(final int row, View convertView, ViewGroup parent) {
        // initialize the view holder
        ViewHolder viewHolder;
        View rowView = convertView;

        ContactItem contact = (ContactItem) getItem(row);

        // An item that reports itself as a section is cast to SectionItem below, so every such
        // item must be one.
        if (contact.isSection()) {
            boolean reuse = true;
            if (convertView != null) {
                Object obj = convertView.getTag();
                if (obj != null) {
                    reuse = (obj.getClass().isInstance(SectionViewHolder.class));
                }
            }
            SectionViewHolder sectionHolder;
            if (convertView == null || !reuse) {
                sectionHolder = new SectionViewHolder();

                LayoutInflater layoutInflater = LayoutInflater.from(mContext);

                convertView = layoutInflater.inflate(R.layout.list_item_section, parent, false);

                //  Disabing the onClick animations
                convertView.setOnClickListener(null);
                convertView.setOnLongClickListener(null);
                convertView.setLongClickable(false);

                sectionHolder.title_tv = (TextView) convertView.findViewById(R.id.list_item_section_text);

                convertView.setTag(sectionHolder);
            } else {
                sectionHolder = (SectionViewHolder) convertView.getTag();
            }

//        get data from row
            SectionItem sectionItem = (SectionItem) contact;
            sectionHolder.title_tv.setText(sectionItem.getTitle());
            // Unlike contact rows, header rows apply the global font on every bind.
            ResourceUtil.setGlobalFont(mContext, convertView);

            return convertView;

        }else{

        boolean reuse = true;
        if (convertView != null) {
            Object obj = convertView.getTag();
            if (obj != null) {
                reuse = (obj.getClass().isInstance(ViewHolder.class));
            }
        }

        if (convertView == null || !reuse) {
            viewHolder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            rowView = layoutInflater.inflate(R.layout.phone_address_list_row, parent, false);

            viewHolder.country_iv = (ImageView) rowView.findViewById(R.id.country_iv);
            viewHolder.btn_call = (ImageButton) rowView.findViewById(R.id.btn_call);
            viewHolder.btn_share = (ImageButton) rowView.findViewById(R.id.btn_share);
            viewHolder.tv_name = (TextView) rowView.findViewById(R.id.tv_name);
            viewHolder.tv_number = (TextView) rowView.findViewById(R.id.tv_number);
            rowView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        // International numbers get no share button and others show it; it is set on each bind
        // because rows are recycled.
        if (contact.isInternationalNumber()) {
            viewHolder.btn_share.setVisibility(View.GONE);
        } else {
            viewHolder.btn_share.setVisibility(View.VISIBLE);
        }

        // disable focus to make item click work
        viewHolder.btn_call.setFocusable(false);
        viewHolder.btn_share.setFocusable(false);

        viewHolder.tv_name.setText(contact.getName());
        // The row shows the item's full number, while the share tap passes only phone number 1.
        viewHolder.tv_number.setText(contact.getFullPhoneNumber());

        viewHolder.btn_call.setTag(row);
        viewHolder.btn_share.setTag(row);

        // The flag is resolved from the phone code again on every bind.
        NationItem nationItem = ResourceLoader.getNationItemByPhoneCode(mContext, contact.getPhoneCode() );
        Log.d("===row===", contact.getPhoneCode() + " " + nationItem.getImageResouce2());

        if(!nationItem.getImageResouce2().equals("")){
            viewHolder.country_iv.setVisibility(View.VISIBLE);
            viewHolder.country_iv.setImageDrawable(ResourceUtil.getDrawble(mContext, nationItem.getImageResouce2()));
        }else{
            // INVISIBLE rather than GONE keeps the flag's space in the layout, so the row does not
            // shift.
            viewHolder.country_iv.setVisibility(View.INVISIBLE);
        }

        viewHolder.btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int rowIndex = (int) view.getTag();
                ContactItem cc = (ContactItem) mContactList.get(rowIndex);
                // The call date is cleared and the item saved before either dialing branch runs.
                cc.setPhoneCallDate("");
                cc.save();

                // Codes that DailUtil reports as Korean dial one fixed number; all others dial a
                // prefix, then the phone code, then the number as returned by
                // MyUtil.checkPhoneNumber, joined with no separators.
                if(DailUtil.isKoreaCode(cc.getPhoneCode())) {
                    MyUtil.phoneCall(mContext, "0800000000");
                }else{

                    String number = "0841104" + cc.getPhoneCode() + MyUtil.checkPhoneNumber(cc.getPhoneNumber1());
                    MyUtil.phoneCall(mContext, number);
                }


            }
        });

        viewHolder.btn_share.setOnClickListener(new View.OnClickListener() { // for share sms
            @Override
            public void onClick(View view) {
                // The button tag gives the position of the row currently bound to this recycled
                // button.
                int rowIndex = (int) view.getTag();
                ContactItem cc = (ContactItem) mContactList.get(rowIndex);

                // The picker has no sending of its own: the recommend screen opens with the number.
                mContext.startActivity(new Intent(mContext, ShareSMSActivity.class).putExtra("phoneNumber", cc.getPhoneNumber1()));
            }
        });

        return rowView;

        }
    }

    private static class ViewHolder {
        ImageView country_iv;
        ImageButton btn_call;
        ImageButton btn_share;
        TextView tv_name;
        TextView tv_number;
    }
}
