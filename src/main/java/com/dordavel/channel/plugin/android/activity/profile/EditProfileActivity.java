/*
 * Lets the user edit one guest profile field, chosen by the key passed in the launching intent,
 * and send the new value to the server. onCreate looks up the field's schema, wires the save
 * action, the clear button and the country selector, then fills the input through init or
 * initMobileNumber depending on whether the key is the mobile number. For mobile numbers the dial
 * code lives apart from the typed digits in countryCode; the country dialog changes it and save
 * puts it back in front of the digits. updateProfile shows progress, closes the screen on success
 * and shows the returned message in a dialog on failure.
 */
package com.dordavel.channel.plugin.android.activity.profile;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.action.CountryAction;
import com.dordavel.channel.plugin.android.action.GuestAction;
import com.dordavel.channel.plugin.android.activity.base.BaseActivity2;
import com.dordavel.channel.plugin.android.activity.chat.model.MobileNumber;
import com.dordavel.channel.plugin.android.activity.common.navigation.NavigationView;
import com.dordavel.channel.plugin.android.model.rest.Country;
import com.dordavel.channel.plugin.android.model.rest.ProfileBotSchema;
import com.dordavel.channel.plugin.android.network.RestSubscriber;
import com.dordavel.channel.plugin.android.network.RetrofitException;
import com.dordavel.channel.plugin.android.selector2.ProfileBotSelector;
import com.dordavel.channel.plugin.android.store2.CountryStore;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.util.Views;
import com.dordavel.channel.plugin.android.view.dialog.ChannelDialog;
import com.dordavel.channel.plugin.android.view.dialog.CountryCodeDialog;
import com.dordavel.channel.plugin.android.view.layout.WatchedEditText;

import java.util.List;
import java.util.Locale;

public class EditProfileActivity extends BaseActivity2 {

  private View buttonSelectCountry;
  private TextView textSelectCountry;

  private NavigationView navigation;
  private WatchedEditText editText;
  private View clearText;

  private String key;

  /**
   * Set only for non-mobile fields whose schema type is "Number"; it is passed to
   * updateGuestProfile so the value can be sent as a number.
   */
  private boolean isNumeric = false;

  /**
   * Dial code of the mobile number, without the plus sign; set by initMobileNumber and the country
   * dialog, and read by save.
   */
  private int countryCode;

  @Override
  protected boolean onCreate() {
    init(R.layout.ch_plugin_activity_edit_profile);

    navigation = findViewById(R.id.navigationEditProfile);
    buttonSelectCountry = findViewById(R.id.buttonEditProfileSelectCountry);
    textSelectCountry = findViewById(R.id.textEditProfileSelectCountry);
    editText = findViewById(R.id.editEditProfileText);
    clearText = findViewById(R.id.buttonEditProfileClearText);

    key = getString("EXTRA_PROFILE_KEY");
    ProfileBotSchema schema = ProfileBotSelector.getProfileBotSchemaByKey(key);

    // Stops setup before any listener is wired when the key is missing or no schema matches it.
    if (key == null || schema == null) return false;

    navigation.setTitle(schema.getNameI18n().get());

    navigation.addAction(ResUtils.getString("ch.settings.save"), it -> save());

    buttonSelectCountry.setOnClickListener(it -> requestCountrySelector());
    clearText.setOnClickListener(it -> editText.setText(""));
    // Keeps the clear button visible only while the field holds text.
    editText.setWatchedTextChangedListener(string ->
        Views.setVisibility(clearText, !TextUtils.isEmpty(string)));

    // The mobile number is split into a dial code and local digits, so it takes a numeric keyboard
    // and its own fill path.
    if ("mobileNumber".equals(key)) {
      editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      initMobileNumber(getString("EXTRA_PROFILE_VALUE"));
    } else {
      if ("Number".equals(schema.getType())) {
        isNumeric = true;
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      } else {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
      }
      // This overload takes the field value, not a layout; it hides the country button, which only
      // mobile numbers use.
      init(getString("EXTRA_PROFILE_VALUE"));
    }

    return true;
  }

  @Override
  protected void onStart() {
    super.onStart();
    editText.requestFocus();
  }

  private void init(String value) {
    buttonSelectCountry.setVisibility(View.GONE);
    editText.setText(value);
  }

  private void initMobileNumber(String value) {
    buttonSelectCountry.setVisibility(View.VISIBLE);

    // Locale.US keeps the digits ASCII; a parsed code of 82 is shown as "+82".
    MobileNumber mobileNumber = new MobileNumber(value);
    countryCode = mobileNumber.getCountryCode();
    textSelectCountry.setText(String.format(Locale.US, "+%d", mobileNumber.getCountryCode()));
    editText.setText(mobileNumber.getPhoneNumber());
  }

  private void requestCountrySelector() {
    // Countries are cached in CountryStore; they are fetched only when the cache is still null.
    List<Country> countries = CountryStore.get().countries.get();
    if (countries == null) {
      showProgress(ResUtils.getString(this, "ch.loading_information"));
      CountryAction.fetchCountries(new RestSubscriber<List<Country>>() {

        @Override
        public void onError(RetrofitException e) {
          // A failed fetch only hides progress, so the tap does nothing and a later tap tries
          // again.
          hideProgress();
        }

        @Override
        public void onSuccess(List<Country> countries) {
          hideProgress();
          CountryStore.get().countries.set(countries);

          // An empty result is still cached, but no dialog is opened for it.
          if (countries.size() > 0) {
            openCountrySelector(countries);
          }
        }
      });
    } else {
      openCountrySelector(countries);
    }
  }

  private void openCountrySelector(List<Country> countries) {
    new CountryCodeDialog(this, countries, (idx, dialCode) -> {
      try {
        // If dialCode is not an integer the exception is swallowed before the label changes, so
        // the code and its label stay as they were.
        countryCode = Integer.valueOf(dialCode);
        textSelectCountry.setText(String.format("+%s", dialCode));
      } catch (Exception ignored) {}
    }).show();
  }

  private void save() {
    String text = editText.getString();

    if ("mobileNumber".equals(key)) {
      // An empty field sends null to clear the value, rather than a bare dial code such as "+82".
      if (TextUtils.isEmpty(text)) {
        updateProfile(null);
      } else {
        // With countryCode 82 and text "1012345678" this builds "+821012345678".
        text = String.format(Locale.US, "+%d%s", countryCode, text);
        updateProfile(text);
      }
    } else {
      if (TextUtils.isEmpty(text)) {
        updateProfile(null);
      } else {
        updateProfile(text);
      }
    }
  }

  private void updateProfile(String value) {
    showProgress();
    GuestAction.updateGuestProfile(key, value, isNumeric,
        () -> {
          hideProgress();
          finish();
        },
        error -> {
          hideProgress();
          // A null error only hides progress and leaves the screen open.
          if (error != null) {
            new ChannelDialog(this)
                .setDescription(error)
                .show();
          }
        });
  }

}
