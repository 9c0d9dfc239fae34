package unnamed;

/**
 * Cancels an operation. Any failure is thrown to the caller.
 */
public interface Cancelable {

    /**
     * 取消操作.
     *
     * @throws Exception 抛错
     */
    void cancel() throws Exception;

}
