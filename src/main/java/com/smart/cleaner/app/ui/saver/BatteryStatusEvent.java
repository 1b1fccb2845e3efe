/*
 * Plain carrier of battery level, scale and plugged ints.
 */
package com.smart.cleaner.app.ui.saver;

public class BatteryStatusEvent {
    public int level;
    public int scale;
    public int plugged;
}
