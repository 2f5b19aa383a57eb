/*
 * Shop screen that sells packs of picture tokens through in-app billing and confirms each purchase
 * with the server. initViews shows the count passed in under "buy_cound". initData creates the
 * BillingManager and requests the three products' prices, which arrive in onInventoryLoaded.
 * Tapping a pack launches the purchase, and onActivityResult hands the billing result to the
 * IabHelper. onPurchaseFinished then sends the receipt to the server tagged with buyRequestCode.
 * onCompleted and onErr handle the reply, and finishWithResult returns the count to the caller.
 */
package com.qualarel.game.pixel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.BasePixelDotData;
import com.qualarel.game.pixel.listener.PurchaseListener;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.qualarel.game.pixel.utils.TokenDialogUtils;
import com.qualarel.game.pixel.vendutils.BillingManager;
import com.qualarel.game.pixel.vendutils.listener.BillingListener;
import com.qualarel.game.pixel.vendutils.utils.BillingUtils;
import com.qualarel.game.pixel.vendutils.utils.IabHelper;
import com.qualarel.game.pixel.vendutils.utils.Inventory;
import com.qualarel.game.pixel.vendutils.utils.Purchase;
import com.qualarel.game.pixel.vendutils.utils.SkuDetails;

import java.util.ArrayList;

import app.common.Logger;
import app.prefs.AppPrefs;
import utils.ScreenUtils;

public class BuyUploadShopActivity extends BaseAppCompatActivity implements PurchaseListener,RtResultCallbackListener,BillingListener{

    @Bind(R.id.rl_buy_top) LinearLayout mRlBuyTop;
    @Bind(R.id.tv_token_number) TextView mTvTokenNumber;
    @Bind(R.id.tv_card_3) TextView mTvCard3;
    @Bind(R.id.tv_card_12) TextView mTvCard12;
    @Bind(R.id.tv_card_24) TextView mTvCard24;
    @Bind(R.id.tv_buy_price_1) TextView mTvBuyPrice1;
    @Bind(R.id.tv_buy_price_2) TextView mTvBuyPrice2;
    @Bind(R.id.tv_buy_price_3) TextView mTvBuyPrice3;
    @Bind(R.id.fl_progress) FrameLayout mProcessLayout;
    private String selectedProductId;
    /**
     * Tag for the server verification request; onCompleted and onErr compare incoming request
     * codes against it.
     */
    private int buyRequestCode = 50001;
    /**
     * Token count shown as "X n". It starts from the intent extra and is replaced by the server's
     * figure after a verified purchase.
     */
    private int buyCount;
    private Purchase purchaseInfo;
    /**
     * Inventory from the latest price query, stored by onInventoryLoaded.
     */
    private Inventory skuDetails;

    @Override
    protected void initViews() {
        // Same key that finishWithResult writes back; a missing extra gives 0.
        buyCount = getIntent().getIntExtra("buy_cound",0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlBuyTop.getLayoutParams();
        // The header height is 60% of the screen width; for example, a width of 1080 px gives 648
        // px.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(this)*0.6);
        mRlBuyTop.setLayoutParams(layoutParams);
        mTvTokenNumber.setText("X "+buyCount);
        mTvCard3.setText("3 "+getResources().getString(R.string.pic_token));
        mTvCard12.setText("12 "+getResources().getString(R.string.pic_token));
        mTvCard24.setText("24 "+getResources().getString(R.string.pic_token));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pax_buy;
    }

    @Override
    protected void initData() {
        setupBilling();
    }
    /**
     * The order here fixes which price view each product fills in onInventoryLoaded: index 0, then 1,
     * then 2.
     */
    ArrayList<String> productIds = new ArrayList<>();
    BillingManager payHelper;
    private void setupBilling() {
        productIds.add("picstoken_0.99_3pics_default");
        productIds.add("picstoken_2.99_12pics");
        productIds.add("picstoken_4.99_24pics");
        // Stays visible until onInventoryLoaded hides it, and onPurchaseError can also hide it.
        mProcessLayout.setVisibility(View.VISIBLE);
        // The manager must exist before queryPrices runs on it; the prices return later in
        // onInventoryLoaded.
        payHelper = new BillingManager(this, this, BillingUtils.getKey(this));
        //初始化获取商品售价
        payHelper.queryPrices(productIds);
    }

    @Override protected void onResume() {
        super.onResume();
        hideSystemUi();
    }

    @OnClick({R.id.iv_back,R.id.tv_buy_upload,R.id.layout_buy_3,R.id.layout_buy_12,R.id.layout_buy_24})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.layout_buy_3:
                // Each pack branch sets the activity, then the product id, and then launches. It
                // uses the same id string as the matching entry in productIds, so the pack tapped
                // is the one whose price is shown.
                payHelper.setActivity(this);
                selectedProductId = "picstoken_0.99_3pics_default";
                payHelper.setProductId("picstoken_0.99_3pics_default");
                payHelper.launchPurchase(this);
                break;
            case R.id.layout_buy_12:
                payHelper.setActivity(this);
                selectedProductId = "picstoken_2.99_12pics";
                payHelper.setProductId("picstoken_2.99_12pics");
                payHelper.launchPurchase(this);
                break;
            case R.id.layout_buy_24:
                payHelper.setActivity(this);
                selectedProductId = "picstoken_4.99_24pics";
                payHelper.setProductId("picstoken_4.99_24pics");
                payHelper.launchPurchase(this);
                break;
            case R.id.tv_buy_upload:
                // With buyCount 0 the tap does nothing; any non-zero count opens the token dialog.
                if (buyCount!=0)
                    TokenDialogUtils.showTokenDialog(this, buyCount,true,this);
                break;
        }
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logInfo("FriendVendController", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // If the IabHelper consumes the result, nothing more happens; otherwise the result goes to
        // super. When there is no IabHelper, the result reaches neither.
        IabHelper payHeleper = payHelper.getIabHelper();
        if (payHeleper != null) {
            if (payHeleper.handleActivityResult(requestCode, resultCode, data)) {
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override public void onPurchaseFinished(Purchase info) {
        purchaseInfo = info;
        // The progress shown here is dismissed in onCompleted or onErr when the server request
        // ends.
        showProgress();
        Bundle bundle = AppPrefs.getLoginBundle(this);
        // Bundle lookups fall back to uid 0, and to a null token when the saved login lacks one.
        int uid = bundle.getInt("uid", 0);
        String token = bundle.getString("token");
        String userId = info.getUserId();
        String receiptData = info.getReceiptData();
        String currency = info.getCurrency();
        // The purchase time is divided by 1000 and truncated to int; for example, 12,345 becomes
        // 12.
        int mount = (int) (info.getPurchaseTime()/1000);
        String purchaseToken = info.getPurchaseToken();
        ReqParamsJSONUtils
                .getmReqParamsInstance()
                .setBuyShopProductJson
                        (uid,token,1,userId,receiptData,currency,
                                mount,purchaseToken,buyRequestCode,this);
    }

    @Override public void onPurchaseError(String pay, int res) {
        // Only res 200 hides the progress layout; 7 and every other value leave it unchanged.
        if (res != 7) {
            if (res == 200) {
                mProcessLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示三种商品价格
     */
    @Override public void onInventoryLoaded(Inventory skuDetails) {
        this.skuDetails = skuDetails;
        mProcessLayout.setVisibility(View.GONE);
        // The index picks the view: 0 fills price 1 and 1 fills price 2. Every later index falls
        // into the else branch and writes price 3.
        for (int i=0;i<productIds.size();i++){
            SkuDetails details = this.skuDetails.getSkuDetails(productIds.get(i));
            if (i==0){
                mTvBuyPrice1.setText(details.getPrice()+"");
            }else if (i==1){
                mTvBuyPrice2.setText(details.getPrice()+"");
            }else{
                mTvBuyPrice3.setText(details.getPrice()+"");
            }
        }
    }

    /**
     * 服务器校验购买结果的回调
     * @param requester
     * @param reqCode
     */
    @Override public void onCompleted(Object requester, int reqCode) {
        if (reqCode == buyRequestCode){
            BasePixelDotData data = (BasePixelDotData) requester;
            // Stat 10000 is the success path. buyCount is then replaced by getBuyCount(), not
            // added to, and both the dialog and the label show that value.
            if (data.getStat() == 10000){

                buyCount = data.getBuyCount() ;
                TokenDialogUtils.showBuySuccessDialog(this, buyCount,this);
                mTvTokenNumber.setText("X "+buyCount);
            }else{
                Toast.makeText(this,getResources().getString(R.string.error),Toast.LENGTH_SHORT).show();
            }
        }
        // Clears the progress whatever the request code, including replies to other requests.
        dismissProgress();
    }
    /**
     * 服务器校验购买请求失败的回调
     * @param reqCode
     */
    @Override public void onErr(int reqCode) {
        if (reqCode == buyRequestCode){
            Toast.makeText(this,getResources().getString(R.string.error),Toast.LENGTH_SHORT).show();
        }
        dismissProgress();
    }

    @Override
    public void finishWithResult(boolean bt) {
        Intent intent = new Intent();
        // Sends the current count back under the same key that initViews reads.
        intent.putExtra("buy_cound",buyCount);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // payHelper is created in initData, so this call relies on initData having run before the
        // activity is destroyed.
        payHelper.release();
    }
}
