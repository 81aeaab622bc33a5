/*
 * Each test gets a new MockWebServer on a free local port with ApiClient aimed at it, and a
 * cleared PrefrenceService singleton. Replies are posted to the Robolectric main looper, which
 * runs nothing until it is idled, so await pumps it while polling. saveLogin and goOffline set up
 * the logged-in and offline states the screens check.
 */
package com.quanevel.dicegame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.quanevel.dicegame.Constants.Constants;
import com.quanevel.dicegame.Models.UserData;
import com.quanevel.dicegame.Utils.PrefrenceService;
import com.quanevel.dicegame.WebService.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The app's API on a MockWebServer at 127.0.0.1, reached through ApiClient's base-URL setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final MockWebServer server = new MockWebServer();
    protected final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws IOException {
        // Dropping the singleton makes getInstance build a new one on this test's application.
        PrefrenceService.instance = null;
        // Port 0 lets the system pick a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        ApiClient.BASE_URL = server.url("/").toString();
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /** Lets the replies reach the main thread until the condition holds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, each idling the main looper so posted
        // callbacks run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Saves the user as LoginActivity saves it after a good login. */
    protected void saveLogin() {
        // Gson's fromJson accepts this lenient JSON with single quotes and bare names.
        UserData user = new Gson().fromJson("{name: 'Ann', phone: '9876543210', token_type: 'Bearer', access_token: 'tok1'}", UserData.class);
        PrefrenceService.getInstance(app).saveUserProfile(Constants.USER_DATA, user);
        PrefrenceService.getInstance(app).savePreferences(Constants.IS_LOGIN, "yes");
    }

    protected void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
