package common;

/* Stand-in for the app's SpanRange (absent from the checkout): the text color of the range
 * [start, end). */
public class SpanRange {

    public final int start;
    public final int end;
    public final int color;

    public SpanRange(int start, int end, int color) {
        this.start = start;
        this.end = end;
        this.color = color;
    }
}
