/*
 * Keeps one registry per package name, created on the first request for that name and reused
 * afterwards. Lookups by context switch to the application context when one exists. Every read and
 * write of the shared map happens under one lock.
 */
package app.registry;

import android.content.Context;

import da.ServiceConfig;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public abstract class ServiceRegistry implements ServiceConfig {

    // one instance per package name
    private static final Map<String, ServiceRegistry> instances = new HashMap<>();
    private static final Object lock = new Object();

    public static ServiceRegistry fromContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        return forPackage(context, context.getPackageName());
    }

    public static ServiceRegistry forPackage(Context context, String packageName) {
        synchronized (lock) {
            ServiceRegistry value = instances.get(packageName);
            if (value == null) {
                // Only the first call for a package builds the registry, so a context passed on
                // later calls for the same name is ignored.
                value = new fa.PackageServiceRegistry(context, packageName);
                instances.put(packageName, value);
            }
            return value;
        }
    }
}
