/*
 * Exercises the login and sign-up screens end to end: each test starts at the login screen, drives
 * views through the base class's helpers and checks toasts, the next started screen and the rows
 * the server holds in its "users" table. Login takes an email, moves to the OTP screen and, with
 * the code read back from the user's row, opens the admin dashboard. Sign-up first checks the
 * role, then the phone number, then whether the email is already registered. Only after a
 * successful sign-up can the new account log in.
 */
package com.daldarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.daldarix.activities.admin_module.activities.AdminDashboardActivity;
import com.daldarix.activities.common_activities.AllSignUpActivity;
import com.daldarix.activities.common_activities.LoginActivity;
import com.daldarix.activities.common_activities.OTPActivity;
import com.daldarix.activities.individual_traveller.activities.IndividualTravellerDashboard;
import com.google.gson.JsonObject;

import org.junit.Test;

public class LoginAndSignUpTest extends AppTest {

    @Test
    public void emptyLoginIdAsksForTheEmail() throws Exception {
        // Pressing login with nothing typed must stop at the email check before any request is
        // made.
        Activity login = launch();
        click(login, R.id.btnLogin);
        assertEquals("Please enter email id", toast());
    }

    @Test
    public void loginIdGetsAnOtpToTheAccountsMobile() throws Exception {
        Activity login = launch();
        type(login, R.id.edtLoginId, "nobody@dwf.example");
        click(login, R.id.btnLogin);
        // An address with no account is refused with this message, and the screen stays on login.
        assertEquals("Please enter valid email address", toast());

        type(login, R.id.edtLoginId, "admin@dwf.example");
        click(login, R.id.btnLogin);
        Activity otpScreen = next(login, OTPActivity.class);
        // The OTP screen names the mobile number stored for the admin account, not the email that
        // was typed.
        assertEquals("Please type the verification code sent to +91-9800000001", text(otpScreen, R.id.txtPleaseVerifyText));
        // The intent that opens the OTP screen carries no KEY_OTP extra, so the screen can only
        // check the code against the server.
        assertFalse("the OTP stays on the server", otpScreen.getIntent().hasExtra("KEY_OTP"));
        // The code is kept on the user's row as exactly four digits.
        assertTrue(rows("users").get(0).get("otp").getAsString().matches("\\d{4}"));
    }

    @Test
    public void theRightOtpOpensTheAdminDashboardAndAWrongOneIsRefused() throws Exception {
        Activity login = launch();
        type(login, R.id.edtLoginId, "admin@dwf.example");
        click(login, R.id.btnLogin);
        Activity otpScreen = next(login, OTPActivity.class);
        String otp = rows("users").get(0).get("otp").getAsString();

        // Types a code that cannot match: if the stored code is 0000 it types 1111, otherwise
        // 0000.
        type(otpScreen, R.id.otp_view, otp.equals("0000") ? "1111" : "0000");
        click(otpScreen, R.id.btnVerify);
        assertEquals("Please enter valid otp", toast());

        type(otpScreen, R.id.otp_view, otp);
        click(otpScreen, R.id.btnVerify);
        assertEquals("Login successfully", toast());
        next(otpScreen, AdminDashboardActivity.class);
        // A successful verification also writes a non-empty firebase_token onto the same user row.
        assertTrue(rows("users").get(0).get("firebase_token").getAsString().length() > 0);
    }

    @Test
    public void aNewTravellerSignsUpLogsInAndLandsOnTheTravellerDashboard() throws Exception {
        Activity login = launch();
        click(login, R.id.txtSignUp);
        Activity signUp = next(login, AllSignUpActivity.class);

        click(signUp, R.id.btnSignUp);
        // With nothing filled in, the role is the first field checked.
        assertEquals("Please select role.", toast());

        click(signUp, R.id.txtSelectRoles);
        // The roles are offered in a dialog, and the picked label replaces the hint on the field.
        clickText(dialog().getWindow().getDecorView(), "Individual Traveller");
        assertEquals("Individual Traveller", text(signUp, R.id.txtSelectRoles));
        type(signUp, R.id.edtFullName, "Asha Rao");
        type(signUp, R.id.edtEmailAddress, "asha@example.com");
        // Five digits are too few, so the next press stops at the phone check after name and email
        // have passed.
        type(signUp, R.id.edtMobileNumber, "98765");
        click(signUp, R.id.btnSignUp);
        assertEquals("Please enter valid phone number", toast());

        type(signUp, R.id.edtMobileNumber, "9876543210");
        click(signUp, R.id.btnSignUp);
        assertEquals("Registration successful. Please log in.", toast());
        // Sign-up sends the user back to the login screen and does not log them in.
        assertEquals(LoginActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        // Row 0 is the admin account, so the new traveller is row 1.
        JsonObject user = rows("users").get(1);
        assertEquals("Asha Rao", user.get("User_Name").getAsString());
        // Picking "Individual Traveller" stores role number 7.
        assertEquals(7, user.get("User_UserRoll").getAsInt());

        // The new account logs in, and its role decides which dashboard opens.
        Activity dashboard = logIn("asha@example.com");
        assertTrue(dashboard instanceof IndividualTravellerDashboard);
    }

    @Test
    public void anAddressThatIsTakenCanNotSignUpAgain() throws Exception {
        Activity login = launch();
        click(login, R.id.txtSignUp);
        Activity signUp = next(login, AllSignUpActivity.class);
        click(signUp, R.id.txtSelectRoles);
        clickText(dialog().getWindow().getDecorView(), "Individual Traveller");
        type(signUp, R.id.edtFullName, "Someone");
        type(signUp, R.id.edtEmailAddress, "admin@dwf.example");
        type(signUp, R.id.edtMobileNumber, "9876543210");
        click(signUp, R.id.btnSignUp);
        assertEquals("This email address is already registered.", toast());
        // The refused sign-up adds no row, so only the admin account remains.
        assertEquals(1, rows("users").size());
    }
}
