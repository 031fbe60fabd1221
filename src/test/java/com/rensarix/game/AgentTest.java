/*
 * Base for MainAgent tests under Robolectric. Before each test it starts a new SdkServer and a
 * game activity pointed at it through ExampleHost, and after each it destroys the agent and stops
 * the server. start creates the agent and waits for its version check, and guestLogin logs in
 * through the visitor button.
 */
package com.rensarix.game;

import static com.rensarix.game.ExampleHost.await;
import static com.rensarix.game.ExampleHost.logged;

import android.app.Activity;

import com.nirvana.channel.ChannelAgent;
import com.talrevex.game.SdkUtils.OutputWithLog;
import com.talrevex.standin.SdkServer;
import com.talrevex.usdklib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * MainAgent as the framework runs it, against the SDK server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AgentTest {

    protected SdkServer server;
    protected Activity activity;
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own agent.
     */
    protected MainAgent agent = new MainAgent();

    @Before
    public void setUp() throws Exception {
        server = ExampleHost.startServer();
        activity = ExampleHost.startGame(server);
    }

    /** onCreate, then wait for the version check's answer. */
    protected void start() throws Exception {
        agent.onCreate(null);
        // Waiting for the "update res" log means the version check's dialogs and events are in
        // place before the test looks.
        await(() -> logged(OutputWithLog.TAG, "update res"));
    }

    protected void guestLogin() throws Exception {
        agent.login("");
        // Relies on login("") having just shown the login dialog, so it is the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_vistor_login).performClick();
        await(() -> logged(ChannelAgent.TAG, "login"));
    }

    @After
    public void tearDown() {
        // The agent is destroyed before the server stops.
        agent.onDestroy();
        server.stop();
    }
}
