// Stand-in for Google Play services (maps) for running in Robolectric.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;

/**
 * A view showing a GoogleMap. Its lifecycle (create, resume, pause, destroy, low memory, save)
 * runs through a DeferredLifecycleHelper, whose delegate, made at create, holds the
 * map; getMap() gives the map, null before create. A tap reaches the
 * map's listeners, and drawing the view draws the map's lines and markers.
 */
public class MapView extends FrameLayout {
    private final Lifecycle lifecycle = new Lifecycle(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public final void onCreate(Bundle savedInstanceState) {
        lifecycle.onCreate(savedInstanceState);
    }

    public final GoogleMap getMap() {
        Delegate delegate = (Delegate) lifecycle.getDelegate();
        return delegate == null ? null : delegate.map;
    }

    public final void onResume() {
        lifecycle.onResume();
    }

    public final void onPause() {
        lifecycle.onPause();
    }

    public final void onDestroy() {
        lifecycle.onDestroy();
    }

    public final void onLowMemory() {
        lifecycle.onLowMemory();
    }

    public final void onSaveInstanceState(Bundle outState) {
        lifecycle.onSaveInstanceState(outState);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (getMap() != null) {
            getMap().cameraChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getMap() != null) {
            getMap().tap((int) event.getX(), (int) event.getY());
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getMap() != null) {
            getMap().draw(canvas);
        }
    }

    private static final class Lifecycle extends DeferredLifecycleHelper {
        private final MapView view;

        Lifecycle(MapView view) {
            this.view = view;
        }

        @Override
        protected void createDelegate(OnDelegateCreatedListener delegateSetter) {
            delegateSetter.onDelegateCreated(new Delegate(new GoogleMap(view)));
        }
    }

    // Create restores the camera from the saved state, save stores it, destroy clears the map.
    private static final class Delegate implements LifecycleDelegate {
        final GoogleMap map;

        Delegate(GoogleMap map) {
            this.map = map;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            map.restoreCamera(savedInstanceState);
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            map.saveCamera(outState);
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onDestroy() {
            map.clear();
        }

        @Override
        public void onLowMemory() {
        }
    }
}
