// Stand-in for the game-center SDK's screens: a plain screen naming the screen ("classname")
// that it stands for.
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class GameCenterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Game center: " + getIntent().getStringExtra("classname"));
        setContentView(text);
    }
}
