/*
 * Points the log uploader at a local LiveClassServer through the log4j.upload.url system property,
 * initializes the module and logs one warning. It then checks that the line lands in the single
 * file under the app's "upimelogs" directory and reaches the server. Upload runs asynchronously,
 * so the test polls the server for files filed under the meeting id.
 */
package cn.briretix.upime;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.briretix.bridge.FlutterModule;
import cn.briretix.stub.LiveClassServer;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

/** The SDK's log lines go to files in its log directory, and upload sends them to the log server. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
    private LiveClassServer server;

    @Before
    public void setUp() throws Exception {
        server = new LiveClassServer();
        // Set before the test body initializes the module, and cleared in tearDown so that other
        // tests do not upload here.
        System.setProperty("log4j.upload.url", server.url() + "liveclass/uploadLog");
    }

    @After
    public void tearDown() {
        System.clearProperty("log4j.upload.url");
        FlutterModule.Companion.getMODULE().release(true);
        server.stop();
    }

    @Test
    public void logLinesAreWrittenToDiskAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FlutterModule.Companion.getMODULE().init(app, false);
        Logger.getLogger(LogUploadTest.class).warn("camera lost");

        File[] files = app.getExternalFilesDir("upimelogs").listFiles();
        assertTrue(files != null && files.length == 1);

        Logger.upload("m7");
        Map<String, String> logs = null;
        // Polls every 10 ms, up to 3000 times (about 30 seconds), until the server holds logs for
        // m7.
        for (int i = 0; i < 3000 && logs == null; i++) {
            Thread.sleep(10);
            logs = server.getLogs("m7");
        }
        assertNotNull(logs);
        // Uploaded files are keyed by file name; the line carries the level letter and the
        // logger's simple class name.
        assertTrue(logs.get(files[0].getName()).contains("W/LogUploadTest: camera lost"));
    }
}
