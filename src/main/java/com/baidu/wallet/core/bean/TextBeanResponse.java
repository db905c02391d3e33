/*
 * Response whose data is raw text: getData returns dataText, or the empty string, ignoring both
 * JSON fields.
 */
package com.baidu.wallet.core.bean;

public class TextBeanResponse extends BeanResponse {
    public String dataText = null;

    @Override
    public String getData() {
        if (dataText != null) {
            return dataText;
        }
        return "";
    }

    @Override
    public String getTag() {
        return tag;
    }
}
