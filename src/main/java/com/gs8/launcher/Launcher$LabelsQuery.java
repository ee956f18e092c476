package com.gs8.launcher;

abstract interface Launcher$LabelsQuery
{
  public static final String[] PROJECTION = { "numUnreadConversations", "labelUri", "canonicalName" };
}
