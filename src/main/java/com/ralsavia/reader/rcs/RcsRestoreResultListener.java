/*
 * Merges one restore pass's counts with running totals kept in RcsBilling and, after the last
 * restore type, shows a single result dialog. result[0] is the number of items and result[1] the
 * number of transactions for this pass; both are added to RcsBilling's counters and written back,
 * so earlier types accumulate. On the final type it picks a success, partial-failure or
 * nothing-to-restore message, resets the counters, verifies the subscription and replaces the
 * waiting dialog with the result.
 */
package com.ralsavia.reader.rcs;

import android.content.Context;
import android.os.Bundle;

import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.billing.restore.RestoreTypes;
import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.fragment.dialog.DialogHelper;
import com.ralsavia.reader.fragment.dialog.DialogType;

public class RcsRestoreResultListener implements Callback<Integer[]>{

	private Context context;
	private String action;
	
	public RcsRestoreResultListener(Context context, String action){
		this.context = context;
		this.action = action;
	}
	
	@Override
	public void onResult(Integer[] result) {

		int[] counters = RcsBilling.getCounters();
		// Example: stored counters {2, 3} and result {1, 1} give items 3 and numberOfTransactions
		// 4. A null element in result would throw on unboxing.
		int items = result[0] + counters[0];
		int numberOfTransactions = result[1] + counters[1];
		Bundle mBundle = null;
		
		String titlePositiveDialog = null;
		String messagePositiveIssueDialog = null;
		String typeDialog = null;
		
		// Totals are saved before the type check, so a non-final type only updates the counters
		// and shows nothing.
		RcsBilling.setCounters(items, numberOfTransactions);
		// the result dialog is shown only once the last restore type is done
        if (action.equals(RestoreTypes.types[RestoreTypes.types.length -1])) {
        	if (numberOfTransactions > 0) { // there are transactions to restore
                // Success needs items to equal the transaction count; with 3 of 4 the fail strings
                // are used, formatted with both numbers, here 3 and 4.
                if (items == numberOfTransactions) {
                    titlePositiveDialog = context.getResources().getString(StringIds.rcs_restore_transaction_success_title);
                    messagePositiveIssueDialog = context.getResources().getString(StringIds.rcs_restore_transaction_success_message, items);
                }
                else {
                    titlePositiveDialog  = context.getResources().getString(StringIds.rcs_restore_transaction_fail_title);
                    messagePositiveIssueDialog = context.getResources().getString(StringIds.rcs_restore_transaction_fail_message, items, numberOfTransactions);
                }
                typeDialog = "rcs_restore_complete_dialog";
            }
	        else { // no transactions to restore
	            titlePositiveDialog  = context.getResources().getString(StringIds.rcs_restore_transaction_none_title);
	            messagePositiveIssueDialog = context.getResources().getString(StringIds.rcs_restore_transaction_none_message);
	            mBundle = new Bundle();
	            mBundle.putString("title", titlePositiveDialog);
	            mBundle.putString("msg", messagePositiveIssueDialog);
	            typeDialog = "rcs_no_transaction_to_restore_dialog";
	        }
	        // This bundle, built after either branch, is the one passed to showDialog, carrying
	        // the title and message chosen above.
	        mBundle = new Bundle();
	        mBundle.putString("title", titlePositiveDialog);
	        mBundle.putString("msg", messagePositiveIssueDialog);
	        
	        // Counters return to zero only after the final type, so the next restore starts from
	        // nothing; the subscription check follows.
	        RcsBilling.resetCounters();
	        RcsBilling.verifySubscription(context);

            // The waiting dialog is dismissed first, then a SIMPLE_OK dialog is shown under the
            // typeDialog name chosen above.
            DialogHelper.dismissDialog("RCSBilling.waiting_dialog_restore");
           	DialogHelper.showDialog(DialogType.SIMPLE_OK,
           			typeDialog,
           			mBundle);
        	
        }		
	}

}
