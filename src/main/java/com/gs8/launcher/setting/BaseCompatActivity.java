/*
 * Gives subclass screens a toolbar that sits over their content. Each setContentView overload sets
 * the content as usual, adds the toolbar layout on top, pushes the content down by the toolbar's
 * height and installs the toolbar as the support action bar. Choosing the home or up item acts
 * like the back button.
 */
package com.gs8.launcher.setting;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welrovan.s8.galaxys.launcher.R;

public class BaseCompatActivity extends AppCompatActivity {

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item triggers back, and the item is still passed to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutRes) {
        super.setContentView(layoutRes);
        // Inflating against the decor view only supplies layout parameters; the view is attached
        // by addContentView below, after the content.
        View actionBar = LayoutInflater.from(this).inflate(R.layout.base_compat_activity, (ViewGroup) getWindow().getDecorView(), false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        addContentView(actionBar, layoutParams);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // View.getMinimumHeight exists from API 16 on; older devices use the material minimum
        // action-button height instead.
        int nToolbarHeight = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? mToolbar.getMinimumHeight() :
                (int) getResources().getDimension(R.dimen.abc_action_button_min_height_material);
        ViewGroup parent = (ViewGroup) actionBar.getParent();
        // Child 0 of the content frame is the layout set by super.setContentView, because the
        // toolbar was added after it.
        View parentChild = parent.getChildAt(0);
        if (parentChild != null){
            ViewGroup.LayoutParams childLayoutParam = parentChild.getLayoutParams();
            // The margin is added to rather than replaced, so a top margin of 8 with a 56-pixel
            // toolbar becomes 64 and the content starts below the toolbar.
            if (childLayoutParam != null && childLayoutParam instanceof  ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams) childLayoutParam).topMargin += nToolbarHeight;
                parentChild.setLayoutParams(childLayoutParam);
            }
        }
        setSupportActionBar(mToolbar);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        View actionBar = LayoutInflater.from(this).inflate(R.layout.base_compat_activity, (ViewGroup) getWindow().getDecorView(), false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        addContentView(actionBar, layoutParams);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        int nToolbarHeight = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? mToolbar.getMinimumHeight() :
                (int) getResources().getDimension(R.dimen.abc_action_button_min_height_material);
        ViewGroup parent = (ViewGroup) actionBar.getParent();
        View parentChild = parent.getChildAt(0);
        if (parentChild != null){
            ViewGroup.LayoutParams childLayoutParam = parentChild.getLayoutParams();
            if (childLayoutParam != null && childLayoutParam instanceof  ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams) childLayoutParam).topMargin += nToolbarHeight;
                parentChild.setLayoutParams(childLayoutParam);
            }
        }
        setSupportActionBar(mToolbar);
    }
}
