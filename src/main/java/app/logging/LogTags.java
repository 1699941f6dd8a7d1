/*
 * Holds one public, reassignable static tag string, initially "Job".
 */
package app.logging;

public final class LogTags {

    public static String jobTag = "Job";
}
