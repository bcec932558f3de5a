package app.core.common.card;

import android.content.Context;
import android.database.Cursor;

import app.cardstore.CardDatabase;
import app.crypto.AesKeyCipher;
import app.dialog.Common;

/**
 * Looks up the logged-in user's hi-pass cards that the main screen saved in the local CARD table
 * (ECD_NO in carno, CARD_COM_NM in cardsaname).
 */
public class CardInfoHelper {
    private final Context context;
    private final CardDatabase cardDb;
    private final AesKeyCipher codec;

    public CardInfoHelper(Context context) {
        this.context = context;
        this.cardDb = new CardDatabase(context);
        this.codec = new AesKeyCipher(context);
    }

    /**
     * The card company name (CARD_COM_NM) saved for the card number, or "" when the card is not
     * saved.
     */
    public String findCardCompanyName(String cardNo) {
        String userId = new Common().getEncodedPrefString(context, "SHARED_USER_ID");
        Cursor cursor = cardDb.selectCard(userId, cardNo);
        String name = "";
        if (cursor != null) {
            if (cursor.moveToNext()) {
                name = codec.decryptBase64(cursor.getString(cursor.getColumnIndexOrThrow("cardsaname")));
            }
            cursor.close();
        }
        return name;
    }
}
