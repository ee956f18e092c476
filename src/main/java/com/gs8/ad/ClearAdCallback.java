/*
 * Holds the ClearAdDialogActivity it was created for and adds no AdCallback methods of its own.
 */
package com.gs8.ad;

final class ClearAdCallback implements AdCallback {
   final ClearAdDialogActivity activity;

   ClearAdCallback(ClearAdDialogActivity activity) {
      super();
      this.activity = activity;
   }
}
