/*
 * Runs HTTP requests on ThreadPoolManager's pool and delivers each outcome to an OnHttpListener
 * through the pool's handler. doRequest posts the params as JSON to baseUrl plus a path and
 * unwraps the backend envelope, while doUrlRequest fetches a full URL as is. Both go through run,
 * which turns a result into onSuccess and any exception into onFail.
 */
package app.net;

import com.liuguilin.topflowengine.entity.ErrorMessage;
import com.liuguilin.topflowengine.impl.OnHttpListener;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import app.manager.ThreadPoolManager;

/**
 * 网络请求基类：线程池中请求，主线程回调
 */
public class HttpBaseApi {

    // 后台地址：系统属性 topflow.server
    public static String baseUrl = System.getProperty("topflow.server", "http://127.0.0.1:8787");

    // POST JSON，后台答 {"code","msg","data"}
    protected void doRequest(String path, Map<String, Object> params, OnHttpListener listener) {
        // The params are serialised on the calling thread, so only the network exchange moves to
        // the pool.
        String url = baseUrl + path, body = new JSONObject(params).toString();
        run(listener, () -> {
            JSONObject json = new JSONObject(http(url, body));
            // A reply without a code counts as -1 and fails like any other non-zero code: code 3
            // with msg x ends in onFail with 3 and x.
            int code = json.optInt("code", -1);
            if (code != 0) {
                throw new Fail(code, json.optString("msg"));
            }
            Object data = json.opt("data");
            // An object or array in data arrives as its JSON text; a missing or JSON null data
            // gives onSuccess(null).
            return data == null || data == JSONObject.NULL ? null : data.toString();
        });
    }

    // GET，2xx 时给出响应体
    protected void doUrlRequest(String url, OnHttpListener listener) {
        run(listener, () -> http(url, null));
    }

    private static void run(OnHttpListener listener, Callable<String> call) {
        // 在调用线程取实例（Handler 绑定其 Looper）
        ThreadPoolManager pool = ThreadPoolManager.getInstance();
        pool.execute(() -> {
            Runnable answer;
            try {
                String data = call.call();
                answer = () -> listener.onSuccess(data);
            } catch (Exception e) {
                // Only Fail carries its own code. Any other exception, such as a timeout or a
                // malformed JSON reply, fails with -1 and its own message.
                ErrorMessage m = new ErrorMessage(e instanceof Fail ? ((Fail) e).code : -1, e.getMessage());
                answer = () -> listener.onFail(m);
            }
            // With a null listener the request still runs, but nothing is posted.
            if (listener != null) {
                pool.handler.post(answer);
            }
        });
    }

    // body 为 null 时 GET
    private static String http(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        if (body != null) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        int status = conn.getResponseCode();
        // Any status outside 200 to 299 fails with the status as the code: 404 gives code 404 and
        // the message HTTP 404.
        if (status / 100 != 2) {
            throw new Fail(status, "HTTP " + status);
        }
        // The \A delimiter makes the whole body a single token; an empty body gives an empty
        // string.
        try (Scanner s = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            String text = s.hasNext() ? s.next() : "";
            // Scanner holds read errors back, so they are rethrown here instead of a cut-off body
            // being returned.
            if (s.ioException() != null) {
                throw s.ioException();
            }
            return text;
        }
    }

    /**
     * Extends IOException so it can pass through http and the Callable while keeping its code for
     * run.
     */
    private static class Fail extends IOException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
