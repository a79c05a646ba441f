/*
 * Drives the login, profile, drawer and phone-authorization screens end to end under Robolectric
 * against the test server, using the inherited type, toast, text and wheel helpers and Backend's
 * bounded waits. Screens needing a logged-in user get one from Backend.login, which goes through
 * the app's own user action, and each test uses its own phone number so accounts do not overlap
 * between tests.
 */
package com.evlevex.geecar;

import static com.evlevex.geecar.Backend.await;
import static com.evlevex.geecar.Backend.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.SubscribeAction;
import com.evlevex.geecar.model.action.UserAction;
import com.evlevex.geecar.ui.main.ActivityMain;
import com.evlevex.geecar.ui.personal.ActivityAuthorizePhone;
import com.evlevex.geecar.ui.personal.ActivityCompleteInfo;
import com.evlevex.geecar.ui.personal.ActivityLogin;
import com.evlevex.geecar.util.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends BackendTest {

    @Test
    public void smsCodeChecksThePhoneThenCountsDown() {
        ActivityLogin login = Robolectric.setupActivity(ActivityLogin.class);
        Button code = login.findViewById(R.id.btn_obtain_veri_code);
        // An empty phone is checked first; then a ten-digit number is rejected for format before
        // any code is sent.
        code.performClick();
        assertEquals(login.getString(R.string.please_input_phone_number_first), toast());
        type(login, R.id.edit_phone_number, "1380000080");
        code.performClick();
        assertEquals(login.getString(R.string.please_input_correct_phone_number), toast());

        type(login, R.id.edit_phone_number, "13800000801");
        // Eleven digits pass, and the test server records the code it sent, which must be six
        // characters long.
        code.performClick();
        awaitToast(login, R.string.vericode_has_send);
        assertEquals(6, Backend.server().lastCodeSentTo("13800000801").length());
        // The button counts down from 60S and stays disabled meanwhile.
        assertEquals("60S", code.getText().toString());
        assertFalse(code.isEnabled());
        // pass(1000) runs 63 frames of 16 ms, 1008 ms of clock, so exactly one second has ticked.
        pass(1000);
        assertEquals("59S", code.getText().toString());
        // Another 60000 ms brings the total past 61 s, beyond the countdown, so the button is
        // enabled again with its retry text.
        pass(60000);
        assertTrue(code.isEnabled());
        assertEquals(login.getString(R.string.reobtain_verify_code), code.getText().toString());
    }

    @Test
    public void loginSavesTheUserOpensCompleteInfoAndIsRestoredOnTheNextStart() {
        String phone = "13800000901";
        ActivityLogin login = Robolectric.setupActivity(ActivityLogin.class);
        type(login, R.id.edit_phone_number, phone);
        login.findViewById(R.id.btn_obtain_veri_code).performClick();
        awaitToast(login, R.string.vericode_has_send);
        // The code typed in is the one the test server recorded for this phone.
        type(login, R.id.edit_veri_code, Backend.server().lastCodeSentTo(phone));
        login.findViewById(R.id.btn_login).performClick();
        awaitToast(login, R.string.login_success);
        // A fresh login opens the complete-info screen and closes the login screen.
        assertEquals(ActivityCompleteInfo.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(phone, PreferenceStore.getUser(login).getPhone());
        UserAction users = Backend.dataManager().getUserAction();
        await("the usual contacts", users::isContactsLoaded);

        GeecarApplication app = (GeecarApplication) RuntimeEnvironment.getApplication();
        // Calling onCreate again stands for a new start; the test expects a new user action that
        // is already logged in from what was saved.
        app.onCreate();
        UserAction restored = app.getDataManager().getUserAction();
        assertNotSame(users, restored);
        assertTrue(restored.isLoggedIn());
        await("the refreshed user and contacts", () -> restored.isUserInfoLoaded() && restored.isContactsLoaded());
        // The refresh must bring in the server's count of remaining free pickups, expected here as
        // 6.
        assertEquals("6", String.valueOf(restored.getUser().getRemainFreePickupTime()));
    }

    @Test
    public void completeInfoAsksNameAndGenderThenSavesThem() {
        Backend.login("13800001001");
        ActivityCompleteInfo info = Robolectric.setupActivity(ActivityCompleteInfo.class);
        View confirm = info.findViewById(R.id.btn_confirm);
        confirm.performClick();
        assertEquals(info.getString(R.string.please_input_your_name), toast());
        type(info, R.id.edit_name, "王五");
        confirm.performClick();
        assertEquals(info.getString(R.string.please_choose_your_gender), toast());

        info.findViewById(R.id.lyt_gender).performClick();
        // Wheel index 1 is the second gender choice, whose text the gender row must then show.
        pickOnWheel(1);
        assertEquals("女", text(info, R.id.txt_gender));
        confirm.performClick();
        // After the submit toast the screen closes and the user held by the user action carries
        // the new name and gender.
        awaitToast(info, R.string.user_info_submited);
        assertTrue(info.isFinishing());
        UserAction users = Backend.dataManager().getUserAction();
        assertEquals("王五", users.getUser().getReal_name());
        assertEquals("女", users.getUser().getSex());
    }

    @Test
    public void drawerShowsTheUserAndLogoutDropsTheirRecords() {
        String phone = "13800001101";
        Backend.login(phone);
        // Setup runs through Backend: a name, then one free booking, which leaves the drawer
        // showing 5 remaining.
        Backend.giveRealName("赵六");
        // records is the subscribe action from before logout; the final check reads a fresh one
        // through dataManager().
        SubscribeAction records = Backend.dataManager().getSubscribeAction();
        Backend.bookFreePickups("赵六", 1);
        records.loadMoreSubscribeRecords(Operation.SubscribeAction_listSubscribeRecords);
        await("the records", () -> records.getSubscribeRecords().size() == 1);

        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        assertEquals("赵六", text(main, R.id.txt_name));
        assertEquals("手机号：" + phone, text(main, R.id.txt_phone));
        assertEquals("剩余免费接机：5次", text(main, R.id.txt_pickup_times));

        main.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals(main.getString(R.string.you_have_logout), toast());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.lyt_personal_info).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_logout).getVisibility());
        assertNull(PreferenceStore.getUser(main));
        // After logout the manager hands out a new, empty subscribe action, and the saved user is
        // gone.
        assertTrue(Backend.dataManager().getSubscribeAction().getSubscribeRecords().isEmpty());
    }

    @Test
    public void authorizingAPhoneChecksPicksFromTheAddressBookAndLocksTheForm() {
        // The fake address book has to be installed before contacts are picked.
        TestContacts.install();
        Backend.login("13800001201");
        ActivityAuthorizePhone authorize = Robolectric.setupActivity(ActivityAuthorizePhone.class);
        View save = authorize.findViewById(R.id.btn_save);
        // Validation order: empty name, then empty phone, then a ten-digit phone rejected as
        // malformed.
        save.performClick();
        assertEquals(authorize.getString(R.string.authorization_name_can_not_be_empty), toast());
        type(authorize, R.id.edit_name, "孙七");
        save.performClick();
        assertEquals(authorize.getString(R.string.authorization_mobile_number_can_not_be_empty), toast());
        type(authorize, R.id.edit_phone, "1390000000");
        save.performClick();
        assertEquals(authorize.getString(R.string.mobile_number_format_error), toast());

        // A contact with two numbers opens the wheel, and index 1 fills in its second number with
        // the contact's name.
        pickContact(authorize, TestContacts.TWO_NUMBERS);
        pickOnWheel(1);
        assertEquals("周八", text(authorize, R.id.edit_name));
        assertEquals("13900000003", text(authorize, R.id.edit_phone));
        // A contact with one number fills both fields at once, with no wheel.
        pickContact(authorize, TestContacts.ONE_NUMBER);
        assertEquals("孙七", text(authorize, R.id.edit_name));
        assertEquals("13900000001", text(authorize, R.id.edit_phone));

        save.performClick();
        // The first dialog confirms the authorization; its success is shown in a second dialog,
        // fetched after the toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        awaitToast(authorize, R.string.authorization_account_added);
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        assertEquals(authorize.getString(R.string.authorization_success), ((TextView) success.findViewById(R.id.txt_title)).getText().toString());
        // Once authorized the phone field is locked, the save button turns into a contact-service
        // button, and the user's empower holds the number.
        assertFalse(authorize.findViewById(R.id.edit_phone).isEnabled());
        assertEquals(authorize.getString(R.string.contact_customer_service), text(authorize, R.id.btn_save));
        assertEquals("13900000001", Backend.dataManager().getUserAction().getUser().getEmpower());

        save.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // Pressed now, the button's confirm dialog leads to a permission request with request code
        // 3.
        assertEquals(3, shadowOf(authorize).getLastRequestedPermission().requestCode);
    }
}
