/*
 * Background thread that sends one message with code 1 to the loading page's handler and then
 * ends.
 */
package com.garberia.bally;

import android.os.Message;

final class MessageThread extends Thread {

	final LoadingPage page;

	MessageThread(LoadingPage page) {
		super();
		this.page = page;
	}

	@Override
	public final void run() {
		Message msg=new Message();
		msg.what=1;
		page.handler.sendMessage(msg);

	}

}
