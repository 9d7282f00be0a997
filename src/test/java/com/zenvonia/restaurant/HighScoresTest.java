/*
 * Tests the menu's High scores screen and the game-center traffic. Each test points the static
 * ServerRequest.baseUrl at a fresh GameCenterServer and clears the static user and timestamp
 * state, so every test starts with no known user. openLeaderView stores known bests, opens the
 * leader view and brings up its surface; tapFrame sends the single touch that starts a submit. The
 * tests check the rows shown, the drawn panel, which screen opens after a submit, the failure
 * toasts with no network, a bad status or no server, and how a QueryTimeStamp reply fills in the
 * user and timestamps.
 */
package com.zenvonia.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.doodlemobile.featureview.network.request.QueryTimeStampRequest;
import com.doodlemobile.gamecenter.GameCenterActivity;
import com.doodlemobile.gamecenter.data.Timestamps;
import com.doodlemobile.gamecenter.data.UserInfo;
import com.doodlemobile.gamecenter.model.RankStatus;
import com.doodlemobile.gamecenter.net.ResultCode;
import com.doodlemobile.gamecenter.net.ServerRequest;

import java.time.Duration;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The leader view, score submission and the game-center session against a loopback server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class HighScoresTest {
    private GameCenterServer server;
    private String defaultBaseUrl;

    @Before
    public void startServer() throws Exception {
        server = new GameCenterServer();
        // The original URL is kept so that stopServer can restore the static field for later
        // tests.
        defaultBaseUrl = ServerRequest.baseUrl;
        ServerRequest.baseUrl = server.baseUrl();
        UserInfo.setUserId(null);
        UserInfo.setNickname(null);
        Timestamps.setFeatureTimestamp(0);
        Timestamps.setAllTimestamp(0);
    }

    @After
    public void stopServer() {
        ServerRequest.baseUrl = defaultBaseUrl;
        server.stop();
    }

    /** The menu's High scores, with the casual best 420 and the timed best 300 stored. */
    private RestaurantActivity openLeaderView() {
        // Bests that are not stored read as 0, so each mode shows its stored values followed by
        // zeros.
        RuntimeEnvironment.getApplication().getSharedPreferences("doodle_mobile_restaurant", 0).edit()
                .putInt("gamebest1", 420).putInt("gamebest2", 90).putInt("timebest1", 300).commit();
        RestaurantActivity activity = Host.launch().get();
        activity.findViewById(R.id.time_mode).performClick();
        // 200 ms of looper time lets the switch to the leader view finish before its surface is
        // brought up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Host.surfaceUp(activity.leaderView, 800, 480);
        return activity;
    }

    private static void tapFrame(RestaurantActivity activity) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (400,40) through the activity is enough to start a submit.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 40, 0));
    }

    private static void networkUp(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The background-data setting is what these tests toggle to make a tap either send a
        // request or report no network.
        shadowOf(cm).setBackgroundDataSetting(up);
    }

    @Test
    public void highScoresShowsFiveBestsOfEachModeAndBackReturnsToTheMenu() {
        RestaurantActivity activity = openLeaderView();
        // Screen state 3 is the leader view; Back returns to state 1, the menu.
        assertEquals(3, activity.screenState);
        assertEquals("[420, 90, 0, 0, 0]", activity.leaderView.gameScores.toString());
        assertEquals("[300, 0, 0, 0, 0]", activity.leaderView.timeScores.toString());
        activity.onBackPressed();
        assertEquals(1, activity.screenState);
        assertNotNull(activity.findViewById(R.id.game_mode));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRowsReadOnAPanelWithNoWordUnderThem() throws Exception {
        LeaderView board = openLeaderView().leaderView;
        board.animStartTime = 1; // the slide-in ended long ago: the board is settled
        Host.BitmapHolder surface = new Host.BitmapHolder();
        board.holder = surface;
        LeaderView.drawFrame(board);
        surface.save("leader");
        // where the rows go (baselines 150 to 378, columns 51 to 581) the panel is one tone
        Bitmap panel = TextureLoader.leaderPanel;
        // Reads the 546x265 region starting at (30,120) in the panel, where the rows are drawn;
        // every pixel in it must match the first one.
        int[] rows = new int[546 * 265];
        panel.getPixels(rows, 0, 546, 30, 120, 546, 265);
        int tone = rows[0];
        for (int pixel : rows) {
            assertEquals(tone, pixel);
        }
        assertTrue(Host.contrast(0xffffff00, tone) >= 3);
        // The panel drawn on screen shows the same tone 300 px right of and 180 px below its
        // corner.
        assertEquals(tone, surface.bitmap.getPixel((int) board.panelX + 300, (int) board.panelY + 180));
    }

    @Test
    public void submittingOpensTheGameCenterWithTheBestCasualScore() throws Exception {
        RestaurantActivity activity = openLeaderView();
        networkUp(true);
        tapFrame(activity);
        // The submit runs off the UI thread, so the test waits until an activity has been started.
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameCenterActivity.class.getName(), opened.getComponent().getClassName());
        // no nickname yet: the profile opens first
        assertEquals("com.doodlemobile.gamecenter.ProfileActivity", opened.getStringExtra("classname"));
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Submitting...", shadowOf(dialog).getMessage());
        assertFalse(dialog.isShowing());
        Map<String, String> sent = server.received.get(server.received.size() - 1);
        JSONObject param = (JSONObject) JSONValue.parse(GameCenterServer.decode(sent.get("param")));
        // The casual best of 420 is what gets submitted, not the timed best of 300.
        assertEquals(420L, param.get("score"));

        // Once a nickname is set, a submit opens the leader board instead of the profile.
        UserInfo.setNickname("cook");
        tapFrame(activity);
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.doodlemobile.gamecenter.LeaderBoardActivity",
                shadowOf(activity).getNextStartedActivity().getStringExtra("classname"));
    }

    @Test
    public void theSubmitTaskChecksTheRankOffTheUiThreadAndReportsIt() throws Exception {
        RestaurantActivity activity = openLeaderView();
        // With 500 and 450 already on the board, 420 comes back as rank 3.
        server.board.add(500L);
        server.board.add(450L);
        // The task clears busy when it finishes, which is what the wait below watches for.
        activity.busy = true;
        new SubmitScoreTask(activity).execute();
        Host.waitFor(() -> !activity.busy);
        // 420 ranks third, RANK_DEFAULT, which the task reads as SUCCESS
        assertEquals("Submit Score Success.", ShadowToast.getTextOfLatestToast());
        assertEquals("com.doodlemobile.gamecenter.ProfileActivity",
                shadowOf(activity).getNextStartedActivity().getStringExtra("classname"));
    }

    @Test
    public void withoutANetworkATapSendsNothing() {
        RestaurantActivity activity = openLeaderView();
        networkUp(false);
        int before = server.received.size();
        tapFrame(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Submit Score Failed..Please Check the Network Connection", ShadowToast.getTextOfLatestToast());
        // With no network, no request reaches the server.
        assertEquals(before, server.received.size());
    }

    @Test
    public void aServerErrorOrNoServerReportsFailureAndDismissesTheDialog() throws Exception {
        RestaurantActivity activity = openLeaderView();
        networkUp(true);
        // A 500 status and then a stopped server both give the same failure toast and a dismissed
        // dialog, and neither starts an activity.
        server.status = 500;
        tapFrame(activity);
        Host.waitFor(() -> "Submit Score Failed..".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowToast.reset();
        server.stop();
        tapFrame(activity);
        Host.waitFor(() -> "Submit Score Failed..".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startingTheAppStartsAGameCenterSession() throws Exception {
        server.sessionReply = "{\"user-id\":\"u1\",\"user-nickname\":\"cook\",\"feature-timestamp\":11,"
                + "\"all-timestamp\":22,\"user-headicon-timestamp\":33}";
        Host.launch();
        // Waits until the reply's all-timestamp has been stored, because the session request runs
        // off the test thread.
        Host.waitFor(() -> Timestamps.getAllTimestamp() == 22);
        Map<String, String> sent = server.received.get(0);
        assertEquals("/dm/FeatureViewServlet", sent.get("path"));
        assertEquals("QueryTimeStamp", GameCenterServer.decode(sent.get("api")));
        // The cipher field is expected to hold the literal word ciphered.
        assertEquals("ciphered", sent.get("cipher"));
        JSONObject param = (JSONObject) JSONValue.parse(GameCenterServer.decode(sent.get("param")));
        assertEquals("com.zenvonia.restaurant", param.get("app-id"));
        assertTrue(param.containsKey("device") && param.containsKey("version"));
        assertEquals("u1", UserInfo.getUserId());
        assertEquals("cook", UserInfo.getNickname());
        assertEquals(11, Timestamps.getFeatureTimestamp());
        assertEquals(33, Timestamps.getHeadIconTimestamp());
    }

    @Test
    public void aNonSuccessStatusLeavesTheUserAndReportsFailure() {
        // The body here is a valid reply, but the 500 status alone makes send return false and
        // leaves the user unset.
        server.status = 500;
        server.sessionReply = "{\"user-id\":\"u1\",\"feature-timestamp\":11,\"all-timestamp\":22}";
        QueryTimeStampRequest request = new QueryTimeStampRequest(RuntimeEnvironment.getApplication());
        assertFalse(request.send());
        assertEquals(ResultCode.FAILURE, request.getResultCode());
        assertNull(UserInfo.getUserId());
    }

    @Test
    public void aReplyWithoutTheRequiredTimestampsFailsAfterSettingEarlierFields() {
        // Without feature-timestamp, the user-id is still stored but all-timestamp stays 0. The
        // second reply has no all-timestamp, yet its feature-timestamp of 11 is stored. Fields are
        // taken in order until a required one is missing.
        server.sessionReply = "{\"user-id\":\"u2\",\"user-nickname\":\"chef\",\"all-timestamp\":22}";
        assertFalse(new QueryTimeStampRequest(RuntimeEnvironment.getApplication()).send());
        assertEquals("u2", UserInfo.getUserId());
        assertEquals(0, Timestamps.getAllTimestamp());

        server.sessionReply = "{\"user-id\":\"u3\",\"feature-timestamp\":11}";
        assertFalse(new QueryTimeStampRequest(RuntimeEnvironment.getApplication()).send());
        assertEquals(11, Timestamps.getFeatureTimestamp());
    }

    @Test
    public void bestRankFollowsTheServersRankOfTheBestScore() {
        RestaurantActivity activity = Host.launch().get();
        // With 500 and 300 on the board, 600 ranks first, 400 ranks second, and 100 ranks third,
        // which reads as RANK_DEFAULT.
        server.board.add(500L);
        server.board.add(300L);
        int[][] cases = { { 600, RankStatus.RANK_FIRST }, { 400, RankStatus.RANK_SECOND }, { 100, RankStatus.RANK_DEFAULT } };
        for (int[] c : cases) {
            activity.getSharedPreferences("doodle_mobile_restaurant", 0).edit().putInt("gamebest1", c[0]).commit();
            activity.loadBestScores();
            assertEquals(c[1], activity.getBestRank());
        }
        // With no server reachable, the best rank falls back to RANK_DEFAULT.
        server.stop();
        assertEquals(RankStatus.RANK_DEFAULT, activity.getBestRank());
    }
}
