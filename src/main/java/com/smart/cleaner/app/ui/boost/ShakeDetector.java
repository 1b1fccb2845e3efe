/*
 * Detects device shakes from accelerometer readings and reports them through OnShakeListener.
 * Building the detector registers it with the sensor manager at game rate. unregister detaches it,
 * and register can attach it again. Each reading, at most one per 100 ms, becomes a speed computed
 * from the change in the summed axis values. A speed above the threshold picked by the sensitivity
 * setting counts as a peak. Enough peaks, each less than 5 seconds after the previous one, fire
 * onShake, at most once every 3 seconds. The time and last-sample fields carry this state from one
 * event to the next.
 */
package com.smart.cleaner.app.ui.boost;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.settings.AppSettings;

import com.smart.cleaner.StringResolver;

public class ShakeDetector implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    private OnShakeListener listener;

    private long lastShakeTime;
    private long lastSampleTime;
    private long lastPeakTime;
    private int shakeCount;
    /**
     * These start at -1 as a fixed baseline for the first sample. Because lastSampleTime is still
     * 0, the elapsed time for that first sample is huge, so its speed is tiny and never counts as
     * a peak.
     */
    private float lastX = -1.0f;
    private float lastY = -1.0f;
    private float lastZ = -1.0f;

    public ShakeDetector(Context context){
        this.shakeCount = 0;
        this.listener = null;
        this.context = context;
        register();
    }

    /**
     * Maps the stored sensitivity level to a speed threshold: 0 gives 500, 1 gives 1500 and 2
     * gives 3000. A value that cannot be parsed falls back to level 1, and any other number also
     * gives 1500. A lower threshold lets gentler movement count as a peak.
     */
    private int getSensitivity() {
        int level;
        try {
            level = Integer.parseInt(AppSettings.getInstance().getSensitivityLevel());
        } catch (Exception e) {
            level = 1;
        }
        switch (level) {
            case 0: return 500;
            case 1: return 1500;
            case 2: return 3000;
            default: return 1500;
        }
    }

    public void unregister(){
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            // Clearing the manager makes a repeated unregister do nothing, and register fetches
            // the manager again.
            sensorManager = null;
        }
    }

    public void setOnShakeListener(ShakeDetector.OnShakeListener listener){
        this.listener = listener;
    }

    public void register(){
        Object systemService = this.context.getSystemService(StringResolver.decode(""));
        this.sensorManager = ((SensorManager) systemService);
        if (this.sensorManager != null) {
            this.sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        Sensor sensor = this.sensor;
        // No listener is registered when no accelerometer is found, so onShake can never fire.
        if(sensor != null) {
            this.sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // While shake is disabled, readings are dropped before any counter, time or axis value is
        // touched.
        if (!AppSettings.getInstance().isShakeEnabled()) return;

        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long currentTime = System.currentTimeMillis();

            // 两次摇动之间超过5秒，重置计数
            if (currentTime - this.lastPeakTime > 5000) {
                this.shakeCount = 0;
            }

            // Samples that come within 100 ms of the previous one are skipped entirely and do not
            // update the stored axis values.
            if (currentTime - this.lastSampleTime > 100) {
                long timeDiff = currentTime - this.lastSampleTime;
                float sumX = sensorEvent.values[0], sumY = sensorEvent.values[1], sumZ = sensorEvent.values[2];
                float delta = Math.abs(sumX + sumY + sumZ - this.lastX - this.lastY - this.lastZ);
                // Example: the axis sum changes by 20 over 120 ms, so speed = 20 / 120 * 10000 ≈
                // 1667. That beats the level 1 threshold of 1500 and counts as a peak.
                float speed = delta / (float)timeDiff * 10000.0F;
                int sensitivity = getSensitivity();
                if (speed > sensitivity) {
                    // 需要连续摇晃次数：阈值500=2, 3000=6, 其余=4
                    int requiredCount = getRequiredCount(sensitivity);
                    this.shakeCount++;
                    // If enough peaks have built up but the last shake was under 3 seconds ago,
                    // the count is not reset and keeps rising. The next peak after the cooldown
                    // then fires at once.
                    if (this.shakeCount >= requiredCount && currentTime - this.lastShakeTime > 3000) {
                        this.lastShakeTime = currentTime;
                        this.shakeCount = 0;
                        if (this.listener != null) this.listener.onShake();
                    }
                    // Each peak restarts the 5 second window checked above.
                    this.lastPeakTime = currentTime;
                }
                this.lastSampleTime = currentTime;
                this.lastX = sensorEvent.values[0];
                this.lastY = sensorEvent.values[1];
                this.lastZ = sensorEvent.values[2];
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Only the three thresholds that getSensitivity returns are expected here; any other value
     * needs 4 peaks.
     */
    private int getRequiredCount(int sensitivity) {
        switch (sensitivity) {
            case 500: return 2;
            case 1500: return 4;
            case 3000: return 6;
            default: return 4;
        }
    }
}
