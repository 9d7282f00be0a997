/*
 * Dialog button handler that ends the owner's activity and returns the owner's current level to
 * the activity that started it, through the result intent.
 */
package com.zenvonia.restaurant;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class ResultDialogClickListener implements
		DialogInterface.OnClickListener {
	private GameController owner;

	ResultDialogClickListener(GameController controller) {
		this.owner = controller;
	}

	/**
	 * Returns the owner's level to the caller with RESULT_OK and closes the activity.
	 */
	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The value is read when the button is clicked, not when the listener is built, so it
		// reflects any level change made in between.
		bundle.putInt("level", this.owner.level);
		intent.putExtras(bundle);
		this.owner.host.getActivity().setResult(Activity.RESULT_OK, intent);
		this.owner.host.getActivity().finish();
	}
}
