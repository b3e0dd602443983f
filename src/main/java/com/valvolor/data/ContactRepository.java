/*
 * Builds ContactPhone entries from the device's phone-number rows through the contacts content
 * provider. getContacts lists every phone row sorted by display name, strips spaces from numbers
 * and marks entries whose number hash matches a stored user via UserRepository; getContact reads
 * one phone row by its row id without that matching.
 */
package com.valvolor.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.valvolor.data.model.ContactPhone;

import java.util.ArrayList;

/**
 * Repository class for contact.
 */
public final class ContactRepository extends BaseRepository {

    /**
     * Creates a new contact repository.
     *
     * @param context the context of an android app.
     */
    public ContactRepository(Context context) {
        super(context);
    }

    /**
     * Gets the list of contacts.
     *
     * @return list of contacts.
     */
    public final ArrayList getContacts(boolean select) {
        // A new UserRepository is made on each call and used only for the phone-hash lookups.
        UserRepository repository = new UserRepository(context);
        ContactPhone entry;
        ArrayList contacts = new ArrayList();
        ContentResolver cr = context.getContentResolver();
        // Each row is one phone number, so a person with two numbers yields two entries.
        Cursor phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,null, null, ContactsContract.Contacts.DISPLAY_NAME);
        while (phoneCursor.moveToNext()) {
            entry = new ContactPhone();
            entry.name =  phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            // id is the phone data row's _ID, which is the value getContact filters on.
            entry.id = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            entry.selected = select;
            String number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // Spaces are removed before hashing, so "600 12 34" and "6001234" give the same hash;
            // a null number stays null.
            entry.phone = number != null ? number.replace(" ","") : null;
            if (entry.phone != null) {
                // mobilteamUser is set only for entries with a number, and is true when some stored
                // user matches the phone hash.
                entry.mobilteamUser = repository.getUserIdByPhoneHash(entry.getPhoneHash()) != 0;
            }
            contacts.add(entry);
        }
        phoneCursor.close();
        return contacts;
    }

    /**
     * Returns an empty ContactPhone, not null, when no phone row has this id; the number keeps its
     * spaces and mobilteamUser is not set here.
     */
    public final ContactPhone getContact(int id) {
        ContactPhone entry;
        entry = new ContactPhone();
        ContentResolver cr = context.getContentResolver();
        Cursor phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "_id=" + id, null, null);
        while (phoneCursor.moveToNext()) {
            entry.name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            entry.phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            entry.id = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            entry.selected = false;
        }
        phoneCursor.close();

        return entry;
    }
}
