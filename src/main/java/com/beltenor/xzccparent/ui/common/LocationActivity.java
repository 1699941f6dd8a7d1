/*
 * Shows a Baidu map with the device's live position and a marker for a studio location passed in
 * through routing, and offers a navigation chooser for that location. initData2 builds the MapView
 * inside fl_map and starts a LocationClient. Each fix arrives in LocationListener, which updates
 * the location layer and the title texts; on the first fix only, it also creates the camera
 * builder, centres the map and places the marker. The click handlers read the shared fields
 * location, builder and marker, so the locate button does nothing before the first fix. The
 * lifecycle overrides pass pause, resume and destroy on to the MapView and stop the client.
 */
package com.beltenor.xzccparent.ui.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.AtelierBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import java.util.List;

import app.util.AppLog;
import app.util.MapNavigator;
import app.util.ToastUtil;

import picker.PickerPopup;

/*
 *
 *  这个是显示用户手机地址位置信息的
 */
@Route(path = "/xzjy/common_location")
public class LocationActivity extends BaseActivity {
    @BindView(R.id.fl_map)
    FrameLayout fl_map;
    /**
     * Created in code in initMap rather than bound from the layout, and set to null in onDestroy.
     */
    MapView mapView;
    private BaiduMap baiduMap;
    @BindView(R.id.iv_loc)
    ImageView iv_loc;
    private LocationClient mLocationClient;
    /**
     * Latest fix from the listener; null until the first one arrives.
     */
    private BDLocation location;
    /**
     * Set from the "route_data" extra by the injector; it may stay null, and every use checks for
     * that.
     */
    @Autowired(name = "route_data")
    protected AtelierBean atelierBean;
    @BindView(R.id.tv_loc_title)
    TextView tv_loc_title;
    @BindView(R.id.tv_loc_subtitle)
    TextView tv_loc_subtitle;
    private Marker marker;
    @BindView(R.id.v_bg)
    View v_bg;
    /**
     * Stays null until the first fix, which makes animateMapTo a no-op before then.
     */
    private MapStatus.Builder builder;

    private BitmapDescriptor icon = BitmapDescriptorFactory
            .fromResource(R.drawable.loc_01);
    /**
     * Makes sure centring and marker creation happen only once per activity instance.
     */
    private boolean isFirstLocate=true;


    /**
     * Asks for high-accuracy GPS updates with address and POI data, a 1000 ms scan span and
     * auto-notify, then starts the client. Results arrive asynchronously in
     * LocationListener.onReceiveLocation.
     */
    private void initLocation() throws Exception {
        /*声明LocationClient类实例并配置定位参数 */
        LocationClient.setAgreePrivacy(true);
        // The privacy consent flag is set before the client is built.
        mLocationClient = new LocationClient(this);
        LocationListener myListener = new LocationListener();
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置定位模式：高精度

        option.setIsNeedAddress(true);
        // 设置需要地址信息
        option.setIsNeedLocationDescribe(false);
        // 设置不需要地址描述
        option.setNeedNewVersionRgc(true);
        // 设置需要最新版本的地址信息
        option.setNeedDeviceDirect(false);
        // 设置不需要设备方向结果
        option.setLocationNotify(true);
        // 设置GPS有效时输出GPS结果
        option.setIgnoreKillProcess(true);
        // 设置在stop的时候不杀死定位进程
        option.setIsNeedLocationDescribe(false);
        // 设置不需要位置语义化结果
        option.setIsNeedLocationPoiList(true);
        // 设置需要POI结果，可以在BDLocation.getPoiList里得到
        option.SetIgnoreCacheException(true);
        // 设置忽略缓存异常
        option.setIsNeedAltitude(false);
        // 设置定位时不需要海拔信息
        option.setOpenAutoNotifyMode();
        // 设置开启主动通知
        option.setOpenAutoNotifyMode(3000, 1,
                1);
        // 开启主动定位通知：设置主动定位的时间间隔为3000ms
        option.setOpenGps(true);
        // 打开gps
        option.setScanSpan(1000);
        // 设置定位请求间隔为1000ms

        mLocationClient.setLocOption(option);
        /* 异步获取定位结果，获取结果后会回调onReceiveLocation函数*/
        mLocationClient.start();
    }

    /**
     * Builds the map view without zoom controls and with the logo at bottom right, adds it to
     * fl_map and turns on the location layer, then starts location.
     */
    private void initMap() {
        BaiduMapOptions options = new BaiduMapOptions();
        options.zoomControlsEnabled(false);
        mapView = new MapView(this, options);
        mapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        fl_map.addView(mapView);
        baiduMap = mapView.getMap();
        //开启地图的定位图层
        baiduMap.setMyLocationEnabled(true);
        // A failure only prints the stack trace; the map still shows but receives no location
        // data.
        try {
            initLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加覆盖物（跟随）
     *
     * @param latLng
     */
    public void addMarker(LatLng latLng) {
        // A zero latitude or longitude counts as no position. For example, LatLng(0, 116.4) adds
        // no marker and leaves marker null, so later fixes do not move one either.
        if (latLng.latitude == 0 || latLng.longitude == 0) {
            return;
        }
        // yOffset(30) shifts the icon from the point. The shared icon descriptor is reused for
        // every marker.
        MarkerOptions overlayOptions = new MarkerOptions().position(latLng).yOffset(30).icon(icon).draggable(true);
        marker = (Marker) baiduMap.addOverlay(overlayOptions);
    }

    /**
     * Reuses the shared builder, so repeated calls keep everything from the last status except
     * target and zoom. Does nothing while the map or the builder is missing.
     */
    protected void animateMapTo(LatLng latLng, float zoomLevel) {
        if (baiduMap != null && builder != null) {
            builder.target(latLng).zoom(zoomLevel);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }
    /**
     * 定位SDK监听函数
     */
    public class LocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Skips empty results and any fix received without a map.
            if (bdLocation == null || baiduMap == null) {
                return;
            }
            location = bdLocation;


            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    // 此处设置获取到的方向信息
                    .direction(bdLocation.getDirection()).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            // Feeds the location layer that initMap enabled.
            baiduMap.setMyLocationData(locData);

            // The labels are rewritten on every fix, although they depend only on atelierBean.
            if (atelierBean != null) {
                tv_loc_title.setText(atelierBean.getAddress());
                tv_loc_subtitle.setText(atelierBean.getRemark());
            }
            AppLog.info(bdLocation.getAddress().toString());

            // Starts from the device position. On the first fix it is replaced by the studio
            // coordinates when both are present.
            LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            // 首次定位时移动到工作室位置（无效时为当前位置）并添加覆盖物
            if (isFirstLocate) {
                isFirstLocate = false;
                // For example, latitude "31.2" and longitude "121.5" centre the map at zoom 16 on
                // that point instead of on the device.
                if (atelierBean != null && !TextUtils.isEmpty(atelierBean.getLatitude()) && !TextUtils.isEmpty(atelierBean.getLongitude())) {
                    latLng = new LatLng(Double.parseDouble(atelierBean.getLatitude()), Double.parseDouble(atelierBean.getLongitude()));
                }

                // Must exist before animateMapTo, which ignores calls while builder is null.
                builder = new MapStatus.Builder();


                animateMapTo(latLng, 16f);
                addMarker(latLng);
            }

            // After the first fix the marker moves to each new device position, because latLng
            // holds the studio point only inside the first-fix branch.
            if (marker != null) {
                marker.setPosition(latLng);
            }
            AppLog.info(bdLocation.getLatitude() + "");

        }

    }
    /**
     * 跳转到导航
     */
    protected void jumpToAtelierLocation() {
        // Both coordinates must be non-empty. Otherwise a toast is shown and no chooser opens.
        if (atelierBean == null || TextUtils.isEmpty(atelierBean.getLatitude()) || TextUtils.isEmpty(atelierBean.getLongitude())) {
            ToastUtil.showToast(this, "位置数据无效");
            return;
        }
        LatLng latLng = new LatLng(Double.parseDouble(atelierBean.getLatitude()), Double.parseDouble(atelierBean.getLongitude()));
        // v_bg shows as a backdrop while the chooser is open and is hidden again on either
        // selection or cancel.
        v_bg.setVisibility(View.VISIBLE);
        MapNavigator.showNavigationChooser(latLng, atelierBean.getAddress(), this, new PickerPopup.OnSelectListener() {
            @Override
            public void onSelected(int position, Object key, List items, Object value) {
                v_bg.setVisibility(View.GONE);
            }

            @Override
            public void cancel() {
                v_bg.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.iv_loc,R.id.iv_jump_loc})
    protected void clickEvent(View v) {
        // iv_loc recentres on the last fix at zoom 16; iv_jump_loc opens navigation to the studio.
        switch (v.getId()) {
            case R.id.iv_loc:
                if (location != null) {
                    animateMapTo(new LatLng(location.getLatitude(), location.getLongitude()), 16f);
                }
                break;
            case R.id.iv_jump_loc:
                jumpToAtelierLocation();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Stops the client so no more fixes are delivered, turns off the location layer, then
        // destroys the map view and sets mapView to null.
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }


        if (baiduMap != null){
            baiduMap.setMyLocationEnabled(false);
        }

        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }



    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }

    }
    /**
     * Overrides the base setup hook; all map and location setup starts here.
     */
    @Override
    public void initData2() {
        initMap();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location;
    }
}
