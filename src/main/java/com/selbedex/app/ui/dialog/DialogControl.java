/*
 * Contract for showing a ProgressDialog with a default, string or resource message, and hiding it.
 */
package com.selbedex.app.ui.dialog;

import android.app.ProgressDialog;

public interface DialogControl {

	public ProgressDialog showWaitDialog();

	public ProgressDialog showWaitDialog(String message);

	public ProgressDialog showWaitDialog(int resid);

	public void hideWaitDialog();
}
