/*
 * One handler per HTTP verb, GET, POST, PUT and DELETE, each taking the request object and
 * returning a ResponseBody.
 */
package unnamed;

public interface RequestRouter {

    ResponseBody handleGet(RequestFailure request) throws Exception;

    ResponseBody handlePost(RequestFailure request) throws Exception;

    ResponseBody handlePut(RequestFailure request) throws Exception;

    ResponseBody handleDelete(RequestFailure request) throws Exception;

}
