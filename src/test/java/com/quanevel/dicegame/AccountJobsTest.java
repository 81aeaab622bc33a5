/*
 * Runs the sign-up, login, profile, FAQ and logout screens under Robolectric against AppTest's
 * server. Each test queues replies with server.enqueue, and the requests take them in order. It
 * clicks the real views, waits with await until a reply has landed on the main thread, then checks
 * the recorded request, the toast, the saved preferences and the intent the screen started.
 * Navigation is judged by the class name in that intent alone.
 */
package com.quanevel.dicegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevel.dicegame.Activities.FaqActivity.FaqActivity;
import com.quanevel.dicegame.Activities.LoginActvity.LoginActivity;
import com.quanevel.dicegame.Activities.MyProfileActivity.MyProfileActivity;
import com.quanevel.dicegame.Activities.SignUpActivity;
import com.quanevel.dicegame.Activities.TabbedActivity.HomeTabbedActivity;
import com.quanevel.dicegame.Constants.Constants;
import com.quanevel.dicegame.Utils.PrefrenceService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class AccountJobsTest extends AppTest {

    /**
     * Sets the text directly on the field found by id; a wrong id gives null and fails on setText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reaches sign-up as a user does: the register link on login, then a SignUpActivity built from
     * the exact intent login started.
     */
    private SignUpActivity signUpFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.registerTxtBtn).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        return (SignUpActivity) Robolectric.buildActivity(SignUpActivity.class, next).setup().get();
    }

    /** Types name, phone, city and password, then presses sign up. */
    private static void submit(SignUpActivity signUp, String... form) {
        // Only the first four entries are read, so a row that carries its expected message as a
        // fifth can be passed whole.
        type(signUp, R.id.etSignUpName, form[0]);
        type(signUp, R.id.etSignUpPhone, form[1]);
        type(signUp, R.id.etSignUpCity, form[2]);
        type(signUp, R.id.password, form[3]);
        signUp.findViewById(R.id.signUpBtn).performClick();
    }

    /**
     * A new LoginActivity per call, so several attempts in one test share only the preferences,
     * the network state and the server.
     */
    private LoginActivity typeLogin(String number, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etUser, number);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** The form fields of a POST body; the URL carries none of them. */
    private static HttpUrl form(RecordedRequest request) {
        // The fields must be in the body: a null query shows none were put in the URL.
        assertNull(request.getRequestUrl().query());
        // Putting the body after a question mark lets HttpUrl parse it as a query string and
        // decode each pair, so name=Ann&phone=9876543210 yields "Ann" for name.
        return HttpUrl.get("http://form/?" + request.getBody().readUtf8());
    }

    @Test
    public void signUpSendsTheFormAndOpensLogin() throws Exception {
        // Sign-up's reply carries its text under message, and that text becomes the toast.
        server.enqueue(new MockResponse().setBody("{\"message\": \"Registered\"}"));
        SignUpActivity signUp = signUpFromLogin();
        submit(signUp, "Ann", "9876543210", "Pune", "secret1");

        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Registered", ShadowToast.getTextOfLatestToast());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/api/auth/infouser", request.getRequestUrl().encodedPath());
        HttpUrl form = form(request);
        assertEquals("Ann", form.queryParameter("name"));
        assertEquals("9876543210", form.queryParameter("phone"));
        assertEquals("Pune", form.queryParameter("city"));
        assertEquals("secret1", form.queryParameter("password"));
        assertEquals(LoginActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpTellsTheFirstFailingCheckOnlyAndSendsNothing() {
        SignUpActivity signUp = signUpFromLogin();
        // Each row fills one field more than the row before, so the next check in order fails:
        // name, then an empty phone, then a five-digit phone, then city, then a five-character
        // password.
        String[][] forms = {
                {"", "", "", "", "Please enter name"},
                {"Ann", "", "", "", "Please enter valid Gpay/Phonepe/Paytm number"},
                {"Ann", "98765", "", "", "Please enter valid Phone number"},
                {"Ann", "9876543210", "", "", "Please enter city name"},
                {"Ann", "9876543210", "Pune", "12345", "Please choose password of minimum 6 characters"},
        };
        for (String[] form : forms) {
            // Cleared each round, so a count of one proves that only the first failing check
            // toasted.
            ShadowToast.reset();
            submit(signUp, form);
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(form[4], ShadowToast.getTextOfLatestToast());
        }
        // Every row failed before a request was made.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void signUpRefusedShowsTheHttpMessage() throws Exception {
        // setStatus supplies the reason phrase; the body is empty, and the expected toast is that
        // phrase.
        server.enqueue(new MockResponse().setResponseCode(409).setStatus("HTTP/1.1 409 Conflict"));
        SignUpActivity signUp = signUpFromLogin();
        submit(signUp, "Ann", "9876543210", "Pune", "secret1");

        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Conflict", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void logInSavesTheUserAndOpensTheTabs() throws Exception {
        // status is the text "true" here, and data is the UserData that gets saved.
        server.enqueue(new MockResponse().setBody("{\"status\": \"true\", \"msg\": \"ok\", \"data\": "
                + "{\"name\": \"Ann\", \"phone\": \"9876543210\", \"token_type\": \"Bearer\", \"access_token\": \"tok1\"}}"));
        // Spaces around the number go in, but the request carries it without them, so login trims
        // it.
        LoginActivity login = typeLogin(" 9876543210 ", "secret1");

        // Login finishes itself after starting the tabs, so finishing marks the end of the whole
        // success path.
        await(login::isFinishing);
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/auth/login", request.getRequestUrl().encodedPath());
        HttpUrl form = form(request);
        // The phone number is sent under the key email.
        assertEquals("9876543210", form.queryParameter("email"));
        assertEquals("secret1", form.queryParameter("password"));
        PrefrenceService prefs = PrefrenceService.getInstance(app);
        // Reading the profile back and taking its token shows that the whole UserData was stored,
        // not only the flag.
        assertEquals("tok1", prefs.getUserProfile(Constants.USER_DATA, "").getAccess_token());
        assertEquals("yes", prefs.loadSavedPreferences(Constants.IS_LOGIN, ""));
        assertEquals(HomeTabbedActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInRefusals() throws Exception {
        // Each attempt is a new login screen; the checks run in this order: number length, empty
        // password, short password, then the network.
        typeLogin("98765", "secret1");
        assertEquals("please enter valid number", ShadowToast.getTextOfLatestToast());
        typeLogin("9876543210", "");
        assertEquals("please enter password", ShadowToast.getTextOfLatestToast());
        typeLogin("9876543210", "12345");
        assertEquals("please enter valid password", ShadowToast.getTextOfLatestToast());
        // Offline with valid fields: the network check follows the field checks and comes before
        // the progress dialog, which never appears.
        goOffline();
        typeLogin("9876543210", "secret1");
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void logInWithAWrongPasswordOrAnHttpErrorStaysOnLogin() throws Exception {
        // Two replies for two clicks: first a refusal in the body with status "false", then a 500
        // with an empty body.
        server.enqueue(new MockResponse().setBody("{\"status\": \"false\", \"msg\": \"Wrong password\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        LoginActivity login = typeLogin("9876543210", "secret1");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Clicking again on the same screen resends the fields still typed.
        login.findViewById(R.id.btnLogin).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        // An HTTP error here shows this fixed text, not the reason phrase that sign-up shows.
        assertEquals("User does not exists.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(PrefrenceService.getInstance(app).getUserProfile(Constants.USER_DATA, ""));
    }

    @Test
    public void eyeButtonShowsAndHidesThePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ImageView eye = login.findViewById(R.id.passVisibityBtn);
        EditText password = login.findViewById(R.id.etPassword);

        // The first click shows the password with eye_icon; the second hides it again with
        // visibility_off_icon.
        eye.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        // getCreatedFromResId tells which drawable resource the image was set from.
        assertEquals(R.drawable.eye_icon, shadowOf(eye.getDrawable()).getCreatedFromResId());
        eye.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        assertEquals(R.drawable.visibility_off_icon, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void profileShowsTheUserAndOpensTheFaq() {
        // The profile reads the saved user while setup runs, so the user has to be saved first.
        saveLogin();
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        assertEquals("Ann", ((TextView) profile.findViewById(R.id.profUserName)).getText().toString());
        assertEquals("9876543210", ((TextView) profile.findViewById(R.id.profUserPhone)).getText().toString());

        profile.findViewById(R.id.faqCard).performClick();
        assertEquals(FaqActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faqShowsTheHtmlOrToastsTheData() throws Exception {
        saveLogin();
        // This reply's status is a JSON boolean, unlike login's string status; true puts data into
        // the text view as HTML.
        server.enqueue(new MockResponse().setBody("{\"status\": true, \"data\": \"<p>How to <b>play</b></p>\"}"));
        server.enqueue(new MockResponse().setBody("{\"status\": false, \"data\": \"No FAQ yet\"}"));
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        TextView text = faq.findViewById(R.id.htmltext);
        await(() -> text.getText().length() > 0);
        // Rendered HTML drops the tags, and the paragraph adds trailing line breaks, hence the
        // trim.
        assertEquals("How to play", text.getText().toString().trim());
        // The Authorization header joins the saved token_type and access_token.
        assertEquals("Bearer tok1", server.takeRequest().getHeader("Authorization"));

        // A second FAQ screen takes the second reply, whose false status puts data in a toast
        // instead.
        Robolectric.buildActivity(FaqActivity.class).setup();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No FAQ yet", ShadowToast.getTextOfLatestToast());
    }

    private Dialog openLogoutDialog(MyProfileActivity profile) {
        profile.findViewById(R.id.logoutBtn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void logOutClearsTheUserAndOpensLogin() throws Exception {
        saveLogin();
        // An unrelated preference set before logging out, to show that logout removes only the
        // user and the login flag.
        PrefrenceService.getInstance(app).savePreferences("sound", "off");
        server.enqueue(new MockResponse().setBody("{\"message\": \"Logged out\"}"));
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        Dialog dialog = openLogoutDialog(profile);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialogLgoutBtn).performClick();

        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
        RecordedRequest request = server.takeRequest();
        // getPath includes any query, so this equality also shows nothing was added to the URL.
        assertEquals("/api/auth/logout", request.getPath());
        assertEquals("Bearer tok1", request.getHeader("Authorization"));
        PrefrenceService prefs = PrefrenceService.getInstance(app);
        // Both keys read back empty, so they were removed or blanked.
        assertEquals("", prefs.loadSavedPreferences(Constants.USER_DATA, ""));
        assertEquals("", prefs.loadSavedPreferences(Constants.IS_LOGIN, ""));
        assertEquals("off", prefs.loadSavedPreferences("sound", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutRefusedOrCancelledKeepsTheLogin() throws Exception {
        saveLogin();
        // A 401 whose reason phrase is the expected toast.
        server.enqueue(new MockResponse().setResponseCode(401).setStatus("HTTP/1.1 401 Unauthorized"));
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        openLogoutDialog(profile).findViewById(R.id.dialogLgoutBtn).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());
        // The refused logout kept the login flag and started no screen.
        assertEquals("yes", PrefrenceService.getInstance(app).loadSavedPreferences(Constants.IS_LOGIN, ""));
        assertNull(shadowOf(profile).getNextStartedActivity());

        Dialog dialog = openLogoutDialog(profile);
        // Cancel closes the dialog without a request: the count stays at the single refused
        // logout.
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, server.getRequestCount());
    }
}
