/*
 * Serves the myCard table of myCarddata.db through a content provider whose authority is the
 * content_privode entry that LocalData.readConfig returns for app.conf. A query may target one row
 * by ID or the whole table. Insert replaces whatever was stored, so the table keeps at most the
 * newest card. Delete and update return 0 and change nothing.
 */
package com.cydavia.sdk.core.utils;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.cydavia.ease.appcatalog.shared.data.LocalData;

public class MyCardProvider extends ContentProvider 
{
	SQLiteDatabase db;
	/**
	 * The matcher is static and shared by every instance, and each onCreate adds its two patterns
	 * to it again.
	 */
	static UriMatcher matcher;
	Context myContext = null;
	static
	
	{
		matcher = new UriMatcher(UriMatcher.NO_MATCH);
	}
	@Override
	public boolean onCreate() {
		myContext = getContext();
		matcher.addURI(LocalData.readConfig(myContext,"app.conf").get("content_privode"), MyCard.PATH_SINGLE, 1);	
		matcher.addURI(LocalData.readConfig(myContext,"app.conf").get("content_privode") , MyCard.PATH_MULTIPLE, 2);
		DBHelper dbHelper = new DBHelper(myContext, "myCarddata.db", null, 2);
		try 
		{
			db=dbHelper.getWritableDatabase();   
		} 
		catch (Exception e)
		{
			// If a writable handle cannot be opened, a read-only one is used; onCreate reports
			// failure only when no handle results.
			db=dbHelper.getReadableDatabase();   
		}
		return (db==null)?false:true;   
	}
		 //query data
		@Override
		public Cursor query(Uri uri, String[] projection, String selection,
				String[] selectionArgs, String sortOrder) 
		{
			SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();  
			queryBuilder.setTables("myCard");
			
			switch(matcher.match(uri))
			{
			case 1:
				queryBuilder.appendWhere(MyCard.Key+"=");
				queryBuilder.appendWhereEscapeString(uri.getPathSegments().get(1));  
				break;
			}  
			
			return queryBuilder.query(db, projection, selection,  
                    selectionArgs, null, null, sortOrder);
		}
		
		//query MIME type
		@Override
		public String getType(Uri uri) 
		{
		  return null;
		}
		@Override
		public Uri insert(Uri uri, ContentValues values) 
		{
			
		    // All rows are removed before the insert, which is how the table ends up holding a
		    // single card.
		    db.delete("myCard", null, null);
	        long rowId = db.insert("myCard", null, values);  
	        if (rowId <= 0)
	        {  
	            throw new SQLException("添加失败"+ uri);  
	        }  
	        // The notified URI is rebuilt from the configured authority, PATH_MULTIPLE and the new
	        // row ID, whatever URI the caller passed.
	        String url = "content://"+LocalData.readConfig(getContext(),"app.conf").get("content_privode")+"/"+MyCard.PATH_MULTIPLE;
	        Uri rowUri = ContentUris.withAppendedId(Uri.parse(url),rowId);  
	        getContext().getContentResolver().notifyChange(rowUri,null);
	  
	        return rowUri;
		}
		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) 
		{
 		        return 0;
		}
		@Override
		public int update(Uri uri, ContentValues values, String selection,
				String[] selectionArgs)
		{
			return 0;
		}
}
