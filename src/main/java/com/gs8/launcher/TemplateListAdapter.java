/*
 * Shows each drawable in the edit screen's mDatas in a grid cell and turns taps into positions.
 * Binding stores the position as the item view's tag, and the adapter itself is each view's click
 * listener. onClick reads the tag back and hands it to the listener the activity registered.
 */
package com.gs8.launcher;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.s8.galaxys.launcher.R;

final class TemplateListAdapter extends RecyclerView.Adapter implements
        View.OnClickListener {
    private OnItemClickListener mOnItemClickListener = null;

    final EditInfoActivity activity;
    TemplateListAdapter(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // Reads the activity's list directly, so the count follows mDatas as filled in onCreate.
        return activity.mDatas.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TemplateListHolder viewHolder = (TemplateListHolder)holder;

        // Loads the drawable for this cell by its resource id on every bind.
        Drawable drawable = activity.getResources().getDrawable(activity.mDatas.get(position));
        viewHolder.iv.setImageDrawable(drawable);

        // Only the last two entries, the image picker and the icon pack, have text labels.
        viewHolder.tv.setVisibility(View.VISIBLE);
        if (position == activity.mDatas.size()-1) {
            viewHolder.tv.setText(activity.getResources().getString(R.string.edit_app_icon_pic));
        }else if (position == activity.mDatas.size()-2){
            viewHolder.tv.setText(activity.getResources().getString(R.string.edit_app_icon_pack));
        }else {
            viewHolder.tv.setVisibility(View.GONE);
        }
        // The tag is refreshed on every bind because recycled views move to new positions, and
        // onClick relies on it.
        holder.itemView.setTag(position);
    }

    @Override
    public final void onClick(View v) {
        // Taps made before a listener is set are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        // Inflated without attaching, since RecyclerView adds the view itself.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.edit_info_template_item, parent, false);
        view.setOnClickListener(this);
        TemplateListHolder vh = new TemplateListHolder(activity, view);
        return vh;
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
