/*
 * Supplies one tab page per large-file type. The page count and each page's fragment both come
 * from BaseLargeFile.allTypes(), indexed by position. Titles come from a fixed mapping from
 * position to string.
 */
package com.smart.cleaner.app.ui.largefile

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.smart.cleaner.data.largefile.base.BaseLargeFile
import com.tool.fast.smart.cleaner.R

class LargeFilePagerAdapter(
        val context: Context,
        fm: FragmentManager
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return BaseLargeFile.allTypes().size
    }

    override fun getItem(position: Int): Fragment {
        return LargeFileTypeInfoFragment.newInstance(
                BaseLargeFile.allTypes()[position])
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Positions 0 to 3 each have their own title, and every position from 4 up shares the last
        // one.
        return when (position) {
            0 -> context.getString(R.string.jo)
            1 -> context.getString(R.string.jk)
            2 -> context.getString(R.string.jg)
            3 -> context.getString(R.string.jj)
            else -> context.getString(R.string.jl)
        }
    }
}
