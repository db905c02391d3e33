// Stand-in for the wallet SDK's bank data model (types only).
package com.baidu.wallet.base.datamodel;

public class BankData {
    public static class Bank {
    }
}
