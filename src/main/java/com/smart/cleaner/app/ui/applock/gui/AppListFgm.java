/*
 * Shows a list of lock entries in a RecyclerView. The entries are handed in through the fragment
 * arguments by newInstance and read back in init. Before they reach the adapter, entries whose
 * isSetUnLock is false are moved to the front. The last row gets extra bottom space.
 */
package com.smart.cleaner.app.ui.applock.gui;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.legacy.preference.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.cleaner.app.ui.applock.adapter.MainAdp;
import com.smart.cleaner.app.ui.applock.databases.bean.CommLockInfo;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class AppListFgm extends FragmentImpl {

    private RecyclerView mRecyclerView;
    private MainAdp mMainAdp;
    private List<CommLockInfo> data;
    private List<CommLockInfo> list;

    public static AppListFgm newInstance(List<CommLockInfo> data){
        AppListFgm fgm = new AppListFgm();
        Bundle args = new Bundle();
        // data must be an ArrayList, because the cast to ArrayList throws for other List types.
        args.putParcelableArrayList(StringResolver.decode(""), (ArrayList<? extends Parcelable>) data);
        fgm.setArguments(args);
        return fgm;
    }

    @Override
    protected int getContentViewId() {
        return com.tool.fast.smart.cleaner.R.layout.dz;
    }

    @Override
    protected void init(View view) {
        // The recycler_view id comes from the legacy preference library's R, while the layout
        // comes from the app's own R.
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Only the last adapter position gets a 60 dp bottom offset; every other row gets
                // 0.
                outRect.bottom = position == parent.getAdapter().getItemCount() - 1 ? DeviceUtils.dpToPx(getContext(), 60.0F) : 0;
            }
        });
        // Reads the list back with the same decoded key that newInstance used, so both keys must
        // match.
        data = getArguments().getParcelableArrayList(StringResolver.decode(""));
        mMainAdp = new MainAdp(getContext());
        mRecyclerView.setAdapter(mMainAdp);

        list = new ArrayList<>();
        // Entries with isSetUnLock false are each inserted at index 0, so they come first in
        // reverse order. For example, [A false, B true, C false] becomes [C, A, B], while the true
        // entries keep their order at the end.
        for (CommLockInfo item : data) {
            if (!item.isSetUnLock()) {
                list.add(0, item);
            } else {
                list.add(item);
            }
        }
        mMainAdp.setLockInfos(list);
    }
}
