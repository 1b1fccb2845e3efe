/*
 * Guides the user to grant an app-op permission and leaves once it is granted. The allow button
 * calls gotoPermission, which opens the activity resolved from an action string, shows a guide
 * window after 500 ms and polls isPermissionGranted every 200 ms. When the poll sees the
 * permission, it starts this class again. On return, onResume cancels both timers and, if the
 * permission is allowed, opens JunkCleanActivity with RESULT_OK and finishes. onNewIntent instead
 * forwards the incoming intent to the class named by the extras read in onCreate.
 */
package com.smart.cleaner.app.ui.permissionguide;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.log.Logger;
import app.analytics.Analytics;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.app.ui.base.ToolBarActivity;
import com.smart.cleaner.app.ui.junkclean.JunkCleanActivity;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.PackageUtils;
import com.smart.cleaner.utils.SystemAccessUtils;
import com.smart.cleaner.utils.StatusBarUtils;
import com.tool.fast.smart.cleaner.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class PhoneBoostGuideActivity extends ToolBarActivity implements View.OnClickListener {

   private static final int REQUEST_USAGE_ACCESS_SETTINGS = 1;

   /**
    * Polling subscription from gotoPermission; it ends itself once the permission is seen, and is
    * also disposed in onResume and onDestroy.
    */
   private Disposable mDis;
   /**
    * One-shot timer that opens the guide window; disposed the same way as mDis.
    */
   private Disposable mGuideWinDis;

   /**
    * Fully qualified class name read from the launch intent; goAct loads it with Class.forName.
    */
   private String activityName = StringResolver.decode("");

   private String activityType = "";

   private static final String TAG = PhoneBoostGuideActivity.class.getSimpleName();

   @BindView(R.id.wo)
   Toolbar mToolbar;

   @BindView(R.id.e0)
   TextView allowBtn;

   @BindView(R.id.q3)
   ViewGroup rootLayout;

   @Override
   protected void onCreate( Bundle savedInstanceState ) {
      setImmersiveStatusBar( true );

      super.onCreate( savedInstanceState );
      initView();

      if ( getIntent() != null ) {
         activityName = getIntent().getStringExtra( StringResolver.decode("") );
         activityType = getIntent().getStringExtra( StringResolver.decode("") );
      }
   }

   @Override
   protected void onResume() {
      super.onResume();

      Logger.log(TAG,StringResolver.decode(""));
      // Being resumed means the user has come back from the permission screen, so the pending
      // guide window and the poll are cancelled before the result is checked here.
      if ( mDis != null && !mDis.isDisposed() ) {
         mDis.dispose();
      }
      if ( mGuideWinDis != null && !mGuideWinDis.isDisposed() ) {
         mGuideWinDis.dispose();
      }

      if ( isPermissionGranted() ) {
         if ( !PackageUtils.isActivityDead( this ) ) {
            Analytics.trackPermissionGranted( this );
            Analytics.putJsonValue( StringResolver.decode(""), StringResolver.decode("") );
            startActivity( new Intent( this, JunkCleanActivity.class ) );
            setResult( Activity.RESULT_OK );
            finish();
         }
      }
   }

   @Override
   protected void onNewIntent( Intent intent ) {
      super.onNewIntent(  intent );
      Logger.log( TAG, StringResolver.decode(""));
      // Android delivers an intent here when it reaches an existing instance, as when the poll
      // starts this class again; RESULT_OK is set before goAct decides where to go.
      setResult( Activity.RESULT_OK );
      goAct( intent );
   }

   private void initView() {
      setContentView(R.layout.ae);
      ButterKnife.bind( this );
      initActionBar( mToolbar, getString( R.string.nb ) );
      int statusSize = StatusBarUtils.getStatusBarHeight( this );
      // Top padding equals the status bar height so the content does not sit under the immersive
      // status bar.
      rootLayout.setPadding( 0, statusSize, 0, 0 );
      allowBtn.setOnClickListener( this );
   }

   @Override
   public void onClick( View v ) {
      Tracker.onClick( v );

      if ( v == allowBtn ) {
         Analytics.trackAllowClick( this );
         gotoPermission();
      }
   }

   private boolean isPermissionGranted() {
      // Returns false while PackageUtils.isActivityDead reports this activity, so neither onResume
      // nor the poll acts on it.
      if ( !PackageUtils.isActivityDead( this ) ) {
         return SystemAccessUtils.isAppOpAllowed( this );
      }

      return false;
   }

   private void gotoPermission() {
      // Only if some exported activity answers the bare action does the flow go on; otherwise a
      // message dialog is all the user gets.
      boolean isExist = SystemAccessUtils.hasExportedActivity(this, new Intent(
                  StringResolver.decode("")));
      if ( isExist ) {
         Analytics.trackOpenUsageSettings( this );
         Intent intent = new Intent(
                  StringResolver.decode(""));
         if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.P ) {
            intent.setData( Uri.parse( StringResolver.decode("") + getPackageName()));
         }

         // If no exported activity accepts the intent with the package URI added above API 28, the
         // data is cleared and the bare action checked above is used.
         boolean isValid = SystemAccessUtils.hasExportedActivity( this, intent );
         if ( !isValid ) {
            intent.setData( null );
         }

         intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
         startActivityForResult( intent, REQUEST_USAGE_ACCESS_SETTINGS );

         // 弹出权限授予指引窗
         String appName = getString( R.string.bb, getString( R.string.app_name ) );
         Intent dialogIntent = new Intent( this, AppUsgGuideWindowActivity.class );
         dialogIntent.putExtra( StringResolver.decode(""), appName );
         // After 500 ms, on the main thread, opens the guide window carrying the app name; the
         // timer disposes itself after firing once.
         mGuideWinDis = Observable.timer( 500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe( aLong -> {
            if ( !PackageUtils.isActivityDead( PhoneBoostGuideActivity.this ) ) {
               startActivity( dialogIntent );
               overridePendingTransition( R.anim.a8, 0 );
            }

            mGuideWinDis.dispose();
         });

         // 重启本页，进入应用运行数据查看
         mDis = Observable.interval( 200, TimeUnit.MILLISECONDS ).subscribe( aLong -> {
            Log.d(TAG, StringResolver.decode(""));
            if ( isPermissionGranted() ) {
               Log.d(TAG, StringResolver.decode(""));
               if ( !PackageUtils.isActivityDead( PhoneBoostGuideActivity.this )) {
                  Log.d(TAG, StringResolver.decode(""));
                  Intent restartIntent = new Intent( PhoneBoostGuideActivity.this, PhoneBoostGuideActivity.class );
                  startActivity( restartIntent );
               }
               mDis.dispose();
            }
         });
      } else {
         Analytics.trackUsageSettingsMissing( this );
         new AlertDialog.Builder( this )
                  .setMessage( R.string.mo )
                  .setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int which) {
                        Tracker.onClick(dialog, which);
                        dialog.dismiss();
                     }
                  }).create().show();
      }
   }

   @Override
   public void onDestroy() {
      if ( mDis != null && !mDis.isDisposed() ) {
         mDis.dispose();
      }
      if ( mGuideWinDis != null && !mGuideWinDis.isDisposed() ) {
         mGuideWinDis.dispose();
      }
      super.onDestroy();
   }

   /**
    * The permission is checked again here; only if it is allowed is the incoming intent retargeted
    * to activityName's class and started. The activity finishes in every case, and a class that
    * cannot be loaded only skips the launch.
    */
   private void goAct(Intent intent) {
      if (SystemAccessUtils.isAppOpAllowed( this ) ) {
         Analytics.trackPermissionGranted( this );
         Analytics.putJsonValue( StringResolver.decode(""), StringResolver.decode("") );
         try {
            intent.setClass( this, Class.forName( activityName) );
            intent.putExtra(StringResolver.decode(""), activityType );
            startActivity( intent );
         } catch ( ClassNotFoundException e ) {
            e.printStackTrace();
         }
      }
      finish();
   }

   @Override
   public void onBackPressed() {
      setResult( Activity.RESULT_CANCELED );
      super.onBackPressed();
   }
}
