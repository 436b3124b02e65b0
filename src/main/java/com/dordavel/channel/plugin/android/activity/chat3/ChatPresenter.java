/*
 * Runs one chat screen that starts as an existing user chat, a push-bot preview or a welcome
 * screen with no chat yet, and turns into a user chat once the server creates one. Until then,
 * outgoing messages are kept in tempItems and shown as pending. Every creation path ends in
 * handleUserChatInit, which switches the mode and calls bindUserChatEventReceiver. From there the
 * order is: socket READY, fetchUserChat, join the socket room, the join is echoed by
 * SocketManager.observable, fetchInitMessages fills ChatStore, and the messages binding sends the
 * pending items and renders. release undoes the bindings and leaves the room.
 */
package com.dordavel.channel.plugin.android.activity.chat3;

import com.dordavel.channel.plugin.android.action.ChatAction;
import com.dordavel.channel.plugin.android.action.CountryAction;
import com.dordavel.channel.plugin.android.action.GuestAction;
import com.dordavel.channel.plugin.android.action.PluginAction;
import com.dordavel.channel.plugin.android.action.PushBotAction;
import com.dordavel.channel.plugin.android.action.SupportBotAction;
import com.dordavel.channel.plugin.android.action.TranslateAction;
import com.dordavel.channel.plugin.android.activity.chat.model.MobileNumber;
import com.dordavel.channel.plugin.android.activity.chat.model.PushBotMessageItem;
import com.dordavel.channel.plugin.android.activity.chat.model.SendingMessageItem;
import com.dordavel.channel.plugin.android.activity.chat.model.SupportBotMessageItem;
import com.dordavel.channel.plugin.android.activity.chat.model.WelcomeMessageItem;
import com.dordavel.channel.plugin.android.activity.chat3.contract.ChatAdapterContract;
import com.dordavel.channel.plugin.android.activity.chat3.contract.ChatContract;
import com.dordavel.channel.plugin.android.activity.chat3.listener.MessageSendListener;
import com.dordavel.channel.plugin.android.activity.chat3.manager.chat.ChatManager;
import com.dordavel.channel.plugin.android.activity.chat3.manager.chat.ChatManagerImpl;
import com.dordavel.channel.plugin.android.activity.chat3.model.ProfileBotMessageItem;
import com.dordavel.channel.plugin.android.activity.common.chat.ChatContentType;
import com.dordavel.channel.plugin.android.base.AbstractAdapterPresenter;
import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.enumerate.SendingState;
import com.dordavel.channel.plugin.android.enumerate.SocketStatus;
import com.dordavel.channel.plugin.android.enumerate.TranslationState;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.model.ActionButton;
import com.dordavel.channel.plugin.android.model.PushBotItem;
import com.dordavel.channel.plugin.android.model.TranslationInfo;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.model.etc.Typing;
import com.dordavel.channel.plugin.android.model.rest.Country;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.Plugin;
import com.dordavel.channel.plugin.android.model.rest.Session;
import com.dordavel.channel.plugin.android.model.rest.UserChat;
import com.dordavel.channel.plugin.android.model.wrapper.MessagesWrapper;
import com.dordavel.channel.plugin.android.model.wrapper.UserChatWrapper;
import com.dordavel.channel.plugin.android.network.RestSubscriber;
import com.dordavel.channel.plugin.android.network.RetrofitException;
import com.dordavel.channel.plugin.android.selector2.ChannelSelector;
import com.dordavel.channel.plugin.android.selector2.ChatSelector;
import com.dordavel.channel.plugin.android.selector2.MessageSelector;
import com.dordavel.channel.plugin.android.selector2.ProfileBotSelector;
import com.dordavel.channel.plugin.android.selector2.ProfileSelector;
import com.dordavel.channel.plugin.android.selector2.SocketSelector;
import com.dordavel.channel.plugin.android.socket.SocketManager;
import com.dordavel.channel.plugin.android.store2.ChatStore;
import com.dordavel.channel.plugin.android.store2.CountryStore;
import com.dordavel.channel.plugin.android.store2.PluginStore;
import com.dordavel.channel.plugin.android.store2.ProfileBotStore;
import com.dordavel.channel.plugin.android.store2.PushBotStore;
import com.dordavel.channel.plugin.android.store2.TranslationStore;
import com.dordavel.channel.plugin.android.store2.TypingStore;
import com.dordavel.channel.plugin.android.store2.binder.Binder;
import com.dordavel.channel.plugin.android.util.CompareUtils;
import com.dordavel.rx.Subscription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Serves the view as its presenter and also listens to ChatManager, so failed and resent items
 * come back through onFail and onResend.
 */
public class ChatPresenter
        extends AbstractAdapterPresenter<ChatContract.View, ChatAdapterContract.View, ChatAdapterContract.Model>
        implements ChatContract.Presenter, MessageSendListener {

    /**
     * Current mode; methods check it before acting. It changes from NONE to SUPPORT_BOT_CHAT in
     * bindWelcomeMessage, and from any pre-chat mode to USER_CHAT in handleUserChatInit.
     */
    private ChatContentType contentType;
    /**
     * Meaning follows contentType: the user chat id, the push bot id or the support bot entry id;
     * in NONE mode it is what the constructor received.
     */
    private String contentId;
    /**
     * Latest chat, taken from the chat binding or from the chat creation response.
     */
    private UserChat userChat;

    /**
     * Session returned by fetchUserChat, passed to the adapter with every full or added message
     * update.
     */
    private Session lastReadSession;

    /**
     * Pending items sent before a chat exists. It is created only in the PUSH_BOT_CHAT and NONE
     * branches of init and set to null once the first full message list arrives. Senders check it
     * first: non-null means queue, null means send through ChatManager directly.
     */
    private List<SendingMessageItem> tempItems;

    /**
     * Besides holding the join-echo subscription, a non-null value marks that the user chat
     * receivers are already bound, so bindUserChatEventReceiver binds once.
     */
    private Subscription joinSubscription;

    /**
     * Bound only in NONE mode; both welcome binders are unbound in handleUserChatInit and in
     * release.
     */
    private Binder welcomeBinder;
    private Binder welcomeAcceptInputBinder;

    /**
     * Only stores its arguments; nothing is bound or fetched until init.
     */
    public ChatPresenter(ChatContract.View view,
                         ChatAdapterContract.View adapterView,
                         ChatAdapterContract.Model adapterModel,
                         ChatContentType contentType,
                         String contentId) {
        super(view, adapterView, adapterModel);
        this.contentType = contentType;
        this.contentId = contentId;
    }

    /**
     * Looked up on every call rather than cached, so after handleUserChatInit changes contentType
     * and contentId the same call reaches the manager for the new chat id.
     */
    private ChatManagerImpl getChatManager() {
        String chatId = contentType == ChatContentType.USER_CHAT ? contentId : null;
        return ChatManager.get(chatId);
    }

    /*******************************************************************************************
     * Override Methods: AbstractPresenter
     *******************************************************************************************/

    @Override
    public void init() {
        // Only USER_CHAT, PUSH_BOT_CHAT and NONE have setup here; SUPPORT_BOT_CHAT is reached
        // later from bindWelcomeMessage.
        switch(contentType) {
            case USER_CHAT:
                // LOADING is cleared to COMPLETE by the messages binding once the first full list
                // arrives, or set to FAILED by a failing fetch.
                view.onFetchStateChange(FetchState.LOADING);
                if(contentId != null) {
                    bindUserChatEventReceiver();
                }
                break;

            case PUSH_BOT_CHAT: {
                // A preview has no chat yet, so sends must be queued until createPushBotChat
                // succeeds.
                tempItems = new ArrayList<>();
                PushBotItem pushBotItem = PushBotStore.get().pushBots.get(contentId);
                if(pushBotItem != null) {
                    // The marked item is written back through upsert so store observers see the
                    // read state.
                    pushBotItem.read();
                    PushBotStore.get().pushBots.upsert(pushBotItem);
                    // This preview message stays the first item until handleUserChatInit replaces
                    // it with the server's init message.
                    adapterModel.setInitMessage(new PushBotMessageItem(pushBotItem));
                    view.onWelcomeStateChange(ChatContentType.PUSH_BOT_CHAT, false);
                    view.onFetchStateChange(FetchState.COMPLETE);
                }
                else {
                    view.onFetchStateChange(FetchState.FAILED);
                }
                break;
            }

            case NONE: {
                tempItems = new ArrayList<>();
                view.onFetchStateChange(FetchState.LOADING);
                Plugin plugin = PluginStore.get().pluginState.get();
                // Without a plugin id nothing is fetched and the view stays in LOADING.
                if(plugin != null && plugin.getId() != null) {
                    PluginAction.fetchPlugin(plugin.getId(), false);
                    SupportBotAction.fetchSupportBot(plugin.getId(), false);
                    // The welcome binding reacts to the results of the two fetches above.
                    bindWelcomeMessage();
                }
                break;
            }
        }
    }

    @Override
    protected void handleAction(ActionType actionType) {
        // Clearing the cached messages and the backward cursor on disconnect or shutdown makes the
        // next READY start a fresh load instead of mixing old data in.
        switch(actionType) {
            case SOCKET_DISCONNECTED:
            case SHUTDOWN: {
                ChatStore.get().messages.clear();
                ChatStore.get().backwardId.set(null);
                break;
            }
        }
    }


    private void bindWelcomeMessage() {
        // A support bot entry takes precedence over a plain welcome message; with neither, the
        // screen fails even though the fetch completed.
        welcomeBinder = ChatSelector.bindWelcomeMessage((state, supportBotEntry, welcomeMessage) -> {
            switch(state) {
                case COMPLETE: {
                    if(supportBotEntry != null) {
                        // Switching the mode lets onActionClick send "supportBot" actions to
                        // createSupportBotUserChat, and makes sendText queue items that
                        // createUserChat then ignores.
                        this.contentType = ChatContentType.SUPPORT_BOT_CHAT;
                        this.contentId = supportBotEntry.getId();
                        adapterModel.setInitMessage(new SupportBotMessageItem(supportBotEntry));
                        view.onWelcomeStateChange(ChatContentType.SUPPORT_BOT_CHAT, false);
                        view.onFetchStateChange(FetchState.COMPLETE);
                    }
                    else if(welcomeMessage != null) {
                        // The welcome path keeps the NONE mode, so a typed message goes through
                        // createUserChat.
                        adapterModel.setInitMessage(new WelcomeMessageItem(welcomeMessage));
                        bindWelcomeAcceptInput();
                        view.onFetchStateChange(FetchState.COMPLETE);
                    }
                    else {
                        view.onFetchStateChange(FetchState.FAILED);
                    }
                    break;
                }

                // Other states, such as loading, have no branch and leave the view as it is.
                case FAILED:
                    view.onFetchStateChange(FetchState.FAILED);
                    break;
            }
        });
    }

    private void bindWelcomeAcceptInput() {
        // The welcome binding can report COMPLETE more than once; the null check keeps it to one
        // accept binding.
        if(welcomeAcceptInputBinder == null) {
            welcomeAcceptInputBinder = ChannelSelector.bindAcceptAction(accepted -> {
                view.onWelcomeStateChange(ChatContentType.NONE, accepted);
            });
        }
    }

    /*******************************************************************************************
     * Other Methods
     *******************************************************************************************/

    private void createUserChat() {
        // Only the welcome screen creates a plain user chat; the push bot and support bot modes
        // have their own creation calls.
        if(contentType != ChatContentType.NONE) {
            return;
        }

        // Skips a second request while one is running. Messages typed in the meantime stay in
        // tempItems and get the chat id from the running request's handleUserChatInit.
        if(Api.isRunning(ActionType.CREATE_USER_CHAT)) {
            return;
        }

        Plugin plugin = PluginStore.get().pluginState.get();
        String pluginId = plugin != null ? plugin.getId() : null;
        // With no plugin id no request is made and the queued items stay pending.
        if(pluginId != null) {
            ChatAction.createUserChat(pluginId, new RestSubscriber<UserChatWrapper>() {
                @Override
                public void onSuccess(UserChatWrapper res) {
                    res.update();
                    handleUserChatInit(res.getUserChat(), res.getMessage());
                }

                @Override
                public void onError(RetrofitException e) {
                    // All queued items are marked FAIL and passed to the adapter again so their
                    // rows show the failure; resend queues them again.
                    setTempSendingItemsFail();
                }
            });
        }
    }

    @Override
    public void createPushBotChat() {
        if(contentType != ChatContentType.PUSH_BOT_CHAT) {
            return;
        }

        if(Api.isRunning(ActionType.CREATE_USER_CHAT)) {
            return;
        }

        String pushBotId = this.contentId;
        // The button is hidden for the duration of the request and shown again only on error.
        view.setPushBotSaveButtonVisibility(false);

        // The keep action is shown as a pending ":+1:" message with a null chat id, since the chat
        // does not exist until the request succeeds.
        final SendingMessageItem pushBotMessageItem = new SendingMessageItem(null);
        pushBotMessageItem.setActionBundle("keepPushBot", null);
        pushBotMessageItem.setText(":+1:");
        addTempSendingItem(pushBotMessageItem);

        PushBotAction.createPushBotUserChat(pushBotId, new RestSubscriber<UserChatWrapper>() {
            @Override
            public void onSuccess(UserChatWrapper res) {
                res.update();

                PushBotItem pushBotItem = PushBotStore.get().pushBots.get(pushBotId);
                if(pushBotItem != null) {
                    // After creation the push bot item is removed in the store through remove and
                    // upsert.
                    pushBotItem.remove();
                    PushBotStore.get().pushBots.upsert(pushBotItem);
                }

                handleUserChatInit(res.getUserChat(), res.getMessage());
            }

            @Override
            public void onError(RetrofitException e) {
                view.setPushBotSaveButtonVisibility(true);
                // On failure the synthetic item is taken out of both the adapter and the queue,
                // not left as a failed row.
                removeTempSendingItem(pushBotMessageItem);
            }
        });
    }

    /**
     * The item is queued only after both checks pass, so a click during a running creation is
     * dropped; onActionClick returns without further handling.
     */
    private void createSupportBotUserChat(final SendingMessageItem item) {
        if(contentType != ChatContentType.SUPPORT_BOT_CHAT) {
            return;
        }

        if(Api.isRunning(ActionType.CREATE_USER_CHAT)) {
            return;
        }

        addTempSendingItem(item);

        String supportBotId = this.contentId;
        SupportBotAction.createSupportBotUserChat(supportBotId, new RestSubscriber<UserChatWrapper>() {
            @Override
            public void onSuccess(UserChatWrapper res) {
                res.update();

                // The pending action item is updated from the returned message before
                // handleUserChatInit gives it the new chat id.
                item.updateMessageOnActionInput(res.getMessage());

                handleUserChatInit(res.getUserChat(), res.getMessage());
            }

            @Override
            public void onError(RetrofitException e) {
                removeTempSendingItem(item);
            }
        });
    }

    /**
     * Null items are ignored.
     */
    private void addTempSendingItem(SendingMessageItem item) {
        if(item != null) {
            addTempSendingItems(Collections.singleton(item));
        }
    }

    /**
     * Works only while tempItems exists; in USER_CHAT mode it does nothing, which is why callers
     * check tempItems first. Items are shown in the adapter first and then queued.
     */
    private void addTempSendingItems(Collection<SendingMessageItem> items) {
        if(tempItems != null && items != null && items.size() > 0) {
            adapterModel.addMessageItems(items);
            tempItems.addAll(items);
        }
    }

    /**
     * Removes the row from the adapter whether or not the item was queued, and returns true only
     * if it was in tempItems. resend and removeFailedItem use this result to tell pre-chat items
     * from ChatManager items.
     */
    private boolean removeTempSendingItem(SendingMessageItem item) {
        if(tempItems != null && item != null) {
            adapterModel.removeMessageItem(item);
            return tempItems.remove(item);
        }
        return false;
    }

    /**
     * Gives every queued item the new chat id and passes the list to the adapter again. The items
     * stay queued until the messages binding sends them.
     */
    private void setTempSendingItemsChatId(String chatId) {
        if(tempItems != null) {
            for(SendingMessageItem tempItem : tempItems) {
                tempItem.setChatId(chatId);
            }
            adapterModel.addMessageItems(tempItems);
        }
    }

    private void setTempSendingItemsFail() {
        if(tempItems != null) {
            for(SendingMessageItem tempItem : tempItems) {
                tempItem.setSendingState(SendingState.FAIL);
            }
            adapterModel.addMessageItems(tempItems);
        }
    }

    /**
     * Shared completion of all three creation paths. Unbinding the welcome binders first stops a
     * late welcome emission from switching the mode back to SUPPORT_BOT_CHAT or replacing the init
     * message.
     */
    private void handleUserChatInit(UserChat userChat, Message initMessage) {
        if(welcomeBinder != null) {
            welcomeBinder.unbind();
            welcomeBinder = null;
        }

        if(welcomeAcceptInputBinder != null) {
            welcomeAcceptInputBinder.unbind();
            welcomeAcceptInputBinder = null;
        }

        // A response without a chat or chat id still removes the welcome binders but leaves the
        // mode and the queued items unchanged.
        if(userChat != null && userChat.getId() != null) {
            this.userChat = userChat;
            this.contentType = ChatContentType.USER_CHAT;
            this.contentId = userChat.getId();
            adapterModel.replaceInitMessageItem(initMessage);
            setTempSendingItemsChatId(userChat.getId());
            // contentId must already hold the new id here, because the store and
            // bindUserChatEventReceiver both read it.
            ChatStore.get().messages.attachChatId(contentId);
            bindUserChatEventReceiver();
        }
    }


    private void bindUserChatEventReceiver() {
        // Returns early if the receivers are already bound, if the mode is not a user chat, or if
        // there is no id.
        if (joinSubscription != null || contentType != ChatContentType.USER_CHAT || contentId == null) {
            return;
        }

        // Registers this presenter so ChatManager can call onFail and onResend; release clears it.
        getChatManager().attachListener(this);

        // Every READY emission, including after a reconnect, starts the load again from
        // fetchUserChat.
        bind(SocketSelector.bindSocket(status -> {
            if (status == SocketStatus.READY) {
                fetchUserChat();
            }
        }));
        bind(ChatSelector.bindChat(contentId, (userChat, hasInput, opened) -> {
            // Once the chat is open and not "solved", the temporary open-input flag set by
            // reopenChat is reset.
            if (opened && !"solved".equals(userChat.getState())) {
                ChatStore.get().temporaryInputOpenedState.set(false);
            }

            // Each chat update marks the chat as read and refreshes the stored chat before the
            // view redraws its state.
            ChatAction.read(contentId);

            this.userChat = userChat;

            view.onChatStateChange(userChat, hasInput, opened);
        }));
        bind(ProfileBotSelector.bindProfileBotActivation(activated -> {
            if (activated) {
                view.setInputDim(true);
            }
        }));
        bind(ChatSelector.bindTyping(aBoolean -> {
            // Forwards the local typing flag to the socket as a "start" or "stop" event for this
            // chat.
            Typing typing = Typing.create(aBoolean ? "start" : "stop", contentId);
            SocketManager.typing(typing);
        }));
        bind(ChatSelector.bindHostTyping(contentId, typings -> {
            adapterModel.setTypings(typings);
        }));
        // A non-null first argument replaces the whole list; otherwise a non-null second argument
        // is appended.
        bind(MessageSelector.bindMessages((messages, messages2) -> {
            if (messages != null) {
                // On the first full list the queued pre-chat items are handed to ChatManager.
                // Setting tempItems to null then makes all later sends go to ChatManager directly.
                if (tempItems != null && tempItems.size() > 0) {
                    getChatManager().send(tempItems);
                    tempItems.clear();
                    tempItems = null;
                }

                adapterModel.setMessages(messages, getChatManager().getUnsentItems(), lastReadSession);
                view.scrollToBottom();
                view.onFetchStateChange(FetchState.COMPLETE);

                ChatAction.read(contentId);
            }
            else if (messages2 != null) {
                // The scroll position and last key are read before the append, so comparing keys
                // shows whether the list grew. For example, a last key of 100 before and 105
                // after, while scrolled up, shows an alert with the sender's profile; if the key
                // stays 100, no alert is shown.
                boolean onBottom = view.isScrollOnBottom();
                Long lastReadKey = adapterModel.getLastMessageItemKey();

                adapterModel.addMessages(messages2, lastReadSession);

                Long lastKey = adapterModel.getLastMessageItemKey();
                if (onBottom) {
                    view.scrollToBottom();
                }
                else if (lastReadKey != null && lastKey != null && lastReadKey < lastKey) {
                    Message lastMessage = adapterModel.getLastMessage();
                    if (lastMessage != null) {
                        ProfileEntity profileEntity = ProfileSelector.getProfile(
                                lastMessage.getPersonType(), lastMessage.getPersonId());

                        if (profileEntity != null) {
                            view.showNewMessageAlert(profileEntity);
                        }
                    }
                }
            }
        }));

        // The socket emits the id of each chat it joins, and only an echo for this chat loads the
        // first page. This keeps fetchInitMessages after the joinChat call in fetchUserChat.
        joinSubscription = SocketManager.observable().subscribe(chatId -> {
            if (contentId != null && contentId.equals(chatId)) {
                ChatStore.get().messages.attachChatId(contentId);
                fetchInitMessages();
            }
        });
    }

    private void fetchUserChat() {
        // A failure here marks the screen FAILED, and no join is attempted.
        ChatAction.fetchUserChat(contentId, new RestSubscriber<UserChatWrapper>() {
            @Override
            public void onError(RetrofitException e) {
                view.onFetchStateChange(FetchState.FAILED);
            }

            @Override
            public void onSuccess(UserChatWrapper res) {
                res.update();

                // Cache and cursor are cleared before joining, so the page loaded after the join
                // is not mixed with older data.
                ChatStore.get().messages.clear();
                ChatStore.get().backwardId.set(null);

                lastReadSession = res.getSession();
                // Joining does not fetch messages; the echo handled by joinSubscription triggers
                // fetchInitMessages.
                SocketManager.joinChat(res.getUserChat().getId());
            }
        });
    }

    private void fetchInitMessages() {
        // On failure the socket room is left, so a later READY can join again and retry.
        ChatAction.fetchMessages(contentId, new RestSubscriber<MessagesWrapper>() {
            @Override
            public void onError(RetrofitException e) {
                SocketManager.leaveChat(contentId);
                view.onFetchStateChange(FetchState.FAILED);
            }

            @Override
            public void onSuccess(MessagesWrapper res) {
                res.update();

                // Results go to the store, not the adapter; the messages binding renders them and
                // sends the queued items. The next cursor is kept for fetchBackwardMessages.
                ChatStore.get().messages.set(res.getMessages());
                ChatStore.get().backwardId.set(res.getNext());
            }
        });
    }


    @Override
    public void fetchBackwardMessages() {
        // A null cursor means no older page is left; a request already running is not repeated.
        String next = ChatStore.get().backwardId.get();
        if (Api.isRunning(ActionType.FETCH_BACKWARD_MESSAGES)) {
            return;
        }

        if (next != null) {
            ChatAction.fetchBackwardMessages(contentId, next, new RestSubscriber<MessagesWrapper>() {
                @Override
                public void onSuccess(MessagesWrapper res) {
                    res.update();

                    // Older messages are added to the store and the cursor moves on. On the last
                    // page the cursor becomes null, which stops further requests.
                    ChatStore.get().messages.add(res.getMessages());
                    ChatStore.get().backwardId.set(res.getNext());
                }
            });
        }
    }

    @Override
    public void sendText(String text) {
        // Queued while no chat exists (and a creation is started), sent directly in a user chat,
        // and dropped in any other case; the view scrolls in every case.
        if (tempItems != null) {
            SendingMessageItem item = new SendingMessageItem(null).setText(text);
            addTempSendingItem(item);
            createUserChat();
        }
        else if (contentType == ChatContentType.USER_CHAT && contentId != null) {
            SendingMessageItem item = new SendingMessageItem(contentId).setText(text);
            adapterModel.addMessageItem(item);
            getChatManager().send(item);
        }
        view.scrollToBottom();
    }

    @Override
    public void uploadFiles(ArrayList<String> filePaths) {
        // Outside USER_CHAT the items get a null chat id, which setTempSendingItemsChatId fills in
        // later. Null paths are skipped.
        String chatId = contentType == ChatContentType.USER_CHAT ? contentId : null;
        if (filePaths != null && filePaths.size() > 0) {
            List<SendingMessageItem> items = new ArrayList<>();
            for (String filePath : filePaths) {
                if (filePath != null) {
                    items.add(new SendingMessageItem(chatId).setFilePath(filePath));
                }
            }

            if (tempItems != null) {
                addTempSendingItems(items);
                createUserChat();
            }
            else if (contentType == ChatContentType.USER_CHAT && contentId != null) {
                adapterModel.addMessageItems(items);
                getChatManager().send(items);
            }
            view.scrollToBottom();
        }
    }

    @Override
    public void translate(Message message) {
        // Toggles per message id: no entry starts a translation with a progress entry; TRANSLATED
        // switches back to ORIGIN; ORIGIN with a stored translation switches to TRANSLATED. Other
        // cases do nothing. Each change re-adds the message so its row redraws.
        TranslationInfo translationInfo = TranslationStore.get().translation.get(message.getId());
        if (translationInfo == null) {
            TranslationInfo info = TranslationInfo.createProgressStateInfo(message.getId());
            TranslationStore.get().translation.upsert(info);
            adapterModel.addMessage(message);
            TranslateAction.translate(message, () -> {
                // The callback re-adds the message so the row redraws once the translation request
                // finishes.
                adapterModel.addMessage(message);
            });
        }
        else if (translationInfo.getState() == TranslationState.TRANSLATED) {
            translationInfo = translationInfo.setState(TranslationState.ORIGIN);
            TranslationStore.get().translation.upsert(translationInfo);
            adapterModel.addMessage(message);
        }
        else if (translationInfo.getState() == TranslationState.ORIGIN && translationInfo.getTranslatedMessage() != null) {
            translationInfo = translationInfo.setState(TranslationState.TRANSLATED);
            TranslationStore.get().translation.upsert(translationInfo);
            adapterModel.addMessage(message);
        }
    }

    @Override
    public void onActionClick(String uid, ActionButton button) {
        // A support bot button creates the chat with the action as its first pending message and
        // skips the scroll.
        if (contentType == ChatContentType.SUPPORT_BOT_CHAT && "supportBot".equals(uid)) {
            SendingMessageItem item = new SendingMessageItem(null).setActionBundle(uid, button);
            createSupportBotUserChat(item);
            return;
        }
        else if (CompareUtils.exists(uid, new String[]{ "userChat.solve", "userChat.close" })
                && CompareUtils.isSame(button.getKey(), "reopen")) {
            reopenChat(button);
            return;
        }
        else if (contentType == ChatContentType.USER_CHAT && contentId != null) {
            SendingMessageItem item = new SendingMessageItem(contentId).setActionBundle(uid, button);
            adapterModel.addMessageItem(item);
            getChatManager().send(item);
        }

        view.scrollToBottom();
    }

    @Override
    public void resend(SendingMessageItem item) {
        // A queued failed item is replaced by a fresh copy that goes only into tempItems, not the
        // adapter. It shows again when the creation result passes the whole list to the adapter.
        if (tempItems != null && removeTempSendingItem(item)) {
            tempItems.add(SendingMessageItem.copyContentFrom(item));
            createUserChat();
        }
        else if (contentType == ChatContentType.USER_CHAT) {
            getChatManager().resend(item);
        }

        view.scrollToBottom();
    }

    @Override
    public void removeFailedItem(SendingMessageItem item) {
        // Items that were not queued belong to ChatManager and are removed from the adapter and
        // the manager.
        if (tempItems == null || !removeTempSendingItem(item)) {
            adapterModel.removeMessageItem(item);
            getChatManager().removeFailedItem(item);
        }
    }


    @Override
    public void requestCountries(ProfileBotMessageItem item) {
        // Nothing happens while a profile request is loading. Cached countries open the dialog at
        // once; otherwise one fetch is made, and an empty result is cached but shows no dialog.
        if (ProfileBotStore.get().requestState.get() != FetchState.LOADING) {
            List<Country> countries = CountryStore.get().countries.get();
            if (countries != null) {
                view.showCountryDialog(countries, item);
            } else if (!Api.isRunning(ActionType.FETCH_COUNTRIES)){
                CountryAction.fetchCountries(new RestSubscriber<List<Country>>() {
                    @Override
                    public void onSuccess(List<Country> res) {
                        CountryStore.get().countries.set(res);
                        if (res.size() > 0) {
                            view.showCountryDialog(res, item);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void selectCountry(String countryCode, ProfileBotMessageItem item) {
        // Applies only to a "mobileNumber" input that holds a MobileNumber. countryCode must be a
        // decimal integer string, since Integer.valueOf throws NumberFormatException otherwise.
        if(ProfileBotStore.get().requestState.get() != FetchState.LOADING
                && "mobileNumber".equals(ProfileBotStore.get().inputKey.get())
                && ProfileBotStore.get().inputValue.get() instanceof MobileNumber) {

            MobileNumber mobileNumber = (MobileNumber)ProfileBotStore.get().inputValue.get();
            mobileNumber.setCountryCode(Integer.valueOf(countryCode));
            ProfileBotStore.get().inputValue.set(mobileNumber);
            // COMPLETE plus re-adding the item makes its row redraw with the new country code.
            ProfileBotStore.get().requestState.set(FetchState.COMPLETE);

            adapterModel.addMessageItem(item);
        }
    }

    @Override
    public void updateProfile(ProfileBotMessageItem profileItem) {
        // LOADING is set before the item is re-added, so the row redraws in its loading state and
        // requestCountries and selectCountry do nothing until a callback resets it.
        ProfileBotStore.get().requestState.set(FetchState.LOADING);

        adapterModel.addMessageItem(profileItem);

        GuestAction.updateProfileBot(profileItem.getMessageId(),
                wrapper -> {
                    ProfileBotStore.get().requestFocus.set(true);
                    ProfileBotStore.get().requestState.set(FetchState.COMPLETE);
                    ProfileBotStore.get().inputKey.set(null);
                    ProfileBotStore.get().inputValue.set(null);
                    // The returned message goes into ChatStore and reaches the adapter through the
                    // messages binding.
                    ChatStore.get().messages.add(wrapper.getMessage());
                },
                ()  -> {
                    ProfileBotStore.get().requestFocus.set(true);
                    ProfileBotStore.get().requestState.set(FetchState.FAILED);
                    // On failure the item is re-added so its row redraws in the FAILED state.
                    adapterModel.addMessageItem(profileItem);
                });
    }

    /**
     * Reopening is local: the action is cleared from the message and the row redrawn, and the
     * input is marked open until the chat binding resets the flag.
     */
    private void reopenChat(ActionButton actionButton) {
        Message message = actionButton.getMessage();
        message.clearAction();

        adapterModel.addMessage(message);

        ChatStore.get().temporaryInputOpenedState.set(true);

        view.scrollToBottom();
    }


    /*******************************************************************************************
     * Event Methods: Activity Lifecycle
     *******************************************************************************************/

    @Override
    public void release() {
        // The base release runs first, then the welcome binders, the join echo and the socket room
        // are handled here.
        super.release();

        getChatManager().clearListener();

        if(welcomeBinder != null) {
            welcomeBinder.unbind();
            welcomeBinder = null;
        }

        if(welcomeAcceptInputBinder != null) {
            welcomeAcceptInputBinder.unbind();
            welcomeAcceptInputBinder = null;
        }

        // Nulling the subscription also clears the bound-once guard of bindUserChatEventReceiver.
        if(joinSubscription != null && !joinSubscription.isUnsubscribed()) {
            joinSubscription.unsubscribe();
            joinSubscription = null;
        }

        if(contentType == ChatContentType.USER_CHAT && contentId != null) {
            SocketManager.leaveChat(contentId);
        }

        // Resets the local typing state and, in a user chat, sends a final "stop" so the other
        // side does not keep showing typing.
        TypingStore.get().myTypingState.upsert(Typing.dummy());
        if (contentType == ChatContentType.USER_CHAT && contentId != null) {
            SocketManager.typing(Typing.create("stop", contentId));
        }
    }

    @Override
    public void onFail(SendingMessageItem item) {
        adapterModel.addMessageItem(item);
    }

    @Override
    public void onResend(SendingMessageItem oldItem, SendingMessageItem newItem) {
        adapterModel.replaceMessageItem(oldItem, newItem);
    }
}
