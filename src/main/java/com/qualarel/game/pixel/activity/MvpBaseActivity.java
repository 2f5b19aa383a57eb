/*
 * Base for screens backed by a presenter. Subclasses create the presenter in createPresenter and
 * return it from getPresenter, while the view callbacks become toasts and the base progress
 * indicator.
 */
package com.qualarel.game.pixel.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.qualarel.game.pixel.R;

import mvp.BasePresenter;
import mvp.MvpView;

public abstract class MvpBaseActivity extends SimpleBaseActivity implements MvpView {

    public abstract BasePresenter getPresenter();

    public abstract void createPresenter();

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The presenter is created and attached before the base onCreate runs, and it is detached in
     * onDestroy before the base teardown; a null presenter skips both steps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        createPresenter();
        if (getPresenter() != null) {
            getPresenter().attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (getPresenter() != null) {
            getPresenter().detachView();
        }
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    /**
     * Every error shows the same generic data-error string.
     */
    @Override
    public void showError() {
        showMessage(getResources().getString(R.string.data_error_tips));
    }

    @Override
    public void showLoading() {
        showProgress();
    }
}
