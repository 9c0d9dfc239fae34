package unnamed;

/**
 * 实现此接口指示对象可以创建一个深度拷贝。
 */
public interface DeepCopyable<T extends DeepCopyable<T>> extends Cloneable{

    /**
     * 返回当前实例的副本。
     * 克隆的实例不应该与原来共享模块性的数据。
     *
     */
   T sensibleClone();

}
