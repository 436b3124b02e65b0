/*
 * Shows the plugin settings screen: a language option, three toggles, a list of profile fields
 * from the profile bot schemas, and a version label. onCreate fills each control from
 * SettingsStore, then creates the SettingsPresenter, which reports back through the
 * SettingsContract.View callbacks: the locale, the schema fetch state (loader, error view or
 * profile section) and the schema list with the guest, from which the rows are built. Each toggle
 * change is written both to SettingsStore and through PrefSupervisor. Tapping the language row
 * opens LanguageSettingsActivity; tapping a profile row opens EditProfileActivity with that
 * field's key and value. Destroying the screen fires the SETTINGS_CLOSED action.
 */
package com.dordavel.channel.plugin.android.activity.settings2;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dordavel.channel.plugin.android.CHLocale;
import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.activity.base.BaseActivity2;
import com.dordavel.channel.plugin.android.activity.common.error.ErrorRefreshView;
import com.dordavel.channel.plugin.android.activity.common.navigation.NavigationView;
import com.dordavel.channel.plugin.android.activity.language.LanguageSettingsActivity;
import com.dordavel.channel.plugin.android.activity.profile.EditProfileActivity;
import com.dordavel.channel.plugin.android.activity.settings2.contract.SettingsContract;
import com.dordavel.channel.plugin.android.activity.settings2.enumerate.OptionType;
import com.dordavel.channel.plugin.android.activity.settings2.view.SettingsHeaderView;
import com.dordavel.channel.plugin.android.activity.settings2.view.SettingsOptionInteractionListener;
import com.dordavel.channel.plugin.android.activity.settings2.view.SettingsOptionView;
import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.global.Action;
import com.dordavel.channel.plugin.android.global.PrefSupervisor;
import com.dordavel.channel.plugin.android.model.entity.Guest;
import com.dordavel.channel.plugin.android.model.rest.ProfileBotSchema;
import com.dordavel.channel.plugin.android.store2.SettingsStore;
import com.dordavel.channel.plugin.android.util.IntentUtils;
import com.dordavel.channel.plugin.android.util.ResUtils;

import java.util.List;

public class SettingsActivity extends BaseActivity2 implements SettingsContract.View,
    CompoundButton.OnCheckedChangeListener, SettingsOptionInteractionListener {

  private NavigationView navigation;
  private SettingsHeaderView header;
  private SettingsOptionView optionLanguage;
  private SwitchCompat switchTranslation;
  private SwitchCompat switchShowClosedChat;
  private SwitchCompat switchSoundVibrate;
  private View profileLayout;
  private TextView textSettingsProfile;
  private LinearLayout profileContents;
  private View profileLoader;
  private ErrorRefreshView profileErrorView;
  private TextView textVersion;

  private SettingsContract.Presenter presenter;

  @Override
  protected boolean onCreate() {
    init(R.layout.ch_plugin_activity_settings);

    navigation = findViewById(R.id.navigationSettings);
    header = findViewById(R.id.headerSettings);
    optionLanguage = findViewById(R.id.optionLanguage);
    // The label is the resource string looked up by the locale's toString value.
    optionLanguage.setData(OptionType.LANGUAGE, ResUtils.getString(SettingsStore.get().locale.get().toString()));
    optionLanguage.setSettingsOptionInteractionListener(this);

    switchTranslation = findViewById(R.id.switchTranslation);
    // The checked state is set before the listener is attached, so loading the stored value does
    // not run onCheckedChanged and write it back.
    switchTranslation.setChecked(SettingsStore.get().showTranslation.get());
    switchTranslation.setOnCheckedChangeListener(this);

    switchShowClosedChat = findViewById(R.id.switchShowClosedChats);
    switchShowClosedChat.setChecked(SettingsStore.get().showClosedChat.get());
    switchShowClosedChat.setOnCheckedChangeListener(this);

    switchSoundVibrate = findViewById(R.id.switchSoundVibrate);
    switchSoundVibrate.setChecked(SettingsStore.get().raiseSoundVibrate.get());
    switchSoundVibrate.setOnCheckedChangeListener(this);

    profileLayout = findViewById(R.id.layoutSettingsProfile);
    textSettingsProfile = findViewById(R.id.textSettingsProfile);
    profileContents = findViewById(R.id.layoutSettingsProfileContent);
    profileLoader = findViewById(R.id.loaderSettingsProfile);
    profileErrorView = findViewById(R.id.errorSettingsProfile);
    // The retry button asks the presenter to fetch the schemas again.
    profileErrorView.setListener(it -> presenter.fetchProfileBotSchema());

    textVersion = findViewById(R.id.textSettingsVersion);
    textVersion.setText(String.format("v%s", "6.1.2"));

    // The presenter is created after every view is assigned, so any callback it makes finds its
    // views in place.
    presenter = new SettingsPresenter(this);
    bindPresenter(presenter);

    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Other parts of the plugin can react to the settings screen closing through this action.
    Action.invoke(ActionType.SETTINGS_CLOSED);
  }

  @Override
  public void onLocaleChange(CHLocale locale) {
    optionLanguage.setData(OptionType.LANGUAGE, ResUtils.getString(locale.toString()));
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
    if (buttonView == null) return;

    int id = buttonView.getId();
    // The switch is told apart by view id; each one updates the store for the running session and
    // the preference that persists it.
    if (id == R.id.switchTranslation) {
      SettingsStore.get().showTranslation.set(checked);
      PrefSupervisor.setTranslateOption(this, checked);
    } else if (id == R.id.switchShowClosedChats) {
      SettingsStore.get().showClosedChat.set(checked);
      PrefSupervisor.setShowClosedChat(this, checked);
    } else if (id == R.id.switchSoundVibrate) {
      SettingsStore.get().raiseSoundVibrate.set(checked);
      PrefSupervisor.setPushAlarm(this, checked);
    }

  }

  @Override
  public void onOptionClick(OptionType type, String key, String value) {
    switch (type) {
      case LANGUAGE:
        IntentUtils.setNextActivity(this, LanguageSettingsActivity.class).startActivity();
        break;

      case PROFILE:
        // Rows without a key open nothing.
        if (key != null) {
          IntentUtils.setNextActivity(this, EditProfileActivity.class)
              .putExtra("EXTRA_PROFILE_KEY", key)
              .putExtra("EXTRA_PROFILE_VALUE", value)
              .startActivity();
        }
        break;

      default:
        break;
    }
  }

  @Override
  public void onProfileBotSchemasFetchStateChange(FetchState state) {
    // All three views are hidden first, so exactly one is shown for COMPLETE, LOADING or FAILED,
    // and none for any other state.
    profileLayout.setVisibility(View.GONE);
    profileLoader.setVisibility(View.GONE);
    profileErrorView.setVisibility(View.GONE);
    switch (state) {
      case COMPLETE:
        profileLayout.setVisibility(View.VISIBLE);
        break;

      case LOADING:
        profileLoader.setVisibility(View.VISIBLE);
        break;

      case FAILED:
        profileErrorView.setVisibility(View.VISIBLE);
        break;
    }
  }

  @Override
  public void onProfileBotSchemasChange(List<ProfileBotSchema> schemas, Guest guest) {

    if (schemas.size() > 0) {
      textSettingsProfile.setVisibility(View.VISIBLE);
      profileContents.setVisibility(View.VISIBLE);
      // reuse existing option views, adding new ones only when needed
      for (int idx = 0 ; idx < schemas.size() ; idx++) {
        // Rows are added one at a time, so the child count equals idx here; with 3 rows and 5
        // schemas, rows are added at idx 3 and 4.
        if (profileContents.getChildCount() <= idx) {
          SettingsOptionView option = new SettingsOptionView(this);
          option.setSettingsOptionInteractionListener(this);
          profileContents.addView(option);
        }

        ProfileBotSchema schema = schemas.get(idx);
        // The cast relies on every child of profileContents being a SettingsOptionView.
        SettingsOptionView schemaView = (SettingsOptionView) profileContents.getChildAt(idx);
        // A schema with no readable name hides its row but keeps the slot, so row indices stay
        // aligned with schema indices.
        if (schema == null || schema.getNameI18n() == null || schema.getNameI18n().get() == null) {
          schemaView.setVisibility(View.GONE);
        } else {
          schemaView.setData(schema, guest);
          schemaView.setVisibility(View.VISIBLE);
        }
      }

      // Extra rows are hidden rather than removed so they can be reused; with 5 rows and 3
      // schemas, rows 3 and 4 are hidden.
      for (int idx = schemas.size() ; idx < profileContents.getChildCount() ; idx++) {
        profileContents.getChildAt(idx).setVisibility(View.GONE);
      }
    } else {
      // With no schemas the header and container are hidden, but their rows are kept for a later
      // update.
      textSettingsProfile.setVisibility(View.GONE);
      profileContents.setVisibility(View.GONE);
    }

  }
}
