/*
 * Checks that the view model fetches the meeting config from a local meeting server built in
 * setUp. A known meeting sets pv from its query string. An unknown one sets the error text and the
 * server-error flag. setUp points the shared Globals host at that server and sets the token;
 * tearDown restores the old host and stops the server.
 */
package com.briretix.plasoliveclassandroidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.briretix.Globals;
import cn.briretix.stub.LiveClassServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** The meeting config fetched from the meeting service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpimeViewModelTest {
    private LiveClassServer server;
    /**
     * The host in use before the test, put back in tearDown.
     */
    private String host;

    @Before
    public void setUp() throws Exception {
        server = new LiveClassServer();
        // The pv=2.5 in this query is the value the fetched config must report.
        server.putMeeting("m1", new LiveClassServer.Meeting("media.example", 9000, "pv=2.5&x=1"));
        host = Globals.INSTANCE.getHost();
        Globals.INSTANCE.setHost(server.url());
        Globals.INSTANCE.setToken("tok-1");
    }

    @After
    public void tearDown() {
        Globals.INSTANCE.setHost(host);
        server.stop();
    }

    /**
     * Polls up to 3000 times, about 30 seconds, running posted main-looper work between sleeps so
     * LiveData updates arrive. On timeout it simply returns, and the assertions fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void meetingConfigSetsPvOrReportsTheServerError() throws Exception {
        // The query is URL-encoded, and meeting m1 must still be found from it.
        Globals.INSTANCE.setQuery("appId%3Da1%26meetingId%3Dm1%26userType%3Dspeaker");
        UpimeViewModel model = ViewModelFactory.INSTANCE.create(UpimeViewModel.class);
        model.getMeetingConfig();
        await(() -> model.getLiveClassConfig().getValue() != null || model.getError().getValue() != null);
        assertNull(model.getError().getValue());
        assertEquals(2.5, model.getLiveClassConfig().getValue().getPv().doubleValue(), 0);
        // The token set in setUp is the one the server received.
        assertEquals("tok-1", server.getTokens().get(0));

        // m9 was never registered, so the server answers with its error.
        Globals.INSTANCE.setQuery("appId=a1&meetingId=m9");
        UpimeViewModel other = ViewModelFactory.INSTANCE.create(UpimeViewModel.class);
        other.getMeetingConfig();
        await(() -> other.getError().getValue() != null);
        assertEquals("meeting not found", other.getError().getValue());
        assertTrue(other.getServerError().getValue());
        assertNull(other.getLiveClassConfig().getValue());
    }
}
