// Stand-in for BeeCloud's BCCallback: receives what a payment or a query answers.
package cn.beecloud.async;

public interface BCCallback {

    void done(BCResult result);
}
