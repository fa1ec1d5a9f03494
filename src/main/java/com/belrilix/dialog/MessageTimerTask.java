/*
 * Each run of this timer task posts a new Message, with what set to 12, to the owner's handler.
 */
package com.belrilix.dialog;

import android.os.Message;

import java.util.TimerTask;

final class MessageTimerTask extends TimerTask {
	private HandlerHost owner;

	MessageTimerTask(HandlerHost owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Message message = new Message();
		message.what = 12;
		this.owner.handler.sendMessage(message);
	}
}
