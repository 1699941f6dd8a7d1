/*
 * zipFolder opens one ZipOutputStream on zipPath and hands it to add, which walks the folder depth
 * first and copies each file into its own entry; try-with-resources closes the stream even when a
 * read fails.
 */
package logging;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a folder (the app's log folder) into one zip file, with entry names relative to the folder.
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    public static void zipFolder(String folderPath, String zipPath) throws IOException {
        File folder = new File(folderPath);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            add(out, folder, "");
        }
    }

    private static void add(ZipOutputStream out, File file, String prefix) throws IOException {
        File[] children = file.listFiles();
        // listFiles gives null for a missing or unreadable folder, which then adds nothing.
        if (children == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        for (File child : children) {
            // Directories get no entry of their own, only a name prefix: b.log inside sub becomes
            // sub/b.log, and an empty directory leaves no trace.
            String name = prefix + child.getName();
            if (child.isDirectory()) {
                add(out, child, name + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(child)) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            out.closeEntry();
        }
    }
}
