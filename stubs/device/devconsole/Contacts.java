// Stand-in for the device's contacts app: answers a contact pick (ACTION_PICK) with one contact's phone entry,
// whose name and number its provider (content://com.android.contacts) gives to the app's query.
package devconsole;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.shadows.ShadowContentResolver;

final class Contacts {

    static Intent pick(Intent request) {
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            // Ignores the URI, projection and selection, so every query gets this one row, unlike
            // the real contacts provider, which filters by them.
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(new String[]{"display_name", "data1", "photo_thumb_uri"});
                c.addRow(new Object[]{"Asha Patil", "+91 98123-45679", null});
                return c;
            }
            @Override public String getType(Uri uri) { return ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        return new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "1"));
    }

    private Contacts() { }
}
