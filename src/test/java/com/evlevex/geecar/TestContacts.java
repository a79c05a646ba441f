/*
 * Answers contacts queries for tests from fixed rows. Phone queries are keyed by the contact id in
 * the first selection argument, and any other query is keyed by the URI's last path segment.
 */
package com.evlevex.geecar;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The address book for tests: contact 1, 孙七, has one number; contact 2, 周八, has two.
 */
public class TestContacts extends ContentProvider {

    public static final Uri ONE_NUMBER = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1");
    public static final Uri TWO_NUMBERS = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "2");

    /**
     * Must run before the app queries contacts, so that resolver calls on the contacts authority
     * reach this provider.
     */
    public static void install() {
        Robolectric.setupContentProvider(TestContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            // Any id other than 1 gets the two-number answer. The selection text itself and the
            // projection are ignored.
            if ("1".equals(selectionArgs[0])) {
                phones.addRow(new Object[]{"+8613900000001"});
            } else {
                phones.addRow(new Object[]{"139 0000 0002"});
                phones.addRow(new Object[]{"13900000003"});
            }
            return phones;
        }
        MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME});
        // Contact rows repeat the id taken from the URI, so ONE_NUMBER and TWO_NUMBERS come back
        // with ids 1 and 2.
        String id = uri.getLastPathSegment();
        contact.addRow(new Object[]{id, "1".equals(id) ? "孙七" : "周八"});
        return contact;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes change nothing: insert gives null, and delete and update report no rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
