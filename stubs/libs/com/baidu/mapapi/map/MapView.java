/* Stand-in for Baidu Map SDK's MapView (not served by any registry). There are no map tiles here: the view draws a
 * plain background and, as text, the map centre and zoom, the device position of the location layer and each
 * marker's position. No zoom controls or logo are drawn. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** No logo is drawn. */
    public void setLogoPosition(LogoPosition position) {
    }

    /** Nothing renders in the background, so there is nothing to pause or resume. */
    public void onResume() {
    }

    public void onPause() {
    }

    /** Drops the overlays and the location layer. */
    public void onDestroy() {
        map.overlays.clear();
        map.myLocationData = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xEE, 0xEA, 0xE0));
        float line = paint.getTextSize() * 1.4f;
        float y = line;
        MapStatus status = map.status;
        canvas.drawText("centre " + status.target + " zoom " + status.zoom, line / 2, y, paint);
        if (map.myLocationEnabled && map.myLocationData != null) {
            y += line;
            canvas.drawText("me " + map.myLocationData.latitude + "," + map.myLocationData.longitude, line / 2, y, paint);
        }
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                y += line;
                canvas.drawText("marker " + ((Marker) overlay).position, line / 2, y, paint);
            }
        }
    }
}
