/*
 * Scans apps to build a list of RunningAppInfo entries and then force-stops the ones the user
 * selected. init must run first to set the context, managers and handler, and startScan and
 * startBoost throw IllegalStateException without it. The scan thread picks a strategy by SDK
 * level: on O and later it uses one day of usage stats with storage size, on N it groups running
 * services by uid, and below that it groups running processes by uid. Each accepted entry goes to
 * the scan listener and into scanResults. The boost thread then stops the selected entries,
 * reports progress, and sets a cooldown flag that the handler clears 30 seconds later.
 */
package com.smart.cleaner.data.memorymodel;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.usage.StorageStats;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.SparseArray;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.MiscUtils;
import com.smart.cleaner.utils.StorageStatsUtils;
import com.smart.cleaner.utils.SystemAccessUtils;

import app.log.Logger;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import base.tasks.BackgroundTasks;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppMemoryManager{
	public static final String TAG=StringResolver.decode("");
	/**
	 * Shared instance; BoostThread stops packages through it and getMemoryTarget reads memory
	 * through it, so it must be initialized even when another instance runs the scan or boost.
	 */
	public static final AppMemoryManager INSTANCE=new AppMemoryManager();
	/**
	 * A second shared instance with its own listeners, threads and result lists.
	 */
	public static final AppMemoryManager SECONDARY_INSTANCE=new AppMemoryManager();
	/**
	 * Set to true at the end of every boost and set back to false when message 65537 reaches
	 * BoostDelayHandler, 30 seconds later.
	 */
	private boolean boostCooldown;
	/**
	 * Filled only by scanInstalledApps, which clears it first; getRunningApps hands out this same
	 * list.
	 */
	private ArrayList<RunningAppInfo> appList=new ArrayList<>();
	/**
	 * Holds entries that were also passed to scanListener; it is cleared at the start of every
	 * scan run and by clearScanResults, and getScanResults returns this live list.
	 */
	private ArrayList<RunningAppInfo> scanResults=new ArrayList<>();
	private Context context;
	private ActivityManager activityManager;
	private PackageManager packageManager;
	private AppScanThread scanThread;
	private BoostThread boostThread;
	private ActivityManager.MemoryInfo memoryInfo;
	private Handler handler;
	private RunningAppListener scanListener;
	private BoostListener boostListener;
	private Runnable refreshTask=new Runnable(){
		@Override
		public void run(){
			// Once the task has run it reposts itself every 5000 ms through BackgroundTasks and
			// does nothing else.
			BackgroundTasks.postDelayed(AppMemoryManager.this.refreshTask, 5000L);
		}
	};

	/**
	 * Runs one scan and reports to scanListener in the order onAppScanStart, onAppScanning per
	 * entry, then onAppScanFinished.
	 */
	private final class AppScanThread extends Thread{
		public AppScanThread(){
			new HashMap<>();
		}
		/**
		 * Only takes and releases this thread's monitor; it neither interrupts nor ends run, so a
		 * thread replaced by startScan keeps running.
		 */
		public void cancel(){
			synchronized(this){}
		}
		@Override
		@SuppressLint("NewApi")
		public void run(){
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			// Results are cleared even when no listener is set, in which case run returns at once
			// without scanning.
			scanResults.clear();
			synchronized(this){
				if(scanListener==null){
					return;
				}
				scanListener.onAppScanStart();
			}
			int level=Build.VERSION.SDK_INT;
			// Android O and later: use the usage stats of the last day
			if(level>=Build.VERSION_CODES.O){
				long endTime=System.currentTimeMillis();
				long startTime=endTime-DateUtils.DAY_IN_MILLIS;
				Map<String, UsageStats> statsMap=null;
				// Usage stats are queried only when isAppOpAllowed passes; otherwise statsMap
				// stays null and the installed-app fallback below is used.
				if(SystemAccessUtils.isAppOpAllowed(context)){
					UsageStatsManager usm=(UsageStatsManager)context.getSystemService(StringResolver.decode(""));
					statsMap=usm.queryAndAggregateUsageStats(startTime, endTime);
				}
				if(statsMap==null||statsMap.isEmpty()){
					// scanInstalledApps reports its entries through the same listener, so the
					// caller still gets the scanning callbacks and then one finish call.
					scanInstalledApps();
					synchronized(this){
						if(scanListener!=null){
							scanListener.onAppScanFinished();
							Logger.debug(StringResolver.decode(""), StringResolver.decode(""));
						}
						return;
					}
				}
				for(Map.Entry<String, UsageStats> statsEntry : statsMap.entrySet()){
					UsageStats stats=statsEntry.getValue();
					String packageName=stats.getPackageName();
					ApplicationInfo info=null;
					try{
						// A package that no longer resolves is logged and skipped.
						info=packageManager.getApplicationInfo(packageName, 0);
					}catch(PackageManager.NameNotFoundException e){}
					if(info==null){
						Logger.warn(StringResolver.decode(""), StringResolver.decode("")+packageName+StringResolver.decode(""));
						continue;
					}
					int launchCount=0;
					int totalLaunchCount=0;
					try{
						// Both counts are public fields read by reflection; any failure leaves the
						// count at 0, and a package with both counts at 0 is not reported.
						launchCount=UsageStats.class.getField(StringResolver.decode("")).getInt(stats);
					}catch(Exception e){}
					try{
						totalLaunchCount=UsageStats.class.getField(StringResolver.decode("")).getInt(stats);
					}catch(Exception e){}
					long firstLaunchTime=stats.getFirstTimeStamp();
					long lastLaunchTime=stats.getLastTimeStamp();
					long totalForegroundTime=stats.getTotalTimeInForeground();
					Logger.debug(StringResolver.decode(""), StringResolver.decode("")
					+packageName+StringResolver.decode("")+totalLaunchCount
					+StringResolver.decode("")+launchCount
					+StringResolver.decode("")+firstLaunchTime+StringResolver.decode("")
					+lastLaunchTime+StringResolver.decode("")+totalForegroundTime);
					PackageFilter appFilters=AppFilters.INSTANCE;
					// Resolves the default activity for this intent and adds its package to
					// AppFilters, so the containsPackage check below skips it; this repeats for
					// every entry with the same result.
					Intent i=new Intent(StringResolver.decode(""));
					i.addCategory(StringResolver.decode(""));
					ResolveInfo r=packageManager.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
					if(r!=null){
						if(r.activityInfo!=null){
							appFilters.addPackage(r.activityInfo.packageName);
						}
					}
					// Any match leaves the branch empty so the package is dropped: five fixed
					// names, this app's own package, a prefix, a name that splits into fewer than
					// two parts, or either of two substrings.
					if(StringResolver.decode("").equals(packageName)||
						StringResolver.decode("").equals(packageName)||
						StringResolver.decode("").equals(packageName)||
						StringResolver.decode("").equals(packageName)||
						StringResolver.decode("").equals(packageName)||
						context.getPackageName().equals(packageName)||
						packageName.startsWith(StringResolver.decode(""))||
						(packageName.split(StringResolver.decode("")).length<2)||
						packageName.contains(StringResolver.decode(""))||
						packageName.contains(StringResolver.decode(""))){

					}else if(appFilters.containsPackage(packageName)){

					}else if(totalLaunchCount>0||launchCount!=0){
						CharSequence label=info.loadLabel(packageManager);
						String appName=label!=null?label.toString():packageName;
						int memoryUsage=0;
						try{
							// Size comes from the first StorageStats in bytes and is divided by
							// 1000, so 52,000,000 bytes becomes 52,000; any exception leaves 0,
							// and an entry of size 0 is not reported.
							long size=((StorageStats)StorageStatsUtils.getAppStorageStats(context, packageName).get(0)).getAppBytes();
							Logger.debug(StringResolver.decode(""), StringResolver.decode("")+size);
							memoryUsage=(int)(size/1000);
						}catch(Exception e){}
						// No process ids are collected on this path, so the entry carries a single
						// 0.
						int[] runningPIDs={0};
						if(memoryUsage!=0){
							try{
								RunningAppInfo i2=new RunningAppInfo(
									runningPIDs,
									info.uid,
									packageName,
									appName,
									memoryUsage,
									packageManager.getApplicationIcon(info),
									info);
								Logger.debug(StringResolver.decode(""), StringResolver.decode("")+i2);
								// This branch locks scanResults, while the other branches lock the
								// thread itself.
								synchronized(scanResults){
									if(scanListener!=null){
										scanListener.onAppScanning(i2);
										scanResults.add(i2);
									}
								}
							}catch(Exception e){
								Logger.error(StringResolver.decode(""), e.toString());
							}
						}
					}
				}
				synchronized(this){
					if(scanListener!=null){
						scanListener.onAppScanFinished();
						Logger.debug(StringResolver.decode(""), StringResolver.decode(""));
					}
					return;
				}
			}
			// Android N: group running services by uid
			if(level>Build.VERSION_CODES.M){
				ArrayList<ProcessEntry> procList=new ArrayList<>();
				ActivityManager act=(ActivityManager)context.getSystemService(StringResolver.decode(""));
				// Keeps one ProcessEntry per distinct process name; the first service seen for a
				// process supplies its pid, uid and package.
				List<ActivityManager.RunningServiceInfo> services=act.getRunningServices(Integer.MAX_VALUE);
				ArrayList<String> procNames=new ArrayList<>();
				if(services!=null&&services.size()>0){
					for(ActivityManager.RunningServiceInfo ssi : services){
						if(!procNames.contains(ssi.process)){
							procNames.add(ssi.process);
							procList.add(new ProcessEntry(ssi.pid, ssi.uid, ssi.service.getPackageName()));
						}
					}
				}
				PackageFilter appFilters=AppFilters.INSTANCE;
				Intent i=new Intent(StringResolver.decode(""));
				i.addCategory(StringResolver.decode(""));
				ResolveInfo r=packageManager.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
				if(r!=null){
					if(r.activityInfo!=null){
						appFilters.addPackage(r.activityInfo.packageName);
					}
				}
				// Groups the entries by uid; put runs after every add, so a new list is stored and
				// an existing one is stored again unchanged.
				SparseArray<List<ProcessEntry>> procByUID=new SparseArray<>();
				if(procList.size()>0){
					for(int ni=0;ni<procList.size();ni++){
						ProcessEntry pe=procList.get(ni);
						List<ProcessEntry> procEntries=procByUID.get(pe.uid);
						if(procEntries==null){
							procEntries=new ArrayList<>();
						}
						procEntries.add(pe);
						procByUID.put(pe.uid, procEntries);
					}
				}
				if(procByUID.size()>0){
					int ni2=0;
					while(ni2<procByUID.size()){
						List<ProcessEntry> procEntries=procByUID.get(procByUID.keyAt(ni2));
						if(procEntries!=null&&!procEntries.isEmpty()){
							// The first entry's package stands for the whole uid group.
							ProcessEntry entry=procEntries.get(0);
							String packageName=entry.getPackageName();
							// Uids below FIRST_APPLICATION_UID belong to the system and are
							// skipped.
							if(entry.uid<Process.FIRST_APPLICATION_UID){

							}else if(StringResolver.decode("").equals(packageName)||
								StringResolver.decode("").equals(packageName)||
								StringResolver.decode("").equals(packageName)||
								StringResolver.decode("").equals(packageName)||
								StringResolver.decode("").equals(packageName)||
								context.getPackageName().equals(packageName)||
								packageName.startsWith(StringResolver.decode(""))||
								appFilters.containsPackage(packageName)){

							}else{
								ApplicationInfo info=getAppInfo(packageName);
								if(info==null){
									Logger.error(StringResolver.decode(""), StringResolver.decode("")+packageName+StringResolver.decode(""));
								}else{
									CharSequence label=info.loadLabel(packageManager);
									String appName=label!=null?label.toString():packageName;
									int[] allPIDs=new int[procEntries.size()];
									int i2=0;
									while(i2<procEntries.size()){
										allPIDs[i2]=procEntries.get(i2).pid;
										i2++;
									}
									int mem=0;
									Debug.MemoryInfo[] memInfos=null;
									if(act!=null){
										// getProcessMemoryInfo returns one Debug.MemoryInfo per
										// pid, and their total PSS values in kB are summed; two
										// processes at 30,000 and 12,000 give 42,000. A sum of 0
										// is not reported.
										memInfos=act.getProcessMemoryInfo(allPIDs);
										if(memInfos!=null&&memInfos.length>0){
											int totalMem=0;
											for(Debug.MemoryInfo memInfo : memInfos){
												if(memInfo!=null){
													totalMem+=memInfo.getTotalPss();
												}
											}
											mem=totalMem;
										}
									}
									if(mem!=0){
										try{
											RunningAppInfo i3=new RunningAppInfo(
												allPIDs,
												entry.uid,
												packageName,
												appName,
												mem,
												packageManager.getApplicationIcon(info),
												info);
											synchronized(this){
												if(scanListener!=null){
													scanListener.onAppScanning(i3);
													scanResults.add(i3);
												}
											}
										}catch(Exception ex){
											Logger.error(StringResolver.decode(""), ex.toString());
										}
									}
								}
							}
						}
						ni2++;
					}
				}
				synchronized(this){
					if(scanListener!=null){
						scanListener.onAppScanFinished();
						Logger.debug(StringResolver.decode(""), StringResolver.decode(""));
					}
					return;
				}
			}
			// Older versions: group running app processes by uid
			long time=System.currentTimeMillis();
			// Lists running processes through the AndroidProcesses library and logs how many
			// milliseconds that took.
			List<AndroidAppProcess> procList=AndroidProcesses.getRunningAppProcesses();
			Logger.debug(StringResolver.decode(""), StringResolver.decode("")+(System.currentTimeMillis()-time)+StringResolver.decode(""));
			// With no process list the scan finishes at once with no entries.
			if(procList==null){
				synchronized(this){
					if(scanListener!=null){
						scanListener.onAppScanFinished();
						Logger.debug(StringResolver.decode(""), StringResolver.decode(""));
					}
					return;
				}
			}
			PackageFilter appFilters=AppFilters.INSTANCE;
			Intent i=new Intent(StringResolver.decode(""));
			i.addCategory(StringResolver.decode(""));
			ResolveInfo r=packageManager.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
			if(r!=null){
				if(r.activityInfo!=null){
					appFilters.addPackage(r.activityInfo.packageName);
				}
			}
			SparseArray<List<AndroidAppProcess>> procByUID=new SparseArray<>();
			for(int ni=0;ni<procList.size();ni++){
				AndroidAppProcess pi=procList.get(ni);
				List<AndroidAppProcess> procs=procByUID.get(pi.uid);
				if(procs==null){
					procs=new ArrayList<>();
				}
				procs.add(pi);
				procByUID.put(pi.uid, procs);
			}
			for(int ni2=0;ni2<procByUID.size();ni2++){
				List<AndroidAppProcess> procs=procByUID.get(procByUID.keyAt(ni2));
				if(procs!=null&&!procs.isEmpty()){
					AndroidAppProcess entry=procs.get(0);
					String packageName=entry.getPackageName();
					// Same filters as the N path, but without the segment-count and substring
					// checks.
					if(entry.uid<Process.FIRST_APPLICATION_UID){

					}else if(StringResolver.decode("").equals(packageName)||
						StringResolver.decode("").equals(packageName)||
						StringResolver.decode("").equals(packageName)||
						StringResolver.decode("").equals(packageName)||
						StringResolver.decode("").equals(packageName)||
						context.getPackageName().equals(packageName)||
						packageName.startsWith(StringResolver.decode(""))||
						appFilters.containsPackage(packageName)){

					}else{
						ApplicationInfo appInfo=getAppInfo(packageName);
						if(appInfo==null){
							Logger.error(StringResolver.decode(""), StringResolver.decode("")+packageName+StringResolver.decode(""));
						}else{
							CharSequence label=appInfo.loadLabel(packageManager);
							String appName=label!=null?label.toString():packageName;
							int[] allPIDs=new int[procs.size()];
							int i2=0;
							while(i2<procs.size()){
								allPIDs[i2]=procs.get(i2).pid;
								i2++;
							}
							int mem=0;
							Debug.MemoryInfo[] memInfos=null;
							if(activityManager!=null){
								memInfos=activityManager.getProcessMemoryInfo(allPIDs);
								if(memInfos!=null||memInfos.length>0){
									int totalMem=0;
									for(Debug.MemoryInfo memInfo : memInfos){
										totalMem+=memInfo.getTotalPss();
									}
									mem=totalMem;
								}
							}
							// Unlike the other branches, the entry is reported even when mem is 0.
							try{
								RunningAppInfo i3=new RunningAppInfo(
									allPIDs,
									entry.uid,
									packageName,
									appName,
									mem,
									packageManager.getApplicationIcon(appInfo),
									appInfo);
								synchronized(this){
									if(scanListener!=null){
										scanListener.onAppScanning(i3);
										scanResults.add(i3);
									}
								}
							}catch(Exception ex){
								Logger.error(StringResolver.decode(""), ex.toString());
							}
						}
					}
				}
			}
			synchronized(this){
				if(scanListener!=null){
					scanListener.onAppScanFinished();
					Logger.debug(StringResolver.decode(""), StringResolver.decode(""));
				}
				return;
			}
		}
	}
	/**
	 * Stops each selected app in its list, one at a time, reporting freed memory and a step count
	 * to boostListener.
	 */
	private final class BoostThread extends Thread{
		private List<RunningAppInfo> apps;

		public BoostThread(List<RunningAppInfo> list){
			// startBoost passes a copy, so changes the caller makes to its own list do not reach
			// this run.
			apps=list;
		}
		public void cancel(){
			synchronized(this){}
		}
		@Override
		public void run(){
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			// The whole run holds this thread's monitor, so cancel blocks until the run ends.
			synchronized(this){
				if(boostListener!=null){
					boostListener.onBoostStart();
				}
				int mem=0;
				// mem sums the sizes of all entries, selected or not, and remaining drops only by
				// the selected ones. For sizes 100, 200 and 300 with only the second selected, the
				// listener gets onBoostInProgress(600, 400) and then onBoostProgress(2, 3).
				if(apps!=null&&apps.size()>0){
					for(Iterator<RunningAppInfo> it=apps.iterator();it.hasNext();){
						mem+=it.next().memorySize;
					}
					int total=apps.size();
					int remaining=mem;
					for(int i=0;i<total;i++){
						RunningAppInfo app=apps.get(i);
						if(app.selected){
							INSTANCE.forceStopPackage(app.packageName);
							remaining-=app.memorySize;
							if(boostListener!=null){
								boostListener.onBoostInProgress(mem, remaining);
								boostListener.onBoostProgress(i+1, total);
							}
							// Pause after each stopped app: 1000 ms for up to 3 entries, 500 ms
							// for 4 to 9, and 300 ms for 10 or more.
							long delay=total<=3?1000:total>3&&total<10?500:300;
							try{
								Thread.sleep(delay);
							}catch(InterruptedException e){
								e.printStackTrace();
							}
						}
					}
				}else{
					try{
						// With a null or empty list the thread still waits 2 seconds between the
						// start and finish callbacks.
						Thread.sleep(2000);
					}catch(InterruptedException e){
						e.printStackTrace();
					}
				}
				boostCooldown=true;
				// Posts the cooldown-reset message only when none is pending, so repeated boosts
				// keep a single 30-second timer.
				if(!handler.hasMessages(65537)){
					handler.sendEmptyMessageDelayed(65537, DateUtils.MINUTE_IN_MILLIS/2);
				}
				if(boostListener!=null){
					boostListener.onBoostFinished();
				}
			}
		}
	}

	/**
	 * Resets boostCooldown when message 65537 arrives; returning false lets the Handler run its
	 * own handleMessage as well.
	 */
	class BoostDelayHandler implements Handler.Callback{
		@Override
		public boolean handleMessage(Message msg){
			Logger.debug(StringResolver.decode(""), StringResolver.decode("")+msg.what);
			if(msg!=null){
				if(msg.what==65537){
					boostCooldown=false;
				}
			}
			return false;
		}
	}
	private AppMemoryManager(){}
	/**
	 * Looks up the package with GET_META_DATA and returns null on any Throwable, which the scan
	 * paths log and skip.
	 */
	private ApplicationInfo getAppInfo(String packageName){
		try{
			return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
		}catch(Throwable e){
			return null;
		}
	}
	/**
	 * Finds a declared ActivityManager method that takes one String by reflection; any failure
	 * returns null, and the caller then takes the fallback.
	 */
	private Method findForceStopMethod(){
		try{
			return ActivityManager.class.getDeclaredMethod(StringResolver.decode(""), new Class[]{String.class});
		}catch(Exception e){
			return null;
		}
	}
	/**
	 * Returns a fresh instance that still needs init before scanning or boosting.
	 */
	public static AppMemoryManager newInstance(){
		return new AppMemoryManager();
	}
	public void clearScanResults(){
		scanResults.clear();
	}
	public long getMemoryTarget(){
		ActivityManager.MemoryInfo info=INSTANCE.refreshMemoryInfo();
		// Takes 75% of the memory in use and adds 1 GiB: with 4 GiB total and 1 GiB available, 3
		// GiB is in use, giving 2.25 GiB plus 1 GiB, or 3.25 GiB. The value is read from INSTANCE
		// rather than this instance.
		return info!=null?(long)((double)(info.totalMem-info.availMem)*0.75d)+1073741824L:0;
	}
	/**
	 * Reuses one MemoryInfo object; if activityManager is unset or the call fails, it returns the
	 * previous values, or zeros on the first call.
	 */
	public ActivityManager.MemoryInfo refreshMemoryInfo(){
		if(memoryInfo==null){
			memoryInfo=new ActivityManager.MemoryInfo();
		}
		if(activityManager!=null){
			try{
				activityManager.getMemoryInfo(memoryInfo);
			}catch(Exception e){
				Logger.debug(TAG, StringResolver.decode("")+e.toString());
			}
		}
		return memoryInfo;
	}
	public ArrayList<RunningAppInfo> getScanResults(){
		return scanResults;
	}
	/**
	 * Starts a new scan thread each time; the old thread is only dropped, so two runs can overlap
	 * and both add to scanResults.
	 */
	public void startScan(){
		if(context==null){
			throw new IllegalStateException(StringResolver.decode(""));
		}
		if(scanThread!=null){
			scanThread.cancel();
			scanThread=null;
		}
		scanThread=new AppScanThread();
		scanThread.start();
	}
	public ArrayList<RunningAppInfo> getRunningApps(){
		Logger.debug(TAG, StringResolver.decode("")+appList);
		return appList;
	}
	/**
	 * Stores the application context, so no activity is held; the handler is built on
	 * Looper.myLooper(), so init must run on a thread that has a Looper.
	 */
	public void init(Context ctx){
		if(ctx==null){
			throw new IllegalArgumentException(StringResolver.decode(""));
		}
		context=ctx.getApplicationContext();
		activityManager=(ActivityManager)ctx.getSystemService(StringResolver.decode(""));
		packageManager=ctx.getPackageManager();
		handler=new Handler(Looper.myLooper(), new BoostDelayHandler());
	}
	/**
	 * Lists the activities that resolve for an intent and turns each package that passes the
	 * filters into an entry. It returns early with appList empty when the query throws or finds
	 * nothing.
	 */
	public void scanInstalledApps(){
		if(packageManager==null){
			return;
		}
		if(appList!=null){
			appList.clear();
		}
		Intent i=new Intent(StringResolver.decode(""), null);
		i.addCategory(StringResolver.decode(""));
		List<ResolveInfo> listRes=null;
		try{
			listRes=packageManager.queryIntentActivities(i, 0);
		}catch(Exception e){
			Logger.error(TAG, StringResolver.decode("")+e.toString());
		}
		if(listRes==null||listRes.size()<=0){
			return;
		}
		for(ResolveInfo resInfo : listRes){
			// set when the package is excluded from the scan
			boolean found=false;
			// Same exclusion rules as the usage-stats path, checked only when the activity and its
			// package name are present.
			if(resInfo.activityInfo!=null&&resInfo.activityInfo.packageName!=null&&(
				StringResolver.decode("").equals(resInfo.activityInfo.packageName)||
				StringResolver.decode("").equals(resInfo.activityInfo.packageName)||
				StringResolver.decode("").equals(resInfo.activityInfo.packageName)||
				StringResolver.decode("").equals(resInfo.activityInfo.packageName)||
				StringResolver.decode("").equals(resInfo.activityInfo.packageName)||
				context.getPackageName().equals(resInfo.activityInfo.packageName)||
				resInfo.activityInfo.packageName.startsWith(StringResolver.decode(""))||
				(resInfo.activityInfo.packageName.split(StringResolver.decode("")).length<2)||
				resInfo.activityInfo.packageName.contains(StringResolver.decode(""))||
				resInfo.activityInfo.packageName.contains(StringResolver.decode("")))){
				found=true;
			}
			if(!found){
				int memoryUsage=0;
				try{
					long size=0;
					// Below O no storage query is made, so the size stays 0.
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
						size=((StorageStats)StorageStatsUtils.getAppStorageStats(context, resInfo.activityInfo.packageName).get(0)).getAppBytes();
					}
					memoryUsage=(int)(size/1000);
					Logger.debug(TAG, StringResolver.decode("")+memoryUsage);
				}catch(Exception e){}
				// On this path the id array holds the app's uid rather than a process id.
				int[] runningPIDs={resInfo.activityInfo.applicationInfo.uid};
				// An entry is added only when MiscUtils.randomChance(80) returns true; it then
				// always goes into appList, and into scanResults only while a scan listener is
				// set.
				if(MiscUtils.randomChance(80)&&appList!=null){
					RunningAppInfo i2=new RunningAppInfo(
						runningPIDs,
						resInfo.activityInfo.applicationInfo.uid,
						resInfo.activityInfo.packageName,
						resInfo.activityInfo.applicationInfo.loadLabel(packageManager).toString(),
						memoryUsage,
						resInfo.activityInfo.loadIcon(packageManager),
						resInfo.activityInfo.applicationInfo);
					appList.add(i2);
					synchronized(this){
						if(scanListener!=null){
							scanListener.onAppScanning(i2);
							scanResults.add(i2);
						}
					}
				}
			}
		}
	}
	/**
	 * Looks up the reflective method on every call and uses restartPackage when it is missing; any
	 * exception from either call is logged, not thrown.
	 */
	public void forceStopPackage(String packageName){
		Method forceStopMethod=findForceStopMethod();
		try{
			if(forceStopMethod!=null){
				Log.d(TAG, StringResolver.decode("")+packageName);
				forceStopMethod.invoke(activityManager, new Object[]{packageName});
			}else{
				Log.d(TAG, StringResolver.decode("")+packageName);
				activityManager.restartPackage(packageName);
			}
		}catch(Exception e){
			Logger.error(TAG, e.toString());
		}
	}
	/**
	 * Copies the list before handing it to the thread; like startScan, it replaces the previous
	 * thread without stopping it.
	 */
	public void startBoost(List<RunningAppInfo> appsToStop){
		if(context==null){
			throw new IllegalStateException(StringResolver.decode(""));
		}
		if(boostThread!=null){
			boostThread.cancel();
			boostThread=null;
		}
		boostThread=new BoostThread(new ArrayList<>(appsToStop));
		boostThread.start();
	}
	/**
	 * Listeners are plain fields that the worker threads read, with null checks before each
	 * callback.
	 */
	public void setScanListener(RunningAppListener listener){
		scanListener=listener;
	}
	public void setBoostListener(BoostListener listener){
		boostListener=listener;
	}
}
