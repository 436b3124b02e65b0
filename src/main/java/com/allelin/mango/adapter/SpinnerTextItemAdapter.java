/*
 * Feeds SpinnerTextItemData rows into a spinner, showing each item's description in the text1 view
 * of the layout passed as groupid; the closed spinner and its drop-down list use the same row
 * view.
 */
package com.allelin.mango.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allelin.mango.R;

import java.util.ArrayList;

public class SpinnerTextItemAdapter extends ArrayAdapter<SpinnerTextItemData>{

    // Declare Variables

    Activity context = null;
    ArrayList<SpinnerTextItemData> list = null;
    LayoutInflater inflater = null;
    int groupid =0;

    /**
     * groupid is the layout inflated for every row, while id only goes to ArrayAdapter; list is
     * the same object given to super, so positions here match the adapter's count.
     */
    public SpinnerTextItemAdapter(Activity context, int groupid, int id, ArrayList<SpinnerTextItemData> list){
        super(context, id, list);
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groupid = groupid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // A fresh row is inflated on every call and convertView is ignored; the layout must
        // contain a TextView with id text1, or setText below throws.
        View itemView = inflater.inflate(groupid, parent, false);

        TextView textItem = (TextView)itemView.findViewById(R.id.text1);

        textItem.setText(list.get(position).getItemDesc());

        return itemView;
    }

    @Override
    public View getDropDownView(int pos, View convertView, ViewGroup parent){
        return getView(pos,convertView,parent);
    }

}
