package unnamed;

/**
 * The body of a reply that a request router gives.
 */
public interface ResponseBody {
}
