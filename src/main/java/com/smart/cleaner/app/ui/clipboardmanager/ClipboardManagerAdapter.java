package com.smart.cleaner.app.ui.clipboardmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.data.db.model.security.ClipboardData;
import com.tool.fast.smart.cleaner.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ClipboardManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ClipboardData> mClipDataList;
    private Context mContext;
    private boolean[] mSelectArr;
    private ItemListener mListener;

    public ClipboardManagerAdapter(Context context, List<ClipboardData> dataList, ItemListener listener) {
        this.mContext = context;
        this.mClipDataList = dataList;
        this.mSelectArr = new boolean[dataList.size()];

        this.mListener = listener;
    }

    private void setSelectStatus(ClipboardDataHolder holder, boolean isSelect) {
        holder.iv_select.setChecked(isSelect);
    }

    public void deleteSelectData() {
        for(int i = 0; i < mSelectArr.length; ++i) {
            if(mSelectArr[i]) {
                mClipDataList.get(i).delete();
            }
        }
    }

    public interface ItemListener{
        void onItemSelectChanged(boolean[] selectArr);

        void onContentClick(int position);
    }

    @Override
    public int getItemCount() {
        if(mClipDataList != null)
            return mClipDataList.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ClipboardDataHolder clipDataHolder = (ClipboardDataHolder) holder;

        setSelectStatus(clipDataHolder, mSelectArr[position]);

        String content = mClipDataList.get(position).getData();
        clipDataHolder.tv_clipText.setText(content);
        clipDataHolder.itemView.setOnClickListener((v) -> {
            Tracker.onClick(v);
            if(mListener != null) {
                mListener.onContentClick(position);
            }
        });

        SimpleDateFormat format = new SimpleDateFormat(StringResolver.decode(""));
        String date = format.format(new Date(mClipDataList.get(position).getCreateTime()));
        clipDataHolder.tv_time.setText(date);

        clipDataHolder.iv_select.setOnClickListener((v) -> {
            Tracker.onClick(v);
            mSelectArr[position] = !mSelectArr[position];
            setSelectStatus(clipDataHolder, mSelectArr[position]);

            if(mListener != null) {
                mListener.onItemSelectChanged(mSelectArr);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.dd, parent, false);
        ClipboardDataHolder holder = new ClipboardDataHolder(view);
        return holder;
    }

    public void setData(List<ClipboardData> data) {
        this.mClipDataList = data;
        this.mSelectArr = new boolean[data.size()];

        notifyDataSetChanged();
    }

    public void setSelectAll(boolean selectAll) {
        for(int i = 0; i < mSelectArr.length; ++i) {
            mSelectArr[i] = selectAll;
        }
        notifyDataSetChanged();

        if(mListener != null) {
            mListener.onItemSelectChanged(mSelectArr);
        }
    }
}
