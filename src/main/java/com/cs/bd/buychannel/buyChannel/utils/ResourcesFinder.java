/*
 * Resolves resource names at run time. Each getter turns a name and type into an id in the
 * context's own package, then reads the value through the context's Resources.
 */
package com.cs.bd.buychannel.buyChannel.utils;

import android.content.Context;

/**
 * Looks up the app's resources by name.
 */
public class ResourcesFinder {
	private Context mContext;

	public ResourcesFinder(Context context) {
		mContext = context;
	}

	private int getId(String name, String type) {
		return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
	}

	/**
	 * A missing resource throws Resources.NotFoundException.
	 */
	public String getString(String name) {
		return mContext.getResources().getString(getId(name, "string"));
	}

	public boolean getBoolean(String name, boolean defValue) {
		int id = getId(name, "bool");
		// getIdentifier gives 0 when no bool of that name exists, so defValue is returned instead
		// of a lookup that would throw.
		return id == 0 ? defValue : mContext.getResources().getBoolean(id);
	}
}
