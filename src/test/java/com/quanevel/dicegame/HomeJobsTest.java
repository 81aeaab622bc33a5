/*
 * Tests the tabbed home screen: switching tabs, the profile button, the points list and its
 * request dialog, the history list and the game web view. The points and history tabs load
 * together in no fixed order. A Dispatcher therefore answers each request by its endpoint from the
 * replies map instead of a queue, and a test changes an entry before opening home to vary a reply.
 * openHome waits until both tab loads have reached the server before any view is checked.
 */
package com.quanevel.dicegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quanevel.dicegame.Activities.MyProfileActivity.MyProfileActivity;
import com.quanevel.dicegame.Activities.TabbedActivity.HomeTabbedActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class HomeJobsTest extends AppTest {
    /**
     * A successful reply with no entries and a zero total, valid for both tab loads.
     */
    private static final String EMPTY = "{\"status\": \"true\", \"msg\": \"\", \"mypoints\": \"0\", \"data\": []}";
    /** Reply bodies by the last part of the path; the tabs load together. */
    private final Map<String, String> replies = new HashMap<>();
    /**
     * Written on the server's thread and read on the test's, hence a concurrent map; it keeps the
     * latest request per endpoint.
     */
    private final Map<String, RecordedRequest> received = new ConcurrentHashMap<>();

    @Before
    public void answerByPath() {
        // Saved first so every tab request carries the token.
        saveLogin();
        replies.put("my_points", EMPTY);
        replies.put("game_history", EMPTY);
        replies.put("points_request", "{\"msg\": \"Request sent\"}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // For /api/auth/my_points the segments are api, auth and my_points; the query is
                // not part of them, so points_request with points=50 still matches.
                String path = request.getRequestUrl().pathSegments().get(2);
                received.put(path, request);
                return new MockResponse().setBody(replies.get(path));
            }
        });
    }

    private HomeTabbedActivity openHome() throws InterruptedException {
        // Cleared so await waits for this home's loads, not those of a home opened earlier in the
        // same test.
        received.clear();
        HomeTabbedActivity home = Robolectric.buildActivity(HomeTabbedActivity.class).setup().get();
        await(() -> received.containsKey("my_points") && received.containsKey("game_history"));
        return home;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsFollowTheBottomItemsAndSwipes() throws Exception {
        HomeTabbedActivity home = openHome();
        ViewPager pager = home.findViewById(R.id.viewPager);
        BottomNavigationView bottom = home.findViewById(R.id.bottom_navigation);
        // Page 0 is my points, 1 play and 2 history; home opens on play.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.id.action_play, bottom.getSelectedItemId());

        // Choosing a bottom item moves the pager, and moving the pager selects the matching item.
        bottom.setSelectedItemId(R.id.action_myPoints);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.action_myPoints, bottom.getSelectedItemId());
        bottom.setSelectedItemId(R.id.action_history);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(R.id.action_play, bottom.getSelectedItemId());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void profileButtonOpensTheProfileOrToastsOffline() throws Exception {
        HomeTabbedActivity home = openHome();
        home.findViewById(R.id.myPrifileBtn).performClick();
        assertEquals(MyProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        goOffline();
        // Offline, the same button only toasts; the earlier intent was already taken, so none is
        // pending.
        home.findViewById(R.id.myPrifileBtn).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void myPointsShowsTheTotalAndTheEntries() throws Exception {
        // Type "1" shows as ADDED and "2" as REDEEMED; mypoints is the total above the list.
        replies.put("my_points", "{\"status\": \"true\", \"msg\": \"\", \"mypoints\": \"70\", \"phone_no\": \"9876543210\", \"data\": ["
                + "{\"point\": \"100\", \"type\": \"1\", \"created_at\": \"2026-03-05T14:05:00.000Z\"},"
                + "{\"point\": \"30\", \"type\": \"2\", \"created_at\": \"2026-03-06T20:30:00.000Z\"}]}");
        TimeZone zone = TimeZone.getDefault();
        // created_at is UTC and is shown in the default zone, fixed here to UTC+5:30: 14:05
        // becomes 07:35 PM the same day, and 20:30 becomes 02:00 AM the next day.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        HomeTabbedActivity home;
        RecyclerView list;
        try {
            home = openHome();
            list = home.findViewById(R.id.myPOintRecyler);
            await(() -> list.getChildCount() == 2);
        } finally {
            // Restored only after both rows were bound, so their times used the fixed zone and
            // later tests get the usual zone.
            TimeZone.setDefault(zone);
        }

        assertEquals("Bearer tok1", received.get("my_points").getHeader("Authorization"));
        assertEquals("70", ((TextView) home.findViewById(R.id.totlePointTxt)).getText().toString());
        // emptyTxt is looked up inside the points tab, since the history tab has a view with the
        // same id.
        assertEquals(View.GONE, home.findViewById(R.id.swipeMyPoints).findViewById(R.id.emptyTxt).getVisibility());
        View added = list.getChildAt(0), redeemed = list.getChildAt(1);
        assertEquals("100", text(added, R.id.points));
        assertEquals("ADDED", text(added, R.id.AddORredeemTxt));
        assertEquals("Added on 05 Mar 2026 at 07:35 PM", text(added, R.id.dateTimeTxt));
        assertEquals("30", text(redeemed, R.id.points));
        assertEquals("REDEEMED", text(redeemed, R.id.AddORredeemTxt));
        assertEquals("Redeemed on 07 Mar 2026 at 02:00 AM", text(redeemed, R.id.dateTimeTxt));
    }

    @Test
    public void myPointsEmptyOrRefused() throws Exception {
        // With EMPTY the points tab shows its own empty message.
        TextView empty = openHome().findViewById(R.id.swipeMyPoints).findViewById(R.id.emptyTxt);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No points yet", empty.getText().toString());

        // A "false" status puts msg in the same empty text.
        replies.put("my_points", "{\"status\": \"false\", \"msg\": \"Account blocked\"}");
        TextView refused = openHome().findViewById(R.id.swipeMyPoints).findViewById(R.id.emptyTxt);
        await(() -> refused.getText().toString().equals("Account blocked"));
    }

    @Test
    public void requestPointsSendsTheInputOrAsksForIt() throws Exception {
        HomeTabbedActivity home = openHome();
        home.findViewById(R.id.secondLyt).performClick();
        // The area opens an AlertDialog with an input box and a submit button.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Submitting with no input toasts and leaves the dialog open.
        dialog.findViewById(R.id.buttonSubmit).performClick();
        assertEquals("Please input points", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edt_comment)).setText("50");
        dialog.findViewById(R.id.buttonSubmit).performClick();
        // A valid input closes the dialog at once, before the reply comes.
        assertFalse(dialog.isShowing());
        // Matching this text, not just any toast, skips the earlier "Please input points".
        await(() -> "Request sent".equals(ShadowToast.getTextOfLatestToast()));
        RecordedRequest request = received.get("points_request");
        assertEquals("POST", request.getMethod());
        // Here the points go in the URL query of a POST, not in the body.
        assertEquals("50", request.getRequestUrl().queryParameter("points"));
        assertEquals("Bearer tok1", request.getHeader("Authorization"));
    }

    @Test
    public void historyShowsEachBetWithItsResult() throws Exception {
        // win_status "1" is a win, "0" a loss and "2" pending; bet_no picks the dice image, so "3"
        // shows o3.
        replies.put("game_history", "{\"status\": \"true\", \"msg\": \"\", \"data\": ["
                + "{\"name\": \"Dice 1\", \"date\": \"2026-03-05\", \"time\": \"14:05:00\", \"win_status\": \"1\", \"bet_amount\": \"10\", \"win_amount\": \"20\", \"bet_no\": \"3\"},"
                + "{\"name\": \"Dice 2\", \"date\": \"2026-03-06\", \"time\": \"09:30:00\", \"win_status\": \"0\", \"bet_amount\": \"15\", \"win_amount\": \"0\", \"bet_no\": \"10\"},"
                + "{\"name\": \"Dice 3\", \"date\": \"2026-03-07\", \"time\": \"18:00:00\", \"win_status\": \"2\", \"bet_amount\": \"5\", \"win_amount\": \"0\", \"bet_no\": \"1\"}]}");
        HomeTabbedActivity home = openHome();
        RecyclerView list = home.findViewById(R.id.histryRecylr);
        await(() -> list.getChildCount() == 3);
        assertEquals("Bearer tok1", received.get("game_history").getHeader("Authorization"));

        // Green marks a win, red a loss and colorPrimary a pending bet.
        int green = home.getColor(R.color.green), red = home.getColor(R.color.red), pending = home.getColor(R.color.colorPrimary);
        // Columns: name, date and time, result word, shown number, unit word. A win shows
        // win_amount with AMOUNT and a loss shows bet_amount with POINTS. Date and time are shown
        // as sent, so 14:05:00 reads 02:05 PM with no zone change.
        String[][] rows = {
                {"Dice 1", "05 Mar 2026, 02:05 PM", "YOU WON", "20", "AMOUNT"},
                {"Dice 2", "06 Mar 2026, 09:30 AM", "YOU LOST", "15", "POINTS"},
                {"Dice 3", "07 Mar 2026, 06:00 PM", null, "RESULT\nPENDING", null}};
        int[] colours = {green, red, pending};
        int[] dice = {R.drawable.o3, R.drawable.o10, R.drawable.o1};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i][0], text(row, R.id.gameName));
            assertEquals(rows[i][1], text(row, R.id.hstry_dateTimeTxt));
            assertEquals(rows[i][3], text(row, R.id.gamePointsTxt));
            assertEquals(colours[i], ((TextView) row.findViewById(R.id.gamePointsTxt)).getCurrentTextColor());
            assertEquals(dice[i], shadowOf(((ImageView) row.findViewById(R.id.diceNo)).getDrawable()).getCreatedFromResId());
            // A null result word marks the pending row, which hides both words and puts RESULT
            // PENDING on two lines in place of the number.
            if (rows[i][2] == null) {
                assertEquals(View.GONE, row.findViewById(R.id.winOrLoseTxt).getVisibility());
                assertEquals(View.GONE, row.findViewById(R.id.pointsWord).getVisibility());
            } else {
                assertEquals(rows[i][2], text(row, R.id.winOrLoseTxt));
                assertEquals(rows[i][4], text(row, R.id.pointsWord));
                assertEquals(colours[i], ((TextView) row.findViewById(R.id.winOrLoseTxt)).getCurrentTextColor());
            }
        }
    }

    @Test
    public void historyEmptyShowsTheEmptyText() throws Exception {
        // The history tab's own empty text, found inside that tab for the same reason as the
        // points one.
        TextView empty = openHome().findViewById(R.id.swipeHistory).findViewById(R.id.emptyTxt);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No games played yet", empty.getText().toString());
    }

    @Test
    public void playLoadsTheGameWithTheToken() throws Exception {
        WebView web = openHome().findViewById(R.id.webView);
        // Only the end of the URL is checked: the access token goes in security, followed by
        // mylist=1.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/public/?security=tok1&mylist=1"));
        // JavaScript is switched on in the web view's settings.
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
