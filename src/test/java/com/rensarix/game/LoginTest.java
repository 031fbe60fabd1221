/*
 * Drives MainAgent's login dialog through its buttons against the local SdkServer and checks what
 * reaches the framework. Account login sends the server's user id and prefills the name next time,
 * and bad input is stopped before any request. Guest login is keyed by the saved device id.
 * Facebook login goes out to a screen and returns through onActivityResult, then reuses the
 * current token. Refused logins show the server's error and keep the dialog open.
 */
package com.rensarix.game;

import static com.rensarix.game.ExampleHost.await;
import static com.rensarix.game.ExampleHost.logged;
import static com.rensarix.game.ExampleHost.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.nirvana.channel.ChannelAgent;
import com.talrevex.game.SdkUtils.TalreVexUtil;
import com.talrevex.usdklib.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AgentTest {

    /**
     * login("") shows the dialog, so it is the latest one.
     */
    private Dialog openLogin() {
        agent.login("");
        return ShadowDialog.getLatestDialog();
    }

    private Dialog accountLogin(String name, String pwd) {
        Dialog dialog = openLogin();
        ((EditText) dialog.findViewById(R.id.edt_general_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.edt_psw)).setText(pwd);
        dialog.findViewById(R.id.btn_login).performClick();
        return dialog;
    }

    /**
     * Returns the newest framework event once any login event has appeared.
     */
    private String awaitLoginEvent() throws Exception {
        await(() -> logged(ChannelAgent.TAG, "login"));
        return logs(ChannelAgent.TAG).get(logs(ChannelAgent.TAG).size() - 1);
    }

    @Test
    public void accountLoginSendsUserIdAndPrefillsNameNextTime() throws Exception {
        start();
        Dialog dialog = accountLogin("player1", "secret123");
        // Clicking login opens a loading dialog on top, which must show while the request is
        // running.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        String event = awaitLoginEvent();
        String uid = server.users.get("name:player1");
        // The event carries the id the server stored under "name:" plus the account name.
        assertEquals("login {\"userid\":\"" + uid + "\"}", event);
        // The answer closes both the loading dialog and the login dialog.
        assertFalse(loading.isShowing());
        assertFalse(dialog.isShowing());
        assertEquals(uid, TalreVexUtil.getInstance().getSdkUserByGame());

        // The next dialog has the name filled in, while the password stays empty and is never
        // saved under "userPwd".
        Dialog again = openLogin();
        assertEquals("player1", ((EditText) again.findViewById(R.id.edt_general_name)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.edt_psw)).getText().toString());
        assertFalse(activity.getSharedPreferences("login", Activity.MODE_PRIVATE).contains("userPwd"));
    }

    @Test
    public void inputChecksAndRefusedLoginShowTips() throws Exception {
        start();
        // "abc" is refused as a name; 5- and 17-character passwords are refused, while "secret123"
        // and "goodpass" pass the check.
        accountLogin("abc", "secret123");
        assertEquals(activity.getString(R.string.user_input_username_tips), ShadowToast.getTextOfLatestToast());
        accountLogin("player2", "12345");
        assertEquals(activity.getString(R.string.user_input_pwd_tips), ShadowToast.getTextOfLatestToast());
        accountLogin("player2", "12345678901234567");
        assertEquals(activity.getString(R.string.user_input_pwd_tips), ShadowToast.getTextOfLatestToast());
        // No account exists yet, which shows that refused input never reached the server.
        assertTrue(server.accounts.isEmpty());

        accountLogin("player2", "goodpass");
        awaitLoginEvent();
        // Log reset so the later check sees only this attempt's events.
        ShadowLog.reset();
        Dialog refused = accountLogin("player2", "badpass1");
        // The server's error text comes back as a toast; the dialog stays open and no login event
        // is sent.
        await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(refused.isShowing());
        assertFalse(logged(ChannelAgent.TAG, "login"));
    }

    @Test
    public void guestLoginIsKeyedByDeviceId() throws Exception {
        start();
        guestLogin();
        String event = awaitLoginEvent();
        // The guest id is the one the server stored under "guest:" plus the DeviceId saved in the
        // "login" preferences.
        String deviceId = activity.getSharedPreferences("login", Activity.MODE_PRIVATE).getString("DeviceId", "");
        assertEquals("login {\"userid\":\"" + server.users.get("guest:" + deviceId) + "\"}", event);
    }

    @Test
    public void facebookLoginComesBackThroughOnActivityResult() throws Exception {
        start();
        openLogin().findViewById(R.id.btn_fb_login).performClick();
        // The first Facebook login starts an activity for result; its request code is fed back
        // with an access_token extra, as the login screen would return it.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        agent.onActivityResult(screen.requestCode, Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token-1"));
        String event = awaitLoginEvent();
        String uid = server.users.get("facebook:business-fb-token-1");
        assertEquals("login {\"userid\":\"" + uid + "\"}", event);
        // A successful Facebook login also logs Facebook's completed-login event.
        assertTrue(logged("AppEventsLogger", "fb_mobile_complete_login"));
        ShadowLog.reset();

        openLogin().findViewById(R.id.btn_fb_login).performClick();
        // With a current access token no screen is started, and the same user id comes back.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("login {\"userid\":\"" + uid + "\"}", awaitLoginEvent());

        // Clearing the token brings the screen back, and the binding URL is pointed at an action
        // the server refuses.
        AccessToken.setCurrentAccessToken(null);
        TalreVexUtil.getInstance().FACEBOOK_BINDING_VERIFY = server.url() + "sdkgameapi.php?a=Refused";
        Dialog refused = openLogin();
        refused.findViewById(R.id.btn_fb_login).performClick();
        screen = shadowOf(activity).getNextStartedActivityForResult();
        agent.onActivityResult(screen.requestCode, Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token-2"));
        // The refusal shows the server's error as a toast and leaves the login dialog open.
        await(() -> "unknown action Refused".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(refused.isShowing());
    }

    @Test
    public void logoutReachesFramework() throws Exception {
        start();
        agent.logout("");
        // Checked straight away, with no waiting, so the logout event reaches the framework within
        // the call.
        assertTrue(logged(ChannelAgent.TAG, "logout"));
    }
}
