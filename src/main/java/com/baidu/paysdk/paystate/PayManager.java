/*
 * Holds one shared payment state for the SDK: the server's PayResponse, the chosen card, the
 * channel and several flags, all read by static-singleton callers. Almost every getter digs into
 * payData and returns a fixed default ("", "0", "1", false or null) when any nested part is
 * missing, so callers never see a null chain. The check methods combine payData with the
 * PayRequest stored in BeanRequestRegistry under "key_pay_request" and return a CheckResult whose
 * message is a localized string key looked up through ResUtils. The is*Allowed and is*Ready
 * methods reduce those checks to booleans. State stays until a setter overwrites it, so a new pay
 * flow must call setPayData first.
 */
package com.baidu.paysdk.paystate;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.paysdk.datamodel.OrderDetail;
import com.baidu.paysdk.datamodel.PayRequest;
import com.baidu.paysdk.datamodel.PayResponse;
import com.baidu.paysdk.ui.PayActivity;
import com.baidu.wallet.base.datamodel.BankData;
import com.baidu.wallet.base.datamodel.CardData;
import com.baidu.wallet.core.bean.BeanRequestRegistry;
import com.baidu.wallet.core.bean.Initializable;
import com.baidu.wallet.core.utils.ResUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public final class PayManager {
    
    /**
     * Set to true by LoginManager.isLogin when a saved login cookie is found.
     */
    private boolean       fromAccount = false;

    private boolean       confirmed   = false;

    private boolean       verifying   = false;

    private CardData.CardList.Card cardInfo;

    private Initializable options;

    private PayActivity.PayCallback  callback;

    /**
     * Main source for nearly every getter and check; may be null before setPayData is called.
     */
    private PayResponse     payData;

    private String        payChannel;

    /**
     * Result of a check: valid holds a Boolean and message the text to show (empty when valid).
     * Both are typed Object, so callers cast valid to Boolean; a null valid would throw on
     * unboxing.
     */
    public static class CheckResult {
        
        public final Object message;

        public final Object valid;

        public CheckResult(Object valid, Object message) {
            this.valid = valid;
            this.message = message;
        }
    }

    /**
     * Creates the single instance on first use; every caller then shares the same fields.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    private static PayManager instance = null;

    private PayManager() {
    }

    public boolean isVerifying() {
        return verifying;
    }

    public CardData.CardList.Card getCardInfo() {
        return cardInfo;
    }

    /**
     * Requires a password first. For a balance pay request, balance and coupon must both be
     * enabled; for any other request, quick pay and card must both be enabled. With no registered
     * request, the result is false.
     */
    public boolean isPayable() {

        if (getInstance().hasPassword()) {
            PayRequest payRequest = (PayRequest) BeanRequestRegistry.getInstance()
                    .getRequest("key_pay_request");

            if (payRequest != null) {
                if (payRequest.isBalancePay()) {
                    if (getInstance().isBalanceEnabled()
                            && getInstance().isCouponEnabled()) {
                        return true;
                    }
                } else {
                    if (getInstance().isQuickPayEnabled()
                            && getInstance().isCardEnabled()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public String getPayerName() {
        // Returns userInfo.score.amount when present, otherwise order.score, otherwise "".
        return (payData != null) && (payData.userInfo != null) && (payData.userInfo.score != null) ? payData.userInfo.score.amount
                : payData != null && payData.payInfo != null && payData.payInfo.order != null ? payData.payInfo.order.score : "";
    }

    /**
     * Prefers the order detail on the registered request and falls back to the order inside
     * payData, so a request detail overrides the server's order number.
     */
    public String getOrderNo() {
        PayRequest payRequest = (PayRequest) BeanRequestRegistry.getInstance()
                .getRequest("key_pay_request");
        if (payRequest != null) {
            OrderDetail detail = payRequest.getOrderDetail();
            if (detail != null) {
                return detail.orderNo;
            }
        }

        return payData != null && payData.payInfo != null && payData.payInfo.order != null ? payData.payInfo.order.orderNo : "";
    }

    /**
     * Same precedence as getOrderNo: request detail first, then the payData order, then "".
     */
    public String getOrderExtra() {
        PayRequest payRequest = (PayRequest) BeanRequestRegistry.getInstance()
                .getRequest("key_pay_request");
        OrderDetail detail = payRequest != null ? payRequest.getOrderDetail() : null;

        if (detail != null) {

            return detail.orderExtra;
        }

        return payData != null && payData.payInfo != null && payData.payInfo.order != null ? payData.payInfo.order.orderExtra : "";
    }

    public String getPayType() {
        // Defaults to "1" when no order is loaded; getPayMode below uses the same default.
        return payData != null && payData.payInfo != null && payData.payInfo.order != null ? payData.payInfo.order.payType : "1";
    }

    public String getAvailableBalance() {
        return payData != null && payData.userInfo != null ? payData.userInfo.getBalance() : "0";
    }

    public String getCouponAmount() {
        return payData != null && payData.payInfo != null && payData.payInfo.order != null ? payData.payInfo.order.couponAmount : "0";
    }

    public String getPayMode() {
        return payData != null && payData.payInfo != null && payData.payInfo.order != null ? payData.payInfo.order.getPayMode() : "1";
    }

    public Initializable getOptions() {
        return options;
    }

    public String getSignature() {
        return (payData != null) && (payData.signature != null) ? payData.signature.getContent() : "";
    }

    public String getBankSign() {
        return payData != null && payData.bankSign != null ? payData.bankSign.getContent() : "";
    }
    
    public boolean isFromAccount() {
        return fromAccount;
    }

    public String getSessionId() {
        return payData != null && payData.sessionId != null ? payData.sessionId : "";
    }

    public String getPayChannel() {
        // Missing or empty channels are replaced by "1" and stored, so passing null to
        // setPayChannel still yields "1" here.
        if (TextUtils.isEmpty(payChannel)) {
            payChannel = "1";
        }

        return payChannel;
    }

    /**
     * Only copies the detail into an order that already exists; without loaded payData the detail
     * is dropped.
     */
    public void setPayRequest(OrderDetail detail) {

        if (detail != null && payData != null && payData.payInfo != null && payData.payInfo.order != null) {
            payData.payInfo.order.setOrderDetail(detail);
        }

    }

    public void setPayData(PayResponse data) {
        payData = data;
    }

    public void setCallback(PayActivity.PayCallback callback) {
        this.callback = callback;
    }

    public void setCardInfo(CardData.CardList.Card cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public void setOptions(Initializable options) {

        this.options = options;
    }

    // ///////////////////////////////// Actions
    // ///////////////////////////////////////

    public boolean isPayReady(final Context context) {
        // isPayable is tried first; the balance and password path runs only when it fails.
        return isPayable() || hasEnoughBalance(context);
    }

    public boolean checkPassword(String pass) {
        return payData != null && payData.userInfo != null ? payData.userInfo.check(pass) : false;
    }

    public void clearPassword() {
        if (payData != null && payData.userInfo != null) {
            payData.userInfo.clear();
        }
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setVerifying(boolean verifying) {
        this.verifying = verifying;
    }

    // ///////////////////////////////// Check Actions
    // ////////////////////////////////////
    public boolean hasEnoughBalance(Context context) {
        // Valid only if checkBalance passes and a request is registered whose amount is accepted
        // by checkPassword, which in turn needs userInfo.
        CheckResult checkResult = checkBalance(context);
        if (checkResult != null && (Boolean) checkResult.valid) {
            PayRequest payRequest = (PayRequest) BeanRequestRegistry
                    .getInstance().getRequest("key_pay_request");
            if (payRequest != null && checkPassword(payRequest.getAmount())) {
                return true;
            }
        }
        return false;
    }

    public void setFromAccount(boolean fromAccount) {
        this.fromAccount = fromAccount;
    }

    public boolean hasPassword() {
        return payData != null && payData.userInfo != null ? payData.userInfo.hasPassword() : false;
    }

    /**
     * The balance check is tried first; checkPayAmount decides only when that fails, so its
     * message is never consulted here.
     */
    public boolean isPayAllowed(final Context context) {
        CheckResult checkResult = checkBalance(context);
        if (checkResult != null && (Boolean) checkResult.valid) {
            return true;
        }

        checkResult = checkPayAmount(context);
        return checkResult != null && (Boolean) checkResult.valid;
    }

    /**
     * Returns a non-null result on every path, checking in order: context, password, request type,
     * order limit, then pay options.
     */
    public CheckResult checkBalance(final Context context) {
        CheckResult result = null;
        if (context == null) {
            // A null context gives an invalid result with an empty message, because no localized
            // string can be loaded.
            result = new CheckResult(false, "");
        } else if (!hasPassword()) {
            result = new CheckResult(false, ResUtils.getString(context,
                    "ebpay_nobalance_pwd"));
        } else {

            PayRequest payRequest = (PayRequest) BeanRequestRegistry
                    .getInstance().getRequest("key_pay_request");
            // With no registered request, the recharge and activity rejections are skipped and the
            // checks go straight to the order limit.
            if (payRequest != null) {

                if (payRequest.isRecharge()) {
                    result = new CheckResult(false, ResUtils.getString(context,
                            "ebpay_nobalance_balance"));
                    return result;
                }

                if (payRequest.isActivityPay()) {
                    result = new CheckResult(false, ResUtils.getString(context,
                            "ebpay_nobalance_activity"));
                    return result;
                }

            }

            // Missing payData, userInfo or orderLimit counts as no limit, so only a present but
            // unsatisfied limit rejects here.
            if (payData == null || payData.userInfo == null || payData.userInfo.orderLimit == null
                    || payData.userInfo.orderLimit.isSatisfied()) {

                // Passing the limit is still not enough; hasPayOptions must also see header
                // params, or the result is invalid.
                if (!hasPayOptions()) {
                    result = new CheckResult(Boolean.valueOf(false),
                            ResUtils.getString(context, "ebpay_nobalance_sp"));
                } else {
                    result = new CheckResult(Boolean.valueOf(true), "");
                }
            } else {
                result = new CheckResult(Boolean.valueOf(false),
                        ResUtils.getString(context, "ebpay_nobalance_order"));
            }
        }

        return result;
    }

    public String getMaskedCardId() {
        String cardId = getCardId();
        // Returns the id unmasked when a password exists or the id is empty; otherwise keeps only
        // the last character, so "6222" becomes "*2".
        return hasPassword() || TextUtils.isEmpty(cardId) ? cardId : "*"
                + cardId.charAt(cardId.length() - 1);
    }

    /**
     * Unlike checkBalance, this does not test for a null context before ResUtils uses it.
     */
    public CheckResult checkPayAmount(final Context context) {
        CheckResult result = null;
        if (!hasPassword()) {
            result = new CheckResult(false, ResUtils.getString(context,
                    "ebpay_noscroe_pwd"));
        } else {
            PayRequest payRequest = (PayRequest) BeanRequestRegistry
                    .getInstance().getRequest("key_pay_request");
            if (payRequest != null) {
                if (payRequest.isRecharge()) {
                    result = new CheckResult(false, ResUtils.getString(context,
                            "ebpay_noscroe_balance"));
                    return result;
                }
                if (payRequest.isTransfer()) {
                    result = new CheckResult(false, ResUtils.getString(context,
                            "ebpay_noscroe_zhuanzhang"));
                    return result;
                }

                // The compared amount is the order amount when the request has an order detail,
                // otherwise the plain amount; an empty value becomes "0".
                String payMode = "";
                if (payRequest.getOrderDetail() != null) {

                    payMode = payRequest.getOrderAmount();

                } else {
                    payMode = payRequest.getAmount();
                }

                payMode = TextUtils.isEmpty(payMode) ? "0" : payMode;

                // Non-numeric amount strings throw NumberFormatException from the BigDecimal
                // constructor.
                BigDecimal bd = new BigDecimal(payMode);

                String payMoney = getPayMode();
                BigDecimal pd = new BigDecimal(payMoney);
                // The amount minus the getPayMode value must stay positive: with amount "10.00"
                // and mode "1" the difference 9.00 passes, while amount "1" gives 0 and is
                // rejected.
                String temp = bd.subtract(pd).toPlainString();
                if (new BigDecimal(temp)
                        .compareTo(BigDecimal.ZERO) <= 0) {
                    result = new CheckResult(false, ResUtils.getString(context,
                            "ebpay_noscroe_order0"));
                    return result;
                }

            }

            // With no loaded order, the result is always invalid with the order message.
            if (payData != null && payData.payInfo != null && payData.payInfo.order != null) {
                String selfScroe = getPayerName();
                String balance = payData.payInfo.order.score;

                // A present but zero or negative value from getPayerName rejects; an empty one
                // skips this test.
                if (!TextUtils.isEmpty(selfScroe)) {
                    BigDecimal b = new BigDecimal(selfScroe);
                    if (b.compareTo(BigDecimal.ZERO) <= 0) {
                        result = new CheckResult(false, ResUtils.getString(context,
                                "ebpay_noscroe_self"));
                        return result;
                    }
                }

                // order.score must be present and positive for the only valid outcome; empty, zero
                // or negative gives the same order message.
                if (!TextUtils.isEmpty(balance)) {
                    BigDecimal b2 = new BigDecimal(balance);
                    if (b2.compareTo(BigDecimal.ZERO) <= 0) {
                        result = new CheckResult(Boolean.valueOf(false), ResUtils
                                .getString(context, "ebpay_noscroe_order0"));
                    } else {
                        result = new CheckResult(Boolean.valueOf(true), "");
                    }

                } else {
                    result = new CheckResult(false, ResUtils.getString(context,
                            "ebpay_noscroe_order0"));

                }
            } else {
                result = new CheckResult(false, ResUtils.getString(context,
                        "ebpay_noscroe_order0"));

            }
        }
        return result;
    }


    public String getCardId() {
        return payData != null && payData.userInfo != null ? payData.userInfo.cardId : "";
    }

    public String getBankName() {
        return payData != null && payData.userInfo != null ? payData.userInfo.bankName : "";
    }

    public boolean isActivityAllowed(final Context context) {
        CheckResult checkResult = checkActivity(context);
        return checkResult != null && (Boolean) checkResult.valid;
    }

    /**
     * Recharge and transfer requests are always rejected; otherwise payInfo alone decides, and
     * missing payData counts as not allowed.
     */
    public CheckResult checkActivity(final Context context) {
        CheckResult result = null;
        if (context == null) {
            result = new CheckResult(false, "");
        } else {

            PayRequest payRequest = (PayRequest) BeanRequestRegistry
                    .getInstance().getRequest("key_pay_request");
            if (payRequest != null) {
                if (payRequest.isRecharge()) {
                    result = new CheckResult(false, ResUtils.getString(context,
                            "ebpay_noactivity_balance"));
                    return result;
                }

                if (payRequest.isTransfer()) {
                    result = new CheckResult(false, ResUtils.getString(context,
                            "ebpay_noactivity_zhuanzhang"));
                    return result;
                }

            }

            if (payData != null && payData.payInfo != null && payData.payInfo.isActivityAllowed()) {
                result = new CheckResult(Boolean.valueOf(true), "");
            } else {
                result = new CheckResult(Boolean.valueOf(false),
                        ResUtils.getString(context, "ebpay_noactivity_self"));
            }
        }

        return result;
    }

    // ///////////////////////////////// Getters
    // ///////////////////////////////////////

    public PayActivity.PayCallback getCallback() {
        return callback;
    }

    public PayResponse getPayData() {
        return payData;
    }

    public List getExtraParams() {
        // Always returns a new list, empty when any level is missing; each map entry becomes a
        // BasicNameValuePair in the map's iteration order.
        List paramlist = new ArrayList();
        if ((payData != null) && (payData.payInfo != null)
                && (payData.payInfo.extra != null)) {
            Map extraParams = payData.payInfo.extra.params;

            if (extraParams != null) {
                for (Iterator it = extraParams.entrySet().iterator(); it
                        .hasNext();) {

                    // Raw types: a non-String key or value surfaces as a ClassCastException when
                    // the pair is built.
                    Map.Entry<String, String> e = (Map.Entry) it.next();

                    paramlist.add(new BasicNameValuePair(e.getKey(), e.getValue()));
                }
            }

        }
        return paramlist;
    }

    public List getHeaderParams() {
        // Same conversion as getExtraParams but from payInfo.header, the map whose presence
        // hasPayOptions tests.
        List headerList = new ArrayList();
        if ((payData != null) && (payData.payInfo != null)
                && (payData.payInfo.header != null)) {
            Map headerParams = payData.payInfo.header.params;
            if (headerParams != null) {

                    for (Iterator it = headerParams.entrySet().iterator(); it
                            .hasNext();) {

                        Map.Entry<String, String> e = (Map.Entry) it.next();
                        headerList.add(new BasicNameValuePair(e.getKey(), e.getValue()));

                    }
                
            }
        }
        return headerList;
    }

    public boolean isCardEnabled() {
        return payData != null ? payData.isCardEnabled() : false;
    }

    public boolean isCouponEnabled() {
        return payData != null ? payData.isCouponEnabled() : false;
    }

    public BankData.Bank[] getPayMethods() {
        return payData != null ? payData.getPayMethods() : null;
    }

    public BankData.Bank[] getBankList() {
        return payData != null ? payData.getBankList() : null;
    }
    
    public boolean isQuickPayEnabled() {
        return payData != null ? payData.isQuickPayEnabled() : false;
    }

    public boolean isBalanceEnabled() {
        return payData != null ? payData.isBalanceEnabled() : false;
    }

    public String getBalance() {
        return payData != null && payData.userInfo != null ? payData.userInfo.getBalance() : "0";
    }

    public boolean hasPayOptions() {
        // True when the header params map exists, even if it is empty; checkBalance depends on
        // this.
        return payData != null && payData.payInfo != null && payData.payInfo.header != null
                && payData.payInfo.header.params != null;
    }
    
    public boolean isPasswordRequired() {
        return payData != null && payData.userInfo !=null ? payData.userInfo.isPasswordRequired() : false;
    }

    public String getMerchantName() {
        return payData != null ? payData.getMerchantName() : "";
    }

    public String getMerchantId() {
        return payData != null ? payData.getMerchantId() : "";
    }

    public String getProductName() {
        return payData != null ? payData.getProductName() : "";
    }

    public String getProductId() {
        return payData != null ? payData.getProductId() : "";
    }

    public String getReturnUrl() {
        return payData != null ? payData.getReturnUrl() : "";
    }

    public String getNotifyUrl() {
        return payData != null ? payData.getNotifyUrl() : "";
    }

    public boolean isConfirmed() {
        return confirmed;
    }
}
