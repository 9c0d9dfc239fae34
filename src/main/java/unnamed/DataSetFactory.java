/*
 * Single-method factory that builds a ChartRenderer from a ChartDataSource.
 */
package unnamed;

public interface DataSetFactory {
    ChartRenderer create(ChartDataSource dataSource);
}
