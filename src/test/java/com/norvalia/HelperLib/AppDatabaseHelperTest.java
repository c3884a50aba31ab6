/*
 * Checks AppDatabaseHelper's member table on Robolectric's SQLite. Two members are inserted, one
 * is read back by an exact column value, and searchUsers is tried with a mobile fragment, a member
 * code and a two-letter text. member() builds rows that differ only in code, firm name and mobile.
 */
package com.norvalia.HelperLib;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.norvalia.model.MemberInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every other field is the same for all members, so lookups can only tell rows apart by code,
     * firm and mobile.
     */
    private static MemberInfo member(String code, String firm, String mobile) {
        MemberInfo m = new MemberInfo();
        m.setMemberId("1");
        m.setMemberCode(code);
        m.setMemberName("Name");
        m.setFirmName(firm);
        m.setMobileNumber(mobile);
        m.setCommission("2.5");
        m.setBalance("100");
        m.setDmrBalance("0");
        return m;
    }

    @Test
    public void storesMembersAndFindsThemByColumnAndBySearch() {
        AppDatabaseHelper db = new AppDatabaseHelper(context);
        ArrayList<MemberInfo> list = new ArrayList<>();
        list.add(member("RT101", "Ravi Telecom", "9876543210"));
        list.add(member("RT102", "Sai Mobiles", "9988776655"));
        db.insertChildUsers(AppDatabaseHelper.childUserTable, list);

        Cursor byCode = db.queryByColumn(AppDatabaseHelper.childUserTable, "MemberCode", "RT102");
        byCode.moveToFirst();
        assertEquals("Sai Mobiles", byCode.getString(byCode.getColumnIndex("FirmName")));
        // "99887" is the start of only the second mobile, and "RT101" matches only the first code,
        // so each search returns one row.
        assertEquals(1, db.searchUsers("99887", AppDatabaseHelper.childUserTable).getCount());
        assertEquals(1, db.searchUsers("RT101", AppDatabaseHelper.childUserTable).getCount());
        // shorter than three characters: searches firm names
        Cursor shortText = db.searchUsers("Sa", AppDatabaseHelper.childUserTable);
        // "Sa" matches only Sai Mobiles, whose code is RT102.
        shortText.moveToFirst();
        assertEquals("RT102", shortText.getString(shortText.getColumnIndex("MemberCode")));
    }
}
