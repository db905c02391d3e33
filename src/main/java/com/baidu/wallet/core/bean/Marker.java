/*
 * Declares no members, so implementing it only tags a type.
 */
package com.baidu.wallet.core.bean;

public interface Marker {
}
