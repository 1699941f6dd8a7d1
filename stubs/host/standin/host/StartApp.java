/*
 * The start command's entry (host side, not app code): starts the stand-in backend of stubs/server
 * on this machine, points the app at it through the xzcc.baseUrl / xzcc.crmUrl properties, then
 * runs the app under Robolectric from its launcher and follows the given step file (AppRun).
 */
package standin.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class StartApp {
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
        System.out.println("stand-in backend at " + url);
        Result result = new JUnitCore().run(AppRun.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
