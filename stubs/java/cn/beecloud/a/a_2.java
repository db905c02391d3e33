// Stand-in for BeeCloud's BCCallback (obfuscated cn.beecloud.a.a_2).
package cn.beecloud.a;

public interface a_2 {

    /** done. */
    void a(c result);
}
