/*
 * Drives the login screen end to end under Robolectric through the helpers inherited from AppTest,
 * checking what each path leaves in PreferenceUtils and which activity it ends on. Each test
 * starts from open(), which reaches LoginActivity through the splash and then waits for the app
 * details, so no step races that request. submit, field and until wrap the common moves: filling
 * and tapping the login form, reaching views inside the dialog that holds them, and waiting for a
 * given toast. The paths covered are password login for a user, an admin and a new device; refused
 * input; forgot username and forgot password with the OTP countdown and SMS consent; Google
 * sign-in with and without sign-up; and the sign-up screen.
 */
package com.lanvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.lanvirel.ui.activities.AdminDashboardActivity;
import com.lanvirel.ui.activities.DashboardActivity;
import com.lanvirel.ui.activities.LoginActivity;
import com.lanvirel.ui.activities.SignUpActivity;
import com.lanvirel.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;

public class LoginTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same Application the activities use, so the assertions read exactly what the
     * app stored.
     */
    private final PreferenceUtils prefs = new PreferenceUtils(app);

    /** The login screen as the app reaches it (splash after the first run), its app details loaded. */
    private LoginActivity open() {
        startAfterFirstRun();
        LoginActivity login = waitFor(LoginActivity.class);
        // A non-null call number is taken as the sign that the app details have arrived; the first
        // test checks its value before any login.
        host.until(() -> prefs.getCallNumber() != null, 20000);
        return login;
    }

    private void submit(String user, String password) {
        type(R.id.et_user_name, user);
        type(R.id.et_password, password);
        click(R.id.btn_login);
    }

    private TextView field(int id) {
        // Views of the forgot and Google forms live in a dialog over the activity, so they are
        // looked up there rather than in the activity layout.
        return dialogWith(id).findViewById(id);
    }

    private void until(String toast) {
        // Only the latest toast counts; while no toast has been shown, equals(null) keeps the wait
        // going instead of failing.
        host.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    @Test
    public void loginStoresSessionAndOpensDashboard() {
        open();
        // The call number is already stored before any login, so it comes from the app details,
        // not from a session.
        assertEquals("+919000000001", prefs.getCallNumber());
        submit("ravi", "ravi@123");
        waitFor(DashboardActivity.class);
        assertTrue(prefs.checklogin());
        assertEquals("1", prefs.getUserId());
        // The phone number is kept with its +91 prefix, as the login answer gives it.
        assertEquals("+919876543210", prefs.getUserPhoneNo());
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsServerError() {
        LoginActivity login = open();
        // With both fields empty the user name is refused first, with an error set on that field.
        click(R.id.btn_login);
        assertNotNull(((TextView) login.findViewById(R.id.et_user_name)).getError());
        submit("ravi", "");
        assertNotNull(((TextView) login.findViewById(R.id.et_password)).getError());
        // A wrong password gets past the local checks; the refusal shows in a dialog, and the test
        // requires that no session was stored and the screen stayed.
        submit("ravi", "wrong");
        assertEquals("Invalid username or password", dialogText(R.id.tv_login_error_message));
        assertTrue(host.current() instanceof LoginActivity);
        assertFalse(prefs.checklogin());
    }

    @Test
    public void adminLoginOpensAdminDashboard() {
        open();
        submit("admin", "admin@123");
        waitFor(AdminDashboardActivity.class);
        assertEquals("admin", prefs.getRole());
    }

    @Test
    public void newDeviceLoginAsksThenMovesTheAccount() {
        open();
        // On the backend, a login from a device other than the account's answers action new_device
        // with a token that only becomes a session once the device is moved. Reaching the
        // dashboard as user 4 therefore shows that the continue step went through.
        submit("suresh", "suresh@123");
        dialogClick(R.id.btn_continue_login);
        waitFor(DashboardActivity.class);
        assertEquals("4", prefs.getUserId());
    }

    @Test
    public void forgotUsernameChecksNumberAndShowsAnswer() {
        open();
        click(R.id.tv_forgot_username);
        // Five digits must be refused on the device with the invalid_mobile_no error on the field.
        field(R.id.et_phone_no).setText("98765");
        dialogClick(R.id.btn_submit_forgot_username);
        assertEquals(app.getString(R.string.invalid_mobile_no), field(R.id.et_phone_no).getError().toString());
        // This number is well formed but belongs to no account, so the backend answers code 404
        // with the message the toast must show.
        field(R.id.et_phone_no).setText("9000000000");
        dialogClick(R.id.btn_submit_forgot_username);
        until("Mobile number is not registered");
        click(R.id.tv_forgot_username);
        field(R.id.et_phone_no).setText("9876543210");
        dialogClick(R.id.btn_submit_forgot_username);
        // This text differs from the backend's success message, so on code 200 the app shows its
        // own wording.
        until("Username Has Sent To Your Mobile No.");
    }

    @Test
    public void forgotPasswordWithOtpSetsNewPassword() {
        open();
        click(R.id.tv_forgot_password);
        // The views are captured once and reused through every step, so the test expects one
        // dialog to stay open from the OTP request to the final submit.
        TextView phone = field(R.id.et_phone_no), otp = field(R.id.et_otp), request = field(R.id.tv_request_otp);
        TextView pass = field(R.id.et_new_password), confirm = field(R.id.et_confirm_new_password);
        phone.setText("98765");
        dialogClick(R.id.tv_request_otp);
        assertNotNull(phone.getError());
        // A malformed number must be stopped before any OTP is made for the real number.
        assertNull(host.backend.lastOtp("9876543210"));
        phone.setText("9876543210");
        dialogClick(R.id.tv_request_otp);
        // The request link turns into a countdown once the OTP is sent; the test waits for it
        // before reading the backend's OTP.
        host.until(() -> request.getText().toString().startsWith("Seconds Remaining : "), 20000);
        String sent = host.backend.lastOtp("9876543210");
        // Advancing 31000 runs past the countdown, after which the link offers a resend.
        host.run(31000);
        assertEquals(app.getString(R.string.resend_otp), request.getText().toString());
        // The test keeps using sent after this resend, so it relies on a resend not replacing the
        // pending OTP, as send_otp with type resend behaves on the backend.
        dialogClick(R.id.tv_request_otp);
        host.run(1000);

        // Backend OTPs run from 1000 to 9999, so this picks a well-formed code that is sure to
        // differ: if sent is 1000 the test types 1001, otherwise 1000.
        otp.setText(sent.equals("1000") ? "1001" : "1000");
        dialogClick(R.id.btn_submit_forgot_password);
        assertNotNull(otp.getError());
        otp.setText(sent);
        dialogClick(R.id.btn_submit_forgot_password);
        // The OTP is checked first; only once it matches does the empty new password get its
        // error, and after that the mismatched confirmation.
        assertNotNull(pass.getError());
        pass.setText("new@123");
        confirm.setText("new@124");
        dialogClick(R.id.btn_submit_forgot_password);
        assertNotNull(confirm.getError());
        confirm.setText("new@123");
        dialogClick(R.id.btn_submit_forgot_password);
        until("Password updated successfully");
        // Logging in with the new password proves it replaced the old one.
        submit("ravi", "new@123");
        waitFor(DashboardActivity.class);
    }

    @Test
    public void forgotPasswordWithoutRequestingAnOtpIsRefused() throws Exception {
        open();
        // ravi asked for an OTP on his own phone; this device never did
        new URL(host.backend.apiBaseUrl() + "forget_password.php?mobile=9876543210").openStream().close();
        click(R.id.tv_forgot_password);
        field(R.id.et_phone_no).setText("9876543210");
        field(R.id.et_otp).setText("0");
        field(R.id.et_new_password).setText("new@123");
        field(R.id.et_confirm_new_password).setText("new@123");
        dialogClick(R.id.btn_submit_forgot_password);
        until("Invalid OTP");
        // The old password still works, so the refused attempt changed nothing.
        submit("ravi", "ravi@123");
        waitFor(DashboardActivity.class);
    }

    @Test
    public void smsConsentFillsTheOtp() {
        LoginActivity login = open();
        click(R.id.tv_forgot_password);
        // The consent intent is only a marker: the test checks that the app starts this very
        // intent, then returns its result as the consent screen would.
        Intent consent = new Intent("com.google.android.gms.auth.api.phone.USER_CONSENT");
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent));
        host.until(() -> host.outside.contains(consent), 20000);
        shadowOf(login).receiveResult(consent, Activity.RESULT_OK,
                new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your OTP is 1234"));
        // Lets the work posted by the result handler run before the field is read.
        host.run(300);
        assertEquals("1234", field(R.id.et_otp).getText().toString());
    }

    /** Taps Google sign-in and answers it as the sign-in screen would, for an ID token with these claims. */
    private void googleSignIn(LoginActivity login, String email, String name) throws Exception {
        click(R.id.btn_google_sign_in);
        // The library's own SignInHubActivity (in the app's package): the host runs it, so take the request here.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // Sign-in must be started with request code 100, and the result is delivered back under
        // the same code.
        assertEquals(100, request.requestCode);
        // JWT parts are base64url without padding. Only the middle part carries data, the claims
        // built just below, and the third part is a fixed value.
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String claims = new JSONObject().put("email", email).put("name", name).toString();
        String jwt = b64.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".c2ln";
        // GoogleSignInAccount's own factory (obfuscated name): id, idToken, email, displayName, ...
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g1", jwt, email, name, null, null, null, 0L, "g1", new HashSet<>());
        // Returns the extras a successful sign-in result carries, so the app's normal result
        // handling reads this account.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        host.run(300);
    }

    @Test
    public void googleSignInWithKnownEmailLogsIn() throws Exception {
        googleSignIn(open(), "meera.shah@example.com", "Meera Shah");
        waitFor(DashboardActivity.class);
        // A registered email must end in a session for that account with no form shown.
        assertEquals("3", prefs.getUserId());
    }

    @Test
    public void googleSignInWithNewEmailSignsUpThenLogsIn() throws Exception {
        googleSignIn(open(), "new.player@example.com", "New Player");
        field(R.id.et_user_mobile_no).setText("9900011122");
        dialogClick(R.id.btn_verify_mobile_number);
        assertEquals("Registration successful", dialogText(R.id.tv_registration_success));
        dialogClick(R.id.btn_registration_success);
        waitFor(DashboardActivity.class);
        // Sign-up stores the ten digits typed with the +91 prefix in front, which the backend's
        // sign-up requires.
        assertEquals("+919900011122", prefs.getUserPhoneNo());
    }

    @Test
    public void googleSignUpRefusesShortAndUsedMobile() throws Exception {
        googleSignIn(open(), "new.player@example.com", "New Player");
        TextView mobile = field(R.id.et_user_mobile_no);
        // Nine digits must be refused on the field before anything is sent.
        mobile.setText("990001112");
        dialogClick(R.id.btn_verify_mobile_number);
        assertNotNull(mobile.getError());
        // This is ravi's number from the first test, so the backend's check answers 409. Its
        // message shows in the error dialog and no account is made.
        mobile.setText("9876543210");
        dialogClick(R.id.btn_verify_mobile_number);
        assertEquals("Mobile number is already registered", dialogText(R.id.tv_login_error_message));
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void signUpCreatesAccountThatLogsIn() {
        open();
        click(R.id.tv_sign_up);
        waitFor(SignUpActivity.class);
        type(R.id.et_name, "Asha Patel");
        type(R.id.et_user_name, "asha");
        type(R.id.et_email, "asha@example.com");
        // Nine digits must be refused on the sign-up form itself.
        type(R.id.et_user_mobile_no, "990001112");
        type(R.id.et_password, "asha@123");
        click(R.id.btn_sign_up);
        assertNotNull(((TextView) host.current().findViewById(R.id.et_user_mobile_no)).getError());
        type(R.id.et_user_mobile_no, "9900011133");
        click(R.id.btn_sign_up);
        // After sign-up the app returns to the login screen instead of logging in, so the new
        // account is tried with an ordinary login.
        waitFor(LoginActivity.class);
        submit("asha", "asha@123");
        waitFor(DashboardActivity.class);
        assertEquals("+919900011133", prefs.getUserPhoneNo());
    }
}
