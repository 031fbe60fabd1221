/*
 * The start. The channel framework that loads MainAgent inside the Unity game can't be had, so
 * this does its part and no more, under Robolectric (the Android host here), against the SDK
 * server stand-in on 127.0.0.1, and prints the events the framework receives.
 * Run: mvn -q test -Dtest=ExampleHost
 */
package com.rensarix.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.nirvana.android.ActivityManager;
import com.nirvana.channel.ChannelAgent;
import com.talrevex.standin.SdkServer;
import com.talrevex.usdklib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    /** What the game sends with pay and the role reports. */
    public static final String GAME_INFO = "{\"RoleID\":\"r1\",\"RoleLevel\":\"1\",\"RoleName\":\"Hero\",\"ZoneID\":\"z1\","
            + "\"ZoneName\":\"Zone 1\",\"VIP\":\"0\",\"CreateTime\":1700000000,\"GuildName\":\"\",\"UserID\":\"u1\","
            + "\"Diamond\":0,\"roleCapability\":\"100\",\"ProductDesc\":\"60 gems\",\"ProductName\":\"Gems\",\"Ratio\":10}";
    public static final String PRICE_TABLE = "{\"y_type\":\"dollar_json\",\"data\":\"{\\\"6\\\":\\\"gem6\\\"}\"}";

    /** The SDK server stand-in, with the game's client secret; it sells com.galtatra.xmqy.gem6 for 6. */
    public static SdkServer startServer() throws Exception {
        SdkServer server = new SdkServer(RuntimeEnvironment.getApplication().getString(com.galtatra.xmqy.R.string.app_secret));
        server.prices.put("com.galtatra.xmqy.gem6", "6");
        return server;
    }

    /** The framework's part: the installed (signed) app pointed at the server, and the game's activity. */
    public static Activity startGame(SdkServer server) {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData.putString("UGAME_URL", server.url());
        info.applicationInfo.metaData.putString("FACEBOOK_GRAPH_URL", server.url());
        info.signatures = new Signature[] {new Signature("30820122300d06092a864886f70d01010105")};
        AccessToken.setCurrentAccessToken(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.setActivity(activity);
        return activity;
    }

    /** Runs the main looper until the condition holds: the SDK's requests answer on other threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static boolean logged(String tag, String start) {
        for (String msg : logs(tag)) {
            if (msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void run() throws Exception {
        SdkServer server = startServer();
        startGame(server);
        MainAgent agent = new MainAgent();
        agent.onCreate(null);
        agent.initialize();
        agent.onResume();

        agent.login("");
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.edt_general_name)).setText("player1");
        ((EditText) login.findViewById(R.id.edt_psw)).setText("secret123");
        login.findViewById(R.id.btn_login).performClick();
        await(() -> logged(ChannelAgent.TAG, "login"));

        agent.reserveCallback(PRICE_TABLE);
        agent.pay(GAME_INFO, "order-1", "gem6", 6.99);
        await(() -> logged("BillingClient", "launchBillingFlow"));
        agent.reportCreateRole(GAME_INFO);
        await(() -> !server.roles.isEmpty());
        agent.onExit();
        agent.onDestroy();
        server.stop();

        for (String event : logs(ChannelAgent.TAG)) {
            System.out.println("framework received: " + event);
        }
        for (String call : logs("BillingClient")) {
            System.out.println("billing: " + call);
        }
    }
}
