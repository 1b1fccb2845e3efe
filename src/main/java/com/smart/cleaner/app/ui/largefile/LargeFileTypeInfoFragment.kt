/*
 * Shows the files of one large-file category, taken from the shared live data, with the largest
 * first. Lets the user select some or all of them and, after confirming, deletes them and opens a
 * result screen. Each emission fills largeFileData and the size totals, and then the adapter. The
 * adapter and this fragment share the selectedFiles index set; the adapter reports each toggle
 * back through onSelectChange, which keeps totalCleanSize in step. initView must run before the
 * observer is attached, because the observer uses the adapter.
 */
package com.smart.cleaner.app.ui.largefile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.analytics.Analytics

import com.smart.cleaner.StringResolver
import com.smart.cleaner.app.ui.cleanresult.CleanResultActivity
import com.smart.cleaner.app.ui.largefile.viewmodel.LargeFileViewModel
import com.smart.cleaner.data.largefile.base.BaseLargeFile
import com.smart.cleaner.data.largefile.base.LargeFileCategory
import com.smart.cleaner.utils.FileSizeUtils
import com.smart.cleaner.utils.PackageUtils
import com.tool.fast.smart.cleaner.R

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashSet
import java.util.Comparator

class LargeFileTypeInfoFragment : Fragment(), LargeFileTypeInfoAdapter.ItemActionListener {
    /**
     * Holds indices into largeFileData, in its current sorted order. The same set instance goes to
     * the adapter, so both sides read and change it.
     */
    private val selectedFiles = HashSet<Int>()
    /**
     * Category key, used for statsMap and filesMap, the icon and the analytics event. 4 is the
     * fallback.
     */
    private var type = 4

    private lateinit var adapter: LargeFileTypeInfoAdapter

    /**
     * Files of the current category, sorted by descending size. The list is replaced on every
     * emission.
     */
    private var largeFileData: MutableList<BaseLargeFile> = mutableListOf()
    private var sumData: LargeFileCategory? = null

    /**
     * Sum of the sizes of the selected files. It drives the clean button's label and enabled
     * state.
     */
    private var totalCleanSize = 0L
    /**
     * Sum over every category in statsMap. It is shown as the overall total.
     */
    private var totalSize = 0L
    /**
     * Total for this category only. It is shown split into number and unit.
     */
    private var totalTypeSize = 0L

    private var isSelectAll = false

    /**
     * Compares o2 to o1, so larger sizes sort first: a 5 MB file comes before a 2 MB one.
     */
    private class SizeComparator : Comparator<BaseLargeFile> {
        override fun compare(o1: BaseLargeFile, o2: BaseLargeFile): Int {
            return o2.getSize().compareTo(o1.getSize())
        }
    }

    companion object {
        /**
         * Bundle key shared by newInstance and initData.
         */
        private val LARGE_FILE_TYPE = StringResolver.decode("")
        private val TAG = LargeFileTypeInfoFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        /**
         * Stores type in the arguments bundle, which Android keeps when the fragment is recreated.
         */
        fun newInstance(type: Int): LargeFileTypeInfoFragment {
            val fragment = LargeFileTypeInfoFragment()
            val bundle = Bundle()
            bundle.putInt(LARGE_FILE_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads type here, so it is set before initView picks the icon and builds the adapter.
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.d2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // Order matters: the adapter is created in initView before the observer can call
        // updateData on it.
        initLargeFileData()
    }

    private fun initData() {
        // Falls back to 4 only when there are no arguments. A bundle without the key makes getInt
        // return 0.
        type = arguments?.getInt(LARGE_FILE_TYPE) ?: 4
    }

    private fun initLargeFileData() {

        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed. Each emission
        // rebuilds the list and the totals.
        LargeFileViewModel.largeFileData?.observe(viewLifecycleOwner, Observer {
            sumData = it.statsMap[type]
            // A category with no entry in filesMap gives an empty list.
            largeFileData = it.filesMap[type]?.values?.toMutableList() ?: mutableListOf()
            if (largeFileData.size > 1) {
                largeFileData.sortWith(SizeComparator())
            }

            // Reset before summing so repeated emissions don't accumulate. For example, stats of 3
            // GB and 1 GB give 4 GB.
            totalSize = 0
            it.statsMap.values.forEach { totalSize += it.getTotalSize().get() }
            totalTypeSize = sumData?.getTotalSize()?.get() ?: 0L
            refreshSizeData()

            adapter.updateData(largeFileData)
        })
    }

    private fun initView(view: View) {
        // The adapter starts empty; the observer fills it.
        adapter = LargeFileTypeInfoAdapter(context as Context, mutableListOf(), type, this, selectedFiles)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)

        // Types 0 to 3 each have their own icon; any other value uses the default.
        requireView().findViewById<ImageView>(R.id.ivLargeFileType).setImageResource(when (type) {
            0 -> R.drawable.n3
            1 -> R.drawable.n1
            2 -> R.drawable.mz
            3 -> R.drawable.n0
            else -> R.drawable.n2
        })

        // Nothing is selected yet, so the button shows zero and is disabled.
        updateBtnClean()

        requireView().findViewById<LinearLayout>(R.id.selectAllContainer).setOnClickListener {
            isSelectAll = !isSelectAll
            // Recomputed from scratch: selecting all of 100 MB and 40 MB gives 140 MB, and
            // deselecting all leaves 0.
            totalCleanSize = 0
            if (isSelectAll) {
                largeFileData.indices.forEach {
                    selectedFiles.add(it)
                    val currentFile = largeFileData[it]
                    totalCleanSize += currentFile.getSize()
                }
            } else {
                selectedFiles.clear()
            }
            updateCheckAll()
            updateBtnClean()
            // Full refresh, because every row's checkbox may have changed.
            adapter.notifyDataSetChanged()
        }

        requireView().findViewById<Button>(R.id.btnClean).setOnClickListener {
            // Files are deleted only on the positive button. The analytics event below is logged
            // on every tap, whatever the user chooses.
            AlertDialog.Builder(context as Context)
                    .setTitle(R.string.hm)
                    .setMessage(R.string.se)
                    .setPositiveButton(getString(R.string.hl)) { _, _ ->
                        Observable.create(ObservableOnSubscribe<Any> { cleanSelectedFiles() })
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe()
                    }
                    .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                    .create().show()

            // Event name chosen per type, with a separate fallback for other values.
            val logStr = when (type) {
                0 -> StringResolver.decode("")
                1 -> StringResolver.decode("")
                2 -> StringResolver.decode("")
                3 -> StringResolver.decode("")
                4 -> StringResolver.decode("")
                else -> StringResolver.decode("")
            }
            Analytics.trackEventWithContext(context, logStr)
        }

    }

    override fun onLargeFileViewClick(file: BaseLargeFile) {
        val dialog = LargeFileDetailDialog.newInstance(file)
        // Returns without showing the dialog when there is no fragmentManager.
        dialog.show(fragmentManager ?: return, TAG)
    }

    /**
     * Called by the adapter after it has updated selectedFiles. For example, 140 MB selected minus
     * a 40 MB file leaves 100 MB.
     */
    override fun onSelectChange(isAdd: Boolean, index: Int) {
        if (isAdd) {
            totalCleanSize += largeFileData[index].getSize()
        } else {
            totalCleanSize -= largeFileData[index].getSize()
        }
        updateBtnClean()

        if (selectedFiles.isEmpty()) { //没有选中的文件
            // Select-all is cleared only when the set becomes empty; a partial deselection leaves
            // isSelectAll as it was.
            isSelectAll = false
            updateCheckAll()
        }
    }

    private fun updateCheckAll() {
        requireView().findViewById<AppCompatCheckBox>(R.id.ivCheckAll).isChecked = isSelectAll
    }

    /**
     * Runs from the confirm dialog through an Observable subscribed on the main thread, so the
     * view updates below run there.
     */
    private fun cleanSelectedFiles() {
        val resolver = requireContext().contentResolver // taken now: the fragment may be detached before the deletion runs
        // Indices are turned into file objects before the selection is reset; these objects are
        // later used to remove the rows.
        val deletedFiles =
                selectedFiles.map { largeFileData[it] }.also { files ->
                    // files are deleted in the background; types 0 and 1 are also removed from the media store
                    Observable.just(1).observeOn(Schedulers.io())
                            .subscribe {
                                files.forEach { f ->
                                    f.delete()
                                    if (type == 0 || type == 1) {
                                        resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringResolver.decode(""), arrayOf(f.getPath()))
                                    }
                                }
                            }
                }

        // Totals are reduced by the selected size at once, without waiting for the background
        // deletion.
        totalSize -= totalCleanSize
        totalTypeSize -= totalCleanSize
        refreshSizeData()

        val cleanSizeStr = FileSizeUtils.formatSize(totalCleanSize)
        val toastString = getString(R.string.ji, cleanSizeStr)
        Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show()

        // The result screen gets the same message as the toast.
        showCleanResultActivity(toastString)

        // State is cleared first, so the checkbox and button then show the cleared state.
        resetCleanData()
        updateCheckAll()
        updateBtnClean()

        // Removes by object rather than index, so the order of removal does not matter. For
        // example, 5 rows with 2 deleted leave 3.
        deletedFiles.forEach { largeFileData.remove(it) }
        adapter.updateData(largeFileData)
    }

    private fun refreshSizeData() {
        // formatSizeParts returns the number in element 0 and the unit in element 1.
        val sizeArray = FileSizeUtils.formatSizeParts(totalTypeSize)
        requireView().findViewById<TextView>(R.id.tvFileSizeNumber).text = sizeArray[0]
        requireView().findViewById<TextView>(R.id.tvFileSizeUnit).text = sizeArray[1]

        val totalSizeStr = FileSizeUtils.formatSize(totalSize)
        requireView().findViewById<TextView>(R.id.tvTotalSize).text = String.format(getString(R.string.jn), totalSizeStr)
    }

    private fun updateBtnClean() {
        val cleanSizeStr = FileSizeUtils.formatSize(totalCleanSize)
        requireView().findViewById<Button>(R.id.btnClean).text = getString(R.string.jh, cleanSizeStr)

        // Enabled only while the selected size is above zero.
        requireView().findViewById<Button>(R.id.btnClean).isEnabled = totalCleanSize > 0L
    }

    private fun resetCleanData() {
        totalCleanSize = 0L
        selectedFiles.clear()
        isSelectAll = false
    }

    private fun showCleanResultActivity(toastString: String) {
        // Skips the launch when PackageUtils reports the activity as dead.
        if (!PackageUtils.isActivityDead(activity)) {
            val intent = Intent(activity, CleanResultActivity::class.java)
            // Passes the constant 4 and the toast message as extras.
            intent.putExtra(StringResolver.decode(""), 4)
            intent.putExtra(StringResolver.decode(""), toastString)
            startActivity(intent)
        }
    }
}
