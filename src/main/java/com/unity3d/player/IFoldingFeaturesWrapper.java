/*
 * onStart and onStop bound the window tracking; the listener pushes the JSON, and
 * currentFoldingFeaturesJson lets callers poll it.
 */
package com.unity3d.player;

import android.app.Activity;

/** What UnityFoldingFeaturesWrapper needs of the Jetpack WindowManager wrapper it loads. */
public interface IFoldingFeaturesWrapper {
    void onStart(Activity activity);

    void onStop();

    void registerFoldingFeaturesUpdatedListener(IFoldingFeaturesUpdatedCallback callback);

    String currentFoldingFeaturesJson();
}
