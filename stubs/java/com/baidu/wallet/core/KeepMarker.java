// Stand-in for the wallet SDK's keep marker interface (empty).
package com.baidu.wallet.core;

public interface KeepMarker {
}
