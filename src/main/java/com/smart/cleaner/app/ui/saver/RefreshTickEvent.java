/*
 * Empty marker class; the type alone is the message.
 */
package com.smart.cleaner.app.ui.saver;

public class RefreshTickEvent {
}
