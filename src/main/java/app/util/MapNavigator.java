/*
 * Lets the user pick an installed map app and launches it toward a destination.
 * showNavigationChooser gets installed packages from MapAppUtil and maps the three known package
 * names to display labels. It shows them in a PickerPopup list. On selection, it dispatches by
 * label to one of three private launchers. Each launcher builds an app-specific URI from a shared
 * params map holding latitude, longitude and destination name. The caller's listener receives
 * cancel or the selection.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import picker.PickerPopup;

/**
 * 导航
 */
public class MapNavigator {

    /**
     * 跳转到百度地图进行导航
     */
    private static void openBaiduMap(Context context, Map<String, Object> params) {
        // All three launchers swallow every exception, so a failed launch ends silently with no
        // message to the user.
        try {
            String latlng = params.get("gd_lat") + "," + params.get("gd_lng");
            String destination = (String) params.get("destination");
            // The location is "lat,lng" taken from the params map. coord_type declares those
            // values as gcj02 coordinates.
            Uri uri = Uri.parse("baidumap://map/geocoder?location=" + latlng + "&name=" + Uri.encode(destination) + "&coord_type=gcj02");
            Intent intent = new Intent();
            // setPackage limits the intent to that one app.
            intent.setPackage("com.baidu.BaiduMap");
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转高德地图进行导航( 或者使用intent跳转到高德地图app )
     */
    private static void openAmap(Context context, Map<String, Object> params) {

        try {
            // String.valueOf turns the boxed Double coordinates into text.
            String dlat = String.valueOf(params.get("gd_lat"));
            String dlon = String.valueOf(params.get("gd_lng"));
            String dname = (String) params.get("destination");
            // dname is URI-encoded, so spaces and non-ASCII destination names survive in the query
            // string.
            String scheme = "androidamap://route?sourceApplication={示例应用}&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + Uri.encode(dname) + "&dev=0&m=0&t=0";

            Uri uri = Uri.parse(scheme);
            // No package is set here, so any app registered for this scheme can receive the view
            // intent.
            Intent mapIntent = new Intent("android.intent.action.VIEW", uri);
            mapIntent.addCategory("android.intent.category.DEFAULT");
            context.startActivity(mapIntent);
        } catch (Exception e) {

        }


    }

    /**
     * 跳转腾讯地图进行导航
     */
    private static void openTencentMap(Context context, Map<String, Object> params) {
        try {
            String referer = "{示例应用}";
            String destination = (String) params.get("destination");
            // tocoord expects "lat,lng" order. The route type is fixed to driving.
            String uri = "qqmap://map/routeplan?type=drive&to=" + Uri.encode(destination) + "&tocoord=" + params.get("gd_lat") + "," + params.get("gd_lng") + "&referer=" + referer;
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 展示导航选择框（手动点击）
     * @param latLng        坐标
     * @param name          目的地
     * @param activity      上下文
     * @param listener      选择或取消的回调
     */
    public static void showNavigationChooser(LatLng latLng, String name, Activity activity, PickerPopup.OnSelectListener listener) {

        //获取已安装的地图软件
        List<String> installedApps = MapAppUtil.getInstalledMapApps(activity, MapAppUtil.MAP_APP_PACKAGES);
        // params is filled only in the non-empty branch and is captured by the picker callback for
        // use at selection time.
        Map<String, Object> params = new HashMap<>();
        // With no known map app installed, the caller gets cancel and a long toast, and no picker
        // is shown.
        if(installedApps == null || installedApps.size() ==0){
            if(null!=listener){
                listener.cancel();
            }
            ToastUtil.showToastWithDuration(activity, Toast.LENGTH_LONG, "本app不提供导航服务，请下载第三方导航平台导航（高德地图、百度地图、腾讯地图）");
        }
        else{

            params.put("gd_lat", latLng.latitude);
            params.put("gd_lng", latLng.longitude);
            params.put("destination", name);

            List<String> linkAppList = new ArrayList<>();
            for (String installedApp : installedApps) {
                // Packages outside these three cases add no entry. The picker index therefore
                // refers to linkAppList, not installedApps.
                switch (installedApp) {
                    case "com.autonavi.minimap":
                        linkAppList.add("高德地图");

                        break;
                    case "com.baidu.BaiduMap":
                        linkAppList.add("百度地图");

                        break;
                    case "com.tencent.map":
                        linkAppList.add("腾讯地图");
                        break;

                }
            }



            PickerPopup
                    .create(activity)
                    .buildListPicker(49, linkAppList, new PickerPopup.OnSelectListener() {
                        @Override
                        public void cancel() {
                            if(null!=listener){
                                listener.cancel();
                            }
                        }

                        @Override
                        public void onSelected(int index, Object key, List values, Object value) {
                            // Dispatches on the display label, so these strings must match the
                            // labels added above exactly.
                            switch ((String)value) {
                                case "高德地图":
                                    openAmap(activity, params);
                                    break;
                                case "百度地图":
                                    openBaiduMap(activity, params);
                                    break;
                                case "腾讯地图":
                                    openTencentMap(activity, params);
                                    break;
                            }

                            // The caller's onSelected runs after the launch attempt, whether or
                            // not that launch succeeded.
                            if(null!=listener){
                                listener.onSelected(index, key, values, value);
                            }
                        }
                    })
                    .setDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Any dismissal of the popup also reports cancel to the caller.
                            if(null!=listener){
                                listener.cancel();
                            }
                        }
                    })
                    .show();
        }
    }
}
