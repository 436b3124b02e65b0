/*
 * Sets the operations a chat send manager must give: queueing items to send, resending or dropping
 * failed ones, listing what is still unsent, attaching a single listener and releasing all held
 * state.
 */
package com.dordavel.channel.plugin.android.activity.chat3.manager.chat;

import com.dordavel.channel.plugin.android.activity.chat.model.SendingMessageItem;
import com.dordavel.channel.plugin.android.activity.chat3.listener.MessageSendListener;

import java.util.Collection;
import java.util.List;

public interface ChatManagerImpl {
  List<SendingMessageItem> getUnsentItems();

  void removeFailedItem(SendingMessageItem item);

  void send(SendingMessageItem items);

  void send(Collection<SendingMessageItem> items);

  void resend(SendingMessageItem item);

  void attachListener(MessageSendListener listener);

  void clearListener();

  void release();
}
