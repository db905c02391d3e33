/*
 * Runs one HTTP request for its owning BeanTask and turns the outcome into calls on the owner's
 * callback. It builds a fresh RestTemplate with a request interceptor, a single string converter
 * and an ErrorCheckCallback. If a timeout is set it arms a timer, then sends GET or POST. It
 * resolves the envelope's result code and delivers either a parsed result object or a code plus
 * message. A failure whose envelope carries header content and has an errorClass is posted to
 * EventCenter instead of the callback. It reads and writes the owner's httpClient, timer, finished
 * and callback fields.
 */
package com.baidu.wallet.core.bean;

import android.text.TextUtils;

import com.baidu.wallet.base.session.SessionManager;
import com.baidu.wallet.core.eventbus.EventCenter;
import com.baidu.wallet.core.restnet.RestClientException;
import com.baidu.wallet.core.restnet.RestTemplate;
import com.baidu.wallet.core.restnet.converter.StringHttpMessageConverter;
import com.baidu.wallet.core.restnet.http.HttpHeaders;
import com.baidu.wallet.core.restnet.http.MediaType;
import com.baidu.wallet.core.restnet.http.ResponseEntity;
import com.baidu.wallet.core.restnet.interceptor.DefaultRequestInterceptor;
import com.baidu.wallet.core.utils.ClassUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Bean网络请求执行线程
 */
class BeanExecTask implements Runnable {
    /**
     * BeanTask whose request settings this task reads and whose client, timer, finished flag and
     * callback it sets.
     */
    final BeanTask owner;
    /**
     * Chooses the body type and the parse target; null makes a success deliver a null result.
     */
    final Class responseClass;
    /**
     * Parse target for error header content; null sends every failure through the callback.
     */
    final Class errorClass;

    BeanExecTask(BeanTask beanTask, Class beanResponseClass, Class errorClass) {
        owner = beanTask;
        responseClass = beanResponseClass;
        this.errorClass = errorClass;
    }

    @Override
    public void run() {
        try {

            // The client is stored on the owner, so the owner holds the client that this run
            // actually uses.
            owner.httpClient = new RestTemplate(owner.context, "Apache-HttpClient/Android");
            List reqInterceptors = new ArrayList();
            reqInterceptors.add(new DefaultRequestInterceptor());
            owner.httpClient.setInterceptors(reqInterceptors);

            // Only this string converter is registered, so only bodies of the three listed media
            // types can be read into the response class.
            List converters = new ArrayList();
            StringHttpMessageConverter stringConverter = new StringHttpMessageConverter();
            List acceptedMimeTypes = new ArrayList();
            acceptedMimeTypes.add(new MediaType("text", "html"));
            acceptedMimeTypes.add(new MediaType("application", "json"));
            acceptedMimeTypes.add(new MediaType("application", "octet-stream"));
            stringConverter.setSupportedMediaTypes(acceptedMimeTypes);
            converters.add(stringConverter);
            owner.httpClient.setMessageConverters(converters);
            // Non-2xx-style statuses are reported by this handler through the owner's callback as
            // -2 for 4xx and -3 for 5xx.
            owner.httpClient.setErrorHandler(new com.baidu.wallet.core.bean.ErrorCheckCallback(this));

            // A timeout of -1 means no timer; otherwise the owner's TimeoutTask runs after that
            // many milliseconds.
            if (owner.timeout != -1) {
                owner.timer = new Timer();
                owner.timer.schedule(owner.new TimeoutTask(),
                        owner.timeout);
            }
            ResponseEntity entity = null;
            // Method 0 is GET and 1 is POST. Any other value leaves entity null, which is reported as
            // -4 below. A simple response class reads the body as TextBeanResponse, so the raw
            // text is kept.
            if (owner.getMethod() == 0) {
                entity = owner.httpClient.getForEntity(owner.getUrl(),
                        owner.getHeaders(), owner.getParams(),
                        ClassUtils.TypeChecker.isSimpleType(responseClass) ? TextBeanResponse.class
                                : BeanResponse.class);
            } else if (owner.getMethod() == 1) {
                entity = owner.httpClient.postForEntity(owner.getUrl(),
                        owner.getHeaders(), owner.getParams(),
                        ClassUtils.TypeChecker.isSimpleType(responseClass) ? TextBeanResponse.class
                                : BeanResponse.class);
            }
            // Set as soon as the call returns, before any result is delivered; the timer is
            // cancelled here so it cannot fire during parsing.
            owner.finished = true;
            if (owner.timer != null) {
                owner.timer.cancel();
            }

            // A missing callback ends the run silently; a missing entity with a callback gives -4.
            if (entity == null || owner.callback == null) {
                if (owner.callback != null) {
                    owner.callback.onResult(owner.getId(), -4, ResUtils.getString(owner.context, "ebpay_resolve_error"));
                }
                return;
            }
            HttpHeaders responseHeaders = entity.getHeaders();
            // Headers reach the owner even when the body turns out to be null.
            owner.handleResponseHeaders(responseHeaders);
            BeanResponse rspWraper = (BeanResponse) entity.getBody();
            // A null body ends the run without any callback.
            if (rspWraper == null) {
                return;
            }

            // Zero means success; any other value goes to the failure branch below.
            int rspCode = rspWraper.resolveCode(responseClass);

            if (rspCode != 0) {
                String errContent = rspWraper.getHeader();
                // For example, code 5 with header JSON and errorClass set posts an event with the
                // id, 5, the message and the parsed header, and the callback is not called.
                if (!TextUtils.isEmpty(errContent) && errorClass != null) {
                    EventCenter eventCenter = EventCenter.getInstance();
                    eventCenter.post(eventCenter.new Event("ev_bean_execut_err_content", new ExecErrorEvent(owner.getId(), rspCode, rspWraper.getMessage(), owner.parseJsonString(errContent, errorClass))));
                } else {
                    owner.callback.onResult(owner.getId(), rspCode, rspWraper.getMessage());
                }
                return;
            }

            //处理tag
            String tag = rspWraper.getTag();
            // A non-empty tag is handed to the session before the result is delivered.
            if (!TextUtils.isEmpty(tag)) {
                SessionManager.getInstance(owner.context).updateSession(tag);
            }

            LogUtil.d("BeasBean", "execBean. ret ok. rsp class = " + responseClass);

            if (responseClass == null) {
                owner.callback.onResult(owner.getId(), null, rspWraper.getMessage());
                return;
            }
            if (!ClassUtils.TypeChecker.isSimpleType(responseClass)) {
                // The data JSON text is parsed into responseClass. A null result gives -4.
                // initialize runs only when isInitialized returns true, and a false gives -4.
                Object realRsp = owner.parseJsonString(rspWraper.getData(), responseClass);
                LogUtil.d("BeasBean", "execBean. ret ok. real response = " + realRsp);
                if (realRsp != null) {
                    if (((Initializable) realRsp).isInitialized()) {
                        ((Initializable) realRsp).initialize(owner.context);
                        owner.callback.onResult(owner.getId(), realRsp, rspWraper.getMessage());
                    } else {
                        owner.callback.onResult(owner.getId(), -4, ResUtils.getString(owner.context, "ebpay_resolve_error"));
                    }
                } else {
                    owner.callback.onResult(owner.getId(), -4, ResUtils.getString(owner.context, "ebpay_resolve_error"));
                }
            } else {
                // For simple types the data text is delivered as the display text. For
                // TextBeanResponse this is the raw body.
                owner.callback.onResult(owner.getId(), null, rspWraper.getData());
            }
        } catch (RestClientException e) {
            if (owner.callback != null) {
                // A connect timeout gives -15 with the no-network text and also notifies the
                // cancel listener. An SSL peer failure gives -16. Other client errors give -15
                // with the resolve-error text.
                if (e.contains(ConnectTimeoutException.class)) {
                    owner.callback.onResult(owner.getId(), -15, ResUtils.getString(owner.context, "ebpay_no_network"));

                    if (owner.cancelListener != null) {
                        owner.cancelListener.onCancel();
                    }
                } else if (e.contains(SSLPeerUnverifiedException.class)) {
                    owner.callback.onResult(owner.getId(), -16, ResUtils.getString(owner.context, "ebpay_ssl"));
                } else {
                    owner.callback.onResult(owner.getId(), -15, ResUtils.getString(owner.context, "ebpay_resolve_error"));
                }
            }
            LogUtil.d("BeasBean", "execBean. exception = " + e);
        } catch (IllegalArgumentException e) {
            if (owner.callback != null) {
                // Argument errors raised by the client are reported as -2.
                owner.callback.onResult(owner.getId(), -2, ResUtils.getString(owner.context, "ebpay_resolve_error"));
            }
            LogUtil.d("BeasBean", "execBean. exception = " + e);
        } finally {
            // The timer is cancelled and the callback cleared on every exit path, so nothing
            // further is delivered through it after this run.
            if (owner.timer != null) {
                owner.timer.cancel();
            }
            owner.callback = null;
        }
    }
}
