/*
 * Holds download settings whose defaults come from an instance initializer: 10-second connect and
 * read timeouts in milliseconds, two retries, priority 1, two threads and a database file name.
 * The HTTP method is always GET.
 */
package unnamed;

public class DownloadConfig {
    public int connectTimeout;//连接超时时间
    public int threadCount;//连接线程池数目
    public int readTimeout;//读取超时时间
    public int maxRetry;//连接最大重试次数
    public int priority;//连接优先级
    public String databaseName;
    /**
     * Dao has no default and stays null until it is assigned.
     */
    public DownloadDao dao;

    {
        connectTimeout = 1000 * 10;//10s
        readTimeout = 1000 * 10;//10s
        maxRetry = 2;
        priority = 1;
        databaseName="download_info.db";
        threadCount=2;
    }
    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getDatabaseName(){
        return databaseName;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public DownloadDao getDao() {
        return dao;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public int getPriority() {
        return priority;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public String getHttpMethod() {
        return "GET";
    }

}
