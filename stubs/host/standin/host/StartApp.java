/*
 * The start command's entry (host side, not app code): starts the stand-in backend of stubs/server
 * on this machine, points the app at it through the xzcc.baseUrl / xzcc.crmUrl properties, then
 * runs the app under Robolectric from its launcher and follows the given step file (AppRun).
 * The phone's SMS inbox is the backend's last code texted to a number (StandinServer.sentCode),
 * offered to the run as the system property object "standin.sms" (a Function from phone to code).
 * When the app ends its own process (System.exit), the exit is turned into a SecurityException
 * carrying EXIT, which the run catches as the process's end (Device), so the run can go on.
 */
package standin.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class StartApp {
    /** The message of the exception an exit of the app's process becomes. */
    public static final String EXIT = "standin: the app ended its process";
    private static volatile boolean hostExits;

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StartApp STEP_FILE");
            System.exit(2);
        }
        standin.server.StandinServer server = new standin.server.StandinServer(0);
        server.start();
        String url = server.url();
        System.setProperty("xzcc.baseUrl", url);
        System.setProperty("xzcc.crmUrl", url + "api.php");
        System.setProperty("steps", args[0]);
        // windows (dialogs, popups) take the size they ask for, placed by their gravity, as on a phone
        System.setProperty("robolectric.windowManager.useRequestedSize", "true");
        System.getProperties().put("standin.sms", (java.util.function.Function<String, String>) server::sentCode);
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                if (!hostExits) {
                    throw new SecurityException(EXIT);
                }
            }
        });
        System.out.println("stand-in backend at " + url);
        Result result = new JUnitCore().run(AppRun.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        server.stop();
        hostExits = true;
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
