// Stand-in for the pay SDK's pay data model (the reply that PayManager.setPayData keeps).
package com.baidu.paysdk.datamodel;

import com.baidu.wallet.base.datamodel.BankData;

import java.math.BigDecimal;
import java.util.Map;

public class PayResponse {
    public UserInfo userInfo;

    public PayInfo payInfo;

    public Content signature;

    public Content bankSign;

    public String sessionId;

    public boolean cardEnabled;

    public boolean couponEnabled;

    public boolean quickPayEnabled;

    public boolean balanceEnabled;

    public BankData.Bank[] payMethods;

    public BankData.Bank[] bankList;

    public String merchantName;

    public String merchantId;

    public String productName;

    public String productId;

    public String returnUrl;

    public String notifyUrl;

    public static class UserInfo {
        public Score score;

        public OrderLimit orderLimit;

        public String cardId;

        public String bankName;

        public String balance = "0";

        public boolean passwordSet;

        public boolean passwordRequired;

        /** True when the balance covers the given amount. */
        public boolean check(String amount) {
            return new BigDecimal(balance).compareTo(new BigDecimal(amount)) >= 0;
        }

        public void clear() {
            passwordSet = false;
        }

        public boolean hasPassword() {
            return passwordSet;
        }

        public String getBalance() {
            return balance;
        }

        public boolean isPasswordRequired() {
            return passwordRequired;
        }
    }

    public static class Score {
        public String amount;
    }

    public static class OrderLimit {
        public boolean satisfied;

        public boolean isSatisfied() {
            return satisfied;
        }
    }

    public static class PayInfo {
        public Order order;

        public Params extra;

        public Params header;

        public boolean activityAllowed;

        public boolean isActivityAllowed() {
            return activityAllowed;
        }
    }

    public static class Params {
        public Map<String, String> params;
    }

    public static class Order {
        public String score;

        public String orderNo;

        public String orderExtra;

        public String payType;

        public String couponAmount;

        public String payMode = "0";

        public String getPayMode() {
            return payMode;
        }

        public void setOrderDetail(OrderDetail detail) {
            orderNo = detail.orderNo;
            orderExtra = detail.orderExtra;
        }
    }

    public static class Content {
        public String content;

        public String getContent() {
            return content;
        }
    }

    public boolean isCardEnabled() {
        return cardEnabled;
    }

    public boolean isCouponEnabled() {
        return couponEnabled;
    }

    public boolean isQuickPayEnabled() {
        return quickPayEnabled;
    }

    public boolean isBalanceEnabled() {
        return balanceEnabled;
    }

    public BankData.Bank[] getPayMethods() {
        return payMethods;
    }

    public BankData.Bank[] getBankList() {
        return bankList;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductId() {
        return productId;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
