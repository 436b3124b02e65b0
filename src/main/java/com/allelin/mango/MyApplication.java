/*
 * Application class that sets up the Sugar ORM, MultiDex, Firebase and a language-dependent
 * channel plugin key when the process starts. onCreate gives ResourceLoader and MyProperty the
 * application context before anything reads from them, then picks CHANNEL_PLUGIN_KEY from the
 * stored language code. It also offers Google Analytics screen tracking and a static helper that
 * wipes the app's data directory.
 */
package com.allelin.mango;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.ResourceLoader;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.orm.SugarApp;
import com.orm.SugarContext;

import java.io.File;

public class MyApplication extends SugarApp {

    /**
     * Channel plugin keys, one per supported language group, with ETC as the fallback.
     */
    private static final String CHANNEL_PLUGIN_ID_AIRTICKET_KH = "YOUR_CHANNEL_PLUGIN_KEY_KH";
    private static final String CHANNEL_PLUGIN_ID_AIRTICKET_VN = "YOUR_CHANNEL_PLUGIN_KEY_VN";
    private static final String CHANNEL_PLUGIN_ID_AIRTICKET_TH = "YOUR_CHANNEL_PLUGIN_KEY_TH";
    private static final String CHANNEL_PLUGIN_ID_AIRTICKET_ID = "YOUR_CHANNEL_PLUGIN_KEY_ID";
    private static final String CHANNEL_PLUGIN_ID_AIRTICKET_UZ = "YOUR_CHANNEL_PLUGIN_KEY_UZ";
    private static final String CHANNEL_PLUGIN_ID_AIRTICKET_ETC = "YOUR_CHANNEL_PLUGIN_KEY_ETC";

    /**
     * Each call creates a new Tracker for the fixed tracking ID rather than caching one.
     */
    public synchronized Tracker getTracker() {
        return GoogleAnalytics.getInstance(this).newTracker("YOUR_GA_TRACKING_ID");
    }

    /**
     * Sends one screen-view hit under the given screen name.
     */
    public void SendToGoogleTracker(String analyticsScreenName) {
        Tracker tracker = getTracker();
        tracker.setScreenName(analyticsScreenName);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    static SharedPreferences.Editor editor;
 
	/**
	 * Global key read elsewhere; it holds the empty string until initChannelPlugin runs in
	 * onCreate.
	 */
	public static String CHANNEL_PLUGIN_KEY = "";

    @Override
    public void onCreate() {
        super.onCreate();
        SugarContext.init(getApplicationContext());
        // ContactItem and ContactRepairActivity read the nation list with this context.
        ResourceLoader.mContext = getApplicationContext();
        Log.d("MyApplication", "START MANGO APP");


        initChannelPlugin();
        
        FirebaseApp.initializeApp(this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before the rest of the app's classes are loaded.
        MultiDex.install(this);
    }

    public void initChannelPlugin(){
    	
    	// MyProperty needs a context before getLangCode can read stored settings, so this must
    	// precede the switch.
    	MyProperty.getInstance().setContext(this);
    
		// Language codes map to keys, for example "vi" selects the VN key, and any unlisted code
		// selects ETC; getLangCode must not return null, since a switch on a null string throws.
		switch(MyProperty.getInstance().getLangCode()){
		case "vi":
			CHANNEL_PLUGIN_KEY = CHANNEL_PLUGIN_ID_AIRTICKET_VN;
			break;
		case "in":
			CHANNEL_PLUGIN_KEY = CHANNEL_PLUGIN_ID_AIRTICKET_ID;
			break;
		case "kh":
			CHANNEL_PLUGIN_KEY = CHANNEL_PLUGIN_ID_AIRTICKET_KH;
			break;
		case "uz":
			CHANNEL_PLUGIN_KEY = CHANNEL_PLUGIN_ID_AIRTICKET_UZ;
			break;
		case "th":
			CHANNEL_PLUGIN_KEY = CHANNEL_PLUGIN_ID_AIRTICKET_TH;
			break;
		default:
			CHANNEL_PLUGIN_KEY = CHANNEL_PLUGIN_ID_AIRTICKET_ETC;
			break;
		
    	
		}
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Deletes each entry in the parent of the cache directory, which is the app's own data
     * directory, including the cache itself.
     */
    public static void clearApplicationData(Context c) {
        File cache = c.getCacheDir();
        File appDir = new File(cache.getParent());
        String packageName = c.getPackageName();
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                deleteDir(new File(appDir, s));
                Log.d("test", "File /data/data/" + packageName + "/" + s + " DELETED");
            }
        }
    }

    /**
     * Depth-first delete that stops at the first child it cannot remove and returns false;
     * clearApplicationData ignores the result.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Reached for plain files and for directories whose children were all removed.
        return dir.delete();
    }


}
