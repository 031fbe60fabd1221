/*
 * Checks MainAgent start-up: initialize after the version check sends exactly "initialized true"
 * with no dialog shown, the server's version answers bring up a forced or an optional update
 * dialog, and a missing game id shows a toast.
 */
package com.rensarix.game;

import static com.rensarix.game.ExampleHost.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.nirvana.channel.ChannelAgent;
import com.talrevex.usdklib.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class InitTest extends AgentTest {

    @Test
    public void onCreateThenInitializeReachesInitializedEvent() throws Exception {
        start();
        agent.initialize();
        // Exactly one framework event means nothing else was reported during start-up.
        assertEquals(Arrays.asList("initialized true"), logs(ChannelAgent.TAG));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void versionCheckShowsForcedAndOptionalUpdate() throws Exception {
        // Set before start, so the version check answers with this forced version.
        server.forceVersion = "2.0";
        start();
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals("Version 2.0 is out", ((TextView) forced.findViewById(R.id.message)).getText().toString());
        assertEquals("Quit", ((TextView) forced.findViewById(R.id.btn_cancel)).getText().toString());
        assertTrue(forced.isShowing());
        // The first agent is destroyed and the shadows reset, so the second start is judged on its
        // own dialog and logs.
        agent.onDestroy();

        server.forceVersion = "";
        server.optionalVersion = "1.0.1";
        ShadowDialog.reset();
        ShadowLog.reset();
        start();
        Dialog optional = ShadowDialog.getLatestDialog();
        assertEquals("Later", ((TextView) optional.findViewById(R.id.btn_cancel)).getText().toString());
        // The optional dialog's Later button dismisses it; the forced one offers Quit instead.
        optional.findViewById(R.id.btn_cancel).performClick();
        assertFalse(optional.isShowing());
    }

    @Test
    public void missingGameIdShowsItsToast() throws Exception {
        // Removing UGAME_ID from the app's meta-data is enough; the toast is checked straight
        // after onCreate, with no waiting.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("UGAME_ID");
        agent.onCreate(null);
        assertEquals("游戏ID不能为空", ShadowToast.getTextOfLatestToast());
    }
}
