/*
 * Shows a date divider row in the chat list. newInstance inflates the row layout for the parent,
 * the constructor keeps its single text view, and bind writes the item's date string into it.
 */
package com.dordavel.channel.plugin.android.activity.chat.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.activity.chat.model.DateItem;

public class DateDividerHolder extends RecyclerView.ViewHolder {

    @NonNull
    private TextView textView;

    @NonNull
    public static DateDividerHolder newInstance(@NonNull ViewGroup parent) {
        // Passing false for attachToRoot leaves attaching the view to the RecyclerView, which adds
        // item views itself.
        return new DateDividerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ch_plugin_item_message_date, parent, false));
    }

    private DateDividerHolder(@NonNull View itemView) {
        super(itemView);
        this.textView = (TextView) itemView.findViewById(R.id.text_date);
    }

    public void bind(@NonNull DateItem item) {
        this.textView.setText(item.getDate());
    }

}
