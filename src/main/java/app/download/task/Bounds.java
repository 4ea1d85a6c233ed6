/*
 * Mutable holder for a rectangle's four edges plus its width and height.
 */
package app.download.task;

public class Bounds {
    public int top;
    public int bottom;
    public int left;
    public int right;
    public int width;
    public int height;
}
