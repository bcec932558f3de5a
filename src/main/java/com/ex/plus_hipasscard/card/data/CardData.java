package com.ex.plus_hipasscard.card.data;

import java.io.Serializable;

public class CardData implements Serializable {
    public String cardNumber;
    public String cardName;

    public CardData(){
        cardNumber = "";
        cardName = "";
    }
}
