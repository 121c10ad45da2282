package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the engine's player activity, the app's launcher: it makes the player, shows it and
 * hands its start and stop to the folding features wrapper.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    @Override
    protected void onStart() {
        super.onStart();
        UnityFoldingFeaturesWrapper.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        UnityFoldingFeaturesWrapper.getInstance().onStop(this);
    }
}
