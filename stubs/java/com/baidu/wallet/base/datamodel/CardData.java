// Stand-in for the wallet SDK's card data model (types only).
package com.baidu.wallet.base.datamodel;

public class CardData {
    public static class CardList {
        public static class Card {
        }
    }
}
