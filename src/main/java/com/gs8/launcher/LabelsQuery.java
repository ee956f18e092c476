package com.gs8.launcher;

abstract interface LabelsQuery
{
  public static final String[] PROJECTION = { "numUnreadConversations", "labelUri", "canonicalName" };
}
