/*
 * Singleton that reads the sticky battery broadcast to report the charge percentage and plug type,
 * and packs both into one numeric code. getStatusCode computes plugType*10000 + level.
 * recordStatus appends each code to a history that is cut from over 20 entries to the newest 10,
 * and joinHistory renders up to the last 10 separated by commas.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 电池状态监控
 */
public class BatteryMonitor {

	private Context context = null;
	private List<String> history = new ArrayList<String>();
	private static BatteryMonitor instance;
	
	private BatteryMonitor(Context context){
		this.context = context;
	}
	
	/**
	 * Double-checked creation: the first caller's context is stored and kept for the singleton's
	 * lifetime.
	 */
	public static BatteryMonitor getInstance(Context context) {
		if (instance == null) {
			synchronized (BatteryMonitor.class) {
				if (instance == null) {
					instance = new BatteryMonitor(context);
				}
			}
		}
		return instance;
	}

	public int getBatteryLevel(){
		// With a null receiver, registerReceiver only returns the current sticky battery intent;
		// no listener stays registered.
		Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if(batteryStatus==null)
			return -1;
		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		// Example: level 45 of scale 50 gives 45/50*100*10 = 900, which rounds to 900 and
		// integer-divides by 10 to 90.
		return Math.round(level/(float)scale*100*10)/10;
	}
	
	public int getPluggedType(){
		Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if(batteryStatus==null)
			return -1;
		int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		return plugged;
	}

	@SuppressLint("DefaultLocale")
	public String getStatusCode(){
		synchronized (this){
			try{
				int pluggedType = getPluggedType();
				int level = getBatteryLevel();
				// Example: plug type 1 at level 85 encodes as 10085; unplugged (0) at 85 gives 85.
				int code = pluggedType*10000 + level;
				return code+"";
			}catch(Exception e){
				// If either read throws, the fixed code -10001 is returned instead.
				return (-10001)+"";
			}
		}
	}
	
	public void recordStatus(){
		String status = getStatusCode();
		if(status==null)
			return;
		history.add(status);
		try{
			int start, end;
			// Keeps the list bounded: once it passes 20 entries, only the newest 10 remain.
			if(history.size()>20){
				start = history.size()-10;
				end = history.size();
				List<String> tmp = new ArrayList<String>(history.subList(start, end));
				history.clear();
				history = tmp;
			}			
		}catch(Throwable t){
		}
	}
	
	public synchronized String joinHistory(){
		String result = "";
		int size = history.size();
		if(size<=0)
			result = "";
		else if(size==1)
			result = history.get(0);
		else{
			int start, end;
			try{
				// Only the newest 10 entries are joined; with 3 entries, start clamps to 0.
				start = size-10;
				if(start<=0)
					start = 0;
				end = size; // to end of array
				List<String> tmp = history.subList(start, end);
				for(int i=0;i<tmp.size();i++){
					result += tmp.get(i) + ",";
				}
				result = result.substring(0, result.length()-1); // remove the last ","
			}catch(Throwable t){}
		}
		return result;
	}
	
}
