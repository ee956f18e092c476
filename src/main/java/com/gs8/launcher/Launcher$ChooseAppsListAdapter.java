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

final class Launcher$ChooseAppsListAdapter extends BaseAdapter
{
  final Launcher launcher;
  Context mContext;
  ArrayList<AppInfo> mInfos;

  Launcher$ChooseAppsListAdapter(Launcher paramLauncher, ArrayList paramArrayList, Context paramContext)
  {
    this.launcher = paramLauncher;
    this.mInfos = paramArrayList;
    this.mContext = paramContext;
  }

  public final int getCount()
  {
    return this.mInfos.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.mInfos.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return 0L;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
      paramView = LayoutInflater.from(this.mContext).inflate(R.layout.icon_text_item, paramViewGroup, false);
    ImageView localImageView = (ImageView)paramView.findViewById(R.id.icon);
    TextView localTextView = (TextView)paramView.findViewById(R.id.text);
    AppInfo localAppInfo = (AppInfo)this.mInfos.get(paramInt);
    localImageView.setImageBitmap(localAppInfo.iconBitmap);
    localTextView.setText(localAppInfo.title);
    return paramView;
  }
}
