/*
 * A single callback that receives each new folding features JSON string.
 */
package com.unity3d.player;

public interface IFoldingFeaturesUpdatedCallback {
    void onFoldingFeaturesUpdate(String foldingFeaturesJson);
}
