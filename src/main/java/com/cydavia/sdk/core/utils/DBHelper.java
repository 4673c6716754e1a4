/*
 * Creates and upgrades the SQLite schema for a single table. Its columns are named by MyCard's
 * constants: an autoincrement integer key, then TEXT columns for every other field.
 * SQLiteOpenHelper calls onCreate the first time the database file is opened. It calls onUpgrade
 * when the version passed here is higher than the stored one. The database opens lazily, on the
 * first getReadableDatabase or getWritableDatabase call.
 */
package com.cydavia.sdk.core.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database behind MyCardProvider, holding the "myCard" table with the columns of MyCard.
 * A version change drops the table and creates it empty.
 */
public class DBHelper extends SQLiteOpenHelper
{
	/**
	 * A null name gives an in-memory database that is lost on close; version must be at least 1,
	 * or SQLiteOpenHelper throws.
	 */
	public DBHelper(Context context, String name, CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Column names come from MyCard, so renaming a constant changes the schema. onCreate never
		// runs again on an existing file, so such a change reaches installed copies only through a
		// version increase.
		db.execSQL("CREATE TABLE myCard (" + MyCard.Key + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ MyCard.agentName + " TEXT, " + MyCard.mobile + " TEXT, " + MyCard.phone + " TEXT, "
				+ MyCard.homePhone + " TEXT, " + MyCard.cerNumber + " TEXT, " + MyCard.sex + " TEXT, "
				+ MyCard.preName + " TEXT, " + MyCard.birthday + " TEXT, " + MyCard.workAddress + " TEXT, "
				+ MyCard.tex + " TEXT, " + MyCard.organization + " TEXT, " + MyCard.team + " TEXT, "
				+ MyCard.department + " TEXT, " + MyCard.branchNo + " TEXT, " + MyCard.creditStar + " TEXT, "
				+ MyCard.empNo + " TEXT, " + MyCard.jobCode + " TEXT, " + MyCard.joinDate + " TEXT, "
				+ MyCard.orgCode + " TEXT, " + MyCard.pic + " TEXT, " + MyCard.branchOrgcode + " TEXT, "
				+ MyCard.status + " TEXT, " + MyCard.loginRemindInfo + " TEXT, " + MyCard.netCode + " TEXT, "
				+ MyCard.getCertDate + " TEXT, " + MyCard.insuranceAgencyNo + " TEXT, "
				+ MyCard.saleChannel + " TEXT, " + MyCard.certValidate + " TEXT, " + MyCard.unitCode + " TEXT, "
				+ MyCard.qualificationNo + " TEXT, " + MyCard.chaType + " TEXT, " + MyCard.errmsg + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Both version numbers are ignored, so every upgrade, e.g. 1 to 3, discards all stored
		// rows and rebuilds the same empty schema.
		db.execSQL("DROP TABLE IF EXISTS myCard");
		onCreate(db);
	}
}
