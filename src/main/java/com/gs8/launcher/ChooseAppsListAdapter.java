package com.gs8.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.s8.galaxys.launcher.R;

import java.util.ArrayList;

final class ChooseAppsListAdapter extends BaseAdapter
{
  final Launcher launcher;
  Context mContext;
  ArrayList<AppInfo> mInfos;

  ChooseAppsListAdapter(Launcher launcher, ArrayList infos, Context context)
  {
    this.launcher = launcher;
    this.mInfos = infos;
    this.mContext = context;
  }

  public final int getCount()
  {
    return this.mInfos.size();
  }

  public final Object getItem(int position)
  {
    return this.mInfos.get(position);
  }

  public final long getItemId(int position)
  {
    return 0L;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
      convertView = LayoutInflater.from(this.mContext).inflate(R.layout.icon_text_item, parent, false);
    ImageView iconView = (ImageView)convertView.findViewById(R.id.icon);
    TextView titleView = (TextView)convertView.findViewById(R.id.text);
    AppInfo info = this.mInfos.get(position);
    iconView.setImageBitmap(info.iconBitmap);
    titleView.setText(info.title);
    return convertView;
  }
}
