// Stand-in for BeeCloud's BCResult: what a payment or a query answers.
package cn.beecloud.async;

public class BCResult {
}
