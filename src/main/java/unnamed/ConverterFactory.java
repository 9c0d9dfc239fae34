package unnamed;

/**
 * Creates the converters that turn replies into values.
 */
public interface ConverterFactory {
}
