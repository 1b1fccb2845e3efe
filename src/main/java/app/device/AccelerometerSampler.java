/*
 * Lazily created singleton that reads the accelerometer on demand and keeps a short history of
 * readings. readSample registers this listener, reference-counted across callers, and waits up to
 * about a second for onSensorChanged to flag an event. It then formats the three axes with one
 * decimal and unregisters. recordSample appends each reading to a list that is cut from above 20
 * entries to the newest 10, and joinSamples renders up to the last 10 joined by "|".
 */
package app.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 加速度传感器采样
 */
public final class AccelerometerSampler implements SensorEventListener {

	/**
	 * Holds the latest event's value array; before any event it is three zeros, so a read that
	 * times out formats as 0.0,0.0,0.0.
	 */
	private float[] lastValues = new float[3]; // 3-axis accelerometer
	private SensorManager sensorManager = null;
	private List<String> samples = new ArrayList<String>();
	private static AccelerometerSampler instance;
	/**
	 * Counts concurrent readSample callers: the first registers the listener and the last
	 * unregisters it.
	 */
	private int listenerCount = 0;
	/**
	 * Set to 1 by onSensorChanged and reset to 0 after each read; readSample polls it.
	 */
	private int hasSample = 0;
	
	/**
	 * If the service lookup throws, sensorManager stays null and register and unregister do
	 * nothing, so reads just format lastValues.
	 */
	private AccelerometerSampler(Context context){
		Context appcontext = context.getApplicationContext();
		if(appcontext!=null){
			try{
				sensorManager = (SensorManager) appcontext.getSystemService(Context.SENSOR_SERVICE);	
			}catch(Throwable t){}
		}
	}
	
	/**
	 * Double-checked creation: only the first caller's context is used, and later context
	 * arguments are ignored.
	 */
	public static AccelerometerSampler getInstance(Context context){
		if(instance==null){
			synchronized(AccelerometerSampler.class){
				if(instance==null){
					instance = new AccelerometerSampler(context);
				}
			}
		}
		return instance;
	}
	
	private synchronized void registerSensor(){
		try{
			if(sensorManager!=null){
				// Only the first caller really registers; if registration returns false, the count
				// is left unchanged.
				if(listenerCount==0){
					Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
					boolean ret = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
					if(!ret)
						return;
				}
				listenerCount++;
			}
		}catch(Exception e){}
	}
	
	private synchronized void unregisterSensor(){
		try{
			if(sensorManager!=null){
				if(--listenerCount==0){
					sensorManager.unregisterListener(this);	
				}
			}
		}catch(Exception e){}
	}
	
	public String readSample(){
		String ret = null;
		try{
			registerSensor();
			synchronized(this){
				int retry = 0;
				// Waits in 100 ms steps, at most 10 times, so with no event a read blocks for
				// about a second; wait releases the monitor meanwhile.
				while(hasSample==0){
					if(retry<10){
						retry++;
						wait(100);
					}else{
						break;
					}
				}
			}
		}catch(Throwable t){
		}
		try{
			DecimalFormat df = new DecimalFormat("0.0");
			ret = df.format(lastValues[0]) + ","
					+ df.format(lastValues[1]) + ","
					+ df.format(lastValues[2]);
		}catch(Throwable t){
		}finally{
			// Always unregisters and clears the flag, so the next read waits for a newer event.
			unregisterSensor();
			hasSample = 0;
		}
		return ret;
	}
	
	public void recordSample(){
		String record = readSample();
		if(record==null)
			return;
		samples.add(record);
		try{
			int start, end;
			// Example: the 21st record gives start 11 and end 21, which keeps indices 11..20, the
			// newest 10.
			if(samples.size()>20){
				start = samples.size()-10;
				end = samples.size();
				List<String> tmp = new ArrayList<String>(samples.subList(start, end));
				samples.clear(); // clear the old array
				samples = tmp;
			}
		}catch(Throwable t){
		}
	}
	
	public synchronized String joinSamples(){
		String result = "";
		int size = samples.size();
		if(size<=0)
			result = "";
		else if(size==1)
			result = samples.get(0);
		else{
			int start, end;
			try{
				// With 15 samples, start is 5 and the last 10 are joined; with 4 samples, start
				// clamps to 0.
				start = size-10;
				if(start<=0)
					start = 0;
				end = size; // to end of array
				List<String> tmp = samples.subList(start, end);
				for(int i=0;i<tmp.size();i++){
					result += tmp.get(i) + "|";
				}
				result = result.substring(0, result.length()-1); // remove the last "|"
			}catch(Throwable t){}
		}
		return result;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		lastValues = event.values;
		hasSample = 1;
	}
}
