package com.valvolor.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvolor.db.schema.AlertsTable;
import com.valvolor.db.schema.AlertsTypesTable;
import com.valvolor.db.schema.GroupsCategoriesTable;
import com.valvolor.db.schema.GroupsTable;
import com.valvolor.db.schema.GroupsUsersTable;
import com.valvolor.db.schema.MessagesTable;
import com.valvolor.db.schema.NewsCategoriesTable;
import com.valvolor.db.schema.NewsTable;
import com.valvolor.db.schema.PhoneCompaniesTable;
import com.valvolor.db.schema.RoutesTable;
import com.valvolor.db.schema.ServicesTable;
import com.valvolor.db.schema.ServicesTypeTable;
import com.valvolor.db.schema.Table;
import com.valvolor.db.schema.TranslationsTable;
import com.valvolor.db.schema.UsersTable;
import com.valvolor.db.schema.UsersTypeTable;
import com.valvolor.mobilteam.MainApp;

import java.util.ArrayList;

/**
 * DatabaseHelper provides access to open and create the database,
 * manages the database version and contains the tables schema
 * of the database.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Lazily created singleton. The null check is not synchronized.
     */
    private static DatabaseHelper instance = null;

    /**
     * Tables are created, dropped and cleared in this list order.
     */
    private ArrayList tables = new ArrayList();

    /**
     * Gets the instance of this database helper.
     *
     * @return the database helper object.
     */
    public static DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper(MainApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    /**
     * Creates a database helper.
     *
     * @param context context of the mobileTeam.db.
     */
    private DatabaseHelper(Context context) {
        // Any change to this version number triggers onUpgrade or onDowngrade. Both drop and
        // recreate every table, discarding all stored rows.
        super(context, "mobileTeam.db", null, 200314);
        this.tables.add(new UsersTable());
        this.tables.add(new GroupsTable());
        this.tables.add(new GroupsUsersTable());
        this.tables.add(new GroupsCategoriesTable());
        this.tables.add(new TranslationsTable());
        this.tables.add(new RoutesTable());
        this.tables.add(new AlertsTypesTable());
        this.tables.add(new ServicesTypeTable());
        this.tables.add(new ServicesTable());
        this.tables.add(new UsersTypeTable());
        this.tables.add(new PhoneCompaniesTable());
        this.tables.add(new NewsTable());
        this.tables.add(new NewsCategoriesTable());
        this.tables.add(new MessagesTable());
        // A table must be registered here to be created, dropped and cleared.
        this.tables.add(new AlertsTable());
    }

    private void createTables(SQLiteDatabase db) {
        for (Table table: (ArrayList<Table>) this.tables) {
            db.execSQL(table.toSql());
        }
    }

    private void dropTables(SQLiteDatabase db) {
        for (Table table: (ArrayList<Table>) this.tables) {
            // IF EXISTS lets this run even when some tables were never created.
            db.execSQL(" DROP TABLE IF EXISTS " + table.getTableName() + " ;");
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        this.createTables(database);
    }

    @Override
    public final synchronized void close() {
        super.close();
    }

    @Override
    public final SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    /**
     * Overrides the SQLiteOpenHelper's onUpgrade method.
     * Drops all the tables and creates the tables according to
     * the new tables schema.
     *
     * @param db         the database.
     * @param oldVersion the old version of the database.
     * @param newVersion the new version of the database.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Everything is dropped before creating, so table creation always starts from an empty
        // schema.
        this.dropTables(db);
        this.createTables(db);
    }

    /**
     * Overrides the SQLiteOpenHelper's onDowngrade method.
     * Drops all the tables and creates the tables according to
     * the new tables schema.
     *
     * @param db         the database.
     * @param oldVersion the old version of the database.
     * @param newVersion the new version of the database.
     */
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.dropTables(db);
        this.createTables(db);
    }

    /**
     * Clears all the tables.
     */
    public final void clearAllTables() {
        for(Table table: (ArrayList<Table>) this.tables) {
            // Deletes the rows but keeps the schema and the database version, unlike onUpgrade.
            this.getWritableDatabase().execSQL("DELETE FROM  " + table.getTableName());
        }
    }
}
