// Stand-in for the wallet SDK's REST client: real HTTP through HttpURLConnection, JSON replies mapped onto the bean's public fields.
package com.baidu.wallet.core.restnet;

import android.content.Context;

import com.baidu.wallet.core.bean.TextBeanResponse;
import com.baidu.wallet.core.restnet.client.ClientHttpResponse;
import com.baidu.wallet.core.restnet.client.ResponseErrorHandler;
import com.baidu.wallet.core.restnet.converter.StringHttpMessageConverter;
import com.baidu.wallet.core.restnet.http.HttpHeaders;
import com.baidu.wallet.core.restnet.http.HttpStatus;
import com.baidu.wallet.core.restnet.http.ResponseEntity;
import com.baidu.wallet.core.restnet.interceptor.DefaultRequestInterceptor;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RestTemplate {
    private static final int CONNECT_TIMEOUT = 15000;

    private static final int READ_TIMEOUT = 30000;

    private final String userAgent;

    private List interceptors = new ArrayList();

    private List converters = new ArrayList();

    private ResponseErrorHandler errorHandler;

    public RestTemplate(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    public void setInterceptors(List interceptors) {
        this.interceptors = interceptors;
    }

    public void setMessageConverters(List converters) {
        this.converters = converters;
    }

    public void setErrorHandler(ResponseErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public ResponseEntity getForEntity(String url, List headers, List params, Class responseType) {
        String query = encode(params);
        String target = query.isEmpty() ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        return exchange("GET", target, headers, null, responseType);
    }

    public ResponseEntity postForEntity(String url, List headers, List params, Class responseType) {
        return exchange("POST", url, headers, encode(params), responseType);
    }

    private ResponseEntity exchange(String method, String url, List headers, String form, Class responseType) {
        final HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        } catch (IOException e) {
            throw new RestClientException(method + " " + url + " failed", e);
        }
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestProperty("User-Agent", userAgent);
            for (Object interceptor : interceptors) {
                ((DefaultRequestInterceptor) interceptor).intercept(connection);
            }
            if (headers != null) {
                for (Object header : headers) {
                    NameValuePair pair = (NameValuePair) header;
                    connection.setRequestProperty(pair.getName(), pair.getValue());
                }
            }
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            }
            try {
                connection.connect();
            } catch (SocketTimeoutException e) {
                throw (IOException) new ConnectTimeoutException(e.getMessage()).initCause(e);
            }
            if (form != null) {
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            HttpHeaders replyHeaders = new HttpHeaders();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                if (entry.getKey() != null) {
                    replyHeaders.put(entry.getKey(), entry.getValue());
                }
            }
            ClientHttpResponse status = new ClientHttpResponse() {
                @Override
                public HttpStatus getStatusCode() throws IOException {
                    return new HttpStatus(connection.getResponseCode());
                }

                @Override
                public String getStatusText() throws IOException {
                    return connection.getResponseMessage();
                }
            };
            if (errorHandler != null && errorHandler.hasError(status)) {
                errorHandler.handleError(status);
                return new ResponseEntity(replyHeaders, null);
            }
            String contentType = connection.getContentType() == null ? "application/octet-stream" : connection.getContentType();
            for (Object converter : converters) {
                StringHttpMessageConverter reader = (StringHttpMessageConverter) converter;
                if (reader.canRead(contentType)) {
                    return new ResponseEntity(replyHeaders, toBean(reader.read(connection.getInputStream(), contentType), responseType));
                }
            }
            throw new RestClientException("no converter for " + contentType, null);
        } catch (IOException e) {
            throw new RestClientException(method + " " + url + " failed", e);
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(List params) {
        StringBuilder query = new StringBuilder();
        try {
            if (params != null) {
                for (Object param : params) {
                    NameValuePair pair = (NameValuePair) param;
                    query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return query.toString();
    }

    /** A text bean keeps the raw text; any other bean gets the public int, String and JSONObject fields named like the reply's JSON keys. */
    private static Object toBean(String text, Class type) {
        try {
            Object bean = type.newInstance();
            if (bean instanceof TextBeanResponse) {
                ((TextBeanResponse) bean).dataText = text;
                return bean;
            }
            JSONObject json = new JSONObject(text);
            for (Field field : type.getFields()) {
                String name = field.getName();
                if (!json.has(name) || json.isNull(name)) {
                    continue;
                }
                if (field.getType() == int.class) {
                    field.setInt(bean, json.getInt(name));
                } else if (field.getType() == String.class) {
                    field.set(bean, json.getString(name));
                } else if (field.getType() == JSONObject.class) {
                    field.set(bean, json.getJSONObject(name));
                }
            }
            return bean;
        } catch (JSONException e) {
            throw new RestClientException("unreadable reply", e);
        } catch (ReflectiveOperationException e) {
            throw new RestClientException("cannot create " + type, e);
        }
    }
}
