/*
 * Callback that reports a tapped grid position to the edit screen.
 */
package com.gs8.launcher;

interface OnItemClickListener {
    void onItemClick(int position);
}
