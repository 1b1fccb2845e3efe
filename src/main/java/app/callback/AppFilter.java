/*
 * Filter contract: init prepares the filter, then accept decides for each ApplicationInfo whether
 * the application passes.
 */
package app.callback;

import android.content.pm.ApplicationInfo;

/**
 * 应用过滤器接口
 */
public interface AppFilter {
	void init();
	boolean accept(ApplicationInfo info);
}
