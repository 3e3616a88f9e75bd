// Stand-in for the app's backend server: routes an API request by methodName to its handler.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Dispatcher {
    /** Does the work of one method and returns the reply's DataValue. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by a handler to answer with another Code and a message. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    final Store store;

    Dispatcher(Store store) {
        this.store = store;
    }

    /** Adds a method that needs a valid Bearer token. */
    public void on(String methodName, Handler handler) {
        handlers.put(methodName, handler);
    }

    /** Adds a method that is answered without a token (registration, codes, password reset, version). */
    public void open(String methodName, Handler handler) {
        handlers.put(methodName, handler);
        open.add(methodName);
    }

    /** The reply body: the JSON wrapper, or exactly 401 for an unknown or expired token. */
    String dispatch(Req r, String bearer) {
        synchronized (store) {
            String method = r.method();
            Handler handler = handlers.get(method);
            if (!open.contains(method)) {
                r.user = store.userForToken(bearer);
                if (r.user == null) {
                    return "401";
                }
            }
            if (handler == null) {
                return reply("002", "未知的方法：" + method, null);
            }
            try {
                return reply("001", "成功", handler.handle(r));
            } catch (Fail e) {
                return reply(e.code, e.getMessage(), null);
            } catch (Exception e) {
                e.printStackTrace();
                return reply("003", "服务器错误：" + e, null);
            }
        }
    }

    static String reply(String code, String message, Object dataValue) {
        JSONObject reply = new JSONObject(true);
        reply.put("Code", code);
        reply.put("Message", message);
        reply.put("DataValue", dataValue);
        return JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }

    /** The DataValue of EditedResultInfo-type replies: State 1 means done. */
    public static JSONObject result(int state, String message) {
        JSONObject result = new JSONObject(true);
        result.put("State", state);
        result.put("Message", message);
        return result;
    }
}
