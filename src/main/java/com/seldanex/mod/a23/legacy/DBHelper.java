/*
 * Wraps an Android SQLite file named by DB_NAME at schema version 9. The nested open helper
 * creates the config, pklist, couponcheckresult, badge and securedb tables, and the outer class
 * runs raw SQL strings against them. Each statement or query fetches the database from the open
 * helper on every call and stores it in the static m_db, so all instances share that last handle.
 * A boolean batch flag, set by beginTrasaction and cleared by close, decides whether execute,
 * getList and getRow call close afterwards. Failures are printed and turned into -1 or null,
 * except in getRow, which rethrows.
 */
package com.seldanex.mod.a23.legacy;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DBHelper
{
	public static final String	DB_NAME	= "dbfile";
	
	public static class DBOpenHelper extends SQLiteOpenHelper
	{

		static final String	TAG	= "AppDBHelper";
		
		public DBOpenHelper(Context context, String name, int version) {
			super(context, name, null, version);
		}

		/**
		 * Every table uses IF NOT EXISTS, so running this against a file that already has some of
		 * them leaves those tables as they are. An SQL failure is logged and swallowed, which
		 * skips the tables after it in the sequence while the helper still records the new
		 * version.
		 */
		@Override
		public void onCreate(SQLiteDatabase db){
			try {
				db.execSQL(
						"CREATE TABLE IF NOT EXISTS config(id integer primary key autoincrement,name varchar(20), info varchar(500))");

				db
				.execSQL(
						"CREATE TABLE IF NOT EXISTS pklist(id integer primary key autoincrement, "
						+ "ver varchar(10), "
						+ "orgcode varchar(10), "
						+ "pkey varchar(1000))");
				db
				.execSQL(
						"CREATE TABLE IF NOT EXISTS couponcheckresult(id integer primary key autoincrement,"
						+ "merchant varchar(40), "
						+ "appno varchar(40), "
						+ "tid varchar(40), "
						+ "price varchar(20), "
						+ "installment varchar(3), "
						+ "item_name varchar(40), "
						+ "pay_date varchar(22), "
						+ "type varchar(2), "
						+ "orgname varchar(40), "
						+ "org_price varchar(20), "
						+ "dis_price varchar(20))");
				db
				.execSQL(
						"CREATE TABLE IF NOT EXISTS badge(seq integer primary key autoincrement, "
						+ "board_name varchar(20),"
						+ "board_id varchar(10), "
						+ "last_seq varchar(10),"
						+ "dt_year varchar(4),"
						+ "dt_month varchar(2), "
						+ "dt_day varchar(2))");
				System.out.println("## Table setup completed");
				db
				.execSQL(
						"CREATE TABLE IF NOT EXISTS securedb(sname varchar(255),svalue varchar(255))");
				
			} catch (Exception e) {
				Log.e("MocaPay", "dbfile", e);
			}
		}

		/**
		 * Ignores oldVersion and newVersion and only adds badge and securedb when they are
		 * missing. Config, pklist and couponcheckresult are left untouched, and errors are logged
		 * rather than thrown.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			try {
				db
				.execSQL(
						"CREATE TABLE IF NOT EXISTS badge(seq integer primary key autoincrement, "
						+ "board_name varchar(20),"
						+ "board_id varchar(10), "
						+ "last_seq varchar(10),"
						+ "dt_year varchar(4),"
						+ "dt_month varchar(2), "
						+ "dt_day varchar(2))");
				db
				.execSQL(
						"CREATE TABLE IF NOT EXISTS securedb(sname varchar(255),svalue varchar(255))");
			} catch (Exception e) {
				Log.e("MocaPay", "dbfile", e);
			}
		}
	}

	/**
	 * Built with the same name and version 9 as getOpenHelper, so both reach the same file and
	 * schema.
	 */
	public DBOpenHelper											m_dbOpenHelper;												// db open helper
	/**
	 * Static, so it holds whichever database the most recent call on any DBHelper obtained; each
	 * method reassigns it before use.
	 */
	private static SQLiteDatabase							m_db;														// db
	/**
	 * True between beginTrasaction and close; while true, execute, getList and getRow skip their
	 * trailing close call.
	 */
	private boolean												transacted	= false;									// transaction state

	/**
	 * constructor
	 */
	public DBHelper(Context context)
	{
		this.m_dbOpenHelper = new DBOpenHelper(context, DB_NAME, 9);
	}

	/**
	 * Returns a fresh open helper that is not tied to any DBHelper instance, with the same file
	 * name and version as the constructor uses.
	 */
	public static DBOpenHelper getOpenHelper(Context context) {
		return new DBHelper.DBOpenHelper(context, DB_NAME, 9);
	}

	/**
	 * 일괄처리 시작
	 */
	public void beginTrasaction(){
		transacted = true;
	}
	
	/**
	 * DB_NAME 파일의 모든 테이블 데이터 삭제
	 */
	public void clearAll(){
		// Deletes every row of the five tables created in onCreate but keeps the tables
		// themselves.
		SQLiteDatabase db = m_dbOpenHelper.getWritableDatabase();
		for(String table : new String[] { "config", "pklist", "couponcheckresult", "badge", "securedb" })
			db.delete(table, null, null);
	}

	/**
	 * 일괄처리 종료
	 */
	public void close()
	{
		transacted = false;
	}

	/**
	 * 해당 쿼리 실행
	 */
	public int execute(String _sql)
	{
		try
		{
			// Returns 1 when execSQL completes and -1 when anything throws, including a failure to
			// open the database; the finally block runs in both cases.
			m_db = m_dbOpenHelper.getWritableDatabase();
			m_db.execSQL(_sql);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return -1;
		}
		finally
		{
			if( !transacted )
				close();
		}
		return 1;
	}

	/**
	 * 해당 쿼리 실행
	 */
	public ArrayList<ArrayList<String>> getList(String _sql)
	{
		Cursor cursor = null;
		String _temp = new String();

		System.out.println(_sql);
		ArrayList<ArrayList<String>> tempList = new ArrayList<ArrayList<String>>();
		try
		{
			m_db = m_dbOpenHelper.getReadableDatabase();
			cursor = m_db.rawQuery(_sql, null);
			// Returns an empty list when the query matches no rows and null when opening or
			// querying throws.
			if(cursor.moveToFirst())
			{
				do
				{
					int columnCount = cursor.getColumnCount();

					ArrayList<String> tempList2 = new ArrayList<String>();
					for(int i = 0; i < columnCount; i++)
					{
						try
						{
							// getString gives null for a NULL cell, so trim throws and the catch
							// stores an empty string instead. Every row therefore has exactly
							// columnCount trimmed entries: cells ' a ' and NULL become 'a' and ''.
							_temp = cursor.getString(i).trim();
							tempList2.add(_temp);
						}
						catch(Exception e)
						{
							tempList2.add("");
						}
					}
					tempList.add(tempList2);
				}
				while(cursor.moveToNext());
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			try
			{
				cursor.close();
			}
			catch(Exception e)
			{
			}
			if( !transacted )
				close();
		}

		return tempList;
	}

	/**
	 * select 질의문을 받아 한개 결과row의 전체 cell을 list로 return
	 * 
	 * @param _sql select문장
	 * @return 결과row값, 결과가 없으면 null
	 */
	public ArrayList<String> getRow(String _sql)
	{
		Cursor cursor = null;

		ArrayList<String> tempList = null;
		try
		{
			m_db = m_dbOpenHelper.getReadableDatabase();
			cursor = m_db.rawQuery(_sql, null);

			if(cursor.moveToFirst())
			{
				// Only the first row is read. Unlike getList, values are not trimmed and NULL
				// cells stay null.
				tempList = new ArrayList<String>();
				int columnCount = cursor.getColumnCount();
				for(int i = 0; i < columnCount; i++)
				{
					String _cell = cursor.getString(i);
					tempList.add(_cell);
				}
			}
			else
			{
				return null;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any failure is printed and replaced by a new plain Exception, thrown unchecked so
			// the signature needs no throws clause; callers catch Exception to see it.
			throw DBHelper.<RuntimeException>throwUnchecked(new Exception());
		}
		finally
		{
			try
			{
				cursor.close();
			}
			catch(Exception e)
			{
			}
			if( !transacted )
				close();
		}

		return tempList;
	}

	// 조건에 맞는 레코드 삭제
	public void removeRecord(String _table, String[] _columns, String[] _values)
	{
		// Builds "where c0 = v0 and c1 = v1 ..." by plain concatenation, so text values must
		// already carry their quotes: columns {"name"} with values {"'tip'"} gives delete from
		// config where name = 'tip'. An empty _columns array yields no where clause and deletes
		// every row. _values must be at least as long as _columns.
		String _sql = "delete from " + _table;
		for(int i = 0; i < _columns.length; i++)
		{
			if(i == 0)
			{
				_sql += " where " + _columns[i] + " = " + _values[i];
			}
			else
			{
				_sql += " and " + _columns[i] + " = " + _values[i];
			}
		}

		execute(_sql);

	}

	// throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T
	{
		// T is inferred as RuntimeException at the call site and the cast is erased at runtime, so
		// a checked Throwable passes through unchanged. The RuntimeException return type only lets
		// callers write throw before the call.
		throw (T) thrown;
	}

}
