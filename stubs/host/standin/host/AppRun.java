/*
 * Part of the start command's host (not app code): the Robolectric run that StartApp hands a step
 * file to. The app starts from its manifest (its Application, then its launcher activity).
 */
package standin.host;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PhoneActivity.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        File stepFile = new File(System.getProperty("steps"));
        Device device = new Device(new File(System.getProperty("shots", "target/start")));
        device.launch();
        report(device, "launch");
        List<String> lines = Files.readAllLines(stepFile.toPath(), StandardCharsets.UTF_8);
        for (String line : lines) {
            String step = line.trim();
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            try {
                play(device, step);
            } catch (RuntimeException e) {
                try {
                    device.ended(e);
                } catch (RuntimeException failed) {
                    System.out.println("== " + step + "\n   FAILED: " + failed.getMessage());
                    report(device, "failed");
                    throw failed;
                }
            }
            report(device, step);
        }
    }

    private static void play(Device device, String step) throws Exception {
        String[] parts = step.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "tap":
                if (arg.startsWith("link:")) {
                    device.tapLink(arg.substring(5));
                } else {
                    device.tap(find(device, arg));
                }
                break;
            case "type": {
                String[] target = arg.split("\\s+", 2);
                device.type(find(device, target[0]), target.length > 1 ? target[1] : "");
                break;
            }
            case "back":
                device.back();
                break;
            case "route":
                device.route(arg);
                break;
            case "wait":
                device.waitFor(Long.parseLong(arg));
                break;
            case "longtap":
                device.longTap(find(device, arg));
                break;
            case "enter":
                device.enter(find(device, arg));
                break;
            case "receive": {
                String[] m = arg.split("\\s+", 3);
                device.receive(m[0], m[1], m.length > 2 ? m[2] : "");
                break;
            }
            case "deliver": {
                String[] m = arg.split("\\s+", 4);
                device.deliver(m[0], m[1], m[2], m.length > 3 ? m[3] : "{}");
                break;
            }
            case "push": {
                String[] m = arg.split("\\s+", 2);
                device.tapPush(m[0], m.length > 1 ? m[1] : "");
                break;
            }
            case "allow":
                device.allow();
                break;
            case "overlay":
                device.allowOverlay();
                break;
            case "pick":
                device.pick(arg);
                break;
            case "code": {
                String[] m = arg.split("\\s+", 2);
                device.type(find(device, m[0]), device.smsCode(m[1]));
                break;
            }
            case "scan":
                device.scan(arg);
                break;
            case "launch":
                device.launch();
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    private static View find(Device device, String target) {
        if (target.startsWith("id:")) {
            return device.findById(target.substring(3));
        }
        if (target.startsWith("text:")) {
            return device.findByText(target.substring(5));
        }
        throw new IllegalArgumentException("a target is id:NAME or text:TEXT, not " + target);
    }

    private static void report(Device device, String step) throws Exception {
        Activity top = device.top();
        System.out.println("== " + step);
        System.out.println("   activity: " + (top == null ? "(none)" : top.getClass().getName()));
        System.out.println("   texts: " + device.texts());
        for (String app : device.opened()) {
            System.out.println("   opens outside the app: " + app);
        }
        List<String> toasts = device.toasts();
        if (!toasts.isEmpty()) {
            System.out.println("   toasts: " + toasts);
        }
        System.out.println("   png: " + device.screenshot(step));
    }
}
