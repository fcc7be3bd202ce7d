// Stand-in for WeChat's sign-in server (open platform OAuth: /sns/oauth2/access_token and
// /sns/userinfo), reached through the backend setting like every other host; it answers WeChat's
// own plain JSON, not the app backend's envelope. What the WeChat app does when a user agrees to
// sign in to an app (it gets a one-time code for that app) is /standin/wx/code?appid=&user=&nick=.
package standin.backend;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static standin.backend.BackendServer.m;

final class WeChatAuth {
    /** code -> {appid, 微信号, 昵称}；access_token -> {openid, 昵称} */
    private final Map<String, String[]> codes = new HashMap<>(), tokens = new HashMap<>();

    String code(String appid, String user, String nick) {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, new String[]{appid, user, nick});
        return code;
    }

    Map<String, Object> answer(String path, BackendServer.Req q) {
        if (path.equals("/sns/oauth2/access_token")) {
            String[] u = codes.remove(q.s("code", ""));
            if (u == null || !u[0].equals(q.s("appid")) || !"authorization_code".equals(q.s("grant_type"))) {
                return m("errcode", 40029, "errmsg", "invalid code");
            }
            // openid：同一微信用户在同一应用下不变
            String openid = "o" + StandinRoutes.md5(u[0] + "/" + u[1]).substring(0, 27);
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, new String[]{openid, u[2]});
            return m("access_token", token, "expires_in", 7200, "refresh_token", UUID.randomUUID().toString(),
                    "openid", openid, "scope", "snsapi_userinfo");
        }
        if (path.equals("/sns/userinfo")) {
            String[] u = tokens.get(q.s("access_token", ""));
            if (u == null || !u[0].equals(q.s("openid"))) return m("errcode", 40001, "errmsg", "invalid credential");
            return m("openid", u[0], "nickname", u[1]);
        }
        return m("errcode", 40066, "errmsg", "invalid url");
    }
}
