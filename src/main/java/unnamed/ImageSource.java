package unnamed;

/**
 * What an image decoder reads an image from.
 */
public interface ImageSource {
}
