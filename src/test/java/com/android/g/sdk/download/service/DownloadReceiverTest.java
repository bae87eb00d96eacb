/*
 * Robolectric tests of the DownloadReceiver singleton as E2WApp wires it. It must be registered
 * only while the activity lives, and a "Download_Begin" broadcast must reach the listener named by
 * its "key" extra with the "dUrl" URL. A successful DownloadManager completion must open the
 * installer and start tracker services whose requests reach a local HTTP server; a failed or
 * untracked download starts none.
 */
package com.android.g.sdk.download.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mellevex.game.E2WApp;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DownloadReceiverTest {
    private static final String APK = "http://ads.example/app.apk";
    private final Application app = RuntimeEnvironment.getApplication();
    private final DownloadReceiver receiver = DownloadReceiver.getInstance();
    /**
     * Both listeners append here; the "other " prefix shows which one heard.
     */
    private final List<String> heard = new ArrayList<>();
    private ActivityController<E2WApp> game;

    @Before
    public void start() {
        // setup runs onCreate, which registers the receiver.
        game = Robolectric.buildActivity(E2WApp.class).setup();
        receiver.addListener("ad", url -> heard.add(url));
        receiver.addListener("other", url -> heard.add("other " + url));
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Broadcast delivery is posted to the main looper, so it is idled before asserting.
        shadowOf(getMainLooper()).idle();
    }

    private void begin() {
        send(new Intent("Download_Begin").putExtra("key", "ad").putExtra("dUrl", APK));
    }

    private void complete(String url, int status) {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Enqueues in the shadow DownloadManager so the receiver can look the id up; the
        // destination is what the installer intent must carry.
        long id = manager.enqueue(new DownloadManager.Request(Uri.parse(url))
                .setDestinationUri(Uri.parse("file:///sdcard/app.apk")));
        // Sets the status the receiver will read for that id.
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(status);
        send(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }

    @Test
    public void registeredWhileGameRuns() {
        assertEquals(List.of(receiver), shadowOf(app).getReceiversForIntent(new Intent("Download_Begin")));
        // Destroying the activity must unregister the receiver, leaving none registered.
        game.pause().stop().destroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
        // Even after a new activity registers again, the "ad" listener added before the destroy
        // must hear nothing.
        Robolectric.buildActivity(E2WApp.class).setup();
        begin();
        assertTrue(heard.isEmpty());
    }

    @Test
    public void beginReachesListenerOfItsKey() {
        begin();
        // Exactly one entry, without the "other " prefix.
        assertEquals(List.of(APK), heard);
    }

    @Test
    public void successfulDownloadReportsAndInstalls() throws Exception {
        BlockingQueue<String> paths = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            // Status 204 with length -1 answers with no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        String trackers = "http://127.0.0.1:" + server.getAddress().getPort();
        receiver.putDownloadDoneTrackers(APK, new ArrayList<>(List.of(trackers + "/done")));
        // "not a url" must not keep /install from being requested.
        receiver.putInstallTrackers(APK, new ArrayList<>(List.of("not a url", trackers + "/install")));
        complete(APK, DownloadManager.STATUS_SUCCESSFUL);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file:///sdcard/app.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Started services are only recorded, so each one is built and run here with start id 1.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(GSEventHandleService.class, service).create().startCommand(0, 1);
        }
        // The polls wait because requests run on service threads in either order, hence the set; a
        // timed-out poll gives null, which Set.of rejects by throwing.
        assertEquals(Set.of("/done", "/install"), Set.of(paths.poll(5, TimeUnit.SECONDS), paths.poll(5, TimeUnit.SECONDS)));
        server.stop(0);
    }

    @Test
    public void failedOrUntrackedDownload() {
        receiver.putDownloadDoneTrackers(APK, new ArrayList<>(List.of("http://ads.example/done")));
        complete(APK, DownloadManager.STATUS_FAILED);
        // A failed download opens no installer and starts no tracker service, though done trackers
        // exist.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
        // A successful URL with no trackers still gets the installer but no service.
        complete("http://ads.example/untracked.apk", DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
