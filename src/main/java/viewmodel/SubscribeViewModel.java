package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.SkuDetails;
import com.qualarel.game.pixel.MyApplication;
import com.qualarel.game.pixel.billing.BillingClientLifecycle;

import java.util.Map;

import app.common.Logger;

/**
 * The subscribe screen's model: the weekly product's price, and the buy request that the screen
 * turns into a billing flow.
 */
public class SubscribeViewModel extends AndroidViewModel {

    /** Carries the product to buy when the user taps subscribe. */
    public final MutableLiveData<SkuDetails> buyEvent = new MutableLiveData<>();

    private final BillingClientLifecycle billingClientLifecycle;

    public SubscribeViewModel(@NonNull Application application) {
        super(application);
        billingClientLifecycle = ((MyApplication) application).getBillingClientLifecycle();
    }

    private SkuDetails weeklyDetails() {
        Map<String, SkuDetails> details = billingClientLifecycle.skusWithSkuDetails.getValue();
        return details != null ? details.get(BillingClientLifecycle.SKU_WEEKLY) : null;
    }

    /** The store's price of the weekly subscription, or "" while the store has not answered. */
    public String getPrice() {
        SkuDetails details = weeklyDetails();
        return details != null ? details.getPrice() : "";
    }

    public void subscribe() {
        SkuDetails details = weeklyDetails();
        if (details == null) {
            Logger.logError("Billing", "subscribe: no product details from the store");
            return;
        }
        buyEvent.setValue(details);
    }
}
