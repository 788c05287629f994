/*
 * Reads single account values from a content provider's account table and returns them as strings.
 * Each public getter first queries the row named activateflag and stops with an empty string if
 * that row's value is present and not exactly "true". It then queries the row for its own key and
 * returns the value column of the first match. A null cursor or a missing row yields "" rather
 * than null. Each getter opens and closes its own cursors, so calls share no state beyond the
 * stored Context.
 */
package com.drabedex.ainfo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class AccountInfo {
	private static final String TAG = "AccountInfo";
	/**
	 * Used only to reach a ContentResolver; each getter makes its own queries on every call.
	 */
	private final Context mContext;

	public AccountInfo(Context context) {
		mContext = context;
	}

	/**
	 * Returns the userid value, or "" when activation is not confirmed or no userid row exists.
	 */
	public String getUserId() {
		Uri uri = Uri.parse("content://com.drabedex.studentspace.activateprovider/account");
		ContentResolver resolver = mContext.getContentResolver();
		// With a single-column projection, getString(0) below always reads the value column.
		String[] projection = new String[]{"value"};
		// The name=? selection is bound to args[0], and the same array is reused for the second
		// query.
		String[] args = new String[]{"activateflag"};
		Cursor cursor = resolver.query(uri, projection, "name=?",
					args, null);
		if (cursor == null) {
			return "";
		}

		// If no activateflag row exists, the check is skipped and the lookup continues. Only a row
		// whose value differs from "true" stops it, so "false" or "TRUE" both return "" because
		// equals is case-sensitive.
		if (cursor.moveToNext()) {
			String flag = cursor.getString(0);
			Log.d("#---->", "query activateflag: " + flag);
			if (!flag.equals("true")) {
				cursor.close();
				return "";
			}
		}
		// The first cursor is closed before the variable is reassigned, so it is not left open.
		cursor.close();

		// Rewriting args[0] turns the same selection into a lookup of the userid row.
		args[0] = "userid";
		cursor = resolver.query(uri, projection, "name=?", args, null);
		if (cursor == null) {
			Log.d("#---->", "none userid");
			return "";
		}

		// The body returns on its first pass, so only the first matching row is read and any
		// duplicates are ignored.
		while (cursor.moveToNext()) {
			String userid = cursor.getString(0);
			Log.d("#---->", "query userid: " + userid);
			cursor.close();
			return userid;
		}
		// Reached only when the second query matched no rows.
		cursor.close();
		return "";
	}

	public String getPhone() {
		Uri uri = Uri.parse("content://com.drabedex.studentspace.activateprovider/account");
		ContentResolver resolver = mContext.getContentResolver();
		String[] projection = new String[]{"value"};
		String[] args = new String[]{"activateflag"};
		Cursor cursor = resolver.query(uri, projection, "name=?",
					args, null);
		if (cursor == null) {
			return "";
		}

		if (cursor.moveToNext()) {
			String flag = cursor.getString(0);
			Log.d("#---->", "query activateflag: " + flag);
			if (!flag.equals("true")) {
				cursor.close();
				return "";
			}
		}
		cursor.close();

		// The phone number is stored under the name activatephone.
		args[0] = "activatephone";
		cursor = resolver.query(uri, projection, "name=?", args, null);
		if (cursor == null) {
			Log.d("#---->", "none phone");
			return "";
		}

		while (cursor.moveToNext()) {
			String phone = cursor.getString(0);
			Log.d("#---->", "query phone: " + phone);
			cursor.close();
			return phone;
		}
		cursor.close();
		return "";
	}

	public String getCode() {
		Uri uri = Uri.parse("content://com.drabedex.studentspace.activateprovider/account");
		ContentResolver resolver = mContext.getContentResolver();
		String[] projection = new String[]{"value"};
		String[] args = new String[]{"activateflag"};
		Cursor cursor = resolver.query(uri, projection, "name=?",
					args, null);
		if (cursor == null) {
			return "";
		}

		if (cursor.moveToNext()) {
			String flag = cursor.getString(0);
			Log.d("#---->", "query activateflag: " + flag);
			if (!flag.equals("true")) {
				cursor.close();
				return "";
			}
		}
		cursor.close();

		// The code is stored under the name activatecode.
		args[0] = "activatecode";
		cursor = resolver.query(uri, projection, "name=?", args, null);
		if (cursor == null) {
			Log.d("#---->", "none code");
			return "";
		}

		while (cursor.moveToNext()) {
			String code = cursor.getString(0);
			// Unlike the userid and phone getters, the code value itself is not written to the
			// log.
			Log.d("#---->", "query code");
			cursor.close();
			return code;
		}
		cursor.close();
		return "";
	}

	public String getToken() {
		Uri uri = Uri.parse("content://com.drabedex.studentspace.activateprovider/account");
		ContentResolver resolver = mContext.getContentResolver();
		String[] projection = new String[]{"value"};
		String[] args = new String[]{"activateflag"};
		Cursor cursor = resolver.query(uri, projection, "name=?",
					args, null);
		if (cursor == null) {
			return "";
		}

		if (cursor.moveToNext()) {
			String flag = cursor.getString(0);
			Log.d("#---->", "query activateflag: " + flag);
			if (!flag.equals("true")) {
				cursor.close();
				return "";
			}
		}
		cursor.close();

		// The token is stored under the name token1, and like the code it is not logged.
		args[0] = "token1";
		cursor = resolver.query(uri, projection, "name=?", args, null);
		if (cursor == null) {
			Log.d("#---->", "none token1");
			return "";
		}

		while (cursor.moveToNext()) {
			String token = cursor.getString(0);
			Log.d("#---->", "query token1");
			cursor.close();
			return token;
		}
		cursor.close();
		return "";
	}
}
