// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.mapview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.Cluster;
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.MapAccess;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapWindow;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.map.CameraPosition;

/**
 * A plain placeholder for the map: a solid field with a dot for each placemark. It keeps the camera and the objects
 * ({@link Map}), passes a tap on a placemark or cluster to its listeners, and a drag moves the camera (a gesture).
 */
public class MapView extends FrameLayout {
    private static final float TAP_SLOP_PX = 48f;
    private final Map map = new Map();
    private final MapWindow mapWindow = new MapWindow(map);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean interactive = true;
    private boolean started;
    private float downX, downY;

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xDD, 0xE8, 0xD0));
        setContentDescription("map");
    }

    public Map getMap() { return map; }

    public MapWindow getMapWindow() { return mapWindow; }

    public void onStart() { started = true; }

    public void onStop() { started = false; }

    public boolean isStarted() { return started; }

    public void setNoninteractive(boolean noninteractive) { interactive = !noninteractive; }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        MapAccess.setSize(map, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.rgb(0xC6, 0x28, 0x28));
        Point center = map.getCameraPosition().getTarget();
        double ppd = map.pixelsPerDegree();
        for (PlacemarkMapObject p : map.getMapObjects().placemarks()) {
            float x = (float) (getWidth() / 2.0 + (p.getGeometry().getLongitude() - center.getLongitude()) * ppd);
            float y = (float) (getHeight() / 2.0 - (p.getGeometry().getLatitude() - center.getLatitude()) * ppd);
            canvas.drawCircle(x, y, 12f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interactive) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX, dy = event.getY() - downY;
                if (Math.abs(dx) < TAP_SLOP_PX && Math.abs(dy) < TAP_SLOP_PX) return tap(event.getX(), event.getY());
                // A drag moves the camera the other way, as a finger pulls the map.
                Point target = map.screenToWorld(getWidth() / 2f - dx, getHeight() / 2f - dy);
                CameraPosition old = map.getCameraPosition();
                MapAccess.gesture(map, new CameraPosition(target, old.getZoom(), old.getAzimuth(), old.getTilt()));
                return true;
            default:
                return true;
        }
    }

    /** A tap at a point of the view: the nearest cluster or placemark within reach gets it. */
    public boolean tap(float x, float y) {
        Point at = map.screenToWorld(x, y);
        double reach = TAP_SLOP_PX / map.pixelsPerDegree();
        for (MapObject child : map.getMapObjects().getChildren()) {
            if (child instanceof ClusterizedPlacemarkCollection) {
                for (Cluster cluster : ((ClusterizedPlacemarkCollection) child).getClusters()) {
                    if (near(cluster.getAppearance().getGeometry(), at, reach)) return cluster.tap();
                }
            }
        }
        for (PlacemarkMapObject p : map.getMapObjects().placemarks()) {
            if (near(p.getGeometry(), at, reach)) return p.getParent().tap(p, p.getGeometry());
        }
        return false;
    }

    private static boolean near(Point a, Point b, double reach) {
        return Math.abs(a.getLatitude() - b.getLatitude()) <= reach && Math.abs(a.getLongitude() - b.getLongitude()) <= reach;
    }
}
