/*
 * Adds a plain query, a table wipe and a bulk insert of BankInfo rows on top of the app's database
 * helper. insertBanks only appends rows. A caller that wants the table to mirror a fresh list must
 * call clearTable first.
 */
package com.solritra.ipmoneytransfer.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.norvalia.HelperLib.AppDatabaseHelper;
import com.solritra.ipmoneytransfer.model.BankInfo;

import java.util.ArrayList;

/**
 * The money-transfer bank list kept in the app's database (table AppDatabaseHelper.ipBankTable:
 * BankID, BankName, IFSCStatus holding the master IFSC, ACC_VER).
 */
public class BankDatabase extends AppDatabaseHelper {

    public BankDatabase(Context context) {
        super(context);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        // group-by and having are passed as null, so only filtering and ordering are available.
        // The caller owns the returned Cursor and must close it.
        return getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    public void clearTable(String table) {
        deleteAllRows(table);
    }

    public void insertBanks(String table, ArrayList<BankInfo> banks) {
        SQLiteDatabase db = getWritableDatabase();
        // The table name is concatenated into the SQL while the four values are bound, so one
        // compiled statement is reused for every row.
        SQLiteStatement statement = db.compileStatement("INSERT INTO " + table + " (BankID, BankName, IFSCStatus, ACC_VER) VALUES (?, ?, ?, ?)");
        // All inserts run in one transaction. If any bind or execute throws, endTransaction runs
        // without setTransactionSuccessful and rolls back every row of the batch. bindString
        // throws for a null name or IFSC, so one such bank discards the whole list.
        db.beginTransaction();
        try {
            for (BankInfo bank : banks) {
                statement.bindLong(1, bank.getBankId());
                statement.bindString(2, bank.getBankName());
                statement.bindString(3, bank.getMasterIfsc());
                statement.bindLong(4, bank.getAccountVerify());
                statement.execute();
                // Clears the bound values so nothing from one bank carries over to the next row.
                statement.clearBindings();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
