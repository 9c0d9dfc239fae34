package unnamed;

import java.util.Comparator;

public final class CacheKeys {

	/**
	 * Compares only the part before the last underscore. Keys built by buildKey for one URI at
	 * different sizes therefore compare equal. A key without "_" makes substring throw.
	 */
	public static Comparator<String> sortKeyComparator() {
		return new Comparator<String>() {
			@Override
			public int compare(final String key1, final String key2) {
				final String sortedPartOfKey1 = key1.substring(0, key1.lastIndexOf("_"));
				final String sortedPartOfKey2 = key2.substring(0, key2.lastIndexOf("_"));
				return sortedPartOfKey1.compareTo(sortedPartOfKey2);
			}
		};
	}

	/**
	 * Builds a cache key for a given URI and ImageSize.
	 */
	public static String buildKey(final String uri, final ImageDimensions size) {
		// Example: uri "a.png" at 100x50 gives "a.png_100x50".
		return new StringBuilder(uri).append("_").append(size.getWidth()).append("x")
				.append(size.getHeight()).toString();
	}

	/**
	 * Deletes the first cache entry whose key starts with the given URI.
	 */
	public static void removeFirstMatching(final String uri, final BitmapCache cache) {
		// Stops after the first key that starts with uri.
		for (final String cacheKey : cache.keys()) {
			if (cacheKey.startsWith(uri)) {
				cache.remove(cacheKey);
				break;
			}
		}
	}
}
