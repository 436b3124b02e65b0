/*
 * On each broadcast, turns the screen on with a bright wake lock, forwards the received intent to
 * FCMIntentService through startWakefulService, then releases the lock; ON_AFTER_RELEASE lets the
 * screen stay lit briefly after that release.
 */
package com.allelin.mango.broadcast;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.allelin.mango.FCMIntentService;
import com.google.android.gms.stats.GCoreWakefulBroadcastReceiver;

public class GCMReceiver extends GCoreWakefulBroadcastReceiver {
	PowerManager.WakeLock wakeLock = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, getClass().getName());
			try{if(wakeLock.isHeld()){wakeLock.release();}}catch(Exception e){}
			wakeLock.isHeld();
			wakeLock.acquire();
		}

		// Setting the component turns the incoming broadcast intent, extras included, into an
		// explicit intent for the service in this package.
		ComponentName comp = new ComponentName(context.getPackageName(), FCMIntentService.class.getName());

		//서비스 시작
		startWakefulService(context, (intent.setComponent(comp)));
		try{if(wakeLock != null && wakeLock.isHeld()){wakeLock.release();}}catch(Exception e){}

	}

}
