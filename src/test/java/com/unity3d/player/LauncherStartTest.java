/*
 * Builds UnityPlayerActivity through its whole lifecycle and prints the component, the player and
 * render views, the folding JSON and the accessibility delegate to standard output. It then
 * asserts the startup wiring: the package name, a render view present, the player's own delegate
 * attached, the window library found and no folds reported.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app's launcher as Android would and prints what came up. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    @Test
    public void launcherShowsThePlayer() {
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Idling runs startup work the launcher queued before anything is inspected.
        ShadowLooper.idleMainLooper();
        ViewGroup content = activity.findViewById(android.R.id.content);
        UnityPlayer player = (UnityPlayer) content.getChildAt(0);
        UnityFoldingFeaturesWrapper folding = UnityFoldingFeaturesWrapper.getInstance();

        System.out.println("Started " + activity.getComponentName().flattenToShortString()
                + " (" + activity.getPackageName() + ")");
        System.out.println("Player view: " + player + ", render view: " + player.getRenderView());
        System.out.println("Folding features: " + folding.currentFoldingFeaturesJson());
        System.out.println("Accessibility delegate: " + player.getAccessibilityDelegate());

        assertEquals("com.braberex", activity.getPackageName());
        assertNotNull(player.getRenderView());
        // assertSame requires the exact delegate the player created, not merely some delegate.
        assertSame(player.m_AccessibilityDelegate, player.getAccessibilityDelegate());
        // A false result means the wrapper found the window layout API on the classpath.
        assertEquals(false, folding.windowManagerApiMissing());
        assertEquals("{\"m_FoldingFeatures\":[]}", folding.currentFoldingFeaturesJson());
    }
}
