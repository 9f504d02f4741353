/*
 * Holds one process-wide optional custom domain, read once from a string resource named by
 * CUSTOM_DOMAIN and parsed into a Uri. getInstance builds the single instance on its first call.
 * The constructor unwraps the given context to its innermost base to look up the resource, and
 * getCustomDomain returns the cached result.
 */
package com.cs.bd.buychannel.buyChannel.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;

import com.cs.bd.commerce.util.LogUtils;

public class DomainHelper {
	static final String CUSTOM_DOMAIN = "cfg_commerce_custom_domain";

	private Uri mCustomDomain;
	private ResourcesFinder mResFinder;
	private Context mContext;

	private DomainHelper(Context context) {
		mContext = context.getApplicationContext();
		mResFinder = new ResourcesFinder(getHostContext(context));

		String config = null;
		try {
			config = mResFinder.getString(CUSTOM_DOMAIN);
			mCustomDomain = Uri.parse(config);
		} catch (Throwable ignored) {
			mCustomDomain = null;
		}
		LogUtils.d("buychannelsdk", "Custom Domain config is[" + config + "] parsed is " + (mCustomDomain != null ? mCustomDomain.toString() : null));
	}

	private static volatile DomainHelper sInstance;

	public static DomainHelper getInstance(Context context) {
		if (sInstance == null) {
			synchronized (DomainHelper.class) {
				// This is double-checked locking over the volatile field. Only the first caller's
				// context is used; the context passed on any later call is ignored.
				if (sInstance == null) {
					sInstance = new DomainHelper(context);
				}
			}
		}
		return sInstance;
	}

	static Context getHostContext(Context context) {
		if (context == null) {
			return context;
		}
		// Removes each wrapper layer until a context with no further base is left. A null context
		// is returned unchanged.
		while (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() != null) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context;
	}

	public Uri getCustomDomain() {
		return mCustomDomain;
	}

}
