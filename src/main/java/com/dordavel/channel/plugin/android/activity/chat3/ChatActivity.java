/*
 * Runs one chat screen: a message list, an input bar, two alternative headers and the push-bot
 * save and new-chat buttons. onCreate builds a ChatAdapter and a ChatPresenter, wires the views to
 * them and binds the presenter. The presenter then drives the screen through the ChatContract.View
 * callbacks, mainly fetch state, welcome state and chat state. Taps from the adapter and the input
 * view come back here and go either to the presenter or to another activity. The activity
 * registers itself in GlobalStore while alive; onDestroy resets the chat, translation and
 * profile-bot stores and clears that registration.
 */
package com.dordavel.channel.plugin.android.activity.chat3;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.activity.base.BaseActivity2;
import com.dordavel.channel.plugin.android.activity.chat.listener.OnMessageContentClickListener;
import com.dordavel.channel.plugin.android.activity.chat.model.SendingMessageItem;
import com.dordavel.channel.plugin.android.activity.chat.view.NewMessageAlertView;
import com.dordavel.channel.plugin.android.activity.chat3.contract.ChatContract;
import com.dordavel.channel.plugin.android.activity.chat3.listener.MessageActionListener;
import com.dordavel.channel.plugin.android.activity.chat3.listener.OnProfileUpdateRequestListener;
import com.dordavel.channel.plugin.android.activity.chat3.model.ProfileBotMessageItem;
import com.dordavel.channel.plugin.android.activity.chat3.navigation.HostHeaderView;
import com.dordavel.channel.plugin.android.activity.chat3.view.ChatInputView;
import com.dordavel.channel.plugin.android.activity.common.chat.ChatContentType;
import com.dordavel.channel.plugin.android.activity.common.error.ErrorRefreshView;
import com.dordavel.channel.plugin.android.activity.common.navigation.ChannelInfoNavigationView;
import com.dordavel.channel.plugin.android.activity.common.navigation.NavigationView;
import com.dordavel.channel.plugin.android.activity.download.DownloadActivity;
import com.dordavel.channel.plugin.android.activity.photo_album.PhotoAlbumActivity;
import com.dordavel.channel.plugin.android.activity.photo_picker.PhotoPickerActivity;
import com.dordavel.channel.plugin.android.activity.video.VideoViewerActivity;
import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.enumerate.Transition;
import com.dordavel.channel.plugin.android.global.Action;
import com.dordavel.channel.plugin.android.model.ActionButton;
import com.dordavel.channel.plugin.android.model.entity.Previewable;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.model.rest.Country;
import com.dordavel.channel.plugin.android.model.rest.File;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.UserChat;
import com.dordavel.channel.plugin.android.store2.ChatStore;
import com.dordavel.channel.plugin.android.store2.GlobalStore;
import com.dordavel.channel.plugin.android.store2.ProfileBotStore;
import com.dordavel.channel.plugin.android.store2.TranslationStore;
import com.dordavel.channel.plugin.android.util.Executor;
import com.dordavel.channel.plugin.android.util.IntentUtils;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.util.io.Keyboard;
import com.dordavel.channel.plugin.android.util.message_format.type.LinkType;
import com.dordavel.channel.plugin.android.view.button.ChatStartButton;
import com.dordavel.channel.plugin.android.view.dialog.CountryCodeDialog;
import com.dordavel.channel.plugin.android.view.handler.InfiniteScrollListener;
import com.dordavel.channel.plugin.android.view.layout.PushBotSaveButton;
import com.dordavel.channel.plugin.android.view.scrollview.RecyclerBottomPlaceholderLayout;

import java.util.List;

/**
 * The activity is the single listener for message-content taps, input-bar actions and
 * profile-update requests, and it passes itself to the adapter and the input view for these roles.
 */
public class ChatActivity extends BaseActivity2
        implements ChatContract.View, OnMessageContentClickListener, MessageActionListener, OnProfileUpdateRequestListener {

    /**
     * Assigned in onCreate. The listener lambdas read this field when they run, not when they are
     * created.
     */
    private ChatContract.Presenter presenter;
    /**
     * Created and enabled in onCreate, then disabled and nulled in onDestroy; the null check there
     * covers a destroy that happens without a keyboard helper.
     */
    private KeyboardUtils keyboardUtils;

    //layouts
    private NavigationView navigation;
    /**
     * Only one of the two headers is visible at a time. onChatStateChange picks hostHeader only
     * for a "Manager" host with a non-null host id.
     */
    private ChannelInfoNavigationView channelHeader;
    private HostHeaderView hostHeader;

    /**
     * onFetchStateChange shows exactly one of these three layouts, one per fetch state.
     */
    private View layoutContent;
    private View layoutProgress;
    private ErrorRefreshView layoutError;

    private RecyclerView recyclerView;
    /**
     * Shared by the infinite scroll listener and scrollToBottom, so both act on the same list
     * positions.
     */
    private LinearLayoutManager layoutManager;
    private ChatAdapter adapter;
    private NewMessageAlertView newMessageAlertView;
    private ChatInputView inputView;

    private RecyclerBottomPlaceholderLayout bottomPlaceholder;

    private PushBotSaveButton buttonPushBotSave;
    private ChatStartButton buttonNewChat;

    //lifecycle
    @Override protected boolean onCreate() {
        // The layout must be set before any findViewById call below. Returning true lets the base
        // class carry on with creation.
        init(R.layout.ch_plugin_activity_chat3);

        //contents
        Intent intent = getIntent();
        // Without an intent the presenter gets NONE and a null content id.
        ChatContentType contentType = ChatContentType.NONE;
        String contentId = null;
        if (intent != null) {
            contentType = ChatContentType.fromString(intent.getStringExtra("chatContentType"));
            contentId = intent.getStringExtra("chatContentId");
        }

        //init layouts
        navigation = findViewById(R.id.navigationChat);
        // The close icon does not finish the activity directly; it invokes the global EXIT action.
        navigation.addAction(R.drawable.ch_plugin_close_white, view -> Action.invoke(ActionType.EXIT));

        channelHeader = findViewById(R.id.navigationChatChannel);
        hostHeader = findViewById(R.id.navigationChatHost);
        // Stays hidden until a chat state names a manager host.
        hostHeader.setVisibility(View.GONE);

        layoutContent = findViewById(R.id.layoutChatContent);
        layoutProgress = findViewById(R.id.layoutChatProgress);
        layoutError = findViewById(R.id.layoutChatError);

        recyclerView = findViewById(R.id.recyclerViewChat);
        newMessageAlertView = findViewById(R.id.viewNewMessageAlert);
        // Tapping the alert jumps to the last item and dismisses the alert.
        newMessageAlertView.setListener(()-> {
            scrollToBottom();
            newMessageAlertView.hide();
        });
        inputView = findViewById(R.id.viewChatInput);
        inputView.setMessageActionListener(this);

        adapter = new ChatAdapter();
        adapter.setOnMessageContentClickListener(this);
        adapter.setOnProfileUpdateRequestListener(this);
        // The same adapter instance is passed for two constructor parameters.
        presenter = new ChatPresenter(this, adapter, adapter, contentType, contentId);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With no item animator, inserts and updates show up without animation.
        recyclerView.setItemAnimator(null);
        // Reaching the bottom hides the new-message alert. The refresh callback asks the presenter
        // for older messages.
        recyclerView.addOnScrollListener(new InfiniteScrollListener(layoutManager, 1, recyclerView) {
            @Override public void scrollAttachedToBottom() {
                newMessageAlertView.hide();
            }

            @Override public void scrolledInList() {

            }

            @Override public void refresh() {
                presenter.fetchBackwardMessages();
            }
        });

        bottomPlaceholder = findViewById(R.id.bottomLayoutChat);
        bottomPlaceholder.setRecyclerView(recyclerView);
        // Stacking from the end keeps short conversations pinned to the bottom, next to the input
        // bar.
        bottomPlaceholder.setStackFromEnd(true);
        buttonPushBotSave = findViewById(R.id.buttonChatSavePushBot);
        buttonPushBotSave.setClickListener((v)-> presenter.createPushBotChat());
        buttonNewChat = findViewById(R.id.buttonChatStartNewChat);
        // Starting a new chat closes this screen, passing 22 and no transition to the base finish
        // method.
        buttonNewChat.setOnClickListener((v)-> finish(22, Transition.NONE));

        //setup keyboard manager
        keyboardUtils = new KeyboardUtils(this, findViewById(R.id.rootChatCoordinatorView), recyclerView);
        // Paired with disable() in onDestroy.
        keyboardUtils.enable();

        //bind
        bindPresenter(presenter);

        // Other code can reach the live chat screen through this reference.
        GlobalStore.get().activeChatActivity.set(this);

        return true;
    }

    @Override protected void onStop() {
        super.onStop();
        // Hides any open keyboard whenever the screen is no longer visible.
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != keyboardUtils) {
            keyboardUtils.disable();
            keyboardUtils = null;
        }

        // These shared stores are cleared together when the chat screen goes away.
        ChatStore.get().reset();
        TranslationStore.get().reset();
        ProfileBotStore.get().reset();

        // The reference is cleared only if it still points to this instance, so a newer chat
        // activity that has already registered is not unset.
        if (this == GlobalStore.get().activeChatActivity.get()) GlobalStore.get().activeChatActivity.set(null);

        // Signals CHAT_CLOSED globally after cleanup.
        Action.invoke(ActionType.CHAT_CLOSED);
    }

    //view contract
    @Override public void onFetchStateChange(FetchState fetchState) {
        // Hides all three layouts first so that only the case matched below becomes visible. A
        // state not listed leaves all three hidden.
        layoutContent.setVisibility(View.GONE);
        layoutProgress.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);

        switch (fetchState) {
            case LOADING:
                layoutProgress.setVisibility(View.VISIBLE);
                break;
            case FAILED:
                layoutError.setVisibility(View.VISIBLE);
                break;
            case COMPLETE:
                layoutContent.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Resets the headers and both buttons for the welcome screen. NONE shows the input bar,
     * enabled according to canWrite. PUSH_BOT_CHAT swaps the input bar for the save button.
     * SUPPORT_BOT_CHAT hides the input bar and shows nothing in its place.
     */
    @Override public void onWelcomeStateChange(ChatContentType chatContentType, boolean canWrite) {
        channelHeader.setVisibility(View.VISIBLE);
        hostHeader.setVisibility(View.GONE);

        buttonPushBotSave.setVisibility(View.GONE);
        buttonNewChat.setVisibility(View.GONE);

        switch (chatContentType) {
            case NONE:
                inputView.setVisibility(View.VISIBLE);
                inputView.setEnabled(canWrite);
                break;
            case PUSH_BOT_CHAT:
                inputView.setVisibility(View.GONE);
                buttonPushBotSave.setVisibility(View.VISIBLE);
                break;
            case SUPPORT_BOT_CHAT:
                inputView.setVisibility(View.GONE);
                break;
        }
    }

    //view contract
    @Override public void setPushBotSaveButtonVisibility(boolean visibility) {
        buttonPushBotSave.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * A removed chat finishes the screen at once and skips every view update.
     */
    @Override public void onChatStateChange(UserChat userChat, boolean canWrite, boolean showAfterSolved) {
        if (userChat.isStateRemoved()) {
            finish(Transition.NONE);
            return;
        }

        // The input bar is tied to this chat id before any visibility choices are made.
        inputView.initUserChat(userChat.getId());

        // The host header replaces the channel header only when both checks pass; in every other
        // case the channel header is shown.
        if ("Manager".equals(userChat.getHostType()) && null != userChat.getHostId()) {
            channelHeader.setVisibility(View.GONE);
            hostHeader.setVisibility(View.VISIBLE);
            hostHeader.attachUserChat(userChat.getId());
        }
        else {
            channelHeader.setVisibility(View.VISIBLE);
            hostHeader.setVisibility(View.GONE);
        }

        // The push-bot save button never shows once a real chat state arrives.
        buttonPushBotSave.setVisibility(View.GONE);

        // The branches are checked in order: supporting, closed, solved, then open. Each branch
        // that hides the input bar closes the keyboard first. Only the closed state shows the
        // new-chat button. Solved keeps the input bar only when showAfterSolved is true.
        if (userChat.isSupporting()) {
            Keyboard.close(this, inputView.getEditText());
            inputView.setVisibility(View.GONE);
            buttonNewChat.setVisibility(View.GONE);
        }
        else if (userChat.isStateClosed()) {
            Keyboard.close(this, inputView.getEditText());
            inputView.setVisibility(View.GONE);
            buttonNewChat.setVisibility(View.VISIBLE);
        }
        else if (userChat.isStateSolved()) {
            if (showAfterSolved) {
                inputView.setVisibility(View.VISIBLE);
                inputView.setEnabled(canWrite);
                buttonNewChat.setVisibility(View.GONE);
            }
            else {
                Keyboard.close(this, inputView.getEditText());
                inputView.setVisibility(View.GONE);
                buttonNewChat.setVisibility(View.GONE);
            }
        }
        else {
            inputView.setVisibility(View.VISIBLE);
            inputView.setEnabled(canWrite);
            buttonNewChat.setVisibility(View.GONE);
        }
    }

    @Override public boolean isScrollOnBottom() {
        // canScrollVertically(1) is false at the bottom and also when the content is shorter than
        // the list, so both cases count as "on bottom".
        return !recyclerView.canScrollVertically(1);
    }

    @Override public void scrollToBottom() {
        // Jumps straight to the last adapter position without smooth scrolling.
        layoutManager.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override public void showNewMessageAlert(ProfileEntity profile) {
        newMessageAlertView.show(profile);
    }

    @Override public void onTranslationButtonClick(Message message) {
        presenter.translate(message);
    }

    /**
     * A null file is ignored. The album opens with request code 3001, which onActivityResult here
     * does not handle.
     */
    @Override public void onImageClick(File file) {
        if (null != file) {
            IntentUtils.setNextActivity(this, PhotoAlbumActivity.class)
                    .putExtra("fileId", file.getId())
                    .startActivityForResult(3001);
        }
    }

    @Override public void onWebPageClick(String url) {
        if (null != url) {
            Executor.executeLinkAction(this, url, LinkType.URL);
        }
    }

    @Override public void onFileClick(File file) {
        if (null != file) {
            // Types starting with "video" open the viewer, which uses getName. Every other type,
            // including a null type, goes to the download screen, which uses getFilename plus an
            // image flag.
            if (file.getType() != null && file.getType().startsWith("video")) {
                IntentUtils.setNextActivity(this, VideoViewerActivity.class)
                        .putExtra("filename", file.getName())
                        .putExtra("url", file.getUrl())
                        .startActivity();
            } else {
                IntentUtils.setNextActivity(this, DownloadActivity.class)
                        .putExtra("url", file.getUrl())
                        .putExtra("filename", file.getFilename())
                        .putExtra("image", Boolean.valueOf(file.isImage()))
                        .setTransition(Transition.NONE)
                        .startActivity();
            }
        }
    }

    @Override public void onActionClick(String title, ActionButton actionButton) {
        presenter.onActionClick(title, actionButton);
    }

    @Override public void onResendButtonClick(SendingMessageItem sendingMessageItem) {
        // Positive resends the failed item, neutral deletes it, and negative just dismisses the
        // dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(ResUtils.getString("ch.chat.resend.description"))
                .setPositiveButton(ResUtils.getString("ch.chat.retry_sending_message"), (d, n)-> {
                    presenter.resend(sendingMessageItem);
                })
                .setNegativeButton(ResUtils.getString("ch.chat.resend.cancel"), null)
                .setNeutralButton(ResUtils.getString("ch.chat.delete"), (d, n)-> {
                    presenter.removeFailedItem(sendingMessageItem);
                })
                .setCancelable(true)
                .create();
        // Button colors are set in the show listener because AlertDialog buttons only exist once
        // the dialog has been shown.
        dialog.setOnShowListener((d)-> {
            int dark = ContextCompat.getColor(this, R.color.ch_dark);
            int cobalt = ContextCompat.getColor(this, R.color.ch_cobalt);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(cobalt);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(dark);
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(dark);
        });
        dialog.show();
    }

    @Override public void onRedirectContentsClick(String url) {
        Executor.executeRedirectUrlAction(this, url);
    }

    @Override public void onLocalImageClick(Previewable previewable) {
        if (null != previewable) {
            // Opens the same album with a local file URL and the view-mode flag instead of a file
            // id, using the same request code 3001.
            IntentUtils.setNextActivity(this, PhotoAlbumActivity.class)
                    .putExtra("localFileUrl", previewable.getUrl())
                    .putExtra("localFileViewMode", Boolean.valueOf(true))
                    .startActivityForResult(3001);
        }
    }

    //input view actions
    @Override public void onAttachmentButtonClick() {
        // Request code 902 is matched in onActivityResult to upload the picked photos.
        IntentUtils.setNextActivity(this, PhotoPickerActivity.class)
                .startActivityForResult(902);
    }

    @Override public void onSendClick(String message) {
        presenter.sendText(message);
    }

    //profile items
    @Override public void onCountrySelectorClick(ProfileBotMessageItem item) {
        presenter.requestCountries(item);
    }

    @Override public void showCountryDialog(List<Country> items, ProfileBotMessageItem item) {
        // Only the selected value is forwarded to the presenter, together with the profile item
        // that asked for it; the key is ignored.
        new CountryCodeDialog(this, items, (key, value)-> {
            presenter.selectCountry(value, item);
        }).show();
    }

    @Override public void onProfileRequest(ProfileBotMessageItem profileBotMessageItem) {
        presenter.updateProfile(profileBotMessageItem);
    }

    @Override public void onProfileUpdateComplete() {
        // After a profile update completes, focus returns to the text input.
        inputView.setFocus();
    }

    //Dim Layer
    @Override public void setInputDim(boolean visibility) {
        inputView.setInputDim(visibility);
    }

    //image picker
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a 902 request returning result code 12 is handled; the list stored under
        // "PHOTO_INTENT_KEY" goes to the presenter for upload.
        if (requestCode == 902 && resultCode == 12) {
            presenter.uploadFiles(data.getStringArrayListExtra("PHOTO_INTENT_KEY"));
        }
    }
}
