/*
 * Lets a caller rewrite the resolved localized string, using the view's attached data, before it
 * is displayed.
 */
package com.dordavel.channel.plugin.android.view.textview;

public interface OnTextContentChangeListener {
    String onTextContentChange(String content, Object data);
}
