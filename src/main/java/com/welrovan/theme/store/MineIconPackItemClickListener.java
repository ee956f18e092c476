package com.welrovan.theme.store;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.IconConfig;
import com.welrovan.theme.R;
import com.welrovan.theme.store.util.DensityUtil;

/**
 * Handles a choice in the options dialog for one icon pack. Options are matched by the clicked
 * view's tag against string resources, ignoring case.
 */
final class MineIconPackItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final OptionsDialog dialog;
    final int position;
    final String pkg;
    final MineIconPackView view;

    MineIconPackItemClickListener(MineIconPackView mineIconPackView, int position, String pkg, OptionsDialog optionsDialog)
    {
        view = mineIconPackView;
        this.position = position;
        this.pkg = pkg;
        dialog = optionsDialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View itemView, int index, long id)
    {
        String option = itemView.getTag().toString();
        if (option.equalsIgnoreCase(view.context.getString(R.string.x)))
        {
            view.applyPack(position);
        }
        if (option.equalsIgnoreCase(view.context.getString(R.string.E)))
        {
            // If the pack being deleted is the current one, position 0 is applied first, or the
            // launcher's default theme when the pack is that entry, so the current pack is never
            // one that has been removed.
            if (TextUtils.equals(view.currentPackage, pkg))
            {
                if (position == 0)
                {
                    IconConfig.applyTheme(view.context, "com.oro.launcher.o.s8");
                    view.currentPackage = "com.oro.launcher.o.s8";
                } else
                {
                    view.applyPack(0);
                }
            }
            DensityUtil.deletePackage(view.context, pkg);
        }
        // The dialog is dismissed for any choice, including one that matches no option.
        dialog.dismiss();
    }
}
