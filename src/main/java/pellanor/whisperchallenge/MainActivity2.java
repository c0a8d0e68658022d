/*
 * Sells one in-app product through the Play Billing library. A click on buyPro connects the
 * client, and launchPurchase then looks up the product and opens the store's purchase flow. The
 * store's answer comes back to onPurchasesUpdated, which acknowledges each new purchase and writes
 * the removeAds flag. A failure at any step ends in showAnswer, which puts the library's debug
 * message into status. Exit finishes this activity and those below it in the task with the same
 * affinity.
 */
package pellanor.whisperchallenge;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;
import java.util.List;

/**
 * Get Pro: buys the in-app product that sets "removeAds" in "MyPref", which MainActivity reads.
 * Reached from the menu's getPro link and from Back on the menu, so it also offers Exit.
 */
public class MainActivity2 extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Must match a product id known to the store; otherwise the details query answers with an
     * empty list.
     */
    public static final String PRO_PRODUCT_ID = "remove_ads";

    /**
     * Built once in onCreate and shared by every click; status is the only view that reports
     * results.
     */
    private BillingClient billingClient;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        status = findViewById(R.id.status);
        // Setting this activity as the listener routes every purchase result to
        // onPurchasesUpdated. The library refuses to build a client unless pending purchases are
        // enabled.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();

        Button buyPro = findViewById(R.id.buyPro);
        buyPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a connection. The purchase begins only when setup answers OK;
                // any other code goes to showAnswer as text.
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            launchPurchase();
                        } else {
                            showAnswer(billingResult);
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                    }
                });
            }
        });

        Button exit = findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
    }

    private void launchPurchase() {
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(PRO_PRODUCT_ID)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()))
                .build();
        // The details arrive asynchronously, possibly off the main thread, so failures here are
        // shown through showAnswer.
        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                                 @NonNull List<ProductDetails> list) {
                // An OK answer can still hold no product when the id is unknown to the store. Both
                // cases stop here, and status shows whatever debug message the result carries,
                // which may be empty.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list.isEmpty()) {
                    showAnswer(billingResult);
                    return;
                }
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(list.get(0))
                                        .build()))
                        .build();
                // Only the first details entry is used, since a single id was asked for. The
                // outcome of the flow is not read here; it arrives later in onPurchasesUpdated.
                billingClient.launchBillingFlow(MainActivity2.this, flowParams);
            }
        });
    }

    /**
     * Receives the end of each purchase flow. A cancel or error code, or OK with a null list, only
     * updates the status text.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            showAnswer(billingResult);
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped, so removeAds is set only for purchases in the
            // PURCHASED state.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            if (!purchase.isAcknowledged()) {
                // Google Play refunds purchases left unacknowledged for three days, so each new
                // one is acknowledged. The answer is ignored, and the flag below is set without
                // waiting for it.
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build(), new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult result) {
                    }
                });
            }
            // apply changes the in-memory preferences at once and writes the file in the
            // background.
            getSharedPreferences("MyPref", MODE_PRIVATE).edit().putBoolean("removeAds", true).apply();
            status.setText(R.string.pro_on);
        }
    }

    // Billing answers can arrive off the main thread.
    private void showAnswer(final BillingResult billingResult) {
        // runOnUiThread runs the update at once when already on the main thread and otherwise
        // posts it there, because views may only be touched on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                status.setText(billingResult.getDebugMessage());
            }
        });
    }
}
