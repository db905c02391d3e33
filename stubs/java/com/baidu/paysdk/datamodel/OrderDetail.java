// Stand-in for the pay SDK's order detail model.
package com.baidu.paysdk.datamodel;

public class OrderDetail {
    public String orderNo;

    public String orderExtra;
}
