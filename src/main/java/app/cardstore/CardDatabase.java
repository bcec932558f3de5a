/*
 * Keeps three tables, CAR, CARD and CREDITCARD, in a bundled SQLite file that is copied from the
 * app's assets into private storage. The copy is also redone when the stored DB_VERSION preference
 * differs from DATABASE_VERSION. Every stored or compared value first goes through
 * codec.encryptString and is inlined into the SQL text. As a result, a WHERE clause finds a row
 * only if encryptString gives the same text for the same input each time. All instances share one
 * static SQLiteDatabase handle. openDatabase opens it lazily and close releases it. Each insert,
 * update, delete or select runs inside its own transaction on that handle.
 */
package app.cardstore;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ex.plus_hipasscard.minap.model.CardRecord;

import app.crypto.AesKeyCipher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CardDatabase {
	private static final String TAG = "d.b.a.f.a";
	/**
	 * Static, so every instance shares it. It is assigned only in prepareDatabase.
	 */
	static SharedPreferences preferences;
	/**
	 * Per-instance, and assigned only in prepareDatabase. initDatabase's copy fallback writes
	 * through it, so prepareDatabase must have run on the same instance before that fallback.
	 */
	SharedPreferences.Editor editor;
	Context context = null;

	/**
	 * Built from the context in the constructor. It turns every plain value into the text that is
	 * stored and matched. decryptBase64 is the reverse step used in selectCardSaName.
	 */
	AesKeyCipher codec = null;

	/**
	 * Saved as a string under DB_VERSION after each successful copy. Changing this number makes
	 * the next prepareDatabase delete the existing file and copy the asset again, which drops
	 * every row the app has written.
	 */
	private static final int DATABASE_VERSION = 16;

	/** Database */
	private static SQLiteDatabase database = null;

	/**
	 * Only keeps the context and builds the codec. No file or database work happens until
	 * prepareDatabase, initDatabase or a query method runs.
	 */
	public CardDatabase(Context context) {
		this.context = context;
		codec = new AesKeyCipher(context);
	}

	/**
	 * Makes sure the database file exists and matches DATABASE_VERSION. On a fresh install it
	 * copies the asset. On an existing file it returns early when the versions match, and
	 * otherwise deletes the file and copies the asset again. The static handle is not opened or
	 * closed here.
	 */
	public void prepareDatabase() {

		// The same path is rebuilt in openDatabase and initDatabase. All three must stay identical
		// or they will work on different files.
		File dBfile = new File(context.getFilesDir().getPath() + "/com.ex.plus_hipasscard/" + "databases/hipass.db");
		preferences = context.getSharedPreferences("com.ex.plus_hipasscard", Context.MODE_PRIVATE);
		editor = preferences.edit();

		// First run: the directory is created before the FileOutputStream is opened, because the
		// stream cannot create missing parent directories.
		if (!dBfile.exists()) {
			File dirOnlyMake = new File(context.getFilesDir().getPath() + "/com.ex.plus_hipasscard/" + "databases/");
			dirOnlyMake.setExecutable(true);
			dirOnlyMake.setReadable(true);
			dirOnlyMake.setWritable(true);
			dirOnlyMake.mkdirs();

			// Copies the asset in 2048-byte chunks until read returns -1, writing only the
			// bytesRead of each pass.
			byte[] buffer = new byte[2048];
			int bytesRead;
			InputStream assetStream = null;
			FileOutputStream dbOutputStream = null;
			try {
				// The asset named hipass.mp4 holds the initial database and is written out as
				// hipass.db.
				assetStream = context.getResources().getAssets().open("hipass.mp4");
				File f = new File(dirOnlyMake + "/hipass.db");
				dbOutputStream = new FileOutputStream(f);

				while ((bytesRead = assetStream.read(buffer)) != -1) {
					dbOutputStream.write(buffer, 0, bytesRead);
				}
				// The version is recorded only after the whole copy finished. commit writes
				// synchronously, so the value is on disk before this method returns.
				editor.putString("DB_VERSION", DATABASE_VERSION + "");
				editor.commit();
			} catch (IOException e) {
				Log.e(TAG, "IOException");
			} finally {
				if (assetStream != null) {
					try {
						assetStream.close();
					} catch (IOException e) {
						Log.e(TAG, "IOException");
					}
				}
				if (dbOutputStream != null) {
					try {
						dbOutputStream.close();
					} catch (IOException e) {
						Log.e(TAG, "IOException");
					}
				}
			}
		} else {

			Log.i(TAG, "DbFile exist update status check start");
			boolean dbfileUpdate = true;
			// Only an exact string match skips the recopy. With DATABASE_VERSION 16, a stored "16"
			// returns early, while a stored "15" or a missing key leads to delete and copy.
			if (preferences.contains("DB_VERSION") && preferences.getString("DB_VERSION", "").equals(DATABASE_VERSION + "")) {

				Log.i(TAG, "DbFile exist update status check DBFILE not update" + preferences.getString("DB_VERSION", ""));
				dbfileUpdate = false;
			} else {
				Log.i(TAG, "DbFile exist update status check DBFILE update" + preferences.getString("DB_VERSION", ""));

			}

			if (!dbfileUpdate) {
				return;
			}

			// Deleting here discards all CAR, CARD and CREDITCARD rows the app has stored, because
			// the fresh asset copy replaces them.
			File fileTemp = new File(context.getFilesDir().getPath() + "/com.ex.plus_hipasscard/" + "databases/hipass.db");
			if (fileTemp.exists()) {
				boolean delete = fileTemp.delete();
				if (delete) {
					Log.i(TAG, "Delete Success");
				}
			}

			File dirOnlyMake = new File(context.getFilesDir().getPath() + "/com.ex.plus_hipasscard/" + "databases/");
			if (dirOnlyMake.exists()) {

				boolean readable = dirOnlyMake.setReadable(true);
				if (readable) {
					Log.i(TAG, "setReadable Success");
				}

				boolean mkdirs = dirOnlyMake.mkdirs();

				if (mkdirs) {
					Log.i(TAG, "mkdirs Success");
				}

			}


			InputStream assetStream = null;
			FileOutputStream dbOutputStream = null;
			try {
				assetStream = context.getResources().getAssets().open("hipass.mp4");

				// The buffer is sized from available(). The loop below still reads until end of
				// stream, so a read that returns fewer bytes than the buffer holds is copied in
				// full.
				int size = assetStream.available();
				byte[] buffer = new byte[size];
				int bytesRead;

				File f = new File(dirOnlyMake + "/hipass.db");
				dbOutputStream = new FileOutputStream(f);
				while ((bytesRead = assetStream.read(buffer)) != -1) {
					dbOutputStream.write(buffer, 0, bytesRead);
				}
				editor.putString("DB_VERSION", DATABASE_VERSION + "");
				editor.commit();
			} catch (IOException e) {
				Log.e(TAG, "IOException");
			} finally {
				if (assetStream != null) {
					try {
						assetStream.close();
					} catch (IOException e) {
						Log.e(TAG, "IOException");
					}
				}
				if (dbOutputStream != null) {
					try {
						dbOutputStream.close();
					} catch (IOException e) {
						Log.e(TAG, "IOException");
					}
				}
			}
		}
	}

	/**
	 * Removes every CAR row for every user, because the condition 1=1 matches all rows.
	 */
	public void deleteAllCars() {
		openDatabase();
		database.beginTransaction();

		try {
			database.execSQL("DELETE FROM CAR WHERE 1=1");
		} catch (SQLException e) {
			Log.e(TAG, "[deleteCar] SQLException");
		} finally {
			// The transaction is marked successful even after an SQLException. The error is only
			// logged, so callers get no signal that the statement failed.
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}

	/**
	 * Deletes the CAR rows whose stored user id and car number equal the encrypted forms of the
	 * two arguments. Both must match.
	 */
	public void deleteCar(String userId, String carNo) {
		openDatabase();
		database.beginTransaction();
		StringBuffer query = new StringBuffer();
		query.append("DELETE FROM CAR");
		query.append(" WHERE userid = '");
		// Stored columns hold encrypted text, so a plain value here would never match any row.
		query.append(codec.encryptString(userId));
		query.append("'");
		query.append(" AND carno='");
		query.append(codec.encryptString(carNo));
		query.append("'");
		Log.i("[QUERY]", "[deleteCarOne] " + query);

		try {
			database.execSQL(query.toString());
		} catch (SQLException e) {
			Log.e(TAG, "[deleteCarOne] SQLException");
		} finally {
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}

	/**
	 * Clears every CARD row, including rows whose useyn is not the encrypted "Y" and so never show
	 * up in selectCards.
	 */
	public void deleteAllCards() {
		openDatabase();
		database.beginTransaction();

		try {
			database.execSQL("DELETE FROM CARD WHERE 1=1");
		} catch (SQLException e) {
			Log.e(TAG, "[deleteCard] SQLException");
		} finally {
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}

	/**
	 * Removes every saved credit card row. The query log label reuses the select tag.
	 */
	public void deleteAllCreditCards() {
		openDatabase();
		database.beginTransaction();

		String query = "DELETE FROM CREDITCARD WHERE 1=1";
		Log.i("[QUERY]", "[selectCreditCard] " + query);

		try {
			database.execSQL(query);
		} catch (SQLException e) {
			Log.e(TAG, "[deleteCreditCardAll] SQLException");
		} finally {
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}

	/**
	 * Every method in this class goes through this before using the static handle. Once opened,
	 * the handle is reused until close. The open uses OPEN_READWRITE without a create flag, so it
	 * throws if prepareDatabase or initDatabase has not yet produced the file.
	 */
	public void openDatabase() {
		if (database == null) {
			String dbPath = context.getFilesDir().getPath() + "/com.ex.plus_hipasscard/" + "databases/hipass.db";
			database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
		}
	}

	/**
	 * Closes the shared handle. The next query opens it again through openDatabase.
	 */
	public void close() {
		// The handle is static, so this closes it for every instance, not just this one.
		if (database != null) {
			database.close();
			database = null;
		}
	}

	/**
	 * Opens the handle directly. If the file cannot be opened, it recreates the directory, copies
	 * the asset, records the version and opens again.
	 */
	public void initDatabase() {

		try {
			try {
				String dbPath = context.getFilesDir().getPath() + "/com.ex.plus_hipasscard/" + "databases/hipass.db";
				Log.i(TAG, "[DB directory] " + dbPath);
				// Assigns the static handle directly instead of going through openDatabase, so it
				// opens even when a handle is already held.
				database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
			} catch (SQLiteCantOpenDatabaseException e) {

					// Reached only when the open throws SQLiteCantOpenDatabaseException. This copy
					// path mirrors the first-run branch of prepareDatabase.
					File dirOnlyMake = new File(context.getFilesDir().getPath() + "/com.ex.plus_hipasscard/" + "databases/");
					dirOnlyMake.setExecutable(true);
					dirOnlyMake.setReadable(true);
					dirOnlyMake.setWritable(true);
					dirOnlyMake.mkdirs();

					byte[] buffer = new byte[2048];
					int bytesRead;
					InputStream assetStream = null;
					FileOutputStream dbOutputStream = null;
					try {
						assetStream = context.getResources().getAssets().open("hipass.mp4");
						File f = new File(dirOnlyMake + "/hipass.db");
						dbOutputStream = new FileOutputStream(f);

						while ((bytesRead = assetStream.read(buffer)) != -1) {
							dbOutputStream.write(buffer, 0, bytesRead);
						}
						// editor is set only by prepareDatabase. If prepareDatabase has not run on
						// this instance, the resulting NullPointerException skips the reopen and
						// is caught by the outer handler.
						editor.putString("DB_VERSION", DATABASE_VERSION + "");
						editor.commit();

						String dbPath = context.getFilesDir().getPath() + "/com.ex.plus_hipasscard/" + "databases/hipass.db";
						Log.i(TAG, "[DB directory] " + dbPath);
						// The reopen runs only after the copy finished without IOException.
						database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
					} catch (IOException ee) {
						Log.e(TAG, "IOException");
					} finally {
						if (assetStream != null) {
							try {
								assetStream.close();
							} catch (IOException ee) {
								Log.e(TAG, "IOException");
							}
						}
						if (dbOutputStream != null) {
							try {
								dbOutputStream.close();
							} catch (IOException ee) {
								Log.e(TAG, "IOException");
							}
						}
					}

			}

		} catch (NullPointerException e) {
			// Logs the error and returns. After a failed fallback the static handle keeps whatever
			// value it had before.
			Log.e(TAG, "[init] NullPointerException");
		}
	}

	/**
	 * 차량 정보 저장 메소드
	 */
	public void insertCar(String userId, String pushKey, String carNo, String chkYn, String regDate) {
		// Adds one CAR row inside its own transaction. No existing row is checked, so calling it
		// twice with the same user and car number stores two rows.
		openDatabase();
		database.beginTransaction();

		StringBuffer query = new StringBuffer();
		StringBuffer qbString = new StringBuffer();
		qbString.append("INSERT INTO CAR(userid, pushkey, carno, chkyn, regdate)");
		qbString.append(" values(");
		// Each value is encrypted, then wrapped in single quotes and concatenated into the
		// statement text.
		qbString.append("'" + codec.encryptString(userId) + "'" + ", ");
		qbString.append("'" + codec.encryptString(pushKey) + "'" + ", ");
		qbString.append("'" + codec.encryptString(carNo) + "'" + ",");
		qbString.append("'" + codec.encryptString(chkYn) + "'" + ", ");
		qbString.append("'" + codec.encryptString(regDate) + "'" + ")");
		query.append(qbString);

		Log.i("[QUERY]", TAG + "[insertCar] " + query);

		try {
			database.execSQL(query.toString());
		} catch (SQLException e) {
			Log.e(TAG, "[insertCar] SQLException");
		} finally {
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}

	public void insertCard(String userId, String pushKey, String carNo, String cardsacode, String cardsaname, String chkyn, String regdate, String hp_card_kind, String useyn) {

		// Adds one CARD row with nine encrypted columns. The row appears in selectCards only when
		// useyn is "Y" before encryption, but selectCard returns it whatever useyn holds.
		openDatabase();
		database.beginTransaction();

		StringBuffer query = new StringBuffer();
		StringBuffer qbString = new StringBuffer();
		qbString.append("INSERT INTO CARD(userid, pushkey, carno, cardsacode, cardsaname, chkyn, regdate, hp_card_kind, useyn)");
		qbString.append(" values(");
		qbString.append("'" + codec.encryptString(userId) + "'" + ", ");
		qbString.append("'" + codec.encryptString(pushKey) + "'" + ", ");
		qbString.append("'" + codec.encryptString(carNo) + "'" + ", ");
		qbString.append("'" + codec.encryptString(cardsacode) + "'" + ", ");
		qbString.append("'" + codec.encryptString(cardsaname) + "'" + ",");
		qbString.append("'" + codec.encryptString(chkyn) + "'" + ", ");
		qbString.append("'" + codec.encryptString(regdate) + "'" + ",");
		qbString.append("'" + codec.encryptString(hp_card_kind) + "'" + ",");
		qbString.append("'" + codec.encryptString(useyn) + "'" + ")");
		query.append(qbString);

		Log.i("[QUERY]", "[insertCard] " + query);

		try {
			database.execSQL(query.toString());
		} catch (SQLException e) {
			Log.e(TAG, "[insertCard] SQLException");
		} finally {
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}

	/**
	 * Adds one CREDITCARD row built from the record's getters, with every field encrypted.
	 */
	public void insertCreditCard(CardRecord cardRecord) {
		openDatabase();
		database.beginTransaction();

		// SQLite column names are case-insensitive, so cardnumber1 here and cardNumber1 in the
		// selects name the same column.
		String query = "INSERT INTO CREDITCARD" +
				"" +
				"(cardnumber1" +
				", cardnumber2" +
				", cardnumber3" +
				", cardnumber4" +
				", cardexpy" +
				", cardexpm" +
				", regdate" +
				")" +
				" values("
				+ "'" + codec.encryptString(cardRecord.getCardNumber1()) + "'" + ", "
				+ "'" + codec.encryptString(cardRecord.getCardNumber2()) + "'" + ", "
				+ "'" + codec.encryptString(cardRecord.getCardNumber3()) + "'" + ", "
				+ "'" + codec.encryptString(cardRecord.getCardNumber4()) + "'" + ", "
				+ "'" + codec.encryptString(cardRecord.getCardExpYear()) + "'" + ", "
				+ "'" + codec.encryptString(cardRecord.getCardExpMonth()) + "'" + ", "
				+ "'" + codec.encryptString(cardRecord.getRegDate()) + "'" + ")";

		Log.i("[QUERY]", "[selectCreditCard] " + query);

		try {
			database.execSQL(query);
		} catch (SQLException e) {
			Log.e(TAG, "[insertCreditCard] SQLException");
		} finally {
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}

	/**
	 * 사용자의 차량 정보 전체 구하기
	 * 
	 * @param userId
	 *            사용자 아이디
	 * @return Cursor
	 */
	public Cursor selectCars(String userId) {
		// Returns every CAR row for the user, with columns 0 to 4 being userid, pushkey, carno,
		// chkyn and regdate, still encrypted. The caller must close the cursor.
		Cursor cursor = null;
		openDatabase();
		database.beginTransaction();

		StringBuffer query = new StringBuffer();
		query.append("SELECT userid");
		query.append(", pushkey");
		query.append(", carno");
		query.append(", chkyn");
		query.append(", regdate");
		query.append(" FROM CAR");
		query.append(" WHERE userid = '");
		query.append(codec.encryptString(userId));
		query.append("'");
		Log.i("[QUERY]", "[selectCar] " + query);

		try {
			// If rawQuery throws SQLException, the method returns null, so callers must check for
			// null before reading.
			cursor = database.rawQuery(query.toString(), null);
		} catch (SQLException e) {
			Log.e(TAG, "[selectCar] SQLException");
		} finally {
			database.setTransactionSuccessful();
			database.endTransaction();
		}
		return cursor;
	}

	/**
	 * 차량 정보 구하기
	 * 
	 * @param userId
	 *            사용자 아이디
	 * @param carNo
	 *            차량 번호
	 * @return Cursor
	 */
	public Cursor selectCar(String userId, String carNo) {
		// Like selectCars but also matches the car number. The result is null when the query
		// throws.
		Cursor cursor = null;
		openDatabase();
		database.beginTransaction();

		StringBuffer query = new StringBuffer();
		query.append("SELECT userid");
		query.append(", pushkey");
		query.append(", carno");
		query.append(", chkyn");
		query.append(", regdate");
		query.append(" FROM CAR");
		query.append(" WHERE userid = '");
		query.append(codec.encryptString(userId));
		query.append("' AND carno = '");
		query.append(codec.encryptString(carNo));
		query.append("'");
		Log.i("[QUERY]", "[selectCar_One] " + query);

		try {
			cursor = database.rawQuery(query.toString(), null);
		} catch (SQLException e) {
			Log.e(TAG, "[selectCar_One] SQLException");
		} finally {
			database.setTransactionSuccessful();
			database.endTransaction();
		}
		return cursor;
	}

	/**
	 * 하이패스카드 정보 구하기
	 * 
	 * @param userId
	 *            사용자 아이디
	 * @return Cursor 카드정보
	 */

	public Cursor selectCards(String userId) {
		// Returns the user's CARD rows whose useyn equals the encrypted "Y". Columns 0 to 7 run
		// from userid to hp_card_kind in the order appended.
		Cursor cursor = null;
		openDatabase();
		database.beginTransaction();

		StringBuffer query = new StringBuffer();
		query.append("SELECT userid");
		query.append(", pushkey");
		query.append(", carno");
		query.append(", cardsacode");
		query.append(", cardsaname");
		query.append(", chkyn");
		query.append(", regdate");
		query.append(", hp_card_kind");
		query.append(" FROM CARD");
		query.append(" WHERE userid = '");
		query.append(codec.encryptString(userId));
		// The literal "Y" is encrypted too, because useyn is stored encrypted by insertCard and
		// updateCard.
		query.append("' AND useyn='");
		query.append(codec.encryptString("Y"));
		query.append("'");
		Log.i("[QUERY]", "[selectCard] " + query);

		try {
			cursor = database.rawQuery(query.toString(), null);
		} catch (SQLException e) {
			Log.e(TAG, "[selectCard] SQLException");
		} finally {
			database.setTransactionSuccessful();
			database.endTransaction();
		}

		return cursor;
	}

	/**
	 * Matches user and car number with no useyn filter, so inactive cards are included. The column
	 * layout is the same as selectCards.
	 */
	public Cursor selectCard(String userId, String carNo) {
		Cursor cursor = null;
		openDatabase();
		database.beginTransaction();

		StringBuffer query = new StringBuffer();
		query.append("SELECT userid");
		query.append(", pushkey");
		query.append(", carno");
		query.append(", cardsacode");
		query.append(", cardsaname");
		query.append(", chkyn");
		query.append(", regdate");
		query.append(", hp_card_kind");
		query.append(" FROM CARD");
		query.append(" WHERE userid = '");
		query.append(codec.encryptString(userId));
		query.append("' AND carno = '");
		query.append(codec.encryptString(carNo));
		query.append("'");
		Log.i("[QUERY]", "[selectCard] " + query);

		try {
			cursor = database.rawQuery(query.toString(), null);
		} catch (SQLException e) {
			Log.e(TAG, "[selectCard_One] SQLException");
		} finally {
			database.setTransactionSuccessful();
			database.endTransaction();
		}
		return cursor;
	}

	/**
	 * 카드 사명 구하기
	 * 
	 * @param carNo
	 *            차량번호
	 * @return 카드사명
	 */

	public String selectCardSaName(String carNo) {
		// Unlike the other selects, this one reads the cursor itself, closes it and returns a
		// decrypted string.
		Cursor cursor = null;
		openDatabase();
		database.beginTransaction();

		StringBuffer query = new StringBuffer();
		query.append("SELECT cardsaname ");
		query.append("FROM CARD ");
		// Only the car number is matched, across all users. If several rows match, the first row
		// the cursor yields is used.
		query.append("WHERE carno = '");
		query.append(codec.encryptString(carNo));
		query.append("'");
		Log.i("[QUERY]", "[cardsaname] " + query);

		try {
			cursor = database.rawQuery(query.toString(), null);
		} catch (SQLException e) {
			Log.e(TAG, "[selectCardsaName] SQLException");
		} finally {
			database.setTransactionSuccessful();
			database.endTransaction();
		}

		// When the cursor is null or empty, name stays the empty string, and that empty string is
		// what goes to decryptBase64.
		String name = "";
		if (cursor != null) {
			if (cursor.moveToNext()) {
				name = cursor.getString(0);
			}
			cursor.close();
		}
		Log.i("[QUERY]", "[cardsaname] " + codec.decryptBase64(name));

		return codec.decryptBase64(name);
	}

	/**
	 * 신용카드 정보 구하기
	 */
	public Cursor selectCreditCards() {
		// Returns every CREDITCARD row, with columns 0 to 6 being the four number parts, expiry
		// year, expiry month and regdate. The caller must close the cursor.
		Cursor cursor = null;
		openDatabase();
		database.beginTransaction();

		StringBuffer query = new StringBuffer();
		query.append("SELECT cardNumber1");
		query.append(", cardNumber2");
		query.append(", cardNumber3");
		query.append(", cardNumber4");
		query.append(", cardexpy");
		query.append(", cardexpm");
		query.append(", regdate");
		query.append(" FROM CREDITCARD");
		query.append(" ORDER BY regdate desc");
		Log.i("[QUERY]", "[selectCreditCard] " + query);

		try {
			cursor = database.rawQuery(query.toString(), null);
		} catch (SQLException e) {
			Log.e(TAG, "[selectCreditCard] SQLException");
		} finally {
			database.setTransactionSuccessful();
			database.endTransaction();
		}
		return cursor;
	}

	/**
	 * 특정 카드 정보 구하기
	 * 
	 * @param cardRecord
	 *            카드번호1~4를 담은 카드 정보
	 * @return Cursor
	 */
	public Cursor selectCreditCard(CardRecord cardRecord) {
		// Finds the saved card whose four number parts all equal the encrypted parts of the
		// record. Expiry and regdate are not compared.
		Cursor cursor = null;
		openDatabase();
		database.beginTransaction();

		StringBuffer query = new StringBuffer();
		query.append("SELECT cardNumber1\n");
		query.append(", cardNumber2\n");
		query.append(", cardNumber3\n");
		query.append(", cardNumber4\n");
		query.append(", cardexpy\n");
		query.append(", cardexpm\n");
		query.append(", regdate\n");
		query.append(" FROM CREDITCARD\n");
		// The newlines appended above act as whitespace in SQL and have no other effect on the
		// query.
		query.append(" WHERE cardNumber1='");
		query.append(codec.encryptString(cardRecord.getCardNumber1()));
		query.append("'");
		query.append(" AND cardNumber2='");
		query.append(codec.encryptString(cardRecord.getCardNumber2()));
		query.append("'");
		query.append(" AND cardNumber3='");
		query.append(codec.encryptString(cardRecord.getCardNumber3()));
		query.append("'");
		query.append(" AND cardNumber4='");
		query.append(codec.encryptString(cardRecord.getCardNumber4()));
		query.append("'");
		Log.i("[QUERY]", "[selectCreditCard] " + query);

		try {
			cursor = database.rawQuery(query.toString(), null);
		} catch (SQLException e) {
			Log.e(TAG, "[selectCreditCard_One] SQLException");
		} finally {
			database.setTransactionSuccessful();
			database.endTransaction();
		}
		return cursor;
	}

	/**
	 * 차량 정보 수정 메소드
	 * 
	 * @param userId
	 *            사용자 아이디
	 * @param pushKey
	 *            현재 사용 중인 휴대전화의 푸시키값
	 * @param carNo
	 *            차량번호
	 * @param regDate
	 *            등록일자
	 */

	public void updateCar(String userId, String pushKey, String carNo, String chkYn, String regDate) {
		// userid and carno are set to the same values the WHERE clause matches, so in effect only
		// pushkey, chkyn and regdate change on the matched rows.
		openDatabase();
		database.beginTransaction();

		StringBuffer query = new StringBuffer();
		query.append("UPDATE CAR SET ");
		query.append("userid = '");
		query.append(codec.encryptString(userId));
		query.append("' ");
		query.append(", pushkey ='");
		query.append(codec.encryptString(pushKey));
		query.append("'");
		query.append(", ");
		query.append("carno = '");
		query.append(codec.encryptString(carNo));
		query.append("'");
		query.append(", ");
		query.append("chkyn = '");
		query.append(codec.encryptString(chkYn));
		query.append("'");
		query.append(", ");
		query.append("regdate = '");
		query.append(codec.encryptString(regDate));
		query.append("'");
		// No space is needed before WHERE or AND, because the closing quote already ends the
		// preceding token.
		query.append("WHERE userid = '");
		query.append(codec.encryptString(userId));
		query.append("'");
		query.append("AND ");
		query.append("carno = '");
		query.append(codec.encryptString(carNo));
		query.append("'");

		Log.i("[QUERY]", "[updateCar] " + query.toString());

		try {
			database.execSQL(query.toString());
		} catch (SQLException e) {
			Log.e(TAG, "[updateCar] SQLException");
		} finally {
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}

	/**
	 * Rewrites the matched CARD rows. cardsacode, cardsaname and useyn are left out of the SET
	 * list when they are passed as an empty string.
	 */
	public void updateCard(String userId, String pushkey, String carno, String cardsacode, String cardsaname, String chkyn, String regdate, String useyn) {
		openDatabase();
		database.beginTransaction();
		StringBuffer query = new StringBuffer();
		query.append("UPDATE CARD SET ");
		query.append("userid = '");
		query.append(codec.encryptString(userId));
		query.append("' ");
		query.append(", pushkey='");
		query.append(codec.encryptString(pushkey));
		query.append("'");
		query.append(", carno='");
		query.append(codec.encryptString(carno));
		query.append("'");

		// Only an exact empty string skips a column. For example, passing "" for all three
		// optional values updates just userid, pushkey, carno, chkyn and regdate. A null value is
		// not skipped and goes to encryptString.
		if (!"".equals(cardsacode)) {
			query.append(", cardsacode='");
			query.append(codec.encryptString(cardsacode));
			query.append("'");
		}
		if (!"".equals(cardsaname)) {
			query.append(", cardsaname='");
			query.append(codec.encryptString(cardsaname));
			query.append("'");
		}

		query.append(", chkyn='");
		query.append(codec.encryptString(chkyn));
		query.append("'");
		query.append(", regdate='");
		query.append(codec.encryptString(regdate));
		query.append("'");
		if (!"".equals(useyn)) {
			query.append(", useyn='");
			query.append(codec.encryptString(useyn));
			query.append("'");
		}
		// The row is chosen by the encrypted user id and car number, the same values written into
		// SET above.
		query.append("WHERE userid='");
		query.append(codec.encryptString(userId));
		query.append("'");
		query.append("AND carno='");
		query.append(codec.encryptString(carno));
		query.append("'");

		Log.i("[QUERY]", "[updateCard] " + query.toString());

		try {
			database.execSQL(query.toString());
		} catch (SQLException e) {
			Log.e(TAG, "[updateCard] SQLException");
		} finally {
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}

	/**
	 * Locates the saved card by its four number parts and rewrites its expiry month, expiry year
	 * and regdate. The number parts are set to the values they already match.
	 */
	public void updateCreditCard(CardRecord cardRecord) {
		openDatabase();
		database.beginTransaction();

		StringBuffer query = new StringBuffer();
		query.append("UPDATE CREDITCARD SET ");
		query.append("cardnumber1='");
		query.append(codec.encryptString(cardRecord.getCardNumber1()));
		query.append("' ");
		query.append(", cardnumber2='");
		query.append(codec.encryptString(cardRecord.getCardNumber2()));
		query.append("'");
		query.append(", cardnumber3='");
		query.append(codec.encryptString(cardRecord.getCardNumber3()));
		query.append("'");
		query.append(", cardnumber4='");
		query.append(codec.encryptString(cardRecord.getCardNumber4()));
		query.append("'");
		query.append(", cardexpm='");
		query.append(codec.encryptString(cardRecord.getCardExpMonth()));
		query.append("'");
		query.append(", cardexpy='");
		query.append(codec.encryptString(cardRecord.getCardExpYear()));
		query.append("'");
		query.append(", regdate='");
		query.append(codec.encryptString(cardRecord.getRegDate()));
		query.append("'");
		query.append("WHERE cardnumber1 = '");
		query.append(codec.encryptString(cardRecord.getCardNumber1()));
		query.append("'");
		query.append("AND cardnumber2 = '");
		query.append(codec.encryptString(cardRecord.getCardNumber2()));
		query.append("'");
		query.append("AND cardnumber3 = '");
		query.append(codec.encryptString(cardRecord.getCardNumber3()));
		query.append("'");
		query.append("AND cardnumber4 = '");
		query.append(codec.encryptString(cardRecord.getCardNumber4()));
		query.append("'");

		Log.i("[QUERY]", "[selectCreditCard] " + query);

		try {
			database.execSQL(query.toString());
		} catch (SQLException e) {
			Log.e(TAG, "[updateCreditCard] SQLException");
		} finally {
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}
}
