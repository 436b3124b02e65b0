/*
 * Shows customer-center contacts in a list, one row per item with a flag, a localized nation name
 * and an action button whose icon, label and behaviour all come from the item's contact type code.
 * getView inflates or recycles a row through ViewHolder, fills it, and stores the row position in
 * the button's tag. The button's listener reads that tag back to find the item in the shared list.
 * getCallBtnName is the single mapping used both to draw the button and to choose between a phone
 * call and an SMS through MyUtil, so the two agree. An item whose popup flag is "Y" first shows a
 * confirmation dialog built from the item's own texts.
 */
package com.allelin.mango.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allelin.mango.R;
import com.allelin.mango.model.CustomerCenterInfoItem;
import com.allelin.mango.util.MyUtil;
import com.allelin.mango.util.ResourceUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomerCenterAdapter extends BaseAdapter {

    private Context             mContext;
    private CustomerCenterAdapter mAdapter = this;

    /**
     * Held by reference and not copied: rows read it by position, and the click handler reads it
     * again at click time, so the caller must call notifyDataSetChanged after changing it.
     */
    private List<CustomerCenterInfoItem> mContactList;

    public CustomerCenterAdapter(Context context, List<CustomerCenterInfoItem> contList) {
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
        // Every row reports id 0, so clicks and lookups must go by position.
        return 0;
    }

    @Override
    public View getView(final int row, View convertView, ViewGroup parent) {
        // initialize the view holder
        ViewHolder viewHolder;
        View rowView = convertView;

        CustomerCenterInfoItem contact = (CustomerCenterInfoItem) getItem(row);

        // A new row is inflated only when there is no view to recycle; the holder caches the child
        // views in the row's tag so later binds skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            rowView = layoutInflater.inflate(R.layout.customer_center_list_row, parent, false);

            viewHolder.country_iv = (ImageView) rowView.findViewById(R.id.country_iv);
            viewHolder.tv_customer_center_name = (TextView) rowView.findViewById(R.id.tv_customer_center_name);
            viewHolder.btn_customer_center_call = (ImageView) rowView.findViewById(R.id.btn_customer_center_call);
            rowView.setTag(viewHolder);

            // The font is applied once, when the row is inflated, and recycled rows keep it.
            ResourceUtil.setGlobalNotoSansFont(mContext, rowView);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }


        // The flag image is loaded only when a phone number is present; with an empty number the
        // flag view is hidden. A row with a number shows the flag view again, so a recycled row
        // does not keep it hidden.
        if (!contact.getTelNo().equals("") ) {
            viewHolder.country_iv.setVisibility(View.VISIBLE);

            // The URL is a base read from the mango.flagImageUrl system property, or a built-in
            // default, followed directly by the item's nation file path, so a configured base must
            // end with a slash for the two parts to join.
            String imagePath = System.getProperty("mango.flagImageUrl", "http://mango.example:8080/images/") + contact.getNationFilePath();

            // Picasso loads the image off the main thread and sets it on the view when it arrives.
            Picasso.get().load(imagePath).into(viewHolder.country_iv);

        } else {
            viewHolder.country_iv.setVisibility(View.GONE);
        }

        String contType = contact.getContType();

        viewHolder.btn_customer_center_call.setImageDrawable(ResourceUtil.getDrawble(mContext, getCallBtnName(contType)));
        ((TextView) rowView.findViewById(R.id.tv_customer_center_call)).setText("sms_btn_selector".equals(getCallBtnName(contType)) ? R.string.sms : R.string.call);
        viewHolder.tv_customer_center_name.setText(contact.getLanguageNationName());

        // The position rides on the button so the listener, which is replaced on every bind,
        // resolves the row that the recycled button currently shows.
        viewHolder.btn_customer_center_call.setTag(row);

        // call click event
        viewHolder.btn_customer_center_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int rowIndex = (int) view.getTag();
                CustomerCenterInfoItem cci = (CustomerCenterInfoItem) mContactList.get(rowIndex);

                String callUri = cci.getTelNo();
                // Only the exact string "Y" opens the dialog; any other value, null included, runs
                // the action at once.
                String isPopop = cci.getPopupYn();

                String notice = cci.getPopupNotice();
                String btnYname = cci.getPopupYtext();
                String btnNname = cci.getPopupNtext();

                String contType = cci.getContType();
                String callBtnName = getCallBtnName(contType);


                if("Y".equals(isPopop)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    // Literal backslash-n pairs in the notice text are turned into real line
                    // breaks before the message is shown.
                    builder.setTitle("Notice")
                            .setMessage(notice.replace("\\n","\n"))
                            .setCancelable(true)
                            .setPositiveButton(btnYname, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // This is the same mapping as the direct path, so for a type
                                    // with no button name the positive button only closes the
                                    // dialog.
                                    if("call_btn_selector".equals(callBtnName)){
                                        MyUtil.phoneCall(mContext, callUri);
                                    }else if("sms_btn_selector".equals(callBtnName)){
                                        MyUtil.smsSend(mContext, callUri);
                                    }
                                    dialog.cancel();


                                }
                            })
                            .setNegativeButton(btnNname, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }else{

                    // With an unknown contact type neither branch matches and the tap has no
                    // effect.
                    if("call_btn_selector".equals(callBtnName)){
                        MyUtil.phoneCall(mContext, callUri);
                    }else if("sms_btn_selector".equals(callBtnName)){
                        MyUtil.smsSend(mContext, callUri);
                    }

                }


            }
        });

        return rowView;
    }

    // maps the contact type code to the drawable name of its button
    private String getCallBtnName(String contType) {

        // Example: "CTN0100002" gives "sms_btn_selector"; any other code, null included, leaves
        // the empty string.
        String callBtnName = "";
        if("CTN0100001".equals(contType)){
            callBtnName = "call_btn_selector";
        }else if("CTN0100002".equals(contType)){
            callBtnName = "sms_btn_selector";
        }

        return callBtnName;
    }

    private static class ViewHolder {
        ImageView country_iv;
        TextView tv_customer_center_name;
        ImageView btn_customer_center_call;
    }
}
