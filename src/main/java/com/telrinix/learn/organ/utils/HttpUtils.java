/*
 * Builds one shared OkHttpClient on demand and offers static helpers that send GET, JSON, form,
 * multipart and download requests, all queued asynchronously through that client's enqueue.
 * Helpers that take a Callback hand it straight to OkHttp, so it runs on an OkHttp worker thread.
 * The multipart, upload and download helpers handle the response themselves. Helpers built on
 * stored credentials read the token through PrefsUtils.getString and add it as Authorization
 * beside the Platform and Platform-Key headers only when it is non-null, while the token-argument
 * helpers send it under a header literally named "token". Every call passes through
 * CacheInterceptor, which rewrites cache directives from the current connectivity.
 */
package com.telrinix.learn.organ.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.telrinix.learn.organ.application.MyApp;

import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * Created once by getClient and reused by every helper, so all requests share its
     * interceptors, timeouts and connection pool.
     */
    private static OkHttpClient httpClient;//okhttp实例
    private static final String charsetName = "UTF-8";//编码格式
    private static Handler handler;//主线程的handler
    /**
     * 60 * 1000 = 60000 ms, applied by getClient to connect, read and write alike.
     */
    private final static int timeoutMillis = 60 * 1000; //超时时间
    private static HttpUtils instance;//对外接口实例
    /**
     * Sent as the Platform and Platform-Key headers by doGet, postJson, postFormWithAuth and
     * postWithBody, whether or not a token is stored.
     */
    private static final String platform = "moe_app";
    private static final String platformKey = "YOUR_PLATFORM_KEY";

    public static void noop() {
    }

    //get请求
    public static String buildUrlWithParam(String url, String k, String v) {
        return url + "?" + k + "=" + v;
    }

    //get请求
    public static String buildUrlWithMap(String url, LinkedHashMap<String, String> params) {
        // Two iterators over the same LinkedHashMap walk in insertion order, so the i-th key
        // always pairs with the i-th value.
        Iterator<String> keyIterator = params.keySet().iterator();
        Iterator<String> valueIterator = params.values().iterator();

        //builder
        StringBuffer builder = new StringBuffer();
        builder.append("?");
        // The "&" goes only between pairs: {a=1, b=2} gives url + "?a=1&b=2", and an empty map
        // gives url + "?". No encoding is applied.
        for (int i = 0; i < params.size(); i++) {
            builder.append(keyIterator.next() + "=" + valueIterator.next());

            if (i != params.size() - 1) {
                builder.append("&");
            }
        }
        return url + builder.toString();
    }


    //multipart 上传请求
    public static void uploadMultipart(final String token, final Context context, String url, Map<String, Object> params) {
        // Posts a multipart form with the caller's token and reports back only through a toast and
        // a log line, not a callback.
        final OkHttpClient client = getClient();
        final MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                File file = (File) value;
                // File values become file parts named after the file and typed
                // application/octet-stream; the file is read when the body is written, not here.
                multipartBuilder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.get("application/octet-stream"), file));
            } else {
                // Any other value is sent as its toString, so a null value throws
                // NullPointerException before the request is built.
                multipartBuilder.addFormDataPart(entry.getKey(), value.toString());
            }
        }
        MultipartBody requestBody = multipartBuilder.build();

        Request.Builder builder = new Request.Builder();
        builder.addHeader("token", token);
        Request serverRequest = builder
                .url(url)
                .post(requestBody)
                .build();

        // Both callbacks run on an OkHttp worker thread; a failed call is dropped with no
        // feedback.
        client.newCall(serverRequest).enqueue(new Callback() {//回调
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                CommonUtils.showToast(context, "修改成功");
                // string() consumes the body, so it can be read only once per response.
                AppLog.infoByTagName("string", response.body().string());

            }
        });
    }

    /**
     * The query comes from buildUrlWithMap, so the same no-encoding rule applies; the token
     * travels in the "token" header.
     */
    public static void getWithParams(String token, String url, LinkedHashMap<String, String> params, Callback responseCallback) {
        OkHttpClient client = getClient();
        String urlWithParam = buildUrlWithMap(url, params);
        Request request = new Request.Builder()
                .addHeader("token", token)
                .url(urlWithParam)
                .build();
        client.newCall(request).enqueue(responseCallback);
    }

    /**
     * Get请求 (加入token)
     */
    public static void getWithToken(String token, String url, Callback responseCallback) {
        // Same as getWithParams but uses the url exactly as given.
        OkHttpClient client = getClient();
        Request request = new Request.Builder()
                .addHeader("token", token)
                .url(url)
                .build();
        client.newCall(request).enqueue(responseCallback);
    }

    /**
     * Get请求
     */
    public static void doGet(String url, Callback responseCallback) {
        OkHttpClient client = getClient();
        // PrefsUtils.getString returns null when no token was ever stored or it was removed, which
        // selects the branch without Authorization.
        if (PrefsUtils.getString(PrefsUtils.tokenKey) != null) {
            Request request = new Request.Builder()
                    .addHeader("Authorization", PrefsUtils.getString(PrefsUtils.tokenKey))
                    .addHeader("Platform", platform)
                    .addHeader("Platform-Key", platformKey)
                    .url(url)
                    .build();
            client.newCall(request).enqueue(responseCallback);
        } else {
            Log.e("TAG", "doGet: token---------");
            Request request = new Request.Builder()
                    .addHeader("Platform", platform)
                    .addHeader("Platform-Key", platformKey)
                    .url(url)
                    .build();
            client.newCall(request).enqueue(responseCallback);
        }


    }

    /**
     * Post请求发送JSON数据 params为提交的json数据
     */
    public static void postJson(String url, String params, Callback responseCallback) {
        OkHttpClient client = getClient();
        // String.valueOf turns a null params into the four-character body "null" instead of
        // failing.
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), String.valueOf(params));
        if (PrefsUtils.getString(PrefsUtils.tokenKey) != null) {
            Request serverRequest = new Request.Builder()
                    .addHeader("Authorization", PrefsUtils.getString(PrefsUtils.tokenKey))
                    .addHeader("Platform", platform)
                    .addHeader("Platform-Key", platformKey)
                    .url(url)
                    .post(body)
                    .build();
            client.newCall(serverRequest).enqueue(responseCallback);
        } else {
            Request serverRequest = new Request.Builder()
                    .addHeader("Platform", platform)
                    .addHeader("Platform-Key", platformKey)
                    .url(url)
                    .post(body)
                    .build();
            client.newCall(serverRequest).enqueue(responseCallback);
        }
    }

    /**
     * Post请求发送POST数据 params为POST数据
     */
    public static void postFormWithToken(String token, String url, Map<String, String> params, Callback responseCallback) {
        // Each map entry becomes one url-encoded form field in the map's iteration order; the
        // token goes in the "token" header.
        OkHttpClient client = getClient();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            formBodyBuilder.add(key, params.get(key));
        }
        Request.Builder builder = new Request.Builder();
        builder.addHeader("token", token);
        Request serverRequest = builder
                .url(url)
                .post(formBodyBuilder.build())
                .build();
        client.newCall(serverRequest).enqueue(responseCallback);
    }

    //(加入自定义请求头)
    public static void postFormWithHeaders(String url, Map<String, String> headers, Map<String, String> params, Callback responseCallback) {
        OkHttpClient client = getClient();

        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            formBodyBuilder.add(key, params.get(key));
        }

        Request.Builder builder = new Request.Builder();

        for (String key : headers.keySet()) {
            // Headers are added in map order with addHeader, so the request carries exactly the
            // caller's headers and nothing from PrefsUtils.
            builder.addHeader(key, headers.get(key));
        }

        Request serverRequest = builder
                .url(url)
                .post(formBodyBuilder.build())
                .build();
        client.newCall(serverRequest).enqueue(responseCallback);
    }

    //(加入platform+platform-key)+[Authorization]
    public static void postFormWithAuth(String url, Map<String, String> params, Callback responseCallback) {
        // A null or empty map returns before any request is made, and the callback is never
        // invoked, so a caller waiting on it gets no result at all.
        if(params == null){
            return;
        }
        if(params.size() == 0){
            return;
        }
        OkHttpClient client = getClient();

        /*platform+pfkey+Authorization
         */
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            formBodyBuilder.add(key, params.get(key));
        }
        // The stored token is read again here, and its presence decides whether Authorization is
        // sent.
        if(PrefsUtils.getString(PrefsUtils.tokenKey) != null) {
            Request serverRequest = new Request.Builder()
                    .addHeader("Authorization",PrefsUtils.getString(PrefsUtils.tokenKey))
                    .addHeader("Platform", platform)
                    .addHeader("Platform-Key",platformKey)
                    .url(url)
                    .post(formBodyBuilder.build())
                    .build();
            client.newCall(serverRequest).enqueue(responseCallback);
        }else{
            Request serverRequest = new Request.Builder()
                    .addHeader("Platform", platform)
                    .addHeader("Platform-Key",platformKey)
                    .url(url)
                    .post(formBodyBuilder.build())
                    .build();
            client.newCall(serverRequest).enqueue(responseCallback);
        }
    }

    public static void postWithBody(String url,Map<String, String> params,RequestBody body, Callback responseCallback) {
        // params only acts as a guard here: a null or empty map returns without sending or calling
        // back, and the request carries only the given body.
        if(params == null){
            return;
        }
        if(params.size() == 0){
            return;
        }
        OkHttpClient client = getClient();

        /*platform+pfkey+Authorization
         */
        if(PrefsUtils.getString(PrefsUtils.tokenKey) != null) {
            // method("POST", body) and post(body) set the same method and body, so the later call
            // leaves the request unchanged.
            Request serverRequest = new Request.Builder()
                    .addHeader("Authorization",PrefsUtils.getString(PrefsUtils.tokenKey))
                    .addHeader("Platform", platform)
                    .addHeader("Platform-Key",platformKey)
                    .method("POST",body)
                    .url(url)
                    .post(body)
                    .build();
            client.newCall(serverRequest).enqueue(responseCallback);
        }else{
            Request serverRequest = new Request.Builder()
                    .addHeader("Platform", platform)
                    .addHeader("Platform-Key",platformKey)
                    .url(url)
                    .post(body)
                    .build();
            client.newCall(serverRequest).enqueue(responseCallback);
        }
    }

    //下载文件
    public static void downloadAndInstallApk(final Context context, final String downLoadUrl, final String savePath) {
        // Downloads with no extra headers, writes the body to a file under external storage named
        // after the last URL segment, then asks the system to open it as an APK.
        Request request = new Request.Builder().url(downLoadUrl).build();
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("xxx", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // The body is copied in 2048-byte chunks, and only len bytes of each chunk are
                // written, so a final partial chunk is not padded.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    String filePath = getSavePath(savePath);
                    File file = new File(filePath, getFileName(downLoadUrl));
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // The view intent is started only after the whole file is written and flushed;
                    // an IOException skips it and only prints the stack trace.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    context.startActivity(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing happens in finally so both streams are released on success or
                    // failure; a close error propagates out of onResponse.
                    if (is != null) is.close();
                    if (fos != null) fos.close();
                }
            }
        });
    }

    /**
     * 线程调度器
     */
    public static synchronized Handler getHandler() {
        // new Handler() binds to the Looper of the calling thread, so the first caller decides
        // where posted work runs; synchronized keeps it to a single instance.
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * 获得HttpUtils实例
     */
    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }


    private HttpUtils() {
    }


    /**
     * synchronized ensures that concurrent first callers create only one client. The logging
     * interceptor sees each call once, and CacheInterceptor runs as a network interceptor on each
     * network request. Protocols are limited to HTTP/1.1.
     */
    @SuppressLint("NewApi")
    public synchronized static OkHttpClient getClient() {
        if (httpClient == null) {
            //缓存目录
            File cacheDirectory = new File(Environment.getExternalStorageDirectory(), "cache");
            //拦截器,打印请求
            HttpLoggingInterceptor loggingInterceptor =  new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.i("xxx", message);
                }
            });
            // 不打印请求头与请求体, 避免 Authorization 与 Platform-Key 写入日志
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            httpClient = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .addNetworkInterceptor(new CacheInterceptor())
                    .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build();
        }
        return httpClient;
    }

    private static SSLContext createSslContext() {
        SSLContext sslContext = null;
        try {
            CertificateFactory cFactory = CertificateFactory.getInstance("X.509");
            InputStream certificate = UMSLEnvelopeBuild.mContext.getAssets().open("gdroot-g2.crt");//你项目证书名字
            KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());//创建一个秘钥库string
            keystore.load(null);
            keystore.setCertificateEntry(Integer.toString(0), cFactory.generateCertificate(certificate));
            sslContext = SSLContext.getInstance("TLS");
            //信任管理器
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            //为信任管理器加载keyStore,也就是保持到本地的证书
            trustManagerFactory.init(keystore);
            //到此我们就创建好了信任管理器并且把assets中的证书保存到了信任管理器中
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return sslContext;
    }


    private static String getFileName(String url) {

        return url.substring(url.lastIndexOf("/") + 1);

    }

    /*
     * 获取保存文件的目录
     */
    public static String getSavePath(String path) throws IOException {
        //判断SD卡是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // When storage is mounted, returns the absolute path of path under the external
            // storage root, creating directories as needed; otherwise the method returns null.
            File file = new File(Environment.getExternalStorageDirectory(), path);
            // mkdirs returns false when the directory already exists, and createNewFile then
            // returns false without touching it.
            if (!file.mkdirs()) {
                file.createNewFile();
            }
            String savePath = file.getAbsolutePath();
            Log.e("savePath", savePath);
            return savePath;
        }
        return null;
    }


    /**
     * Uploads a multipart form without any auth headers and interprets the JSON reply itself
     * rather than through a caller callback.
     */
    public static void uploadFiles(final Context context, String url, Map<String, Object> params) {
        OkHttpClient client = getClient();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                File file = (File) value;
                // Same part building as uploadMultipart: files as octet-stream parts, other values
                // by toString.
                multipartBuilder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.get("application/octet-stream"), file));
            } else {
                multipartBuilder.addFormDataPart(entry.getKey(), value.toString());
            }
        }
        MultipartBody requestBody = multipartBuilder.build();
        Request request = new Request.Builder().url(url).post(requestBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    JSONObject json = new JSONObject(body);
                    // org.json getString also coerces a numeric code, so both 200 and "200" match
                    // below. A missing key or non-JSON body lands in the JSONException catch.
                    String status = json.getString("code");
                    if (status.equals("200")) {
                        JSONObject accessDataObj = json.getJSONObject("result");
                        String token = accessDataObj.getString("token");
                    } else if(status.equals("4001")){
                        String descriptions = json.getString("descriptions");
                        CommonUtils.showToast(context,descriptions);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rewrites the request and response Cache-Control from connectivity, read from NetworkUtil
     * with the application instance.
     */
    private static class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // 有网络时 设置缓存超时时间1个小时 ,响应头设置
            int maxAge = 60 * 60;
            // 无网络时，设置超时为1天
            int maxStale = 60 * 60 * 24;
            Request request = chain.request();

            // Online, FORCE_NETWORK bypasses any stored response; offline, FORCE_CACHE allows only
            // a cached answer.
            if (NetworkUtil.isNetworkConnected(MyApp.getInstance())) {
                //有网络时只从网络获取
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            } else {
                //无网络时只从缓存中读取
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();

            }
            // Connectivity is checked again after the call, so if it changes mid-request the
            // response headers follow the later state.
            Response response = chain.proceed(request);
            if (NetworkUtil.isNetworkConnected(MyApp.getInstance())) {
                //有网络时 设置缓存超时时间1个小时
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                //无网络时，设置超时为1天
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
            return response;

        }

    }
}
