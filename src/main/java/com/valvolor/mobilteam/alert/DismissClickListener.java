/*
 * Passes the dialog's positive-button click to the DismissListener of the fragment it was built
 * with.
 */
package com.valvolor.mobilteam.alert;

import android.content.DialogInterface;

/**
 * Forwards the OK button to the fragment's DismissListener.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
   private AlertDialogFragment fragment;
   
   DismissClickListener(AlertDialogFragment dialogFragment) {
      fragment = dialogFragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int button) {
      // The field is null while detached or when the host does not implement DismissListener, so
      // the click is then ignored.
      if (this.fragment.listener != null)
         this.fragment.listener.onDismiss();
   }
}
