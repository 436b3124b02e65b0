/*
 * Opens the bundled mango_static.sqlite database through SQLiteAssetHelper and reads nation rows
 * from it.
 */
package com.allelin.mango.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class MangoStaticDatabase extends SQLiteAssetHelper {
	private static final String DATABASE_NAME = "mango_static.sqlite";
	private static final int DATABASE_VERSION = 1;

	public MangoStaticDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public Cursor getNations() {
		SQLiteDatabase db = getReadableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		String[] sqlSelect = {"square_img", "nation_code", "eng_name"};
		String sqlTables = "nation_code";

		qb.setTables(sqlTables);

		// Returns all columns of nation_code rows whose nation_code is non-empty, ordered by rank
		// descending, then eng_name; the cursor is already on its first row, and the caller must
		// close it.
		Cursor c = qb.query(db, null, "nation_code != ''" , null, null, null, "rank desc, eng_name asc");

		c.moveToFirst();
		return c;
	}

}
