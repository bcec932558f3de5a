/*
 * Serializable card record whose constructor sets the number and name to empty strings and leaves
 * bizUnit and distance null.
 */
package com.ex.plus_hipasscard.card.data;

import java.io.Serializable;

public class CardData implements Serializable {
    public String cardNumber;
    public String cardName;
    public String bizUnit;
    public String distance;

    public CardData(){
        cardNumber = "";
        cardName = "";
    }
}
