/*
 * Exercises in-app purchases against a fake BillingClient stored in the static
 * Manager.billingClient. connect() installs a Store, the shop's buttons call launchBillingFlow on
 * it, and report() replays the purchase callback through InappPurchase.onPurchasesUpdated and then
 * calls idle(). Store records how many flows were started and which purchase tokens were consumed
 * or acknowledged, so tests can check which button started a flow and how each bought item was
 * settled. They also check Manager.Indice, Manager.pubActive and which panels are shown or
 * clickable. Without connect(), the client present at start is not ready, which the tests use for
 * the unavailable-store path.
 */
package com.Qualatec.fr.PicsAndWords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShopTest extends GameTest {

    /**
     * Carries only a response code; the debug message keeps the builder's default.
     */
    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    static SkuDetails item(String id) throws Exception {
        // Builds SkuDetails from minimal JSON whose price is "$" plus the id's length:
        // "tokens_pack_0" has 13 characters and so prices at "$13", the value checked in achat01,
        // while item("x") prices at "$1".
        return new SkuDetails("{\"productId\":\"" + id + "\",\"type\":\"inapp\",\"price\":\"$" + id.length() + "\"}");
    }

    static Purchase bought(String id, int state) throws Exception {
        // The purchase token is "t-" plus the id, which is how consumed and acknowledged tokens
        // are matched later; through Purchase.getPurchaseState() a raw state of 0 reads as
        // PURCHASED and 4 as PENDING.
        return new Purchase("{\"productId\":\"" + id + "\",\"purchaseState\":" + state + ",\"purchaseToken\":\"t-" + id + "\"}", "");
    }

    /** A connected store for the test's own calls: it sells the five items, and owns premium. */
    static class Store extends BillingClient {
        /**
         * Counts launchBillingFlow calls; each call returns OK and nothing more happens until the
         * test calls report().
         */
        int flows;
        /**
         * Tokens passed to consumeAsync, in call order; the listener is never called back.
         */
        List<String> consumed = new ArrayList<>();
        /**
         * Tokens passed to acknowledgePurchase, in call order; the listener is never called back.
         */
        List<String> acknowledged = new ArrayList<>();

        public boolean isReady() {
            return true;
        }

        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            flows++;
            return result(BillingResponseCode.OK);
        }

        /**
         * Answers synchronously on the caller's thread with one item per requested id, in request
         * order; a checked exception from item() becomes an AssertionError because the listener
         * cannot throw it.
         */
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            List<SkuDetails> items = new ArrayList<>();
            try {
                for (String id : params.getSkusList()) {
                    items.add(item(id));
                }
                listener.onSkuDetailsResponse(result(BillingResponseCode.OK), items);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        /**
         * Whatever type is asked for, the answer is a single purchased premium.
         */
        public void queryPurchasesAsync(String type, PurchasesResponseListener listener) {
            try {
                listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), Collections.singletonList(bought("premium", 0)));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            consumed.add(params.getPurchaseToken());
        }

        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            acknowledged.add(params.getPurchaseToken());
        }

        public int getConnectionState() {
            return ConnectionState.CONNECTED;
        }

        public BillingResult isFeatureSupported(String feature) {
            return result(BillingResponseCode.OK);
        }

        /**
         * The synchronous purchase query returns null.
         */
        public Purchase.PurchasesResult queryPurchases(String type) {
            return null;
        }

        public void endConnection() {
        }

        public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) {
        }

        public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener listener) {
        }

        /**
         * The listener is never told of setup; the store counts as connected only through
         * isReady() and getConnectionState().
         */
        public void startConnection(BillingClientStateListener listener) {
        }
    }

    /**
     * Replaces the client the start created and returns the new Store so the test can read its
     * records.
     */
    Store connect() {
        Store store = new Store();
        Manager.billingClient = store;
        return store;
    }

    void report(int code, Purchase... purchases) {
        // With no purchases passed, the callback receives an empty list rather than null.
        InappPurchase.get().onPurchasesUpdated(result(code), Arrays.asList(purchases));
        idle();
    }

    @Test
    public void billingStartsAndAConnectedStoreFillsTheItems() throws Exception {
        // Before connect(), the start's client is not ready, no item is loaded and pubActive is
        // true.
        assertFalse(Manager.billingClient.isReady());
        assertNull(Manager.Item0);
        assertTrue(Manager.pubActive);
        connect();
        InappPurchase.get().QueryItems();
        assertEquals("tokens_pack_0", Manager.Item0.getSku());
        assertEquals("tokens_pack_4", Manager.Item4.getSku());
        // Item3 holds premium rather than a fifth token pack, matching the order used in
        // aReportedPurchaseGrantsItsItem.
        assertEquals("premium", Manager.Item3.getSku());
        assertEquals("$13", Manager.achat01);
        assertFalse(Manager.pubActive);
    }

    @Test
    public void plusOpensTheShopAndBackmagClosesIt() {
        Manager.totalLeveldone = 6;
        openEasy();
        click(R.id.plus);
        assertTrue(shown(R.id.itemsku));
        assertEquals("+400 tokens", text(R.id.jetons5));
        assertEquals("+1200 tokens", text(R.id.jetons25));
        assertEquals("+4400 tokens", text(R.id.jetons50));
        assertEquals("+18000 tokens", text(R.id.jetons100));
        assertTrue(shown(R.id.itempreums));
        click(R.id.backmag);
        assertFalse(shown(R.id.itemsku));
        // With pubActive false, the premium offer is hidden the next time the shop opens.
        Manager.pubActive = false;
        click(R.id.plus);
        assertFalse(shown(R.id.itempreums));
    }

    @Test
    public void withTheStoreUnavailableTheShopSaysSoAndGrantsNothing() {
        openEasy();
        click(R.id.plus);
        int[] buttons = {R.id.buttonj5, R.id.buttonj25, R.id.buttonj50, R.id.buttonj100, R.id.btnpreums};
        for (int button : buttons) {
            // The toast record is cleared before each click, so the assertion reads that click's
            // toast alone; buttonj5 staying clickable shows that no button is left locked.
            ShadowToast.reset();
            click(button);
            assertEquals("The store is not available", ShadowToast.getTextOfLatestToast());
            assertTrue(game.findViewById(R.id.buttonj5).isClickable());
        }
        // 50 is the starting token count these tests assume; no button paid anything.
        assertEquals(50, Manager.Indice);
    }

    @Test
    public void eachBuyButtonStartsItsOwnItemsFlow() throws Exception {
        Store store = connect();
        Manager.totalLeveldone = 10;
        openEasy();
        click(R.id.plus);
        int[] buttons = {R.id.buttonj5, R.id.buttonj25, R.id.buttonj50, R.id.btnpreums, R.id.buttonj100};
        for (int i = 0; i < 5; i++) {
            // All five item fields are cleared before one is set, so a flow can start only from
            // the field that button reads; the order pairs btnpreums with Item3 and buttonj100
            // with Item4.
            Manager.Item0 = Manager.Item1 = Manager.Item2 = Manager.Item3 = Manager.Item4 = null;
            SkuDetails item = item("x");
            switch (i) {
                case 0: Manager.Item0 = item; break;
                case 1: Manager.Item1 = item; break;
                case 2: Manager.Item2 = item; break;
                case 3: Manager.Item3 = item; break;
                default: Manager.Item4 = item; break;
            }
            click(buttons[i]);
            assertEquals(i + 1, store.flows);
            // While a flow is pending buttonj5 is not clickable; the USER_CANCELED report makes it
            // clickable again and pays nothing.
            assertFalse(game.findViewById(R.id.buttonj5).isClickable());
            report(BillingClient.BillingResponseCode.USER_CANCELED);
            assertTrue(game.findViewById(R.id.buttonj5).isClickable());
        }
        assertEquals(50, Manager.Indice);
    }

    @Test
    public void winbtnpreumsStartsThePremiumFlow() throws Exception {
        Store store = connect();
        Manager.Item3 = item("premium");
        Manager.totalLeveldone = 10;
        Manager.ShowNoteMe = false;
        openEasy();
        win();
        assertTrue(shown(R.id.Winitempreums));
        click(R.id.Winbtnpreums);
        assertEquals(1, store.flows);
        // lvlup stays disabled while the premium flow is pending; the OK report for a purchased
        // premium re-enables it and turns pubActive false.
        assertFalse(game.findViewById(R.id.lvlup).isClickable());
        report(BillingClient.BillingResponseCode.OK, bought("premium", 0));
        assertTrue(game.findViewById(R.id.lvlup).isClickable());
        assertFalse(Manager.pubActive);
    }

    @Test
    public void aPackPastTheCapOpensThePurchasePanel() throws Exception {
        Store store = connect();
        Manager.Item0 = item("tokens_pack_0");
        // Indice starts 100 below the cap, so the 400-token pack would pass it: with a cap of M
        // the result would be M + 300. Instead of starting a flow, buttonj5 closes the shop and
        // opens buyItemsInfos, and only Buy01 starts the flow.
        Manager.Indice = Manager.nbindiceMax - 100;
        openEasy();
        click(R.id.plus);
        click(R.id.buttonj5);
        assertFalse(shown(R.id.itemsku));
        assertTrue(shown(R.id.buyItemsInfos));
        assertEquals("+400 tokens", text(R.id.Buy01));
        click(R.id.Buy01);
        assertEquals(1, store.flows);
        assertFalse(shown(R.id.buyItemsInfos));
        click(R.id.plus);
        click(R.id.buttonj50);
        assertEquals("+1200 tokens", text(R.id.Buy02));
        // backAchat closes the purchase panel without a flow, and the board's letters become
        // clickable again.
        click(R.id.backAchat);
        assertFalse(shown(R.id.buyItemsInfos));
        assertTrue(game.findViewById(R.id.lettre0).isClickable());
    }

    @Test
    public void aReportedPurchaseGrantsItsItem() throws Exception {
        Store store = connect();
        openEasy();
        String[] ids = {"tokens_pack_0", "tokens_pack_1", "tokens_pack_2", "premium", "tokens_pack_4"};
        // Running total from 50: 450, 1650, 6050, then 6250 after premium's 200, then 24250.
        int[] tokens = {400, 1200, 4400, 200, 18000};
        int total = 50;
        for (int i = 0; i < 5; i++) {
            report(BillingClient.BillingResponseCode.OK, bought(ids[i], 0));
            total += tokens[i];
            assertEquals(total, Manager.Indice);
        }
        // The token packs are consumed, while premium is only acknowledged, which under Play
        // billing keeps it owned rather than buyable again.
        assertEquals(Arrays.asList("t-tokens_pack_0", "t-tokens_pack_1", "t-tokens_pack_2", "t-tokens_pack_4"), store.consumed);
        assertEquals(Collections.singletonList("t-premium"), store.acknowledged);
        assertFalse(Manager.pubActive);
        // Both the token total and pubActive false come back after a restart.
        restart();
        assertEquals(total, Manager.Indice);
        assertFalse(Manager.pubActive);
    }

    @Test
    public void aFailedOrPendingPurchaseGrantsNothing() throws Exception {
        connect();
        openEasy();
        // An ERROR response, even for a purchased item, and an OK response for a pending purchase
        // both leave the 50 tokens untouched.
        report(BillingClient.BillingResponseCode.ERROR, bought("tokens_pack_0", 0));
        report(BillingClient.BillingResponseCode.OK, bought("tokens_pack_0", 4));
        assertEquals(50, Manager.Indice);
    }

    @Test
    public void theNanPanelsShopButtonsOpenTheShop() {
        openEasyWithTheBonus(0);
        click(R.id.bonus0);
        click(R.id.oui);
        // From the nan panel, NoStarsShopBtn closes it and opens the shop; reopening the panel the
        // same way, goBuytockens also opens the shop.
        click(R.id.NoStarsShopBtn);
        assertFalse(shown(R.id.nan));
        assertTrue(shown(R.id.itemsku));
        click(R.id.backmag);
        click(R.id.bonus0);
        click(R.id.oui);
        click(R.id.goBuytockens);
        assertTrue(shown(R.id.itemsku));
    }
}
