/*
 * Prepares app-wide services at startup. It runs JLibrary.InitEntry as the base context attaches.
 * It then loads a JSON config from the XXOUT asset into the static mJsonObject and initializes
 * UMConfigure with the key from that config and a channel taken from the package name.
 */
package com.veldevia.PJ;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.veldevia.demo.UnityPlayerApplication;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class OutApplication extends UnityPlayerApplication {
	private String TAG = "system.out";
	public static JSONObject mJsonObject;
	@Override
	protected void attachBaseContext(Context base){
		super.attachBaseContext(base);        
		 try {
		       // An exception here is only printed, so startup goes on without this step.
		       JLibrary.InitEntry(this);
		  } catch (Exception e) {
		       e.printStackTrace();
		  }
	}
	@Override
	public void onCreate() {
		super.onCreate();
		 try {
			 
			 InputStream inputStream = getAssets().open("XXOUT");           
			 if (inputStream != null) {
				 StringBuilder stringBuilder = new StringBuilder();              
				 BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));              
				 while (bufferedReader.ready()) {    
					 stringBuilder.append(bufferedReader.readLine());                  
				 }                  
				 bufferedReader.close();               
				 // Lines are joined with no separators and the first 10 characters are dropped
				 // before parsing; shorter content throws and falls into the catch.
				 String jsonString = stringBuilder.toString().substring(10);               
				 mJsonObject = new JSONObject(jsonString);
				 Log.e(TAG, "getAssets jsonObject.........."+mJsonObject);
			 }       
		 } catch (Exception e) {            
			 e.printStackTrace();
			 Log.e(TAG, "getAssets.........."+e.getMessage());
			 // Without a readable config, startup goes on with an empty one.
			 mJsonObject = new JSONObject();
		 }
		String pkgName = getPackageName();
        // The channel is the last dot-separated segment of the package name; for example, a.b.game
        // gives game.
        String flavorsName = pkgName.substring(pkgName.lastIndexOf(".")+1);
        Log.e(TAG, "onCreate channel.........."+flavorsName);
        // optString returns an empty string when YM_Appkey is missing, which includes the empty
        // fallback config.
        UMConfigure.init(this, mJsonObject.optString("YM_Appkey"), flavorsName, UMConfigure.DEVICE_TYPE_PHONE, "");
	}


}
