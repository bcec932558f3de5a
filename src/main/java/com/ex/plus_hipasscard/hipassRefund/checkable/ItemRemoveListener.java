/*
 * Callback a cell uses to report which list position should be removed.
 */
package com.ex.plus_hipasscard.hipassRefund.checkable;

public interface ItemRemoveListener {
   void onItemRemoved(int position);
}
