/*
 * An immutable width and height pair: both fields are final and set once in the constructor, and
 * the getters return them unchanged, with no range check.
 */
package unnamed;

/**
 * The width and height of an image or of the view it is shown in.
 */
public class ImageDimensions {
    public final int width;
    public final int height;

    public ImageDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
