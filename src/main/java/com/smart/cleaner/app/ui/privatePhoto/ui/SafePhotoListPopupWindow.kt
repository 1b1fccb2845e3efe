/*
 * Builds a full-width popup around a RecyclerView of the folder adapter, marks and scrolls to
 * selectedPosition, and on a row click reports the position to the listener and closes itself.
 */
package com.smart.cleaner.app.ui.privatePhoto.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.cleaner.app.ui.privatePhoto.MediaFileGroup
import com.tool.fast.smart.cleaner.R

/**
 * 列表弹窗，滚动到选中位置，点击条目后回调并关闭
 */
class SafePhotoListPopupWindow(
    private var context: Context,
    private var items: List<MediaFileGroup>,
    private var selectedPosition: Int,
    private var listener: ItemSelectListener
) : PopupWindow() {

    private var adapter: SafePhotoListPopMenuAdapter? = null

    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true

        val contentView = LayoutInflater.from(context).inflate(R.layout.g9, null)
        val listView: RecyclerView? = contentView.findViewById<RecyclerView>(R.id.p9)
        setContentView(contentView)

        adapter = SafePhotoListPopMenuAdapter(context, items, selectedPosition)

        // The listener runs before dismiss; listener is a non-null type, so the safe call never
        // skips it.
        adapter?.setOnItemClickListener { position: Int ->
            listener?.onItemSelected(position)
            dismiss()
        }

        val manager = LinearLayoutManager(context)
        manager.orientation = RecyclerView.VERTICAL
        listView?.layoutManager = manager
        listView?.adapter = adapter

        // Runs only if the inflated content holds a RecyclerView with this id, since listView is
        // nullable.
        listView?.smoothScrollToPosition(selectedPosition)
    }

    fun getListener(): ItemSelectListener {
        return listener
    }

    interface ItemSelectListener {
        fun onItemSelected(position: Int)
    }
}
