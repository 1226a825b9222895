/*
 * Runs the shop on Play Billing. StartConnection stores the activity and the five product ids and
 * builds the client with this object as the purchase listener. On a successful setup, QueryItems
 * stores item details in Manager's ItemN and achatN fields and restores the premium item.
 * LaunchPurchaseFlow opens the store for one item; onPurchasesUpdated then grants each purchased
 * product by its index in Ids and switches the shop buttons back on. The order of Ids ties this
 * together, since SetItem and Grant go by its positions. StartConnection must run first, because
 * every other method uses Ids or billingClient.
 */
package com.Qualatec.fr.PicsAndWords;

import android.widget.Button;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.List;

/**
 * The shop on Google Play Billing: the five items, their purchase flow, and what a purchase
 * grants. Item3 is the premium item, which turns the ads off; the others are token packs.
 */
public class InappPurchase implements PurchasesUpdatedListener {

    private static SoftReference<InappPurchase> Purchaser = new SoftReference<>(null);

    static InappPurchase get() {
        if (Purchaser.get() == null) {
            Purchaser = new SoftReference<>(new InappPurchase());
        }
        return Purchaser.get();
    }

    GameManager Manager = GameManager.getInstance();
    /**
     * Each entry point overwrites this with the activity it was given, and the billing callbacks
     * use the latest one.
     */
    GamePlay activity;
    List<String> Ids;

    void StartConnection(GamePlay gamePlay) {
        activity = gamePlay;
        Ids = Arrays.asList(gamePlay.getResources().getString(R.string.item0), gamePlay.getResources().getString(R.string.item1),
                gamePlay.getResources().getString(R.string.item2), gamePlay.getResources().getString(R.string.item3),
                gamePlay.getResources().getString(R.string.item4));
        // enablePendingPurchases lets pending payments reach onPurchasesUpdated, where only
        // PURCHASED ones are granted.
        Manager.billingClient = BillingClient.newBuilder(gamePlay).setListener(this).enablePendingPurchases().build();
        Manager.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    QueryItems();
                }
            }

            // A lost connection is not retried here. Later launches then find the client not ready
            // and show the store-unavailable message.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    void QueryItems() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Ids).setType(BillingClient.SkuType.INAPP).build();
        Manager.billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                // The list may be null on error. Each item returned is stored by its position in
                // Ids.
                if (list != null) {
                    for (SkuDetails item : list) {
                        // indexOf gives -1 for a sku not in Ids, which matches no case in SetItem.
                        SetItem(Ids.indexOf(item.getSku()), item);
                    }
                }
            }
        });
        Manager.billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> owned) {
                // Only the premium item is looked for here. If it is owned and PURCHASED, ads are
                // turned off and that is saved, so the setting survives restarts.
                for (Purchase purchase : owned) {
                    if (purchase.getSkus().contains(Ids.get(3))
                            && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        Manager.pubActive = false;
                        SaveGame.get().SaveMe(activity);
                    }
                }
            }
        });
    }

    void SetItem(int j, SkuDetails item) {
        switch (j) {
            case 0:
                Manager.Item0 = item;
                Manager.achat00 = item.getPrice();
                break;
            case 1:
                Manager.Item1 = item;
                Manager.achat01 = item.getPrice();
                break;
            case 2:
                Manager.Item2 = item;
                Manager.achat02 = item.getPrice();
                break;
            case 3:
                Manager.Item3 = item;
                Manager.achat03 = item.getPrice();
                break;
            case 4:
                Manager.Item4 = item;
                Manager.achat04 = item.getPrice();
                break;
        }
    }

    /**
     * A missing item (details not yet fetched), a client that is not ready or a refused launch all
     * show the store-unavailable message and switch the shop buttons back on. After a successful
     * launch, onPurchasesUpdated does that.
     */
    void LaunchPurchaseFlow(GamePlay gamePlay, SkuDetails item) {
        activity = gamePlay;
        if (item == null || !Manager.billingClient.isReady() || Manager.billingClient.launchBillingFlow(gamePlay,
                BillingFlowParams.newBuilder().setSkuDetails(item).build()).getResponseCode() != BillingClient.BillingResponseCode.OK) {
            InfosDisplay.get().info(gamePlay, 12, 1, 6, 0, gamePlay.getResources().getString(R.string.storeunavailable));
            ButtonSetUp.get(gamePlay).ManageBoutiqueBtn(true);
        }
    }

    /**
     * Only a purchased item grants its tokens; a pack is consumed so it can be bought again, the
     * premium item is acknowledged and turns the ads off.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // On cancel or error nothing is granted, but the shop buttons below are switched on
        // anyway.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    for (String sku : purchase.getSkus()) {
                        // Grant runs once for each product the purchase holds.
                        Grant(Ids.indexOf(sku), purchase.getPurchaseToken());
                    }
                }
            }
        }
        ButtonSetUp.get(activity).ManageBoutiqueBtn(true);
    }

    /**
     * The Achat values are read fresh on each call. Index j is the product's place in Ids, so j 1
     * pays Achat1 tokens.
     */
    void Grant(int j, String token) {
        int[] tokens = {Manager.Achat0, Manager.Achat1, Manager.Achat2, Manager.Achat3, Manager.Achat4};
        // The premium item is acknowledged, not consumed, so Play keeps it owned and QueryItems
        // finds it again on later starts.
        if (j == 3) {
            Manager.pubActive = false;
            Manager.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build(),
                    new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult result) {
                        }
                    });
        } else {
            // Consuming lets the pack be bought again. Both billing result callbacks ignore their
            // results.
            Manager.billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build(),
                    new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult result, String token) {
                        }
                    });
        }
        // Every grant adds its Achat tokens through bonusPlusMinus, the premium item included
        // (Achat3).
        StarsManager.get().bonusPlusMinus(activity, false, 0, tokens[j]);
    }

    /**
     * The purchase panel's button of pack j, Buy01 to Buy04 (Item0, Item1, Item2, Item4), says
     * the tokens it brings.
     */
    void updateAchat(GamePlay gamePlay, int j) {
        // j 3 maps to Buy04 and Achat4, which skips Achat3, the premium item's figure.
        int[] buttons = {R.id.Buy01, R.id.Buy02, R.id.Buy03, R.id.Buy04};
        int[] tokens = {Manager.Achat0, Manager.Achat1, Manager.Achat2, Manager.Achat4};
        Button buy = gamePlay.findViewById(buttons[j]);
        // The token count fills the plusbonustokens format string; an Achat2 of 50 puts "50" into
        // it.
        buy.setText(String.format(gamePlay.getResources().getString(R.string.plusbonustokens), String.valueOf(tokens[j])));
    }
}
