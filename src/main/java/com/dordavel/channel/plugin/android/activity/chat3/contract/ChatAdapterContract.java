/*
 * Declares what a chat message list adapter offers to the code that drives it, as two contracts
 * built on the base adapter contracts. Through the Model side, callers add, replace and remove
 * message items, load messages with the in-progress sending items, show typing indicators and an
 * initial message, and read the last message or key and the item count. None of these methods has
 * a body here.
 */
package com.dordavel.channel.plugin.android.activity.chat3.contract;

import com.dordavel.channel.plugin.android.activity.chat.model.InitMessageItem;
import com.dordavel.channel.plugin.android.activity.chat.model.MessageItem;
import com.dordavel.channel.plugin.android.activity.chat.model.SendingMessageItem;
import com.dordavel.channel.plugin.android.contract.BaseAdapterModelContract;
import com.dordavel.channel.plugin.android.contract.BaseAdapterViewContract;
import com.dordavel.channel.plugin.android.model.etc.Typing;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.Session;

import java.util.Collection;
import java.util.List;

public interface ChatAdapterContract {
  /**
   * Adds no methods of its own; the view side is exactly the base adapter view contract.
   */
  interface View extends BaseAdapterViewContract {
  }

  interface Model extends BaseAdapterModelContract {
    void addMessages(Collection<Message> messages, Session session);

    void addMessageItems(Collection<? extends MessageItem> items);

    void setMessages(
        Collection<Message> messages,
        Collection<SendingMessageItem> sendingMessages,
        Session session);

    void setTypings(List<Typing> typings);

    void setInitMessage(InitMessageItem item);

    void replaceInitMessageItem(Message message);

    void replaceMessageItem(
        MessageItem origin,
        MessageItem newItem);

    void addMessageItem(MessageItem item);

    void addMessage(Message message);

    void removeMessageItem(MessageItem item);

    Long getLastMessageItemKey();

    Message getLastMessage();

    int getItemCount();
  }
}
