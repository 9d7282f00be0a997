/*
 * Runs activity.getBestRank off the UI thread and reads its Integer result as a ResultCode on the
 * UI thread. It dismisses any showing progress dialog and shows a toast with the outcome. On
 * success it opens the game center profile or leaderboard screen. The activity's busy flag is
 * cleared on every outcome.
 */
package com.zenvonia.restaurant;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.doodlemobile.gamecenter.GameCenterActivity;
import com.doodlemobile.gamecenter.data.UserInfo;
import com.doodlemobile.gamecenter.net.ResultCode;

final class SubmitScoreTask extends AsyncTask {
	private RestaurantActivity activity;

	SubmitScoreTask(RestaurantActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPreExecute() {

	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return activity.getBestRank();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Integer submitResult = (Integer) result;
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (submitResult == ResultCode.SUCCESS) {
			Toast.makeText(activity.getBaseContext(), "Submit Score Success.", Toast.LENGTH_SHORT).show();
			activity.busy = false;
			// UserInfo.shouldOpenProfile picks the profile or the leaderboard screen. The distinct
			// request codes, 100001 and 100002, tell the activity which screen returned.
			if (UserInfo.shouldOpenProfile()) {
				Intent intent = new Intent(activity, GameCenterActivity.class);
				
				intent.putExtra("classname", "com.doodlemobile.gamecenter.ProfileActivity");
				activity.startActivityForResult(intent, 100001);
			}
			else {
				Intent intent = new Intent(activity, GameCenterActivity.class);
				intent.putExtra("classname", "com.doodlemobile.gamecenter.LeaderBoardActivity");
				activity.startActivityForResult(intent, 100002);
			}
		} else {
			if (submitResult == ResultCode.NO_NETWORK) {
				Toast.makeText(activity.getBaseContext(), "Submit Score Failed(Not Available Network)", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.getBaseContext(), "Submit Score Failed.", Toast.LENGTH_SHORT).show();
			}
		}
		// This clears busy on the failure paths too.
		activity.busy = false;
	}

}
