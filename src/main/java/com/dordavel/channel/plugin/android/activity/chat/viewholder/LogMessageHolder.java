/*
 * Renders the chat row for a conversation's close log as one line of text: a localized resolved
 * label followed by the created time, with the time colored and resized. newInstance inflates the
 * row. The constructor caches the context, the text view and the time's text size. bind either
 * fills and shows the row, or hides it for any other item.
 */
package com.dordavel.channel.plugin.android.activity.chat.viewholder;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.activity.chat.model.LogMessageItem;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.util.TextDecorator;

public class LogMessageHolder extends RecyclerView.ViewHolder {
    @NonNull private View root;
    @NonNull private TextView textLog;
    @NonNull private Context context;
    private int datetimeSize;

    @NonNull
    public static LogMessageHolder newInstance(@NonNull ViewGroup parent) {
        return new LogMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ch_plugin_item_message_log, parent, false));
    }

    private LogMessageHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        root = itemView;
        textLog = (TextView) itemView.findViewById(R.id.text_log);
        // Read once as a pixel value from the dimension resource and truncated to an int, then
        // reused on every bind.
        datetimeSize = (int) context.getResources().getDimension(R.dimen.ch_log_message_date_text_size);
    }

    public void bind(@Nullable LogMessageItem message) {
        // A null item, an item with no created time, or a log that is not a close log hides the
        // whole row instead of showing partial text.
        if(message != null && message.getCreatedTime() != null && message.isCloseLog()) {
            String datetime = message.getCreatedTime();
            // Two spaces separate the label from the time. The following styling targets the
            // datetime text inside this string.
            SpannableString spannableString = new SpannableString(String.format("%s  %s", ResUtils.getString(context, "ch.log.resolved"), datetime));
            spannableString = TextDecorator.color(spannableString, datetime, ContextCompat.getColor(context, R.color.ch_light));
            spannableString = TextDecorator.size(spannableString, datetime, datetimeSize);
            textLog.setText(spannableString);

            root.setVisibility(View.VISIBLE);

        } else {
            // GONE collapses the row, which also clears a log text left visible from an earlier
            // bind of this recycled holder.
            root.setVisibility(View.GONE);
        }
    }
}
