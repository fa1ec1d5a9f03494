/*
 * When a menu animation ends, tells the FloatMenuView it was dismissed and then closes its dialog,
 * doing nothing when no dialog exists.
 */
package com.landeza.achive.floatbar;

import android.animation.Animator;

final class MenuAnimationEndListener extends FloatMenuView.BaseMenuAnimatorListener {
	final FloatMenuView view;

	MenuAnimationEndListener(FloatMenuView view) {
		// Qualified superclass call, needed because the base listener is an inner class of
		// FloatMenuView.
		view.super();
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		if (view.menuDialog != null) {
			FloatMenuView.notifyDismissed(view);
			view.menuDialog.dismiss();
		}
	}
}
