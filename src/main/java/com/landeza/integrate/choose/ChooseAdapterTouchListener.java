/*
 * Touch handler bound to one row of a choice list. It dims the row while pressed. On release it
 * reports the row's position to the adapter's listener and closes the dialog. It does nothing
 * while the adapter is not clickable.
 */
package com.landeza.integrate.choose;

import android.view.MotionEvent;
import android.view.View;

class ChooseAdapterTouchListener implements View.OnTouchListener{

	ChooseAdapterTouchListener(ChooseAdapter chooseAdapter,int position) {
		this.chooseAdapter = chooseAdapter;
		this.position = position;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {

		if( this.chooseAdapter.isClickable() ){
            if( motionEvent.getAction() == MotionEvent.ACTION_DOWN ){
                view.setAlpha(0.5f);
            }else if( motionEvent.getAction() == MotionEvent.ACTION_UP ) {
                view.setAlpha(1f);
                // The release counts as the click, so the item is reported before the dialog is
                // dismissed.
                this.chooseAdapter.getListener().onItemClick( this.chooseAdapter.getCallback(), this.position );
                this.chooseAdapter.getDialog().dismiss();
            }else if( motionEvent.getAction() == MotionEvent.ACTION_CANCEL ){
                view.setAlpha(1f);
            }
        }

        // Returning true for ACTION_DOWN is what makes the later ACTION_UP reach this handler.
        // When the adapter is not clickable, false leaves the event unconsumed.
        return this.chooseAdapter.isClickable();
	}

	final ChooseAdapter chooseAdapter;
	final int position;
	
}
