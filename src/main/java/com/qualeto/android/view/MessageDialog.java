/*
 * Confirm dialog builder in which cancel only closes the dialog and OK calls the subclass's
 * onConfirm.
 */
package com.qualeto.android.view;

public class MessageDialog {
	public abstract static class ConfirmDialogBuilder extends android.app.AlertDialog.Builder {
		public ConfirmDialogBuilder(android.content.Context context, int msgResId) {
			super(context);
			setMessage(msgResId).setNegativeButton(android.R.string.cancel, null);
			setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm());
		}
		protected abstract void onConfirm();
	}
}
