/*
 * Renders a contact list that mixes section headers (items whose isSection() is true) with contact
 * rows, each with its own layout and holder. A contact row shows the name, full number, a country
 * flag found by phone code, and call and share buttons. Each button stores its row position in its
 * tag, so the click handlers read the current item from the list at click time. The share handler
 * casts the context to ContactTabActivity, so the adapter must be built with that activity.
 */
package com.allelin.mango.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.allelin.mango.ContactTabActivity;
import com.allelin.mango.R;
import com.allelin.mango.model.ContactItem;
import com.allelin.mango.model.NationItem;
import com.allelin.mango.model.ResourceLoader;
import com.allelin.mango.model.SectionItem;
import com.allelin.mango.util.DailUtil;
import com.allelin.mango.util.MyUtil;
import com.allelin.mango.util.ResourceUtil;

import java.util.List;

public class ContactAdapter extends BaseAdapter {

    private List<ContactItem> mContactList;
    private Context mContext;
    private ContactAdapter mAdapter;

    public ContactAdapter(Context context, List<ContactItem> itemList) {
        mAdapter = this;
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
        // Every row reports id 0, so callers must use the position to tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ContactItem item = (ContactItem) getItem(position);

        if(item.isSection()) {
            SectionViewHolder section_holder;
            // A fresh section layout is inflated when the view is null or the tag check fails.
            // Only otherwise is the old tag cast to SectionViewHolder and reused.
            if (view == null || (view.getTag() != null && !view.getTag().getClass().isInstance(SectionViewHolder.class))) {
                section_holder = new SectionViewHolder();
                LayoutInflater inflater = LayoutInflater.from(mContext);
                view = inflater.inflate(R.layout.list_item_section, parent, false);
                // Listeners are cleared and long-click is turned off so header rows respond to
                // neither taps nor long presses.
                view.setOnClickListener(null);
                view.setOnLongClickListener(null);

                //비활성 섹션에 설정
                view.setLongClickable(false);

                section_holder.title_tv = (TextView) view.findViewById(R.id.list_item_section_text);
                view.setTag(section_holder);

            } else {
                section_holder = (SectionViewHolder) view.getTag();
            }

            // The cast assumes every item with isSection() true is a SectionItem.
            SectionItem sec_item = (SectionItem) item;
            section_holder.title_tv.setText(sec_item.getTitle());
            ResourceUtil.setGlobalFont(mContext, view);
        }
        else {
            ViewHolder holder;
            if (view == null || (view.getTag() != null && !view.getTag().getClass().isInstance(ViewHolder.class))) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(mContext);
                view = inflater.inflate(R.layout.contact_list_row, parent, false);

                holder.country_iv = (ImageView) view.findViewById(R.id.country_iv);
                holder.btn_call = (ImageButton) view.findViewById(R.id.btn_call);
                holder.btn_share = (ImageButton) view.findViewById(R.id.btn_share);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.tv_number = (TextView) view.findViewById(R.id.tv_number);

                view.setTag(holder);


            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Visibility is set in both branches because a recycled view may still carry the
            // previous row's state; international numbers get no share button.
            if(item.isInternationalNumber()) {
                holder.btn_share.setVisibility(View.GONE);
            } else {
                holder.btn_share.setVisibility(View.VISIBLE);
            }

            // Making the buttons unfocusable lets the list row itself still receive item clicks,
            // which focusable children inside a ListView row would block.
            holder.btn_call.setFocusable(false);
            holder.btn_share.setFocusable(false);

            holder.tv_name.setText(item.getName());
            holder.tv_number.setText(item.getFullPhoneNumber());
            // The position is boxed into each button's tag; the click handlers unbox it to find
            // the row's item.
            holder.btn_call.setTag(position);
            holder.btn_share.setTag(position);

            NationItem nationItem = ResourceLoader.getNationItemByPhoneCode(mContext, item.getPhoneCode());
            Log.d("===row===", item.getPhoneCode() + " " + nationItem.getImageResouce2());
            // The flag is shown only when getImageResouce2() returns a non-empty name. INVISIBLE
            // keeps its space, so names and numbers stay aligned across rows.
            if(!nationItem.getImageResouce2().equals("")) {
                holder.country_iv.setVisibility(View.VISIBLE);
                holder.country_iv.setImageDrawable(ResourceUtil.getDrawble(mContext, nationItem.getImageResouce2()));
            } else {
                holder.country_iv.setVisibility(View.INVISIBLE);
            }

            // A new listener is attached on each bind. On click it clears the item's phone-call
            // date, saves the item, then dials. A code that DailUtil.isKoreaCode accepts dials a
            // fixed number. Any other code dials the fixed prefix, then the phone code, then
            // MyUtil.checkPhoneNumber's result for number1. For example, code "63" gives "0841104"
            // + "63" + that result.
            holder.btn_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int position = (int) view.getTag();
                    ContactItem item = mContactList.get(position);
                    item.setPhoneCallDate("");
                    item.save();

                    if(DailUtil.isKoreaCode(item.getPhoneCode())) {
                        MyUtil.phoneCall(mContext, "0808201670");
                    } else {
                        MyUtil.phoneCall(mContext, "0841104" + item.getPhoneCode() + MyUtil.checkPhoneNumber(item.getPhoneNumber1()));
                    }
                }
            });

            holder.btn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast throws ClassCastException if the adapter was built with any context
                    // other than ContactTabActivity.
                    final int position = (int) view.getTag();
                    ContactItem item = mContactList.get(position);
                    ((ContactTabActivity) mContext).sendSms(item.getPhoneNumber1(), mContext.getResources().getString(R.string.title_activity_share_sms_content), item);
                }
            });
        }

        return view;
    }

    /**
     * Holder for header rows; only the title text changes per item.
     */
    private static class SectionViewHolder {
        TextView title_tv;
    }

    /**
     * Holder for contact rows, caching the five child views found at inflation.
     */
    private static class ViewHolder {
        TextView tv_name;
        TextView tv_number;
        ImageButton btn_call;
        ImageButton btn_share;
        ImageView country_iv;
    }


}
