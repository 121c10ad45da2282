package com.unity3d.player;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.unity3d.accessibility.UnityAccessibilityDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view. It is a plain FrameLayout; the engine itself is not
 * here. It does the engine's start-up part for the project's classes (folding features and the
 * accessibility delegate), makes a plain render view once it is in a window, and records what the
 * accessibility helpers tell the engine.
 */
public class UnityPlayer extends FrameLayout {
    /** Each screen reader state the engine was told, in order. */
    public static final List<Boolean> screenReaderStates = new ArrayList<>();
    /** Hover events handed to the engine. */
    public final List<MotionEvent> hoverEvents = new ArrayList<>();

    private final Activity m_Activity;
    private final Handler m_MainHandler = new Handler(Looper.getMainLooper());
    private View m_RenderView;
    public final UnityAccessibilityDelegate m_AccessibilityDelegate;

    /**
     * Unlike Unity's UnityPlayer, whose constructor loads and starts the native engine, this one
     * only runs the folding features and accessibility setup; no engine or rendering exists.
     */
    public UnityPlayer(Activity activity) {
        super(activity);
        m_Activity = activity;
        UnityFoldingFeaturesWrapper.init(this);
        m_AccessibilityDelegate = new UnityAccessibilityDelegate(this);
        m_AccessibilityDelegate.setup();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (m_RenderView == null) {
            m_RenderView = new View(getContext());
            addView(m_RenderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** The engine's render view; null until the player is in a window. */
    public View getRenderView() {
        return m_RenderView;
    }

    public static void setScreenReaderEnabled(boolean enabled) {
        screenReaderStates.add(enabled);
    }

    public boolean injectHoverEvent(MotionEvent event) {
        hoverEvents.add(MotionEvent.obtain(event));
        return true;
    }

    public void invokeOnMainThread(Runnable runnable) {
        m_MainHandler.post(runnable);
    }

    public void runOnUiThread(Runnable runnable) {
        m_Activity.runOnUiThread(runnable);
    }

    public boolean isFinishing() {
        return m_Activity.isFinishing();
    }

    public static String F(String value) {
        return "Render outside the safe area: " + value;
    }

    public static String q(String value) {
        return "Render flag ignored: " + value;
    }

    public static String M(String value) {
        return "Render flag not allowed here: " + value;
    }
}
