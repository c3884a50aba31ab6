/*
 * Keeps the app's local SQLite store of twenty cache tables (users, members, services, groups,
 * patterns, chat, banks and lookup lists). It offers generic insert, batch insert, update, delete
 * and query calls that take the table name as an argument. Every method puts a fresh connection
 * into the shared database field; write methods close it when done, while query methods leave it
 * open and hand the Cursor to the caller. tableExists guards deletes and the member search, and
 * may reopen the field through getReadableDatabase first. onCreate builds all tables, and any
 * version change drops and rebuilds them empty.
 */
package com.norvalia.HelperLib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.norvalia.data.AppConfig;
import com.norvalia.model.GroupPatternInfo;
import com.norvalia.model.MemberInfo;
import com.norvalia.model.ServiceInfo;
import com.norvalia.model.StateInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class AppDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Public, non-final table names that callers pass as the tableName argument. The CREATE
     * strings below are built once when the class loads, so reassigning one of these later changes
     * the DROP statements and callers' queries but not the schema that onCreate builds.
     */
    public static String childUserTable = "ChildUserInfo";
    public static String oldChatTable = "OldChat";
    public static String userInfoTable = "UserInfo";
    public static String themeTable = "ThemeInfo";
    public static String smsCenterTable = "SMSCenter";
    public static String groupListTable = "GroupListInfo";
    public static String patternListTable = "PatternListInfo";
    public static String operatorListTable = "OperatorList";
    public static String paymentModeTable = "PaymentMode";
    public static String stateInfoTable = "StateInfo";
    public static String stCityTable = "ST_City";
    public static String proofDetailsTable = "ProofDetails";
    public static String privateCityTable = "Private_City";
    public static String asdBankTable = "ASDBank";
    public static String tsdBankTable = "TSDBank";
    public static String ekoBankTable = "EKOBank";
    public static String otpStatusTable = "OTPStatus";
    public static String ntdBankTable = "NTDBank";
    public static String finoBankTable = "FINOBank";
    public static String ipBankTable = "IPBank";

    /**
     * Every statement uses IF NOT EXISTS, so running onCreate on a database that already has some
     * of these tables adds only the missing ones. Most columns are TEXT, so values such as Balance
     * or Commision are stored and compared as strings.
     */
    private static final String createUserTableSql = "CREATE TABLE IF NOT EXISTS " + userInfoTable + " (UserID TEXT,Password TEXT);";
    private static final String createChildUserTableSql = "CREATE TABLE IF NOT EXISTS " + AppDatabaseHelper.childUserTable + " (MemberId TEXT," +
            "MemberCode TEXT,MemberName TEXT,FirmName TEXT,MobileNumber TEXT,Commision TEXT,Balance TEXT,DMRBal TEXT);";
    /**
     * UBServices is the only Integer column here; insertServices binds it as text and SQLite's
     * integer affinity turns numeric text such as "1" back into the integer 1.
     */
    private static final String createOperatorListSql = "CREATE TABLE IF NOT EXISTS " + AppDatabaseHelper.operatorListTable + " (ServiceID TEXT,ServiceName TEXT," +
            "SMSCode TEXT,ServiceType TEXT,OperatorID TEXT,ServiceMode TEXT,PLANS_LINK TEXT,UBServices Integer);";
    private static final String createGroupListSql = "CREATE TABLE IF NOT EXISTS " + groupListTable + " (MobileNumber TEXT,GroupID TEXT,GroupName TEXT);";
    private static final String createPatternListSql = "CREATE TABLE IF NOT EXISTS " + patternListTable + " (MobileNumber TEXT,PatternID TEXT,PatternName TEXT);";
    /**
     * MsgTime is declared DATETIME but SQLite stores whatever text is inserted; deleteOldMessages
     * compares it as a string, so rows need the yyyy-MM-dd HH:mm:ss form for the cutoff to sort
     * correctly.
     */
    private static final String createOldChatSql = "CREATE TABLE IF NOT EXISTS " + oldChatTable + " (MobileNumber TEXT,UserType TEXT,Message TEXT,MsgTime DATETIME);";
    private static final String createThemeSql = "CREATE TABLE IF NOT EXISTS " + AppDatabaseHelper.themeTable + " (Themename TEXT);";
    private static final String createStateInfoSql = "CREATE TABLE IF NOT EXISTS " + stateInfoTable + " (MemberId TEXT,STATE_NAME TEXT);";
    private static final String createPaymentModeSql = "CREATE TABLE IF NOT EXISTS " + AppDatabaseHelper.paymentModeTable + " (ID Integer,PaymentMode TEXT   );";
    /**
     * CityID is the primary key here, so a second row with the same CityID is rejected, while
     * Private_City keys on AUTONO and accepts repeated CityIDs.
     */
    private static final String createStCitySql = "CREATE TABLE IF NOT EXISTS " + AppDatabaseHelper.stCityTable
            + " (CityID Integer primary key,CityName TEXT,isFavourite Integer );";
    private static final String createPrivateCitySql = "CREATE TABLE IF NOT EXISTS " + AppDatabaseHelper.privateCityTable
            + " (AUTONO Integer primary key,CityID Integer ,CityName TEXT,isFavourite Integer );";
    private static final String createProofDetailsSql = "CREATE TABLE IF NOT EXISTS " + AppDatabaseHelper.proofDetailsTable + " (ID Integer primary key,ProofName TEXT );";
    private static final String createSmsCenterSql = "CREATE TABLE IF NOT EXISTS " + AppDatabaseHelper.smsCenterTable + "(CellNo TEXT);";
    private static final String createAsdBankSql = "CREATE TABLE IF NOT EXISTS " + AppDatabaseHelper.asdBankTable + " (BankID TEXT,BankName TEXT," +
            "BankCode TEXT,IFSCStatus TEXT);";
    private static final String createTsdBankSql = "CREATE TABLE IF NOT EXISTS " + AppDatabaseHelper.tsdBankTable + " (BankID TEXT,BankName TEXT," +
            "IFSCStatus TEXT);";
    private static final String createEkoBankSql = "CREATE TABLE IF NOT EXISTS " + AppDatabaseHelper.ekoBankTable + " (BankID TEXT,BankName TEXT," +
            "BankCode TEXT,IFSCStatus Integer,Channels Integer,Verifications Integer);";
    private static final String createOtpStatusSql = "CREATE TABLE IF NOT EXISTS " + AppDatabaseHelper.otpStatusTable + " (MobileNumber TEXT," +
            "OtpStatus TEXT);";
    private static final String createNtdBankSql = "CREATE TABLE IF NOT EXISTS " + AppDatabaseHelper.ntdBankTable + " (BankID TEXT,BankName TEXT," +
            "IFSCStatus TEXT,ACC_VER Integer);";
    private static final String createFinoBankSql = "CREATE TABLE IF NOT EXISTS " + AppDatabaseHelper.finoBankTable + " (BankID TEXT,BankName TEXT," +
            "IFSCStatus TEXT,ACC_VER Integer);";
    private static final String createIpBankSql = "CREATE TABLE IF NOT EXISTS " + AppDatabaseHelper.ipBankTable + " (BankID TEXT,BankName TEXT," +
            "IFSCStatus TEXT,ACC_VER Integer);";

    /**
     * Connection shared by all methods; each call overwrites it with a new getWritableDatabase or
     * getReadableDatabase result, and close() and tableExists read it.
     */
    private SQLiteDatabase database;

    public AppDatabaseHelper(Context context) {
        // File name and schema version come from AppConfig; a null factory gives the default
        // cursor type, and a changed version makes SQLiteOpenHelper call onUpgrade on the next
        // open.
        super(context, AppConfig.getDatabaseName(), null, AppConfig.getDatabaseVersion());
    }

    /**
     * Inserts a row with only columnName set; the table's other columns stay NULL.
     * SQLiteDatabase.insert returns -1 on failure rather than throwing, so a wrong table or column
     * name adds nothing and raises nothing here.
     */
    public void insertColumnValue(String tableName, String columnName, String columnValue) {
        database = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(columnName, columnValue);
        database.insert(tableName, null, contentValues);
        database.close();
    }

    /**
     * Writes one ID and PaymentMode pair; the table name is a parameter but the column names are
     * fixed, so any table passed in needs those two columns.
     */
    public void insertPaymentMode(String tableName, int id, String paymentMode) {
        database = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("ID", id);
        contentValues.put("PaymentMode", paymentMode);
        database.insert(tableName, null, contentValues);
        database.close();
    }

    /**
     * Adds a ThemeInfo row; updateTheme only rewrites existing rows, so this is what gives that
     * table its first row.
     */
    public void insertTheme(String theme) {
        database = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("Themename", theme);
        database.insert(themeTable, null, contentValues);
        database.close();
    }

    /**
     * Batch insert in one transaction, reusing a single compiled statement for every row. If any
     * bind or execute throws, for example bindString given a null MemberName, the catch skips
     * setTransactionSuccessful and endTransaction rolls the whole batch back, so the table gets
     * either the full list or none of it.
     */
    public void insertChildUsers(String tableName, ArrayList<MemberInfo> childUserList) {
        database = getWritableDatabase();
        String sql = "INSERT INTO " + tableName
                + " ( MemberId,MemberCode,MemberName,FirmName,MobileNumber,Commision,Balance,DMRBal ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?)";
        try {
            database.beginTransactionNonExclusive();
            SQLiteStatement statement = database.compileStatement(sql);
            for (int i = 0; i < childUserList.size(); i++) {

                statement.bindString(1, childUserList.get(i).getMemberId());
                statement.bindString(2, childUserList.get(i).getMemberCode());
                statement.bindString(3, childUserList.get(i).getMemberName());
                statement.bindString(4, childUserList.get(i).getFirmName());
                statement.bindString(5, childUserList.get(i).getMobileNumber());
                statement.bindString(6, childUserList.get(i).getCommission());
                statement.bindString(7, childUserList.get(i).getBalance());
                statement.bindString(8, childUserList.get(i).getDmrBalance());

                statement.execute();
                // Clears the eight bindings so no value carries over into the next row.
                statement.clearBindings();
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both paths: commits when setTransactionSuccessful was reached, otherwise
            // rolls back, then closes the connection.
            database.endTransaction();
            database.close();
        }

    }

    /**
     * Appends one chat row; msgTime is stored verbatim as text.
     */
    public void insertChatMessage(String tableName, String mobileNumber, String userType, String message, String msgTime) {
        database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("MobileNumber", mobileNumber);
        contentValues.put("UserType", userType);
        contentValues.put("Message", message);
        contentValues.put("MsgTime", msgTime);
        database.insert(tableName, null, contentValues);
        database.close();
    }

    /**
     * Returns early when the table does not exist, so a fresh store never fails here. tableExists
     * may replace the shared connection, which is why a writable one is opened only after the
     * check.
     */
    public void deleteOldMessages(String tableName, int hoursOld) {
        if (!tableExists(tableName)) return;
        database = getWritableDatabase();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // The cutoff is now shifted by hoursOld hours: -24 at 10:00 gives 10:00 the previous day,
        // and every row whose MsgTime sorts before it is deleted; 0 removes everything older than
        // now, and a positive value moves the cutoff into the future.
        cal.add(Calendar.HOUR_OF_DAY, hoursOld);
        // The formatted time goes into the SQL as a quoted literal; with the fixed-width pattern,
        // string order equals time order, so the < works as a text comparison between same-shaped
        // strings.
        database.execSQL("DELETE from " + tableName + " WHERE MsgTime < '" + simpleDateFormat.format(cal.getTime()) + "'");
        database.close();
    }

    /**
     * Same batch pattern as insertChildUsers, with every row stamped with the given mobileNumber,
     * but without a catch: an exception from a bind or execute propagates to the caller.
     */
    public void insertGroupList(String tableName, String mobileNumber, ArrayList<GroupPatternInfo> groupList) {
        database = getWritableDatabase();
        String sql = "INSERT INTO " + tableName + " ( MobileNumber,GroupID,GroupName) VALUES ( ?, ?, ?)";
        database.beginTransactionNonExclusive();
        SQLiteStatement statement = database.compileStatement(sql);
        for (int i = 0; i < groupList.size(); i++) {

            statement.bindString(1, mobileNumber);
            statement.bindString(2, groupList.get(i).getGroupId());
            statement.bindString(3, groupList.get(i).getGroupName());

            statement.execute();
            statement.clearBindings();
        }

        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();
    }

    /**
     * Mirrors insertGroupList for pattern ids and names keyed by mobileNumber, again with no catch
     * around the batch.
     */
    public void insertPatternList(String tableName, String mobileNumber, ArrayList<GroupPatternInfo> patternList) {
        database = getWritableDatabase();
        String sql = "INSERT INTO " + tableName + " ( MobileNumber,PatternID,PatternName) VALUES ( ?, ?, ?)";
        database.beginTransactionNonExclusive();
        SQLiteStatement statement = database.compileStatement(sql);
        for (int i = 0; i < patternList.size(); i++) {

            statement.bindString(1, mobileNumber);
            statement.bindString(2, patternList.get(i).getPatternId());
            statement.bindString(3, patternList.get(i).getPatternName());

            statement.execute();
            statement.clearBindings();
        }

        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();
    }

    /**
     * Batch insert of services with the same all-or-nothing transaction as insertChildUsers.
     */
    public void insertServices(String tableName, ArrayList<ServiceInfo> operatorList) {
        database = getWritableDatabase();
        String sql = "INSERT INTO " + tableName
                + " ( ServiceID,ServiceName,SMSCode,ServiceType,OperatorID,ServiceMode,PLANS_LINK,UBServices) VALUES ( ?, ?, ?, ?, ?, ?,?,?)";
        try {
            database.beginTransactionNonExclusive();
            SQLiteStatement statement = database.compileStatement(sql);
            for (int i = 0; i < operatorList.size(); i++) {

                statement.bindString(1, operatorList.get(i).getServiceId());
                statement.bindString(2, operatorList.get(i).getServiceName());
                statement.bindString(3, operatorList.get(i).getSmsCode());
                statement.bindString(4, operatorList.get(i).getServiceType());
                statement.bindString(5, operatorList.get(i).getOperatorId());
                statement.bindString(6, operatorList.get(i).getServiceMode());
                statement.bindString(7, operatorList.get(i).getPlansLink());
                // The int is turned into text for bindString; the Integer column stores it back as
                // a number.
                statement.bindString(8, operatorList.get(i).getUbServices() + "");
                statement.execute();
                statement.clearBindings();
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * whereClause is inserted inside IN (...) as written, so the caller supplies a comma-separated
     * list of quoted values such as 'A','B'. SQLite's LIKE ignores ASCII case, so names containing
     * Offer or offer also match. The connection stays open for the returned cursor, which the
     * caller closes.
     */
    public Cursor queryOfferServices(String tableName, String whereClause) {
        database = getReadableDatabase();
        return database.rawQuery("select * from " + tableName + " where ServiceType IN (" + whereClause + ") and ServiceName like '%OFFER%'", null);

    }

    /**
     * Same ServiceType list as queryOfferServices, keeping the rows whose name does not contain
     * OFFER.
     */
    public Cursor queryServicesExcludingOffers(String tableName, String whereClause) {
        database = getReadableDatabase();
        return database.rawQuery("select * from " + tableName + " where ServiceType IN (" + whereClause + ") and ServiceName NOT like '%OFFER%'", null);

    }

    /**
     * Every row whose ServiceType is in the caller's IN list, with no name filter.
     */
    public Cursor queryServicesByType(String tableName, String whereClause) {
        database = getReadableDatabase();
        return database.rawQuery("select * from " + tableName + " where ServiceType IN (" + whereClause + ")", null);

    }

    /**
     * Only val is bound as a parameter; tableName and clmn are placed in the SQL as written. When
     * SQLite reports an error, such as a missing table or column, this returns null instead of
     * throwing, so callers must check for null.
     */
    public Cursor queryByColumn(String tableName, String clmn, String val) {
        Cursor cursor = null;
        try {
            database = getReadableDatabase();
            cursor = database.rawQuery("select * from " + tableName + " where " + clmn + " = ?", new String[]{String.valueOf(val)});
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Whole-table cursor, or null when the query fails, for example when the table was never
     * created.
     */
    public Cursor queryAllRows(String tableName) {
        Cursor cursor = null;
        try {
            database = getReadableDatabase();
            cursor = database.rawQuery("select * from " + tableName, null);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Removes every row but keeps the table; a missing table is skipped instead of raising an
     * error.
     */
    public void deleteAllRows(String tableName) {
        if (tableExists(tableName)) {
            database = getWritableDatabase();
            database.execSQL("DELETE FROM  " + tableName);
            database.close();
        }
    }

    /**
     * The empty where clause makes update touch every row, so all ThemeInfo rows take the new
     * name; on an empty table nothing is written until insertTheme adds a row.
     */
    public void updateTheme(String theme) {
        try {
            database = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("Themename", theme);
            database.update(themeTable, cv, "", null);
            database.close();
        } catch (Exception ex) {
            database.close();
            ex.printStackTrace();
        }
    }

    /**
     * Sets one column on the rows where whereClaulse equals whereValue; ("UserInfo", "UserID",
     * "u1", "Password", "p") becomes UPDATE UserInfo SET Password = 'p' WHERE UserID = 'u1'. An
     * empty whereClaulse updates every row, and a null one throws inside the try and is caught.
     */
    public void updateColumnWhere(String tableName, String whereClaulse, String whereValue, String columnName, String columnValue) {
        try {
            database = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(columnName, columnValue);
            if (!whereClaulse.isEmpty()) {
                database.update(tableName, cv, whereClaulse + " = ?", new String[]{String.valueOf(whereValue)});
            } else {
                database.update(tableName, cv, null, null);
            }
            database.close();
        } catch (Exception ex) {
            database.close();
            ex.printStackTrace();
            e.d.a.a.a(ex);
        }
    }

    /**
     * Replaces the number on every row of the given table that carries oldMobileNumber, for
     * example all group rows stored for that number.
     */
    public void updateMobileNumber(String tableName, String newMobileNumber, String oldMobileNumber) {
        try {
            database = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("MobileNumber", newMobileNumber);
            database.update(tableName, cv, "MobileNumber = ?", new String[]{String.valueOf(oldMobileNumber)});
            database.close();
        } catch (Exception ex) {
            database.close();
            ex.printStackTrace();
            e.d.a.a.a(ex);
        }

    }

    /**
     * Prefix search returning FirmName, MemberCode, MobileNumber and Balance, or null when the
     * table does not exist.
     */
    public Cursor searchUsers(String query, String tableName) {
        Cursor cursor = null;
        if (tableExists(tableName)) {
            database = getReadableDatabase();
            // the first three characters decide whether to search by mobile number, member code or firm name
            String pattern = query.substring(0, Math.min(3, query.length()));
            // "987" is three digits, so MobileNumber is searched; "AB1", "A12" or a two-character
            // "A1" match letters-then-digits, so MemberCode; "ABC", "12" or "1AB" fall through to
            // FirmName. An empty query also reaches FirmName with like '%', which returns every
            // row.
            if (pattern.matches("[0-9]{3}"))
                cursor = database.rawQuery("select FirmName,MemberCode,MobileNumber,Balance from " + tableName + " where " + "MobileNumber" + " like ?", new String[]{query + "%"});
            else if (pattern.matches("^[a-zA-Z]{1,2}[0-9]{1,5}"))
                cursor = database.rawQuery("select FirmName,MemberCode,MobileNumber,Balance from " + tableName + " where " + "MemberCode" + " like ?", new String[]{query + "%"});
            else
                cursor = database.rawQuery("select FirmName,MemberCode,MobileNumber,Balance from " + tableName + " where " + "FirmName" + " like ?", new String[]{query + "%"});
        }
        return cursor;
    }

    /**
     * Batch insert of states in the same all-or-nothing transaction; the numeric state id is
     * turned into text and stored in the MemberId column.
     */
    public void insertStates(String tableName, ArrayList<StateInfo> stateList) {
        database = getWritableDatabase();
        String sql = "INSERT INTO " + tableName + " ( MemberId,STATE_NAME ) VALUES ( ?, ?)";
        try {
            database.beginTransactionNonExclusive();
            SQLiteStatement statement = database.compileStatement(sql);
            for (int i = 0; i < stateList.size(); i++) {

                statement.bindString(1, stateList.get(i).getStateId() + "");
                statement.bindString(2, stateList.get(i).getStateName());

                statement.execute();
                statement.clearBindings();
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Adds a row on every call, so calling twice for the same number leaves two OTPStatus rows.
     */
    public void insertOtpStatus(String tableName, String mobileNumber, String otpStatus) {
        database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("MobileNumber", mobileNumber);
        contentValues.put("OtpStatus", otpStatus);
        database.insert(tableName, null, contentValues);
        database.close();
    }

    /**
     * Makes sure the shared field holds an open connection, reopening it through
     * getReadableDatabase when the one held is writable. It then counts sqlite_master entries
     * whose tbl_name matches. Because it closes and replaces the field, callers open their
     * writable connection only after this check.
     */
    public boolean tableExists(String tableName) {
        if (database == null || !database.isOpen()) {
            database = getReadableDatabase();
        }

        // reopen in read-only mode if a writable connection is held
        if (!database.isReadOnly()) {
            database.close();
            database = getReadableDatabase();
        }
        // Index and trigger entries carry their owning table in tbl_name too, so DISTINCT
        // collapses them; any count above zero means the table exists.
        String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(tableName)});
        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            return count > 0;
        }
        return false;
    }

    // *** Overriden method by Super Class ***

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Called by SQLiteOpenHelper when the database file is first created, and again from
        // onUpgrade after every table is dropped.
        db.execSQL(createUserTableSql);
        db.execSQL(createChildUserTableSql);
        db.execSQL(createOperatorListSql);
        db.execSQL(createGroupListSql);
        db.execSQL(createPatternListSql);
        db.execSQL(createOldChatSql);
        db.execSQL(createThemeSql);
        db.execSQL(createPaymentModeSql);
        db.execSQL(createStCitySql);
        db.execSQL(createPrivateCitySql);
        db.execSQL(createProofDetailsSql);
        db.execSQL(createSmsCenterSql);
        db.execSQL(createEkoBankSql);
        db.execSQL(createOtpStatusSql);
        db.execSQL(createAsdBankSql);
        db.execSQL(createTsdBankSql);

        db.execSQL(createStateInfoSql);
        db.execSQL(createNtdBankSql);
        db.execSQL(createFinoBankSql);
        db.execSQL(createIpBankSql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every table and rebuilds it empty through onCreate, so every
        // stored row, UserInfo and ThemeInfo included, is gone until the app inserts it again.
        if (newVersion != oldVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + childUserTable);
            db.execSQL("DROP TABLE IF EXISTS " + groupListTable);
            db.execSQL("DROP TABLE IF EXISTS " + themeTable);
            db.execSQL("DROP TABLE IF EXISTS " + patternListTable);
            db.execSQL("DROP TABLE IF EXISTS " + operatorListTable);
            db.execSQL("DROP TABLE IF EXISTS " + oldChatTable);
            db.execSQL("DROP TABLE IF EXISTS " + smsCenterTable);
            db.execSQL("DROP TABLE IF EXISTS " + userInfoTable);
            db.execSQL("DROP TABLE IF EXISTS " + paymentModeTable);
            db.execSQL("DROP TABLE IF EXISTS " + stCityTable);
            db.execSQL("DROP TABLE IF EXISTS " + proofDetailsTable);
            db.execSQL("DROP TABLE IF EXISTS " + privateCityTable);
            db.execSQL("DROP TABLE IF EXISTS " + otpStatusTable);
            db.execSQL("DROP TABLE IF EXISTS " + ekoBankTable);
            db.execSQL("DROP TABLE IF EXISTS " + asdBankTable);
            db.execSQL("DROP TABLE IF EXISTS " + tsdBankTable);

            db.execSQL("DROP TABLE IF EXISTS " + stateInfoTable);

            db.execSQL("DROP TABLE IF EXISTS " + ntdBankTable);
            db.execSQL("DROP TABLE IF EXISTS " + finoBankTable);
            db.execSQL("DROP TABLE IF EXISTS " + ipBankTable);

            onCreate(db);
        }
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }
}
