/*
 * An empty interface with no members; any class may implement it.
 */
package com.gs8.launcher;

public abstract interface LauncherOverlay
{
}
