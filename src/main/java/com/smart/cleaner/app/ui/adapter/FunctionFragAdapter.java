/*
 * Lists home-screen functions in a RecyclerView, showing a title and icon for each item and
 * forwarding row taps to a listener the caller registers. The constructor stores the context and
 * list, onCreateViewHolder inflates one row layout per holder, and onBindViewHolder fills the row
 * and attaches its click handler. If the constructor receives a null context, the adapter reports
 * zero items and so never binds anything.
 */
package com.smart.cleaner.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

import java.util.ArrayList;
import java.util.List;

public class FunctionFragAdapter extends RecyclerView.Adapter{

    private Context mContext;
    /**
     * Starts as an empty list so the field is non-null even when the constructor returns early on
     * a null context.
     */
    private List<home.model.HomeFunction> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private static final String TAG = StringResolver.decode("");

    public  FunctionFragAdapter(Context context, List<home.model.HomeFunction> list) {
        // Returning here leaves mContext null, which getItemCount treats as an empty adapter.
        if(context==null) return;
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null context means zero items regardless of the list, so onBindViewHolder is never
        // called in that case.
        int count = mContext == null ? 0 : list.size();
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.title.setText(list.get(i).getTitle());
        holder.icon.setImageResource(list.get(i).getIconRes());
        // The position i is captured when the row is bound; the click reports that bound position
        // and records the click with Tracker before forwarding it.
        holder.itemView.setOnClickListener((view)->{
            Tracker.onClick(view);
            if(onItemClickListener!=null) {
                onItemClickListener.onItemClick(view,i);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ViewHolder(mInflater.inflate(R.layout.db, viewGroup, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        final ImageView icon;
        final TextView title;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.c7);
            title = view.findViewById(R.id.title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Passing null stops click forwarding, because the row handler checks for a listener before
     * calling it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener =onItemClickListener;
    }
}
