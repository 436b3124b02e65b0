/*
 * Stands in for a chat send manager when no chat can be served. ChatManager returns it before
 * initialize, after release, or for a null chat id. Every method returns at once, so calls made in
 * that state send nothing and keep nothing.
 */
package com.dordavel.channel.plugin.android.activity.chat3.manager.chat;

import com.dordavel.channel.plugin.android.activity.chat.model.SendingMessageItem;
import com.dordavel.channel.plugin.android.activity.chat3.listener.MessageSendListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class EmptyChatManager implements ChatManagerImpl {
  @Override
  public List<SendingMessageItem> getUnsentItems() {
    // Returns a new empty list on each call rather than null, so callers can iterate the result
    // without a check.
    return new ArrayList<>();
  }

  @Override
  public void removeFailedItem(SendingMessageItem item) {
    return;
  }

  @Override
  public void send(SendingMessageItem items) {
    return;
  }

  @Override
  public void send(Collection<SendingMessageItem> items) {
    return;
  }

  @Override
  public void resend(SendingMessageItem item) {
    return;
  }

  @Override
  public void attachListener(MessageSendListener listener) {
    return;
  }

  @Override
  public void clearListener() {
    return;
  }

  @Override
  public void release() {
    return;
  }
}
