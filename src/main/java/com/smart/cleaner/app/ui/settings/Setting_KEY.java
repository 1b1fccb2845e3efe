package com.smart.cleaner.app.ui.settings;

public class Setting_KEY {
}
