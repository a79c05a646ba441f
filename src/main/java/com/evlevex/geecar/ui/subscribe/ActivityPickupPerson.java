/*
 * Collects the name and mobile number of the person to be picked up and returns them to the caller
 * with result code 23, along with a flag saying whether the number is the signed-in user's own.
 * The fields can be typed in, filled from the user's usual contacts, or filled from a contact
 * picked in the system address book. Usual contacts are loaded from the server on first use and
 * then shown in a bottom dialog. onCreate must obtain the UserAction and read the caller's extras
 * before initViews, because initViews fills the fields from both. The activity stays registered as
 * a listener on that UserAction until onDestroy.
 */
package com.evlevex.geecar.ui.subscribe;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.adapter.UsualContactAdapter;
import com.evlevex.geecar.bean.UsualContact;
import com.evlevex.geecar.customView.WheelPickerDialog;
import com.evlevex.geecar.model.action.ActionListener;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.UserAction;
import com.evlevex.geecar.ui.BaseActivity;
import com.evlevex.geecar.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置接客人信息界面：接客人姓名 +　接客人电话
 */
public class ActivityPickupPerson extends BaseActivity implements
        View.OnClickListener, ActionListener {

    /**
     * Package-visible so PickupContactClickListener and ContactPhoneSelectListener can fill them
     * directly.
     */
    EditText nameEdit;
    EditText phoneEdit;
    private CheckBox saveContactCheck;

    /**
     * Obtained from the app model in onCreate. Supplies the signed-in user, the cached usual
     * contacts and the server requests, and reports their results to onSuccess and onFailure.
     */
    private UserAction contactService;

    /**
     * Read from the launching intent, defaulting to true when the extra is missing, to choose the
     * initial field contents. On confirm it is recomputed by comparing the entered phone with the
     * user's phone.
     */
    private boolean isSubscribeForSelf;
    private String name;
    private String phone;

    /**
     * Built on the first showUsualContacts call and reused after that. It is package-visible so
     * PickupContactClickListener can dismiss it and read the tapped item from
     * usualContactsAdapter.
     */
    Dialog usualContactsDialog;
    UsualContactAdapter usualContactsAdapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_back:
                finish();
                break;
            case R.id.txt_right_menu:
                // Both values are trimmed before validation, so "  Li  " is stored as "Li" and a
                // name made only of spaces counts as empty.
                name = nameEdit.getText().toString();
                name = name.trim();
                phone = phoneEdit.getText().toString();
                phone = phone.trim();
                if (name.isEmpty()) {
                    nameEdit.requestFocus();
                    showToast(R.string.contact_name_can_not_be_empty);
                    break;
                }
                // Only the length is checked, so a 10- or 12-digit number is rejected with the
                // format-error toast.
                if (phone.length() != 11) {
                    phoneEdit.requestFocus();
                    showToast(R.string.mobile_number_format_error);
                    break;
                }
                // To avoid user put his name and phone on the address book.
                isSubscribeForSelf = phone.equals(contactService.getUser().getPhone());
                // Saving is skipped for the user's own number even when the box is ticked. No
                // result is awaited here, since onSuccess and onFailure ignore
                // UserAction_addUsualContacts.
                if (saveContactCheck.isChecked() && !isSubscribeForSelf)
                    contactService.addUsualContacts(name, phone, Operation.UserAction_addUsualContacts);

                Intent intent = new Intent();
                intent.putExtra("isSubscribeForSelf", isSubscribeForSelf);
                intent.putExtra("name", name);
                intent.putExtra("phone", phone);
                // ActivitySubscribe starts both this screen and the airport picker with request
                // code 12, so it tells this result apart by the code 23.
                setResult(23, intent);
                finish();
                break;
            case R.id.lyt_usual_contacts:
                // Until the usual contacts are loaded, they are fetched first. onSuccess for
                // UserAction_updateUsualContacts then opens the list.
                if (contactService.isContactsLoaded())
                    showUsualContacts();
                else {
                    // The progress dialog is closed in onSuccess or onFailure for
                    // UserAction_updateUsualContacts.
                    showProgressDialog();
                    contactService.updateUsualContacts(Operation.UserAction_updateUsualContacts);
                }
                break;
            case R.id.lyt_address_book:
                Intent pickIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Request code 1 is the one onActivityResult checks for the address-book pick.
                startActivityForResult(pickIntent, 1);
                break;
        }
    }

    private void initViews() {
        findViewById(R.id.lyt_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_title))
                .setText(R.string.pickup_who);
        TextView rightMenu = ((TextView) findViewById(R.id.txt_right_menu));
        rightMenu.setText(R.string.confirm);
        rightMenu.setOnClickListener(this);

        nameEdit = (EditText) findViewById(R.id.edit_name);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);

        // For self, the name field shows the localized "self" text rather than a real name, and
        // the phone comes from the current user, not from the extras.
        if (isSubscribeForSelf) {
            nameEdit.setText(R.string.self);
            phoneEdit.setText(contactService.getUser().getPhone());
        } else {
            nameEdit.setText(name);
            phoneEdit.setText(phone);
        }

        saveContactCheck = (CheckBox) findViewById(R.id.checkbox);
        // Saving a new contact is opted in by default.
        saveContactCheck.setChecked(true);

        findViewById(R.id.lyt_usual_contacts).setOnClickListener(this);
        findViewById(R.id.lyt_address_book).setOnClickListener(this);
    }

    private void showUsualContacts() {
        List<UsualContact> usualContacts = contactService.getUsualContacts();
        // An empty list shows a toast instead of an empty dialog. This also happens after a
        // successful load that returned no contacts.
        if (usualContacts.size() > 0) {
            if (usualContactsDialog == null) {
                usualContactsDialog = new Dialog(this, R.style.caution_dialog);
                usualContactsDialog.setContentView(R.layout.dialog_usual_contacts);
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;
                Window window = usualContactsDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                android.view.WindowManager.LayoutParams lp = window.getAttributes();
                // The dialog spans the full screen width and is anchored to the bottom edge.
                lp.width = screenWidth;
                window.setAttributes(lp);
                window.setWindowAnimations(R.style.timepopwindow_anim_style);  //添加动画

                ListView contactsList = (ListView) usualContactsDialog.findViewById(R.id.list_usual_contacts);
                usualContactsAdapter = new UsualContactAdapter(this);
                contactsList.setAdapter(usualContactsAdapter);

                contactsList.setOnItemClickListener(new PickupContactClickListener(this));
            }

            // Items are reset on every call, so a reused dialog still shows the latest contacts.
            usualContactsAdapter.setItems(usualContacts);
            usualContactsDialog.show();

        } else {
            showToast(R.string.have_not_usual_contacts_temporarily);
        }
    }

    @Override
    public void onSuccess(Operation operation, int httpStatusCode) {
        // Only the usual-contacts load is handled; any other UserAction operation reported to this
        // listener is ignored.
        switch (operation) {
            case UserAction_updateUsualContacts:
                dismissProgressDialog();
                showUsualContacts();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Operation operation, int errorCode, String message) {
        switch (operation) {
            case UserAction_updateUsualContacts:
                dismissProgressDialog();
                showToast(message);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            ContentResolver resolver = getContentResolver();
            // The picked URI points at one contact. Its display name and _id are read from the
            // first row, and that id then selects every phone number stored for the contact.
            Cursor cursor = managedQuery(data.getData(), null, null, null, null);
            cursor.moveToFirst();
            String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
            //取得联系人ID
            String contactId = cursor.getString(cursor.getColumnIndex(Phone._ID));
            Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, null,
                    Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            List<String> numbers = new ArrayList<>();
            while (phoneCursor.moveToNext()) {
                numbers.add(phoneCursor.getString(phoneCursor.getColumnIndex(
                        Phone.NUMBER)));
            }
            phoneCursor.close();
            // One number fills both fields directly after stripping a country code. Several
            // numbers open a WheelPickerDialog handed a ContactPhoneSelectListener. A contact with
            // no numbers leaves the fields unchanged.
            if (numbers.size() == 1) {
                nameEdit.setText(name);
                phoneEdit.setText(TextUtil.stripCountryCode(numbers.get(0)));
            } else if (numbers.size() > 1) {
                new WheelPickerDialog(this, name, numbers,
                        new ContactPhoneSelectListener(this, name, numbers)).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_person);
        // Must run before initViews, which calls getUser on it when the booking is for self.
        contactService = appModel.getUserAction();
        contactService.addListener(this);

        isSubscribeForSelf = getIntent().getBooleanExtra("isSubscribeForSelf", true);
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in onCreate, so this activity stops being notified once it is
        // destroyed.
        contactService.removeListener(this);
    }
}
