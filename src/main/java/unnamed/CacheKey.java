/*
 * Key object for cache entries: the constructor stores six fields, and equals and hashCode compare
 * key, type, tag, name and extras, each allowing null.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class CacheKey {
    public String key;
    public String group;
    public CacheType type;
    public String tag;
    public String name;
    public Map<String, Object> extras;

    public CacheKey(String key, String group, CacheType type,
            String tag, String name, Map<String, Object> extras) {
        this.key = key;
        this.group = group;
        this.type = type;
        this.tag = tag;
        this.name = name;

        // A null extras becomes the shared empty map, so a key built with null equals one built
        // with an empty map. Otherwise extras is a read-only view, and later changes to the
        // caller's map still show through it.
        if (extras == null) {
            this.extras = Collections.emptyMap();
        } else {
            this.extras = Collections.unmodifiableMap(extras);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CacheKey cacheKey = (CacheKey) o;

        if (key != null ? !key.equals(cacheKey.key) : cacheKey.key != null) {
            return false;
        }
        if (type != null ? !type.equals(cacheKey.type) : cacheKey.type != null) {
            return false;
        }
        if (tag != null ? !tag.equals(cacheKey.tag) : cacheKey.tag != null) {
            return false;
        }
        if (name != null ? !name.equals(cacheKey.name) : cacheKey.name != null) {
            return false;
        }
        return extras != null ? extras.equals(cacheKey.extras) : cacheKey.extras == null;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals with multiplier 31, so equal keys get equal hashes; e.g.
        // with only key set and extras empty the result is key.hashCode() times 31 to the fourth
        // (923521), plus 0 for the empty map.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (extras != null ? extras.hashCode() : 0);
        return result;
    }
}
