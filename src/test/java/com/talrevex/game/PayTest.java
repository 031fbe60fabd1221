package com.talrevex.game;

import static com.rensarix.game.ExampleHost.GAME_INFO;
import static com.rensarix.game.ExampleHost.PRICE_TABLE;
import static com.rensarix.game.ExampleHost.await;
import static com.rensarix.game.ExampleHost.logged;
import static com.rensarix.game.ExampleHost.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.rensarix.game.AgentTest;
import com.talrevex.game.UserUIActivity.LoadingActivty;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends AgentTest {

    /**
     * The guest login gives the server an Sdkuid; without it, googlePayOrder answers "please log
     * in".
     */
    @Before
    public void logIn() throws Exception {
        start();
        guestLogin();
    }

    /**
     * The loading dialog must already be up when pay returns, before anything from the server is
     * awaited.
     */
    private void payFor(String orderId, double amount) throws Exception {
        agent.reserveCallback(PRICE_TABLE);
        agent.pay(GAME_INFO, orderId, "gem6", amount);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void payStartsPurchaseFlowForServerSku() throws Exception {
        payFor("order-1", 6.99);
        await(() -> logged("BillingClient", "launchBillingFlow"));
        assertTrue(logs("BillingClient").contains("launchBillingFlow com.galtatra.xmqy.gem6 order-1"));
        assertEquals("r1", server.orders.get("order-1").get("roleId"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // googleInApp takes a full SKU and order id, and it launches the flow before returning,
        // since the next check has no await.
        TalreVexGameSdk.getInstance().googleInApp(activity, "order-9", "com.galtatra.xmqy.gem6");
        assertTrue(logs("BillingClient").contains("launchBillingFlow com.galtatra.xmqy.gem6 order-9"));
    }

    @Test
    public void payAnswersRefusedBrowserAndPage() throws Exception {
        // Without a reserved price table, pay leaves no loading dialog up.
        agent.pay(GAME_INFO, "order-0", "gem6", 7);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // This dollar_json table maps 7 to gem7. The server has no price for
        // com.galtatra.xmqy.gem7, so googlePayOrder's "unknown product" message is shown as a
        // toast.
        agent.reserveCallback("{\"y_type\":\"dollar_json\",\"data\":\"{\\\"7\\\":\\\"gem7\\\"}\"}");
        payFor("order-0", 7);
        await(() -> "unknown product com.galtatra.xmqy.gem7".equals(ShadowToast.getTextOfLatestToast()));

        // Code 400 makes the server send an AES-encoded url, which the SDK must open, decoded,
        // with ACTION_VIEW.
        server.payCode = "400";
        payFor("order-2", 6);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.url() + "pay?order=order-2", browser.getDataString());

        server.payCode = "500";
        payFor("order-3", 6);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivty.class.getName(), page.getComponent().getClassName());
        // Robolectric only records started intents, so the page activity is built from the
        // captured intent to read the url its WebView loaded.
        WebView web = (WebView) shadowOf(Robolectric.buildActivity(LoadingActivty.class, page).setup().get())
                .getContentView();
        assertEquals(server.url() + "pay?order=order-3", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void paidPurchaseIsCheckedThenConsumed() throws Exception {
        payFor("order-1", 6);
        await(() -> logged("BillingClient", "launchBillingFlow"));
        Purchase paid = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"com.galtatra.xmqy.gem6\",\"purchaseState\":1,"
                + "\"purchaseToken\":\"token-1\",\"obfuscatedAccountId\":\"order-1\"}", "signature");
        TalreVexGameSdk.getInstance().mGamePay.mBillingGoogleManager.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(paid));
        await(() -> logged("BillingClient", "consumeAsync token-1"));
        // The server's googlePayCallback has marked order-1 paid with the Google order id GPA.1.
        assertEquals("GPA.1", server.orders.get("order-1").get("paid"));
        assertTrue(logged("AppEventsLogger", "purchase 6 USD"));
    }
}
