/*
 * Checks role reports and shutdown. After a guest login, a level-up report with only RoleID is
 * logged with type 3 but never reaches the server, while a full create-role report is stored with
 * the role, zone and SDK user. Exit sends an exit event, and destroy ends the billing connection
 * and replaces both SDK singletons.
 */
package com.rensarix.game;

import static com.rensarix.game.ExampleHost.GAME_INFO;
import static com.rensarix.game.ExampleHost.await;
import static com.rensarix.game.ExampleHost.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.nirvana.channel.ChannelAgent;
import com.talrevex.game.SdkUtils.TalreVexUtil;
import com.talrevex.game.TalreVexGameSdk;

import org.junit.Test;

public class RoleExitTest extends AgentTest {

    @Test
    public void roleReportReachesServerAndMissingKeySkipsUpload() throws Exception {
        start();
        guestLogin();
        // The size check below, one stored role, shows this report was not uploaded.
        agent.reportLevelUp("{\"RoleID\":\"r9\"}");
        assertTrue(logged("sdk", "type : 3"));
        agent.reportCreateRole(GAME_INFO);
        await(() -> !server.roles.isEmpty());
        assertEquals(1, server.roles.size());
        // RoleID is stored as roleId and ZoneID as serverId, with the SDK user id of the guest
        // login.
        assertEquals("r1", server.roles.get(0).get("roleId"));
        assertEquals("z1", server.roles.get(0).get("serverId"));
        assertEquals(TalreVexUtil.getInstance().getSdkUserByGame(), server.roles.get(0).get("userId"));
    }

    @Test
    public void exitGoesUpAndDestroyReleasesBillingAndResetsSdk() throws Exception {
        start();
        agent.onExit();
        assertTrue(logged(ChannelAgent.TAG, "exit"));
        // The singletons are taken before onDestroy; getInstance returning other objects
        // afterwards shows that destroy reset them.
        TalreVexGameSdk sdk = TalreVexGameSdk.getInstance();
        TalreVexUtil util = TalreVexUtil.getInstance();
        agent.onDestroy();
        assertTrue(logged("BillingClient", "endConnection"));
        assertNotSame(util, TalreVexUtil.getInstance());
        assertNotSame(sdk, TalreVexGameSdk.getInstance());
    }
}
