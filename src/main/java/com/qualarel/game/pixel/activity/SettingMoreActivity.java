/*
 * Account screen: its back control finishes it, and its other control runs account deletion after
 * a countdown confirmation dialog. DeleteAccountPresenter carries out the deletion, and its
 * onNavigate callback hands off to handleTokenExpired.
 */
package com.qualarel.game.pixel.activity;

import android.view.View;

import com.qualarel.game.pixel.R;

import mvp.BasePresenter;

import app.account.AccountView;
import app.account.DeleteAccountPresenter;
import app.binding.ImageTextItemBinding;
import app.common.PixelDialogs;

public class SettingMoreActivity extends MvpBaseActivity implements View.OnClickListener, AccountView {
    private ImageTextItemBinding binding;
    DeleteAccountPresenter presenter;

    @Override
    protected View createRootView() {
        binding = ImageTextItemBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        bindListeners();
    }

    private void bindListeners() {
        binding.leftImage.setOnClickListener(this);
        binding.leftLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_layout) {
            finish();
        } else if (id == R.id.right_layout) {
            confirmClear();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void createPresenter() {
        presenter = new DeleteAccountPresenter();
    }

    @Override
    public void onNavigate() {
        handleTokenExpired();
    }

    private void confirmClear() {
        // performClear is passed as the dialog's callback, so deletion waits until the dialog
        // invokes it.
        PixelDialogs.showCountdownDialog(this, this::performClear);
    }

    private void performClear() {
        presenter.deleteAccount();
    }
}
