/*
 * Feeds a spinner with rows of an optional image and a text taken from SpinnerImageTextItemData
 * items. The same row layout serves the closed spinner and its drop-down, because getDropDownView
 * delegates to getView. When the app language code from MyProperty is "my", the text ends up with
 * the font from ResourceUtil.getMyFont, which is set last.
 */
package com.allelin.mango.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allelin.mango.R;
import com.allelin.mango.model.MyProperty;
import com.allelin.mango.util.ResourceUtil;

import java.util.ArrayList;

public class SpinnerImageTextAdapter extends ArrayAdapter<SpinnerImageTextItemData> {
    LayoutInflater flater;
    Activity context;
    int groupid;
    ArrayList<SpinnerImageTextItemData> list;

    /**
     * spFontImgId is the row layout inflated for every item; textviewid only goes to the
     * ArrayAdapter constructor, and the same list is held both by the base class and by the list
     * field.
     */
    public SpinnerImageTextAdapter(Activity context, int spFontImgId, int textviewid, ArrayList<SpinnerImageTextItemData> list){
        super(context,textviewid, list);
        this.list = list;
        flater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groupid = spFontImgId;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so visibility and
        // typeface changes never carry over between items.
        View rowview = flater.inflate(groupid,parent,false);

        ImageView image = (ImageView)rowview.findViewById(R.id.spImageTextImg);

        // An image id of 0 means no image, so the view is hidden; nothing needs resetting because
        // the row is new.
        if(list.get(position).getImageId() == 0 ) {
            image.setVisibility(View.GONE);
        }else {
            image.setImageResource(list.get(position).getImageId());
        }

        TextView text = (TextView)rowview.findViewById(R.id.spImageTextTxt);

        String langCode = MyProperty.getInstance().getLangCode();

        if("my".equals(langCode)){ // Myanmar text needs its own font
            text.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "ZAWGYI-ONE.ttf"));
            text.setTypeface(ResourceUtil.getMyFont(getContext()));
        }

        text.setText(list.get(position).getText());

        return rowview;
    }



    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down reuses the closed-spinner row, including the image rule and the font rule.
        return getView(position, convertView, parent);
    }
}
