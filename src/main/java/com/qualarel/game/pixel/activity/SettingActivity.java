/*
 * Runs the settings screen. A switch stores the inverse of the close-long-vibrate preference, and
 * clicks are dispatched by view id to rating, sharing, feedback, web pages and sub-screens.
 * Account rows appear only for logged-in users. Dialogs report back through onAction, onNavigate
 * and setConsent, and onAction asks the LoginPresenter to load user info.
 */
package com.qualarel.game.pixel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.qualarel.game.pixel.R;

import listeners.ConsentListener;
import listeners.ActionListener;

import mvp.BasePresenter;

import app.account.AccountView;
import app.account.LoginPresenter;
import app.binding.SettingsBinding;
import app.common.PixelDialogs;
import app.prefs.AppPrefs;

import analytics.AnalyticsUtils;
import utils.StatusBarUtils;

public class SettingActivity extends MvpBaseActivity implements View.OnClickListener, ActionListener, AccountView, ConsentListener {
    private SettingsBinding binding;
    /**
     * Created in createPresenter and attached by MvpBaseActivity before the base onCreate runs.
     */
    LoginPresenter presenter;

    @Override
    protected View createRootView() {
        binding = SettingsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        bindListeners();
        // The switch is on when the preference is off, so checked means long vibration is enabled.
        if (AppPrefs.isCloseLongVibrate(this)) {
            binding.toggleSwitch.setChecked(false);
        } else {
            binding.toggleSwitch.setChecked(true);
        }
        binding.toggleSwitch.setOnCheckedChangeListener(this::onConsentToggled);
        updateSettingsVisibility();
    }

    private void bindListeners() {
        binding.iconButton1.setOnClickListener(this);
        binding.rowThree.setOnClickListener(this);
        binding.rowSeven.setOnClickListener(this);
        binding.rowOne.setOnClickListener(this);
        binding.rowTwo.setOnClickListener(this);
        binding.rowSix.setOnClickListener(this);
        binding.rowNine.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.rowFour.setOnClickListener(this);
        binding.rowFive.setOnClickListener(this);
    }

    /**
     * Stores the opposite of the switch state, matching how initViews reads the preference.
     */
    private void onConsentToggled(CompoundButton view, boolean enabled) {
        if (enabled) {
           AppPrefs.setCloseLongVibrate(this, false);
        } else {
            AppPrefs.setCloseLongVibrate(this, true);
        }
    }

    /**
     * The title text and row five appear only while logged in; onNavigate runs this again after
     * the account flow reports back.
     */
    private void updateSettingsVisibility() {
        boolean loggedIn = AppPrefs.isVipLogin(getContext());
        if (loggedIn) {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.rowFive.setVisibility(View.VISIBLE);
        } else {
            binding.titleText.setVisibility(View.GONE);
            binding.rowFive.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAction() {
        presenter.loadUserInfo();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.icon_button6) {
            AnalyticsUtils.trackRate(this);
            // Marks the app as rated, which stops HomeActivity's onResume from showing the
            // feedback dialog again.
            AppPrefs.setRated(this);
            StatusBarUtils.openMarket(this, getPackageName(), "");
        } else if (id == R.id.icon_button7) {
            AnalyticsUtils.trackShare(this);
            StatusBarUtils.shareApp(this);
        } else if (id == R.id.icon_button) {
            AnalyticsUtils.trackFeedback(this);
            startActivity(new Intent(this, FeedbackActivity.class));
        } else if (id == R.id.icon_button8) {
            AnalyticsUtils.trackOfficial(this);
            StatusBarUtils.openLink(this, "example_account", 0);
        } else if (id == R.id.privacy_layout) {
            // The consent dialog reports through setConsent, which stores the GDPR flag.
            PixelDialogs.showConsentDialog(this, this);
        } else if (id == R.id.images_layout1) {
            String str = "http://cdn.example/privacy.html";
            PixelDialogs.showWebDialog(this, str);
        } else if (id == R.id.images_layout2) {
            String str = "http://cdn.example/upload.html";
            PixelDialogs.showWebDialog(this, str);
        } else if (id == R.id.back_more_layout) {
            startActivity(new Intent(getContext(), SettingMoreActivity.class));
        } else if (id == R.id.back_layout) {
            finish();
        } else if (id == R.id.title_text) {
            // The action dialog calls back onAction, which makes the presenter load user info.
            PixelDialogs.showActionDialog(this, this);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void createPresenter() {
        presenter = new LoginPresenter();
    }

    @Override
    public void onNavigate() {
        updateSettingsVisibility();
    }

    @Override
    public void setConsent(boolean isConsent) {
        AppPrefs.setGdprConsent(getApplicationContext(), isConsent);
    }
}
