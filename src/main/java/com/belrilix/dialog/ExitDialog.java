package com.belrilix.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * 退出dialog
 */
public final class ExitDialog extends Dialog implements android.view.View.OnClickListener {
	private Button exitButton;
	private Button cancelButton;

	protected ExitDialog() {
		super(null);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		 setContentView(null);

		exitButton = (Button) findViewById(com.belrilix.config.ResUtil.getResourceId(null, "dialog_exit", "id"));
		cancelButton = (Button) findViewById(com.belrilix.config.ResUtil.getResourceId(null, "dialog_cancel", "id"));
		exitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View view) {
        return;
	}

}
