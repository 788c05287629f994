/*
 * Reads device hardware values, namely MAC, serial number and model, from a content provider,
 * gated on the same activateflag row as the account getters. Each getter checks that row on the
 * account path and returns "" when its value is present and not "true". It then switches the URI
 * to the hwinfo path and reads the value column of the first row whose name matches. getMac also
 * passes its result through checkMac, so a MAC without six colon-separated fields becomes "". An
 * empty string rather than null signals a missing value.
 */
package com.drabedex.ainfo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class HwInfo {
	private static final String TAG = "HwInfo";
	private final Context mContext;

	public HwInfo(Context context) {
		mContext = context;
	}

	public String getMac() {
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

		// The activation check reads the account path, but hardware values live under the hwinfo
		// path, so the URI is replaced before the second query.
		uri = Uri.parse("content://com.drabedex.studentspace.activateprovider/hwinfo");
		// Reusing args with a new name keeps the same name=? selection.
		args[0] = "mac";
		cursor = resolver.query(uri, projection, "name=?", args, null);
		if (cursor == null) {
			Log.d("#---->", "none mac");
			return "";
		}

		// This uses if rather than a loop, so only the first row is considered; if it fails
		// checkMac, no later row is tried.
		if (cursor.moveToNext()) {
			String mac = cursor.getString(0);
			Log.d("#---->", "query mac: " + mac);
			if (checkMac(mac)) {
				cursor.close();
				return mac;
			}

		}
		cursor.close();
		return "";
	}

	/**
	 * Accepts any string that splits into exactly six colon-separated fields, without inspecting
	 * their contents. For example, "44:32:56:ab:cd:ef" gives 6 fields and passes,
	 * "44-32-56-ab-cd-ef" gives 1 and fails, and "44:32:56:ab:cd:" gives 5 because split drops
	 * trailing empty strings.
	 */
	private Boolean checkMac(String macAddress){
    	//mac地址格式，44:32:56:ab:cd:ef
    	
    	if(macAddress==null){
    		return false;
    	}
    	
    	// An empty string is rejected here because splitting it would return a single empty field.
    	if(macAddress.equals("")){
    		return false;
    	}
    	
    	String[] macStrings = macAddress.split(":");
    	if(macStrings.length!=6){
    		// The rejection goes to standard output, not the Android log used by the getters.
    		System.out.println("bad mac format......");
    		return false;
    	}
    	
    	return true;
    	
    }
    

	public String getSN() {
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

		uri = Uri.parse("content://com.drabedex.studentspace.activateprovider/hwinfo");
		// The serial number is stored under the name serialno.
		args[0] = "serialno";
		cursor = resolver.query(uri, projection, "name=?", args, null);
		if (cursor == null) {
			Log.d("#---->", "none sn");
			return "";
		}

		// Returns on the first row, so the loop body never runs a second time.
		while (cursor.moveToNext()) {
			String sn = cursor.getString(0);
			Log.d("#---->", "query sn: " + sn);
			cursor.close();
			return sn;
		}
		cursor.close();
		return "";
	}

	public String getModel() {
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

		uri = Uri.parse("content://com.drabedex.studentspace.activateprovider/hwinfo");
		// The model is read from the hwinfo path under the name model, with no format check,
		// unlike the MAC.
		args[0] = "model";
		cursor = resolver.query(uri, projection, "name=?", args, null);
		if (cursor == null) {
			Log.d("#---->", "none model");
			return "";
		}

		while (cursor.moveToNext()) {
			String model = cursor.getString(0);
			Log.d("#---->", "query model: " + model);
			cursor.close();
			return model;
		}
		cursor.close();
		return "";
	}
}
