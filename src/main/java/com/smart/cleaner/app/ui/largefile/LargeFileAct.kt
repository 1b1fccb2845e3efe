/*
 * Screen that lists scanned large files in groups, lets the user select them, and deletes the
 * selection. On creation it checks the shared scanner state and either starts a scan, polls until
 * the scanner reports done, or loads a snapshot at once. Each snapshot reaches the
 * LargeFileViewModel LiveData, whose observer rebuilds groups with FileGroupBuilder and pushes
 * them to the adapter and to the shared group LiveData. The group LiveData observer recomputes the
 * selected files and their total size, which drives the clean button. Confirming the clean deletes
 * those files on an I/O thread, then opens the result screen and finishes.
 */
package com.smart.cleaner.app.ui.largefile

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.install.AdHelper
import app.install.CacheManager
import app.log.Logger
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.bytedance.applog.tracker.Tracker
import com.smart.cleaner.SmartCleanerApp
import com.smart.cleaner.StringResolver
import com.smart.cleaner.app.ui.base.ToolBarActivity
import com.smart.cleaner.app.ui.cleanresult.CleanResultActivity
import com.smart.cleaner.app.ui.largefile.viewmodel.FileGroup
import com.smart.cleaner.app.ui.largefile.viewmodel.FileGroupBuilder
import com.smart.cleaner.app.ui.largefile.viewmodel.LargeFileSelectedModel
import com.smart.cleaner.app.ui.largefile.viewmodel.LargeFileViewModel
import com.smart.cleaner.data.largefile.LargeFileScanner
import com.smart.cleaner.data.largefile.base.BaseLargeFile
import com.smart.cleaner.utils.FileSizeUtils
import com.smart.cleaner.utils.PackageUtils
import com.smart.cleaner.utils.StatusBarUtils
import com.tool.fast.smart.cleaner.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 大文件界面
 */
class LargeFileAct : ToolBarActivity() {
    /**
     * Select-all toggle state; the checkbox flips it, and refreshData reads it to decide whether a
     * new snapshot counts as fully selected.
     */
    private var isSelectAll = false
    /**
     * Latest scanner snapshot; written on an I/O thread in refreshLargeFileData and read back on
     * the main thread in its subscriber.
     */
    private var scanData: LargeFileScanner.ScanSnapshot? = null
    /**
     * Polling subscription from waitScanData, kept so that a tick can dispose its own stream once
     * the scan is done.
     */
    private var scanDataDis: Disposable? = null
    /**
     * Bytes selected for cleaning, shared by refreshData, updateCleanInfo, the clean button check
     * and the result message; the button does nothing while it is 0.
     */
    private var totalCleanSize = 0L
    private val TAG = LargeFileAct::class.java.simpleName

    /**
     * Files to delete, rebuilt from the selected items by updateCleanInfo, which the group
     * LiveData observer runs; cleanSelectedFiles iterates it.
     */
    private lateinit var mReadyCleanFileData: MutableList<BaseLargeFile>
    /**
     * Holds the scan, poll and snapshot-load subscriptions so onDestroy can dispose them together.
     */
    private val observables = CompositeDisposable()

    /**
     * The same LiveData instance is handed to the adapter, so the adapter and this screen's totals
     * work on one group list.
     */
    private var mGroupLiveData: MutableLiveData<List<FileGroup>> =
        LargeFileSelectedModel.selectFileList
    private lateinit var mAdapter: LargeFileAdapter
    /**
     * Replaced by the deletion subscription in cleanSelectedFiles and disposed separately from
     * observables in onDestroy.
     */
    private var disposable: Disposable? = CompositeDisposable()

    @SuppressLint("CheckResult")
    private fun cleanSelectedFiles() {
        // Deletion runs on the I/O thread and emits true once, after every file has been
        // processed; the main-thread subscriber then moves to the result screen.
        disposable = Observable.create<Boolean> {
            for (file in mReadyCleanFileData) {
                file.delete()
                // only media types 0 and 1 are removed from the media store
                when (file.getMediaType()) {
                    0, 1 -> {
                        contentResolver?.delete(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            StringResolver.decode(""), arrayOf(file.getPath())
                        )
                    }
                }
            }
            // Emitted only after the loop, so the result screen opens after all deletes; an
            // exception inside the loop goes to the error branch, which only logs.
            it.onNext(true)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it) {
                    showIAd()
                }
            }, {
                Log.e(TAG, "" + it.localizedMessage)
            })
    }

    /**
     * Must run after initView, because the observers registered here call mAdapter and look up
     * views.
     */
    private fun initScanData() {
        // Dispatch on the shared scanner state: 0 starts a scan and then polls, 1 only polls, and
        // 2 loads the snapshot right away (the same value waitScanData polls for); any other value
        // loads nothing here.
        when (LargeFileScanner.scanState.get()) {
            0 -> startScan()
            1 -> waitScanData()
            2 -> refreshLargeFileData()
            else -> {}
        }
        // Shown after the dispatch; the loaders post their results to the main thread, so their
        // stopLoadingAnim runs only after this call returns.
        startLoadingAnim()
        // Each new snapshot resets the clean total, rebuilds the groups and publishes them;
        // publishing to mGroupLiveData in turn triggers updateCleanInfo below.
        LargeFileViewModel.largeFileData?.observe(this) { scanData ->
            setIsScanning(false)
            refreshData(scanData)
            FileGroupBuilder.buildGroups(scanData).apply {
                mGroupLiveData.value = this
                mAdapter.updateData(this)
            }
        }
        mGroupLiveData.observe(this) {
            updateCleanInfo(it)
        }
        findViewById<TextView>(R.id.clean_btn).setOnClickListener {
            Tracker.onClick(it)
            // The confirmation only appears when something is selected; with a total of 0 the tap
            // is ignored.
            if (totalCleanSize > 0) {
                AlertDialog.Builder(this).setTitle(R.string.hm)
                    .setMessage(R.string.se)
                    .setPositiveButton(getString(R.string.hl)) { dialog, which ->
                        Tracker.onClick(dialog, which)
                        Observable.create<Any> { cleanSelectedFiles() }
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe()
                    }
                    .setNegativeButton(getString(R.string.cancel), DismissClickListener)
                    .create()
                    .show()
            }

        }

        // Each tap flips the flag and applies it to every group and item, so the checkbox works as
        // select all / clear all.
        findViewById<AppCompatCheckBox>(R.id.iv_select_all).setOnClickListener {
            Tracker.onClick(it)
            isSelectAll = !isSelectAll
            updateSelectAll()
        }
    }

    /**
     * 初始化总文件大小
     */
    private fun initTotalSize(snapshot: LargeFileScanner.ScanSnapshot) {
        // Returns early once the activity is finishing or destroyed, because this runs from an
        // asynchronous callback.
        if (PackageUtils.isActivityDead(this)) {
            return
        }
        var totalLargeFileSize = 0L
        // Sums every bucket's total regardless of selection; for example, buckets of 300 and 700
        // bytes show 1,000 bytes, formatted.
        snapshot.statsMap.values.forEach {
            totalLargeFileSize += it.getTotalSize().get()
        }
        findViewById<TextView>(R.id.total_size_tv)?.text =
            FileSizeUtils.formatSize(totalLargeFileSize)
    }

    /**
     * 初始化布局文件
     */
    private fun initView() {
        setContentView(R.layout.ay)
        initActionBar(findViewById(R.id.toolbar), getString(R.string.jm))
        // Pushes this container down by the status bar height, since onCreate requests an
        // immersive status bar.
        findViewById<ViewGroup>(R.id.q3).setPadding(
            0,
            StatusBarUtils.getStatusBarHeight(
                this
            ), 0, 0
        )
        findViewById<RecyclerView>(R.id.item_list).layoutManager = LinearLayoutManager(this)
        // Starts empty; groups arrive later through updateData when a snapshot is observed.
        mAdapter =
            LargeFileAdapter(this, ArrayList(), supportFragmentManager, mGroupLiveData)
        mAdapter.setOnHeaderClickListener(HeaderToggleListener)
        findViewById<RecyclerView>(R.id.item_list).adapter = mAdapter
    }

    /**
     * 刷新数据
     */
    private fun refreshData(
        scanData: LargeFileScanner.ScanSnapshot,
    ) {
        // Reset for each snapshot: with select-all off the total stays 0, and with it on every
        // bucket's total size is added.
        totalCleanSize = 0L
        if (isSelectAll) {
            scanData.statsMap.values.forEach { bucket ->
                totalCleanSize += bucket.getTotalSize().get()
            }
        }
        // set clean size text
        val sizeStr = FileSizeUtils.formatSize(totalCleanSize)
        findViewById<TextView>(R.id.total_size_tv).text = sizeStr
    }

    private fun refreshLargeFileData() {
        Log.d(TAG, StringResolver.decode(""))
        observables.add(
            Observable.create<Any> {
                // The snapshot is taken on the I/O thread and handed to the main-thread subscriber
                // through the scanData field.
                scanData = LargeFileScanner.snapshot()
                it.onNext(Any())
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d(
                        TAG,
                        StringResolver.decode("")
                    )
                    // When the activity is active, LiveData setValue runs the largeFileData
                    // observer synchronously, so its refreshData text is written first and
                    // initTotalSize then leaves the overall total in total_size_tv.
                    LargeFileViewModel.largeFileData?.value = scanData
                    scanData?.let {
                        initTotalSize(it)
                    }
                    stopLoadingAnim()
                }, {
                    Log.e(TAG, "" + it.localizedMessage)

                }, {
                    Log.d(
                        TAG,
                        StringResolver.decode("")
                    )
                })
        )

    }

    /**
     * 优化完成后，展示优化结果
     */
    private fun showCleanResultActivity() {
        // The message uses totalCleanSize from the last selection update, which is the set of
        // files just deleted.
        var spaceCleaned: String =
            getString(R.string.ji, FileSizeUtils.formatSize(totalCleanSize))
        // The result screen starts only while this activity is alive, but finish runs either way,
        // so the user always leaves this screen.
        if (!PackageUtils.isActivityDead(this@LargeFileAct)) {
            val intent = Intent(
                this@LargeFileAct,
                CleanResultActivity::class.java
            )
            intent.putExtra(
                StringResolver.decode(""), 4
            )
            intent.putExtra(
                StringResolver.decode(""), spaceCleaned
            )
            startActivity(intent)
        }
        finish()
    }

    /**
     * Only forwards to the result screen.
     */
    private fun showIAd() {
        showCleanResultActivity()
    }

    /**
     * Loads the Lottie animation synchronously from assets; if that returns null the view keeps
     * its current composition but still loops and plays. The list area is then swapped for the
     * loading layout.
     */
    private fun startLoadingAnim() {
        LottieComposition.Factory.fromFileSync(
            this,
            StringResolver.decode("")
        )?.let {
            findViewById<LottieAnimationView>(R.id.anim_view).setComposition(it)
        }
        findViewById<LottieAnimationView>(R.id.anim_view).repeatCount =
            LottieDrawable.INFINITE
        findViewById<LottieAnimationView>(R.id.anim_view).playAnimation()

        findViewById<ConstraintLayout>(R.id.content_container).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.largefile_layout).visibility = View.VISIBLE
    }

    private fun startScan() {
        Log.d(TAG, StringResolver.decode(""))
        // ScanStartConsumer calls LargeFileScanner.startScan on an I/O thread; polling starts
        // right away without waiting for it.
        observables.add(Observable.just(1).observeOn(Schedulers.io()).subscribe(ScanStartConsumer))
        waitScanData()
    }

    private fun stopLoadingAnim() {
        findViewById<ConstraintLayout>(R.id.content_container).visibility =
            View.VISIBLE
        findViewById<RelativeLayout>(R.id.largefile_layout).visibility =
            View.GONE
        findViewById<LottieAnimationView>(R.id.anim_view).cancelAnimation()
    }

    /**
     * 更新下方清理按钮的文件总大小
     */
    private fun updateCleanInfo(groupList: List<FileGroup>) {
        // Rebuilds the selection from scratch each time; for example, selected files of 2,000 and
        // 3,000 bytes give totalCleanSize 5,000, shown after the hz label.
        var totalSize = 0L
        mReadyCleanFileData = ArrayList()
        groupList.forEach { group ->
            // show max size big file firstly
            if (group.items.size > 1) {
                // subList sort by size
                group.items.sortWith(SizeComparator())
            }
            group.items.forEach { item ->
                if (item.selected) {
                    mReadyCleanFileData.add(item.file)
                    totalSize = totalSize.plus(item.file.getSize())
                }
            }
        }
        totalCleanSize = totalSize
        // set clean size text
        val sizeStr = FileSizeUtils.formatSize(totalCleanSize)
        val btnText = getString(R.string.hz)
        findViewById<TextView>(R.id.clean_btn)?.text = "$btnText $sizeStr"
    }

    private fun updateSelectAll() {
        // After applying the flag, the adapter is refreshed and the totals are recomputed
        // directly, because the LiveData value itself is not reassigned.
        findViewById<AppCompatCheckBox>(R.id.iv_select_all).isSelected = isSelectAll
        // update groupdata
        mGroupLiveData.value?.forEach { group ->
            group.checked = isSelectAll
            group.items?.forEach { item ->
                item.selected = isSelectAll
            }
        }
        mAdapter.updateData(mGroupLiveData.value)
        mGroupLiveData.value?.let {
            updateCleanInfo(it)
        }
    }

    private fun waitScanData() {
        Log.d(TAG, StringResolver.decode(""))
        // Polls every 500 ms for up to 30 s, about 60 checks. When the state reaches 2 the stream
        // disposes itself and loads the snapshot, so the completion branch and its stopLoadingAnim
        // run only if the scan does not finish in time.
        val disposable = Observable.interval(500, 500, TimeUnit.MILLISECONDS)
            .take(30, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (LargeFileScanner.scanState.get() == 2) {
                    scanDataDis?.dispose()
                    refreshLargeFileData()
                }
            }, {
                Log.e(TAG, "" + it.localizedMessage)

            }, {
                stopLoadingAnim()
            })
        // Assigned before the first tick can reach the main thread, so the dispose call inside a
        // tick always finds this subscription.
        scanDataDis = disposable
        observables.add(scanDataDis as Disposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setImmersiveStatusBar(true)
        super.onCreate(savedInstanceState)
        Logger.log(
            TAG,
            StringResolver.decode("")
        )
        // Views and mAdapter must exist before initScanData registers observers that use them.
        initView()
        initScanData()
        CacheManager.requestEvent(SmartCleanerApp.getContext(), StringResolver.decode(""), null)
        AdHelper.loadAds(this, null)
    }

    override fun onDestroy() {
        // Stops polling, scan start and any pending snapshot load so their callbacks do not reach
        // views after destruction.
        if (!observables.isDisposed) {
            observables.dispose()
        }
        // The deletion subscription is not in observables, so it is disposed on its own.
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
        super.onDestroy()
        // Stops a loading animation that is still running, for example when the screen closes
        // during a scan.
        if (findViewById<LottieAnimationView>(R.id.anim_view) != null && findViewById<LottieAnimationView>(
                R.id.anim_view
            ).isAnimating
        ) {
            findViewById<LottieAnimationView>(R.id.anim_view).cancelAnimation()
        }
    }
}
