/*
 * Holds the settings of one download: a name, request headers, whether to overwrite, a ratio,
 * whether it is resumable, a target file and a tag. All are set once in the constructor and read
 * through getters. The fields are package-private with no setters, so only code in app.model can
 * change them after construction.
 */
package app.model;

import java.io.File;
import java.util.Map;

public class DownloadRequest {
    String name;
    Map<String, String> headers;
    boolean overwrite;
    float ratio;
    boolean resumable;
    File file;
    String tag;


    public DownloadRequest(String name,
                           Map<String, String> headers,
                           boolean overwrite,
                           float ratio,
                           boolean resumable,
                           File file,
                           String tag
    ) {
        this.name = name;
        // The map is stored by reference, so later changes to the caller's map show through
        // getHeaders.
        this.headers = headers;
        this.overwrite = overwrite;
        this.ratio = ratio;
        this.resumable = resumable;
        this.file = file;
        this.tag = tag;
    }

    public File getFile() {
        return file;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getTag() {
        return tag;
    }

    public float getRatio() {
        return ratio;
    }

    public String getName() {
        return name;
    }

    public boolean isResumable() {
        return resumable;
    }

    public boolean isOverwrite() {
        return overwrite;
    }
}
