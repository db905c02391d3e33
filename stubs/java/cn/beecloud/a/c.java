// Stand-in for BeeCloud's BCResult (obfuscated cn.beecloud.a.c): what a payment or a query answers.
package cn.beecloud.a;

public class c {
}
