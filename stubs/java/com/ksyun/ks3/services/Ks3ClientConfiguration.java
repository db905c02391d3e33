// Stand-in for the KS3 SDK's Ks3ClientConfiguration: the client's settings (none are read).
package com.ksyun.ks3.services;

public class Ks3ClientConfiguration {

    public static Ks3ClientConfiguration getDefaultConfiguration() {
        return new Ks3ClientConfiguration();
    }
}
