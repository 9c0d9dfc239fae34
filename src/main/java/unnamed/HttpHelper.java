/*
 * Sends a POST with the app version code and the stored token as parameters, adds the token as a
 * header too, and tags the request with its url.
 */
package unnamed;

import com.lornetia.shuwxapp.application.MyApplication;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class HttpHelper {

    public static <T> void postWithToken(String url, HttpParams params, JsonCallback<T> callback) {
        params.put("version_code", CommonUtils.getVersionCode(MyApplication.getInstance()) + "");
        //借助 token
        List<UserInfo> users = ChatMessageDao.loadAll();
        String token = null;
        // The token comes from the first stored user. With no users, a null token is put in both
        // the parameter and the header.
        if (users.size() > 0) {
            token = users.get(0).getToken();
        }
        params.put("token", token);
        ((PostRequest) ((PostRequest) ((PostRequest) OkGoConfig
                .post(url)
                .tag(url))
                .headers("token", token))
                .params(params))
                .execute(callback);

    }
}
