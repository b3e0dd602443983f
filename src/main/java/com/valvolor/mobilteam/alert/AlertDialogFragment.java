/*
 * Shows a one-button alert dialog whose message comes from the fragment arguments that newInstance
 * sets, and reports the button press to the hosting activity. The host is stored in listener only
 * while the fragment is attached, and only if the host implements DismissListener.
 * DismissClickListener reads that field on each click, so a host that does not implement the
 * interface gets no callback.
 */
package com.valvolor.mobilteam.alert;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.valvolor.dialog.DialogHelper;

public final class AlertDialogFragment extends DialogFragment {

   /**
    * Package-private so DismissClickListener can read it. It is null before attach, after detach,
    * and whenever the host is not a DismissListener.
    */
   DismissListener listener;
   
   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      if(activity instanceof DismissListener) {
         listener = (DismissListener) activity;
      }
   }
   
   @Override
   public final void onDetach() {
      super.onDetach();
      listener = null;
   }
   
   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      DialogHelper helper = new DialogHelper();
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      // Bundle.getString falls back to the fixed text when the "MESSAGE" key is absent or maps to
      // null, as with newInstance(null).
      builder.setMessage(getArguments().getString("MESSAGE", "Emergency message"));
      builder.setPositiveButton(helper.translate("Ok2"), new DismissClickListener(this));
      return builder.create();
   }

   /**
    * The message goes into the arguments under the same key onCreateDialog reads, so it survives
    * the fragment being re-created by the framework.
    */
   public static AlertDialogFragment newInstance(String message) {
      AlertDialogFragment fragment = new AlertDialogFragment();
      Bundle bundle = new Bundle();
      bundle.putString("MESSAGE", message);
      fragment.setArguments(bundle);
      return fragment;
   }
}
