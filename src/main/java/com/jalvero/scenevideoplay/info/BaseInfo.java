/*
 * Every request and reply extends this class. cmd picks the message kind, and type, when it is
 * set, picks the sub-kind: for example 1007 with type 5 is the sex reply. type is an Integer so
 * that a cmd without a sub-kind can leave it null.
 */
package com.jalvero.scenevideoplay.info;

/**
 * The envelope of every request and reply: cmd, and for most cmds a type. Payload fields live in
 * the subclasses only, since Gson refuses a field name that a subclass repeats.
 */
public class BaseInfo {
    private int cmd;
    private Integer type;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
