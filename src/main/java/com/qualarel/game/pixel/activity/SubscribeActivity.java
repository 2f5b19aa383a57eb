/*
 * Shows the subscription offer screen and turns Play billing results into the app-wide VIP flag.
 * initData puts the view model's price into the title text and observes two live streams. The view
 * model's buyEvent hands SkuDetails to launchBilling, and the billing lifecycle's
 * purchaseUpdateEvent feeds handlePurchases, which writes AppState.setVip and closes the screen
 * once VIP is true. The activity also listens on the default EventBus between onCreate and
 * onDestroy, so a type 8 ListRefreshEvent closes it when AppState already reports VIP.
 */
package com.qualarel.game.pixel.activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import viewmodel.SubscribeViewModel;

import com.android.billingclient.api.Purchase;
import com.qualarel.game.pixel.MyApplication;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.billing.BillingClientLifecycle;

import app.binding.GuidelineTextBinding;

import event.ListRefreshEvent;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

import app.common.Logger;

import app.state.AppState;

public class SubscribeActivity extends SimpleBaseActivity
implements View.OnClickListener {

    /**
     * Taken from MyApplication in initData instead of being created here; this screen only
     * observes it and calls launchBillingFlow and acknowledgePurchase on it.
     */
    private BillingClientLifecycle billingClientLifecycle;

    private SubscribeViewModel viewModel;

    private GuidelineTextBinding binding;

    @Override
    protected View inflateLayout() {
        binding = GuidelineTextBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        // Get the ViewModel.
        billingClientLifecycle = ((MyApplication) getApplication()).getBillingClientLifecycle();
        // Scoped to this activity through ViewModelProvider, so the same instance is returned if
        // the activity is recreated.
        viewModel = new ViewModelProvider(this).get(SubscribeViewModel.class);
        // The title resource is a format string that receives the price as its only argument.
        binding.text1.setText(String.format(getString(R.string.title_subscribe_1), viewModel.getPrice()));
        // Bound to this lifecycle owner, so delivery stops when the activity is destroyed and no
        // manual removal is needed.
        viewModel.buyEvent.observe(this, this::launchBilling);

        // Observe purchase updates from the BillingClientLifecycle.
        billingClientLifecycle.purchaseUpdateEvent.observe(this, this::onPurchasesUpdated);
    }

    @Override
    protected void initViews() {
        binding.imageLeft.setOnClickListener(this);
        binding.text2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both ids are wired in initViews through imageLeft and text2; any other view falls
        // through to default.
        switch (v.getId()) {
            case R.id.iv_left_btn:
                finish();
                break;
            case R.id.tv_other_btn:
                // 订阅
                viewModel.subscribe();
                break;
            default:
                break;
        }
    }

    /** Starts the billing flow for the product requested by the view model. */
    private void launchBilling(com.android.billingclient.api.SkuDetails skuDetails) {
        // A null SkuDetails is ignored, and no billing flow is started.
        if (skuDetails != null) {
            billingClientLifecycle.launchBillingFlow(this, skuDetails);
        }
    }

    /** Handles purchase updates reported by the {@link BillingClientLifecycle}. */
    private void onPurchasesUpdated(List<Purchase> purchases) {
        // A null list leaves the stored VIP state untouched, while an empty list still reaches
        // handlePurchases and sets VIP to false.
        if (null != purchases) {
            handlePurchases(purchases);
        }
    }

    /**
     * Checks the purchases for a purchased weekly subscription, stores the resulting VIP state and
     * closes the screen when VIP is active.
     *
     * @param purchases - The purchases returned from {@link BillingClientLifecycle}.
     */
    private void handlePurchases(List<Purchase> purchases) {
        // AtomicBoolean is used as a mutable holder because the forEach lambda cannot assign a
        // local variable.
        AtomicBoolean vip = new AtomicBoolean(false);
        for (Purchase purchase: purchases) {
            purchase.getSkus().forEach(sku -> {
                registerPurchase(purchase, vip, sku);
            });
        }
        // Written after the scan on every non-null update, so an update without a matching
        // purchase clears a previously stored VIP flag.
        AppState.setVip(vip.get());
        if(vip.get()) {
            Logger.logInfo("Billing", "SubscribeActivity--------------------------------------已有Vip：");
            finish();
        } else {
            Logger.logInfo("Billing", "SubscribeActivity--------------------------------------暂无Vip：");
        }
    }

    /**
     * Only the exact sku string "weekly_9.99" in the purchased state sets vip and, if not yet
     * acknowledged, acknowledges the purchase by its token; any other sku is only logged.
     */
    private void registerPurchase(Purchase purchase, AtomicBoolean vip, String sku) {
        String token = purchase.getPurchaseToken();
        Logger.logError("Billing", "Register purchase with sku: " + sku);
        // Purchase state 1 means purchased.
        if (sku.equals("weekly_9.99") && purchase.getPurchaseState() == 1) {
            vip.set(true);
            if (!purchase.isAcknowledged()) {
                billingClientLifecycle.acknowledgePurchase(token);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so ListRefreshEvent posts reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread so finish() is called on the UI thread; only type 8 is handled, and
     * it closes the screen only if AppState already holds VIP.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshEvent refreshEvent) {
        switch (refreshEvent.getType()) {
            case 8:
                if (AppState.isVip()) {
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
