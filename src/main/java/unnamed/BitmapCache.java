package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;

/**
 * Keyed store of Bitmap objects. get returns null for an absent key, and put reports whether the
 * bitmap was stored.
 */
public interface BitmapCache {

    /**
     * 添加到缓存
     *
     * @param key 关键字
     * @param bitmap 位图
     * @return {@code true} - 位图添加到缓存; {@code false} - 操作失败
     */
    boolean put(String key, Bitmap bitmap);

    /**
     * 根据键获取缓存中的位图
     *
     * @param key 要在缓存中搜索位图的关键字
     * @return 存储在此键下的 {@link Bitmap} 或 null
     */
    Bitmap get(String key);

    /**
     * 从缓存中删除图像
     *
     * @param key 要删除的关键字
     * @return 从缓存中删除后已删除的前缓存值
     */
    Bitmap remove(String key);

    /**
     * 返回存储在缓存中的所有密钥(键)
     *
     * @return 存储密钥的集合
     */
    Collection<String> keys();

    /**
     * 缓存中的完整清除
     */
    void clear();
}
