/*
 * Sends outgoing chat items for one chat id, one request at a time per content type, while
 * different types run side by side. Items move from a FIFO queue for their type into a single
 * in-flight slot. The REST callback empties that slot, stores the message on success or files the
 * item as failed, and then starts the next queued item of the same type. Failed items stay keyed
 * by request id until they are resent or removed, and the attached listener hears of failures and
 * resends.
 */
package com.dordavel.channel.plugin.android.activity.chat3.manager.chat;

import com.dordavel.channel.plugin.android.action.ChatAction;
import com.dordavel.channel.plugin.android.action.PushBotAction;
import com.dordavel.channel.plugin.android.activity.chat.model.SendingMessageItem;
import com.dordavel.channel.plugin.android.activity.chat.type.ContentType;
import com.dordavel.channel.plugin.android.activity.chat3.listener.MessageSendListener;
import com.dordavel.channel.plugin.android.enumerate.SendingState;
import com.dordavel.channel.plugin.android.model.ActionButton;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.wrapper.MessageWrapper;
import com.dordavel.channel.plugin.android.network.RestSubscriber;
import com.dordavel.channel.plugin.android.network.RetrofitException;
import com.dordavel.channel.plugin.android.store2.ChatStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

class RealChatManager implements ChatManagerImpl {
  private MessageSendListener listener;

  // to send items (rest action should be called one at a time for each type)
  private Map<ContentType, Queue<SendingMessageItem>> queue;

  // sending items (one item for each type)
  private Map<ContentType, SendingMessageItem> sendingItems;

  // failed items (all failed items)
  private Map<String, SendingMessageItem> failedItems;

  /**
   * Passed to every ChatAction and PushBotAction request made here.
   */
  private String chatId;

  RealChatManager(String chatId) {
    this.chatId = chatId;
    queue = new HashMap<>();
    sendingItems = new HashMap<>();
    failedItems = new HashMap<>();
    // Gives every content type an empty queue up front, so a lookup for any enum value finds a
    // queue.
    for (ContentType type : ContentType.values()) {
      queue.put(type, new LinkedList<>());
    }
  }

  public void attachListener(MessageSendListener listener) {
    this.listener = listener;
  }

  public void clearListener() {
    this.listener = null;
  }

  @Override
  public void send(SendingMessageItem item) {
    send(Collections.singleton(item));
  }

  @Override
  public void send(Collection<SendingMessageItem> items) {
    if (items != null) {
      for (SendingMessageItem item : items) {
        if (item == null) continue;
        // Only WAITING items are queued; any other state, for example FAIL, is filed in
        // failedItems under its request id, replacing an entry with the same id.
        if (item.getSendingState() == SendingState.WAITING) {
          Queue<SendingMessageItem> queueForType = queue.get(item.getContentType());
          if (queueForType != null) queueForType.add(item);
        } else {
          failedItems.put(item.getRequestId(), item);
        }
      }
    }

    // Runs for every type even when nothing was queued, so idle queues start; types that already
    // have an item in flight return at once.
    for (ContentType type : ContentType.values()) {
      send(type);
    }
  }

  private void send(ContentType type) {
    // The in-flight slot serves as a per-type lock, for example a second TEXT item waits here
    // until the first TEXT callback frees the slot.
    if (sendingItems.get(type) != null) return;
    Queue<SendingMessageItem> queueForType = queue.get(type);
    SendingMessageItem item = queueForType != null && queueForType.size() > 0 ?
        queueForType.poll() : null;
    if (item == null) return;

    // The slot is taken before the request starts, so any call that re-enters this method before
    // the callback returns finds the type busy.
    sendingItems.put(type, item);
    switch (type) {
      case TEXT:
        sendText(item);
        break;
      case FILE:
        uploadFile(item);
        break;
      case ACTION:
        handleAction(item);
        break;
      default:
        break;
    }
  }

  private void sendText(SendingMessageItem item) {
    ChatAction.sendTextMessage(
        chatId,
        item,
        createCommonSubscriber(ContentType.TEXT, item));
  }

  private void uploadFile(SendingMessageItem item) {
    ChatAction.uploadFile(
        chatId,
        item,
        createCommonSubscriber(ContentType.FILE, item));
  }

  private void handleAction(SendingMessageItem item) {
    String actionType = item.getActionType();
    ActionButton button = item.getActionButton();
    if (actionType == null || button == null) return;
    // Routes by action type and button key, for example "userChat.close" with key "dislike" calls
    // reviewChat with "dislike", key "close" closes the chat, and an unknown action type falls
    // through to selectForm.
    switch (actionType) {
      case "userChat.solve":
      case "userChat.close":
        String key = button.getKey();
        switch (key) {
          case "like":
            reviewChat(item, "like");
            break;
          case "dislike":
            reviewChat(item, "dislike");
            break;
          case "close":
            closeChat(item);
            break;
          default:
            doAction(item);
            break;
        }
        break;
      case "supportBot":
        selectSupportBotStep(item);
        break;
      case "keepPushBot":
        keepPushBot(item);
        break;
      default:
        doAction(item);
        break;
    }
  }

  private void keepPushBot(SendingMessageItem item) {
    // Unlike the other requests it does not receive the item; the item is used only by the
    // callback if the request fails.
    PushBotAction.keepPushBot(
        chatId,
        createCommonSubscriber(ContentType.ACTION, item));
  }

  private void closeChat(SendingMessageItem item) {
    ChatAction.closeChat(
        chatId,
        item, createCommonSubscriber(ContentType.ACTION, item));
  }

  private void reviewChat(
      SendingMessageItem item,
      String reviewType) {
    ChatAction.reviewChat(
        chatId,
        reviewType,
        item,
        createCommonSubscriber(ContentType.ACTION, item));
  }

  private void selectSupportBotStep(SendingMessageItem item) {
    ChatAction.selectSupportBotStep(
        chatId,
        item,
        createCommonSubscriber(ContentType.ACTION, item));
  }

  private void doAction(SendingMessageItem item) {
    ChatAction.selectForm(chatId, item, createCommonSubscriber(ContentType.ACTION, item));
  }

  private RestSubscriber<MessageWrapper> createCommonSubscriber(
    ContentType contentType,
    SendingMessageItem item) {
    // contentType names the slot that the callback frees, and item is what gets filed if the
    // request fails.
    return new RestSubscriber<MessageWrapper>() {
      public void onError(RetrofitException e) {
        sendingItems.remove(contentType);
        handleFailedMessage(contentType, item);
      }

      public void onSuccess(MessageWrapper response) {
        // A successful response with no message is handled as a failure, so the item still reaches
        // failedItems and listener.onFail.
        if (response.getMessage() != null) {
          handleSucceedMessage(contentType, response.getMessage());
        } else {
          handleFailedMessage(contentType, item);
        }
      }
    };
  }

  private void handleFailedMessage(ContentType contentType, SendingMessageItem item) {
    // Marks the item FAIL, keeps it under its request id so resend can find it, and then starts
    // the next queued item, so one failure does not block the other items of that type.
    item.setSendingState(SendingState.FAIL);
    sendingItems.remove(contentType);
    failedItems.put(item.getRequestId(), item);
    if (listener != null) listener.onFail(item);
    send(contentType);
  }

  private void handleSucceedMessage(ContentType contentType, Message message) {
    sendingItems.remove(contentType);
    // On success the listener is not called; the new message goes to the shared ChatStore, and
    // then the next item of that type is sent.
    ChatStore.get().messages.add(message);
    send(contentType);
  }

  @Override
  public void resend(SendingMessageItem item) {
    if (item == null) return;
    if (!failedItems.containsKey(item.getRequestId())) return;
    SendingMessageItem newItem = SendingMessageItem.copyContentFrom(item);
    if (listener != null) listener.onResend(newItem, item);
    failedItems.remove(item.getRequestId());
    send(newItem);
  }

  @Override
  public List<SendingMessageItem> getUnsentItems() {
    List<SendingMessageItem> items = new ArrayList<>();
    for (ContentType type : ContentType.values()) {
      Queue<SendingMessageItem> queueForType = queue.get(type);
      if (queueForType != null) {
        items.addAll(queueForType);
      }

      SendingMessageItem sendingItem = sendingItems.get(type);
      if (sendingItem != null) {
        items.add(sendingItem);
      }
    }
    items.addAll(failedItems.values());
    return items;
  }

  @Override
  public void removeFailedItem(SendingMessageItem item) {
    if (item == null) return;
    failedItems.remove(item.getRequestId());
  }

  @Override
  public void release() {
    queue.clear();
    sendingItems.clear();
    failedItems.clear();
    listener = null;
  }
}
