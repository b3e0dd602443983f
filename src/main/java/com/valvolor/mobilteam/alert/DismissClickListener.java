package com.valvolor.mobilteam.alert;

import android.content.DialogInterface;

/**
 * Forwards the OK button to the fragment's DismissListener. The dialog field is the fragment, not
 * the DialogInterface parameter.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
   private AlertDialogFragment dialog;
   
   DismissClickListener(AlertDialogFragment dialogFragment) {
      dialog = dialogFragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int button) {
      if (this.dialog.listener != null)
         this.dialog.listener.onDismiss();
   }
}
