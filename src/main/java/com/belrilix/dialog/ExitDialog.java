/*
 * Dialog that inflates the exit_dialog layout, resolved by name through ResUtil, and registers
 * itself as the click listener for its exit and cancel buttons, which are looked up by id after
 * setContentView.
 */
package com.belrilix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belrilix.config.ResUtil;

/**
 * 退出dialog
 */
public final class ExitDialog extends Dialog implements View.OnClickListener {
	private Button exitButton;
	private Button cancelButton;

	/**
	 * Only code in this package can create the dialog, because the constructor is protected and
	 * the class is final.
	 */
	protected ExitDialog(Context context) {
		super(context);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		 setContentView(ResUtil.getResourceId(getContext(), "exit_dialog", "layout"));

		exitButton = (Button) findViewById(ResUtil.getResourceId(getContext(), "dialog_exit", "id"));
		cancelButton = (Button) findViewById(ResUtil.getResourceId(getContext(), "dialog_cancel", "id"));
		exitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View view) {
	}

}
