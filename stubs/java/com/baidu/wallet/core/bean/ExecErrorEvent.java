// Stand-in for the wallet SDK's bean error event (a failed reply with structured error content).
package com.baidu.wallet.core.bean;

public class ExecErrorEvent {
    public final int id;

    public final int code;

    public final String message;

    public final Object error;

    public ExecErrorEvent(int id, int code, String message, Object error) {
        this.id = id;
        this.code = code;
        this.message = message;
        this.error = error;
    }
}
