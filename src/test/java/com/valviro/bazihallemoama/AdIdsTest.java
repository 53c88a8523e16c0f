/*
 * Checks that starting the app asks a local HTTP server for the ad IDs and saves them in the app's
 * ad-ID preference file. They are saved only when the server answers 200 with an active row. Each
 * test serves one fixed response and then lets the lazily created application start. It waits
 * until MobileAds.initializations has grown by one before it reads the preferences.
 */
package com.valviro.bazihallemoama;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.OutputStream;
import java.net.InetSocketAddress;

/** The app's start fetches the ad IDs from the server that getIdUrl names, served here by the test. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdIdsTest {

    /**
     * Created in startAppAgainst and stopped in stopServer, so each test binds the port afresh.
     */
    private HttpServer server;
    /**
     * Query string of the last request the server handled; it stays null if no request arrived.
     */
    private String query;

    /** Serves one answer on getIdUrl's port, then starts the app and waits for its fetch to end. */
    private SharedPreferences startAppAgainst(final int code, final String body) throws Exception {
        // Binds a fixed port, so a second bind while an earlier server still holds that port would
        // throw.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        server.createContext("/ids", exchange -> {
            query = exchange.getRequestURI().getQuery();
            byte[] bytes = body.getBytes(UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        int before = MobileAds.initializations;
        // With LazyApplication ON, the application is created at this call, so the server is
        // already listening when the app starts its fetch.
        Application app = RuntimeEnvironment.getApplication();
        // Polls at most 200 times, 50 ms apart, which is about 10 seconds. Each pass idles the
        // main looper so work posted there runs, and the loop ends as soon as the counter moves.
        for (int i = 0; i < 200 && MobileAds.initializations == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one initialization, which shows that the ad startup ran once after the fetch.
        assertEquals(before + 1, MobileAds.initializations);
        // Same preference file name that AdTest.storeId writes to.
        return app.getSharedPreferences(app.getPackageName() + ".ADMOB_ID_PREF_FILE_KEY", 0);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void activeRowStoresEachIdUnderItsOwnKey() throws Exception {
        SharedPreferences prefs = startAppAgainst(200, "{\"Rows\":[{\"status\":1,\"app_id\":\"app~1\","
                + "\"banner_id\":\"app/banner\",\"inter_id\":\"app/inter\",\"rate_id\":\"app/rate\"}]}");
        // The app identifies itself to the server by package name in the query.
        assertEquals("packageName=com.valviro.bazihallemoama", query);
        assertEquals("app~1", prefs.getString("admob_appid", null));
        assertEquals("app/banner", prefs.getString("admob_banner", null));
        assertEquals("app/inter", prefs.getString("admob_fullscreen_banner", null));
        assertEquals("app/rate", prefs.getString("admob_rate_banner", null));
    }

    @Test
    public void inactiveRowKeepsStoredIds() throws Exception {
        SharedPreferences prefs = startAppAgainst(200, "{\"Rows\":[{\"status\":0,\"app_id\":\"app~1\","
                + "\"banner_id\":\"app/banner\",\"inter_id\":\"app/inter\",\"rate_id\":\"app/rate\"}]}");
        // A row with status 0 writes no key at all, so the file stays empty.
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void serverErrorKeepsStoredIds() throws Exception {
        SharedPreferences prefs = startAppAgainst(500, "{}");
        assertFalse(prefs.contains("admob_banner"));
        assertTrue(prefs.getAll().isEmpty());
    }
}
