package com.landeza.achive.floatbar;

import android.view.View;

final class SubLogoClickListener implements View.OnClickListener{
	final FloatLogoMenu logoMenu;

	SubLogoClickListener(FloatLogoMenu menu) {
		logoMenu = menu;
	}

	@Override
	public final void onClick(View v) {

		// Only acts while expanded. If removal throws, the logo is not re-added, but menuClosed
		// still runs.
		if (logoMenu.isExpaned) {
			try {
				logoMenu.wManager.removeViewImmediate(logoMenu.subMenuView); // 移除子球
				logoMenu.wManager.addView(logoMenu.logoView, logoMenu.wmParams); // 重新添加悬浮球
			} catch (Exception e) {
			}
			FloatLogoMenu.menuClosed(logoMenu);
		}

	}
}
