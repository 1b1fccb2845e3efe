/*
 * Shows large files grouped by type in a tabbed pager and hands a finished scan result to
 * LargeFileViewModel.largeFileData for the pages to display. On create it builds the pager and
 * tabs, then branches on the scan state shared through LargeFileScanner. It reuses a finished
 * scan, polls a running one, or starts a new scan on an io thread and then polls. The snapshot is
 * read on an io thread, then posted to the view model on the main thread, where the progress view
 * is hidden. Every subscription is added to one CompositeDisposable, which onDestroy disposes.
 */
package com.smart.cleaner.app.ui.largefile

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.install.CacheManager
import app.log.Logger
import com.smart.cleaner.SmartCleanerApp
import com.smart.cleaner.StringResolver
import com.smart.cleaner.app.ui.base.ToolBarActivity
import com.smart.cleaner.app.ui.largefile.viewmodel.LargeFileViewModel
import com.smart.cleaner.data.largefile.LargeFileScanner
import com.smart.cleaner.data.largefile.base.BaseLargeFile
import com.google.android.material.tabs.TabLayout
import com.tool.fast.smart.cleaner.R
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LargeFileActivity : ToolBarActivity() {
    private val TAG = LargeFileActivity::class.java.simpleName
    private val observables = CompositeDisposable()
    private var scanData: LargeFileScanner.ScanSnapshot? = null//完成扫描后拿到的数据
    private var scanDataDis: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.d(TAG, StringResolver.resolve(""))
        initView()
        initScanData()
        CacheManager.requestEvent(SmartCleanerApp.getContext(), StringResolver.resolve(""), null)
    }

    private fun initScanData() {
        // scan state: 0 not started, 1 scanning, 2 finished
        when (LargeFileScanner.scanState.get()) {
            2 -> refreshLargeFileData()
            1 -> waitScanData()
            0 -> startScan()
        }
        // The progress view is shown after the branch. This is safe because each branch hides it
        // only from a callback posted to the main thread, which runs after this method returns.
        startLoadingAnim()
    }

    // polls the scan state every 500 ms until the scan has finished
    private fun waitScanData() {
        Log.d(TAG, StringResolver.resolve(""))
        // Ticks arrive on the main thread, and the first comes after 500 ms. The disposable is
        // kept in a field so the tick callback can cancel its own subscription.
        scanDataDis = Observable.interval(500, 500, TimeUnit.MILLISECONDS)
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {
                    if (LargeFileScanner.scanState.get() == 2) {
                        // Disposing stops further ticks, so refreshLargeFileData runs once per
                        // wait. Disposal does not trigger the completion Action, so the progress
                        // view is hidden by refreshLargeFileData instead.
                        scanDataDis?.dispose()
                        refreshLargeFileData()
                    }
                }, Consumer<Throwable> {
                    Log.e(TAG, it.localizedMessage)
                    // On error the spinner is hidden so the screen does not stay in the loading
                    // state.
                    stopLoadingAnim()
                }, Action { stopLoadingAnim() })
        // It is also added to the composite so that onDestroy stops polling if the scan never
        // finishes.
        observables.add(scanDataDis!!)
    }

    private fun refreshLargeFileData() {
        Log.d(TAG, StringResolver.resolve(""))
        // The snapshot is taken off the main thread. The result travels through the scanData
        // field, and the emitted item is only a signal.
        observables.add(Observable.create(ObservableOnSubscribe<Any> {
            scanData = LargeFileScanner.snapshot()
            it.onNext(Any())
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Any> {
                    Log.d(TAG, StringResolver.resolve(""))
                    // largeFileData is nullable. When it is null nothing is published, but the
                    // progress view is still hidden.
                    LargeFileViewModel.largeFileData?.value = scanData
                    stopLoadingAnim()
                }, Consumer<Throwable> {
                    Log.e(TAG, it.localizedMessage)
                }, Action { Log.d(TAG, StringResolver.resolve("")) }))
    }

    private fun startScan() {
        Log.d(TAG, StringResolver.resolve(""))
        // observeOn moves ScanStarter onto an io thread. waitScanData starts immediately without
        // waiting for the scan, and polling picks up the state change once the scan finishes.
        observables.add(Observable.just(1)
                .observeOn(Schedulers.io())
                .subscribe(ScanStarter))
        waitScanData()
    }

    private fun startLoadingAnim() {
        findViewById<View>(R.id.progressView).visibility = View.VISIBLE
    }

    private fun stopLoadingAnim() {
        findViewById<View>(R.id.progressView).visibility = View.GONE
    }

    /**
     * A stateless Consumer that ignores its argument and only triggers the scan.
     */
    private object ScanStarter : Consumer<Int> {
        override fun accept(t: Int) {
            LargeFileScanner.startScan()
        }
    }

    private fun initView() {
        setContentView(R.layout.ag)
        initActionBar(findViewById<Toolbar>(R.id.toolbar), getString(R.string.jm))
        findViewById<ViewPager>(R.id.vpLargeFile).adapter = LargeFilePagerAdapter(this, supportFragmentManager)
        // Setting the offscreen limit to the number of file types keeps every type page alive
        // while tabs are switched.
        findViewById<ViewPager>(R.id.vpLargeFile).offscreenPageLimit = BaseLargeFile.allTypes().size
        findViewById<TabLayout>(R.id.tabsLargeFileType).setupWithViewPager(findViewById<ViewPager>(R.id.vpLargeFile))
    }

    override fun onBackPressed() {
        // The ad call comes before super, which finishes the activity.
        CacheManager.showAd(this, StringResolver.resolve(""))
        super.onBackPressed()
    }

    override fun onDestroy() {
        if (!observables.isDisposed) {
            observables.dispose()
        }
        super.onDestroy()
    }
}
