/*
 * Sets out the two sides of the chat screen as paired View and Presenter contracts. The Presenter,
 * which also serves as a base adapter presenter, takes user actions: sending text, uploading
 * files, resending or dropping failed items, paging older messages, clicking action buttons,
 * translating, and working with profile bot items and push bot chats. The View receives results
 * back: fetch state, scroll requests, welcome and chat state changes, input dimming, a new message
 * alert and the country picker. For example, requestCountries on the Presenter is matched on the
 * View by showCountryDialog, which gets the same ProfileBotMessageItem back with the country list.
 */
package com.dordavel.channel.plugin.android.activity.chat3.contract;

import com.dordavel.channel.plugin.android.activity.chat.model.SendingMessageItem;
import com.dordavel.channel.plugin.android.activity.chat3.model.ProfileBotMessageItem;
import com.dordavel.channel.plugin.android.activity.common.chat.ChatContentType;
import com.dordavel.channel.plugin.android.contract.BaseAdapterPresenter;
import com.dordavel.channel.plugin.android.contract.BaseView;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.model.ActionButton;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.model.rest.Country;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.UserChat;

import java.util.ArrayList;
import java.util.List;

public interface ChatContract {
  interface View extends BaseView {
    void onFetchStateChange(FetchState state);

    void scrollToBottom();

    boolean isScrollOnBottom();

    void onWelcomeStateChange(ChatContentType contentType, boolean shouldShow);

    void setInputDim(boolean isDim);

    void showCountryDialog(
        List<Country> countries,
        ProfileBotMessageItem item);

    void setPushBotSaveButtonVisibility(boolean visibility);

    void showNewMessageAlert(ProfileEntity profile);

    /**
     * Carries the chat together with two flags, so the view can decide in one call whether to show
     * the reopen message and the user info warning.
     */
    void onChatStateChange(
        UserChat userChat,
        boolean shouldShowReopenMessage,
        boolean shouldShowUserInfoWarning);
  }

  interface Presenter extends BaseAdapterPresenter {
    void sendText(String text);

    void updateProfile(ProfileBotMessageItem item);

    void requestCountries(ProfileBotMessageItem item);

    /**
     * Takes a country id and the profile bot item it applies to, so the choice goes back to the
     * same item that asked for countries.
     */
    void selectCountry(
        String countryId,
        ProfileBotMessageItem item);

    void createPushBotChat();

    void uploadFiles(ArrayList<String> imagePaths);

    void fetchBackwardMessages();

    void resend(SendingMessageItem item);

    void removeFailedItem(SendingMessageItem item);

    void onActionClick(String chatId, ActionButton action);

    void translate(Message message);
  }
}
