/*
 * Stores app settings as name/info rows in the config table, device identifiers as sname/svalue
 * rows in securedb, and per-board last sequence numbers in badge, all through one DBHelper.
 * Fixed-text statements go through DBHelper.execute and getRow. Statements carrying caller data go
 * through the private execute and getRow, which bind arguments to ? placeholders. Each setter
 * deletes the row for its key before inserting the new one, so a key written only through these
 * setters has at most one row. A getter returns null or a default when the row is absent.
 */
package com.seldanex.mod.a23.legacy;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class MocaDBManager {
    Context m_con = null;
    DBHelper m_dbHelper = null;

    public MocaDBManager(Context _con) {
        m_con = _con;
        this.m_dbHelper = new DBHelper(_con);
    }

    /**
     * Creates a new DBHelper on each call, separate from m_dbHelper and its batch flag.
     */
    public static DBHelper getDbHelper(Context _con) {
        return new DBHelper(_con);
    }

    public void clearAll() {
        m_dbHelper.clearAll();
    }

    private int execute(String _sql, Object... _args) {
        // Binds _args to the ? placeholders and returns 1 or -1 like DBHelper.execute, but never
        // touches the batch flag.
        try {
            m_dbHelper.m_dbOpenHelper.getWritableDatabase().execSQL(_sql, _args);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 1;
    }

    private ArrayList<String> getRow(String _sql, String... _args) {
        Cursor cursor = null;
        // Unlike DBHelper.getRow, failures propagate unchanged. The finally block closes the
        // cursor on every path, including the early null return for an empty result.
        try {
            cursor = m_dbHelper.m_dbOpenHelper.getReadableDatabase().rawQuery(_sql, _args);
            if (!cursor.moveToFirst()) {
                return null;
            }
            ArrayList<String> row = new ArrayList<String>();
            int columnCount = cursor.getColumnCount();
            for (int i = 0; i < columnCount; i++) {
                row.add(cursor.getString(i));
            }
            return row;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void close() {
        m_dbHelper.close();
    }

    public void enableLockPass(String _recv) {
        // An empty string only deletes the row, so getLockPass then returns null; any non-empty
        // value is stored as given.
        m_dbHelper.execute("delete from config where name='lockPass'");

        if (_recv.length() >= 1) {
            execute("insert into config(name,info) values ('lockPass',?)", String.valueOf(_recv));
        }
    }

    public void enableTip(boolean _recv) {
        // false only removes the row. true stores the text 'true', though getEnableTip looks only
        // at whether the row exists.
        m_dbHelper.execute("delete from config where name='tip'");
        if (_recv) {
            m_dbHelper.execute((String.format("insert into config(name,info) values ('tip'," +
                    "'%s')", "true")));
        }

    }

    public String getCompany() {
        String company = null;
        ArrayList<String> row = null;
        try {
            // DBHelper.getRow throws on failure; this catch, like the one in getPhoneNumber, turns
            // that failure into a null result.
            row = m_dbHelper.getRow("select info from config where name='comp'");
        } catch (Exception e) {
            e.printStackTrace();
            m_dbHelper.close();
        }

        if (row != null && row.size() >= 1) {
            company = row.get(0);
        }
        return company;
    }

    public String getConveniesTerms() {
        ArrayList<String> row = null;
        try {
            // Yields 'N' when the key was never set or the query failed.
            row = m_dbHelper
                    .getRow("select info from config where name='conveniesTerms'");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (row != null && row.size() >= 1) {
            return row.get(0);
        } else {
            return "N";
        }
    }

    public boolean getEnableTip() {
        // Any stored value counts as enabled. There is no catch here, so a query failure reaches
        // the caller, as in the other getters without one.
        ArrayList<String> row = m_dbHelper
                .getRow("select info from config where name='tip'");

        return row != null && row.size() >= 1;
    }

    public String getLastSEQ(String board_id) {

        // Returns null for a board that setBadge has never recorded.
        ArrayList<String> row = getRow("select last_seq"
                + " from badge"
                + " where board_id=? ", String.valueOf(board_id));

        if (row != null && row.size() >= 1) {
            return row.get(0);
        } else {
            return null;
        }
    }

    public String getLockPass() {
        ArrayList<String> row = m_dbHelper
                .getRow("select info from config where name='lockPass'");

        if (row != null && row.size() >= 1) {
            return row.get(0);
        } else {
            return null;
        }
    }

    public boolean getNetalarm() {
        ArrayList<String> rtnList = m_dbHelper
                .getRow("select info from config where name='netalarm'");

        // Only "ON" is true. A missing 'netalarm' row reads as false.
        return rtnList != null && rtnList.size() >= 1 && "ON".equals(rtnList.get(0));
    }

    public long getPaymentLastTime() {
        // Returns the milliseconds since the previous call and records now for the next one.
        // Example: a stored 1000 and a current time of 61000 give 60000. With no stored value the
        // result is the whole current epoch time in milliseconds. A stored value that is not a
        // decimal number makes parseLong throw before the update.
        ArrayList<String> row = m_dbHelper
                .getRow("select info from config where name='paymentTime'");

        long diffmillsec = 0;
        if (row != null && row.size() >= 1) {
            diffmillsec = System.currentTimeMillis()
                    - Long.parseLong(row.get(0));
        } else {
            diffmillsec = System.currentTimeMillis();
        }
        // The delete-then-insert runs even on the first call, so every call resets the reference
        // point. The clock is read again for the stored value, which may be slightly later than
        // the time used above.
        m_dbHelper.execute("delete from config where name='paymentTime'");
        m_dbHelper
                .execute((String.format("insert into config(name,info) values ('paymentTime','%s')",
                        System.currentTimeMillis())));
        return diffmillsec;
    }

    public String getPhoneAuthority() {
        ArrayList<String> row = m_dbHelper
                .getRow("select info from config where name='pstatus'");

        if (row != null && row.size() >= 1) {
            return row.get(0);
        } else {
            return null;
        }
    }

    public String getPhoneNumber() {
        String phoneNumber = null;
        ArrayList<String> row = null;
        try {
            row = m_dbHelper.getRow("select info from config where name='mdn'");
        } catch (Exception e) {
            e.printStackTrace();
            m_dbHelper.close();
        }

        if (row != null && row.size() >= 1) {
            phoneNumber = row.get(0);
        }
        return phoneNumber;
    }

    public String getSerialNumber() {
        ArrayList<String> row = m_dbHelper
                .getRow("select info from config where name='sn'");

        if (row != null && row.size() >= 1) {
            return row.get(0);
        } else {
            return null;
        }

    }

    public String getUniqueDeviceID() {

        ArrayList<String> row = null;
        row = m_dbHelper
                .getRow("select svalue from securedb where sname='uniquedeviceidimei'");
        if (row != null && row.size() >= 1) {
            return row.get(0);
        } else {
            return null;
        }
    }

    public String getUniqueDeviceIDState() {

        ArrayList<String> row = null;
        row = m_dbHelper
                .getRow("select svalue from securedb where sname='uniquedeviceidstateimei'");
        if (row != null && row.size() >= 1) {
            return row.get(0);
        } else {
            return null;
        }
    }

    public boolean isUsedPaymentTid(String _tid) {
        // Reads the previously stored tid before replacing it, so only the last tid is remembered.
        // Calls with A then A return false then true, while A, B, A return false each time.
        ArrayList<String> row = m_dbHelper
                .getRow("select info from config where name='paymentTid'");

        m_dbHelper.execute("delete from config where name='paymentTid'");
        execute("insert into config(name,info) values ('paymentTid',?)", String.valueOf(_tid));

        return row != null && row.size() >= 1 && row.get(0).equals(_tid);
    }

    public boolean passedPhoneAuthority() {
        ArrayList<String> row = null;
        try {
            row = m_dbHelper
                    .getRow("select info from config where name='pstatus'");
        } catch (Exception e) {
            e.printStackTrace();
            m_dbHelper.close();
        }

        // Passes only when the stored pstatus text is longer than five characters: '123456'
        // passes, '12345' does not.
        return row != null && row.size() >= 1 && row.get(0).length() > 5;
    }

    public void resetConfig() {
        // Drops and recreates config, removing every setting at once; the new schema matches the
        // one in DBOpenHelper.onCreate.
        m_dbHelper.execute("DROP TABLE IF EXISTS config");
        m_dbHelper
                .execute(
                        "CREATE TABLE IF NOT EXISTS config(id integer primary key autoincrement,name varchar(20), info varchar(500))");
    }

    public void setBadge(String board_id, String board_name, String last_seq) {
        String query = "";
        // Upserts by board_id. An existing board gets only last_seq updated and keeps its
        // board_name; a new one is inserted with empty date fields.
        ArrayList<String> row = getRow("select last_seq from badge where board_id=? ",
                String.valueOf(board_id));

        if (row != null && row.size() >= 1) {
            query = "UPDATE badge SET last_seq=? WHERE board_id=? ";
            execute(query, String.valueOf(last_seq), String.valueOf(board_id));
        } else {
            query = "INSERT INTO badge (board_name,board_id,last_seq,dt_year,dt_month,dt_day) values (?,?,?,'','','') ";
            execute(query, String.valueOf(board_name), String.valueOf(board_id), String.valueOf(last_seq));
        }

    }

    public void setCompany(String _rmsg) {
        // String.valueOf on a null String reference picks the Object overload and stores the text
        // 'null', not SQL NULL. UbLegacyImpl relies on this when it clears values.
        m_dbHelper.execute("delete from config where name='comp'");
        execute("insert into config(name,info) values ('comp',?)", String.valueOf(_rmsg));
    }

    public void setConveniesTerms(String _rmsg) {
        m_dbHelper.execute("delete from config where name='conveniesTerms'");
        execute("insert into config(name,info) values ('conveniesTerms',?)", String.valueOf(_rmsg));
    }

    public void setPhoneAuthority(String _recv) {
        m_dbHelper.execute("delete from config where name='pstatus'");
        execute("insert into config(name,info) values ('pstatus',?)", String.valueOf(_recv));
    }

    public void setPhoneNumber(String _rmsg) {
        m_dbHelper.execute("delete from config where name='mdn'");
        execute("insert into config(name,info) values ('mdn',?)", String.valueOf(_rmsg));
    }

    public void setSerialNumber(String _rmsg) {
        m_dbHelper.execute("delete from config where name='sn'");
        execute("insert into config(name,info) values ('sn',?)", String.valueOf(_rmsg));
    }

    public void setUniqueDeviceID(String imei) {
        // Same delete-then-insert pattern as the config setters, but against securedb, which has
        // no id column.
        m_dbHelper.execute("delete from securedb where sname='uniquedeviceidimei'");
        execute("insert into securedb(sname,svalue) values ('uniquedeviceidimei',?)", String.valueOf(imei));
    }

    public void setUniqueDeviceIDState(String imeistate) {
        m_dbHelper.execute("delete from securedb where sname='uniquedeviceidstateimei'");
        execute("insert into securedb(sname,svalue) values ('uniquedeviceidstateimei',?)", String.valueOf(imeistate));
    }

}
