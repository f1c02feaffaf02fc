package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for Unity's game activity: the engine is not rebuilt. Its content is a plain view of one
 * colour; the game's scripts, which drive AdsHelper, are played by the README's start run.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View game = new View(this);
        game.setBackgroundColor(Color.rgb(33, 150, 243));
        setContentView(game);
    }
}
