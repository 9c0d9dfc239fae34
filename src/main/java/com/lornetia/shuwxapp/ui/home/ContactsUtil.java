/*
 * Reads every phone row from the device contacts provider through the context given to the
 * constructor. It keeps the rows whose number, once spaces are removed, is an 11-digit mobile
 * number starting with 1 followed by a digit from 3 to 9. Each kept row is returned as a Contact
 * holding a name and a phone.
 */
package com.lornetia.shuwxapp.ui.home;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.Contact;

public class ContactsUtil {
    public Context context;

    public ContactsUtil(Context context) {
        this.context = context;
    }

    public Uri phoneUri=ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone))
            return false;

        // Example: 13900000000 matches, while +8613900000000 and 139-0000-0000 fail, because only
        // spaces are stripped before this check.
        Pattern pattern = Pattern.compile("^(1[3-9][0-9])\\d{8}$");
        Matcher matcher = pattern.matcher(phone);

        return matcher.matches();
    }

    public List<Contact> queryContacts() {
        List<Contact> contactses = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(phoneUri,
                new String[]{
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                null, null, null);

        // One Contact is made per matching phone row, so a person with two valid numbers appears
        // twice.
        while (cursor.moveToNext()) {
            String contactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // Spaces are removed first, so 139 0000 0000 becomes 13900000000 and passes the check.
            contactNumber = contactNumber.replaceAll(" ", "");
            contactNumber = contactNumber.trim();

            if (isValidPhone(contactNumber))
            {
                Contact contacts = new Contact();
                contacts.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                contacts.setPhone(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                contactses.add(contacts);
            }
        }
        cursor.close();

        return contactses;
    }
}
