package com.cmcm.newssdk.onews.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.ONews;
import com.cmcm.newssdk.onews.model.ONewsResponse;
import com.cmcm.newssdk.onews.model.ONewsScenario;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The news cache: per scenario the last fetched news list (in the server's order, with each
 * item's read flag) and the header of that response. It lives in a SQLite database of the SDK's
 * app context, reopened when that context changes. Changes are announced on ONewsProvider's URIs.
 */
public class ONewsStorage {
    private static final String DB_NAME = "onews.db";
    private static final String T_NEWS = "news";
    private static final String T_HEADER = "header";
    private static final ONewsStorage sInstance = new ONewsStorage();

    /**
     * Touched only through db(), and every caller of db() holds this object's lock.
     */
    private Helper mHelper;

    public static ONewsStorage getInstance() {
        return sInstance;
    }

    /**
     * Replaces the scenario's news and header with a fresh response. Items opened before stay
     * read (their ONews is marked too).
     */
    public synchronized void saveResponse(ONewsScenario scenario, ONewsResponse response) {
        SQLiteDatabase db = db();
        String[] args = {scenario.getId()};
        Set<String> read = new HashSet<>();
        // Read flags are collected before the old rows go, since the delete below would lose them.
        Cursor c = db.query(T_NEWS, new String[]{"contentid"}, "scenario=? AND isread=1", args, null, null, null);
        while (c.moveToNext()) {
            read.add(c.getString(0));
        }
        c.close();
        // The delete and inserts form one transaction, so a failure leaves the old list and header
        // as they were.
        db.beginTransaction();
        try {
            db.delete(T_NEWS, "scenario=?", args);
            // seq keeps the server's order; getNews sorts by it.
            int seq = 0;
            for (ONews news : response.newsList()) {
                if (read.contains(news.contentid())) {
                    // Marks the caller's ONews too, so the response list shows the carried-over
                    // flags.
                    news.isread(1);
                }
                ContentValues v = new ContentValues();
                v.put("scenario", scenario.getId());
                v.put("contentid", news.contentid());
                v.put("seq", seq++);
                v.put("isread", news.isread());
                v.put("json", news.toJson().toString());
                // REPLACE on the (scenario, contentid) key means a contentid sent twice keeps one
                // row, with the later seq.
                db.insertWithOnConflict(T_NEWS, null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            ContentValues h = new ContentValues();
            h.put("scenario", scenario.getId());
            h.put("json", response.header().json());
            // One header row per scenario; REPLACE overwrites the previous one.
            db.insertWithOnConflict(T_HEADER, null, h, SQLiteDatabase.CONFLICT_REPLACE);
            // Without this mark, endTransaction rolls everything back.
            db.setTransactionSuccessful();
        } catch (JSONException e) {
            // The transaction was not marked successful, so it rolls back, and the error surfaces
            // unchecked.
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
        // Announced after the transaction ends, so observers see the committed rows.
        notifyChange();
    }

    /** The scenario's stored news in the server's order, at most limit items. */
    public synchronized List<ONews> getNews(ONewsScenario scenario, int limit) {
        List<ONews> list = new ArrayList<>();
        // limit becomes the SQL LIMIT, e.g. 10 returns the first 10 rows by seq.
        Cursor c = db().query(T_NEWS, new String[]{"json", "isread"}, "scenario=?",
                new String[]{scenario.getId()}, null, null, "seq", String.valueOf(limit));
        try {
            while (c.moveToNext()) {
                // The read flag comes from its own column, not the stored JSON, which lacks it.
                // markRead changes only the column.
                list.add(ONews.fromJson(new JSONObject(c.getString(0))).isread(c.getInt(1)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return list;
    }

    /** The header of the scenario's last stored response, or null. */
    public synchronized ONewsResponse.Header getONewsResponseHeader(ONewsScenario scenario) {
        Cursor c = db().query(T_HEADER, new String[]{"json"}, "scenario=?", new String[]{scenario.getId()},
                null, null, null);
        try {
            // The primary key allows at most one row per scenario.
            return c.moveToFirst() ? new ONewsResponse.Header(new JSONObject(c.getString(0))) : null;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
    }

    /** Whether the item was stored for the scenario (and is now gone). */
    public synchronized boolean deleteSingleONews(ONewsScenario scenario, ONews news) {
        // Only this scenario's row goes; the same item stored for other scenarios stays.
        int n = db().delete(T_NEWS, "scenario=? AND contentid=?", new String[]{scenario.getId(), news.contentid()});
        // Announced even when nothing was deleted.
        notifyChange();
        return n > 0;
    }

    /** Marks the item read in every scenario it is stored for. */
    public synchronized void markRead(String contentid) {
        ContentValues v = new ContentValues();
        v.put("isread", 1);
        // A contentid that is not stored changes nothing, yet the change is still announced.
        db().update(T_NEWS, v, "contentid=?", new String[]{contentid});
        notifyChange();
    }

    /** Drops the scenario's news and header. */
    public synchronized void clear(ONewsScenario scenario) {
        delete("scenario=?", new String[]{scenario.getId()});
    }

    /** Drops all news and headers. */
    public synchronized void clearAll() {
        // A null where clause deletes every row.
        delete(null, null);
    }

    private void delete(String where, String[] args) {
        SQLiteDatabase db = db();
        // The two deletes run outside a transaction, each on its own.
        db.delete(T_NEWS, where, args);
        db.delete(T_HEADER, where, args);
        notifyChange();
    }

    private void notifyChange() {
        Context ctx = NewsSdk.INSTANCE.getAppContext();
        // Built on first use when the host has not called initUris, from the set or default
        // AUTHORITY.
        if (ONewsProvider.URI_NEWS == null) {
            ONewsProvider.initUris(ctx);
        }
        for (Uri uri : new Uri[]{ONewsProvider.URI_NEWS, ONewsProvider.URI_HEADER}) {
            // A null observer means every registered observer of each URI is told, whatever
            // changed.
            ctx.getContentResolver().notifyChange(uri, null);
        }
    }

    /** The database of the SDK's current app context. */
    private SQLiteDatabase db() {
        Context ctx = NewsSdk.INSTANCE.getAppContext();
        // Compared by identity: a different context object closes the old helper and opens the
        // database for the new one.
        if (mHelper == null || mHelper.context != ctx) {
            if (mHelper != null) {
                mHelper.close();
            }
            mHelper = new Helper(ctx);
        }
        // SQLiteOpenHelper keeps the open database, so repeated calls reuse it.
        return mHelper.getWritableDatabase();
    }

    private static class Helper extends SQLiteOpenHelper {
        final Context context;

        Helper(Context context) {
            // Version 1; raising it runs onUpgrade, which drops all cached news and headers.
            super(context, DB_NAME, null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A contentid appears once per scenario, but the same item may be stored under several
            // scenarios.
            db.execSQL("CREATE TABLE " + T_NEWS + " (scenario TEXT NOT NULL, contentid TEXT NOT NULL,"
                    + " seq INTEGER, isread INTEGER DEFAULT 0, json TEXT, PRIMARY KEY (scenario, contentid))");
            db.execSQL("CREATE TABLE " + T_HEADER + " (scenario TEXT PRIMARY KEY, json TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The tables hold only a cache, so an upgrade drops them rather than migrating.
            db.execSQL("DROP TABLE IF EXISTS " + T_NEWS);
            db.execSQL("DROP TABLE IF EXISTS " + T_HEADER);
            onCreate(db);
        }
    }
}
