package presto.park;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzaa;
import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzbh;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.internal.zzv;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test-side stand-in for the Google Play services map, a host that does not run under Robolectric
 * (decisions.md, host-sdks-under-robolectric.md §6). It does the host's part only: a GoogleMap on a
 * java.lang.reflect.Proxy IGoogleMapDelegate handed to the app's onMapReady, a camera, the markers
 * and lines the app adds, and the host's own callbacks (camera moved by a gesture, line tapped)
 * through the listener stubs the SDK registered.
 */
final class MapHost {

    /** What the app set on one marker or line (by the SDK's delegate method names). */
    static final class Shape {
        final Object options;
        final Map<String, Object> set = new HashMap<>();
        Object delegate;

        Shape(Object options) {
            this.options = options;
        }

        /** Marker title (Marker.setTitle is zzx.zzy). */
        String title() {
            return (String) set.get("zzy");
        }

        /** Marker snippet (Marker.setSnippet is zzx.zzw). */
        String snippet() {
            return (String) set.get("zzw");
        }

        /** Line colour (Polyline.setColor is zzad.zzq). */
        int color() {
            return (Integer) set.get("zzq");
        }

        List<LatLng> points() {
            return ((PolylineOptions) options).getPoints();
        }
    }

    final GoogleMap map;
    CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 3);
    final List<Shape> markers = new ArrayList<>();
    final List<Shape> lines = new ArrayList<>();
    final List<Shape> polygons = new ArrayList<>();
    private zzv moveStarted;
    private zzp idle;
    private zzbh lineClick;

    private MapHost() {
        map = new GoogleMap(proxy(IGoogleMapDelegate.class, (name, args) -> {
            switch (name) {
                case "getCameraPosition":
                    return camera;
                case "moveCamera":
                case "animateCamera":
                    Object update = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    camera = update instanceof CameraPosition ? (CameraPosition) update
                            : CameraPosition.fromLatLngZoom(camera.target, (Float) update);
                    return null;
                case "clear":
                    markers.clear();
                    lines.clear();
                    polygons.clear();
                    return null;
                case "addMarker":
                    return shape(zzx.class, markers, args[0]);
                case "addPolyline":
                    return shape(zzad.class, lines, args[0]);
                case "addPolygon":
                    return shape(zzaa.class, polygons, args[0]);
                case "setOnCameraMoveStartedListener":
                    moveStarted = (zzv) args[0];
                    return null;
                case "setOnCameraIdleListener":
                    idle = (zzp) args[0];
                    return null;
                case "getUiSettings":
                    return proxy(IUiSettingsDelegate.class, (n, a) -> null);
                case "setOnPolylineClickListener":
                    lineClick = (zzbh) args[0];
                    return null;
                default:
                    return null;
            }
        }));
    }

    /**
     * Puts the SDK's camera and bitmap factories on stand-ins (static, as the SDK does once the map
     * is loaded), then hands the app its GoogleMap through onMapReady.
     */
    static MapHost ready(OnMapReadyCallback app) {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (name, args) -> {
            switch (name) {
                case "newLatLngZoom":
                    return ObjectWrapper.wrap(CameraPosition.fromLatLngZoom((LatLng) args[0], (Float) args[1]));
                case "zoomTo":
                    return ObjectWrapper.wrap(args[0]);
                default:
                    throw new UnsupportedOperationException(name);
            }
        }));
        BitmapDescriptorFactory.zza(proxy(zzi.class, (name, args) -> ObjectWrapper.wrap(args == null ? name : args[0])));
        MapHost host = new MapHost();
        app.onMapReady(host.map);
        return host;
    }

    /** The user drags the map to target: the SDK reports a gesture move, then the camera idles. */
    void gestureTo(LatLng target) throws Exception {
        moveStarted.zzb(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
        camera = CameraPosition.fromLatLngZoom(target, 17);
        idle.zzb();
    }

    /** The user taps a line: the SDK calls the app's OnPolylineClickListener. */
    void tap(Shape line) throws Exception {
        lineClick.zzb((zzad) line.delegate);
    }

    /** The marker the app placed at the position (the first one after the map was cleared). */
    Shape positionMarker() {
        return markers.get(0);
    }

    private interface Calls {
        Object call(String name, Object[] args) throws Exception;
    }

    private static <T> T proxy(Class<T> type, Calls calls) {
        Object proxy = Proxy.newProxyInstance(MapHost.class.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            switch (m.getName()) {
                case "asBinder":
                    return null;
                case "equals":
                    return p == args[0];
                case "hashCode":
                    return System.identityHashCode(p);
                case "toString":
                    return type.getSimpleName() + " stand-in";
                default:
                    return orDefault(m, calls.call(m.getName(), args));
            }
        });
        return type.cast(proxy);
    }

    /** A marker or line delegate that keeps what the app sets and answers its getters from it. */
    private static <T> T shape(Class<T> type, List<Shape> into, Object options) {
        Shape shape = new Shape(options);
        Map<String, String> getters = type == zzx.class
                ? Map.of("zzl", "zzy", "zzk", "zzw", "zzh", "zzx", "zzi", "zzu")
                : type == zzad.class ? Map.of("zzi", "zzx", "zzf", "zzq") : Map.<String, String>of();
        T delegate = proxy(type, (name, args) -> {
            if (getters.containsKey(name)) {
                Object value = shape.set.get(getters.get(name));
                if (value == null && name.equals("zzi") && options instanceof MarkerOptions) {
                    return ((MarkerOptions) options).getPosition();
                }
                return value;
            }
            if (args != null && args.length == 1) {
                shape.set.put(name, args[0]);
            }
            return null;
        });
        shape.delegate = delegate;
        into.add(shape);
        return delegate;
    }

    private static Object orDefault(Method m, Object value) {
        if (value != null || !m.getReturnType().isPrimitive()) {
            return value;
        }
        Class<?> t = m.getReturnType();
        if (t == boolean.class) {
            return false;
        }
        if (t == float.class) {
            return 0f;
        }
        if (t == int.class) {
            return 0;
        }
        if (t == long.class) {
            return 0L;
        }
        if (t == double.class) {
            return 0d;
        }
        return null;
    }
}
