/*
 * Builds simple confirm and option dialogs that report to a ConfirmCallback, and looks up UI
 * strings in the translations table of the app database, choosing the column by the app language.
 * The static dialog helpers need no instance, while translate needs the database helper the
 * constructor obtains.
 */
package com.valvolor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;

import com.valvolor.data.DatabaseHelper;
import com.valvolor.mobilteam.MainApp;
import com.valvolor.mobilteam.call.AppOptions;

public class DialogHelper {

	private DatabaseHelper databaseHelper;
	public String language = "en";

	public DialogHelper() {
		MainApp.getInstance().getApplicationContext();
		databaseHelper = DatabaseHelper.getInstance();
		new AppOptions().load();
		language = MainApp.getInstance().getAppLanguage();

	}

	public static void showConfirmDialog(Context cx, String message, ConfirmCallback callback) {

		AlertDialog.Builder builder = new AlertDialog.Builder(cx);
		builder.setMessage(message);

		builder.setPositiveButton("Yes", new ConfirmListener(callback));

		builder.setNegativeButton("No", new CancelListener(callback));

		builder.create().show();

	}

	public String translate(String key) {
		language = MainApp.getInstance().getAppLanguage();
		SQLiteDatabase db = databaseHelper.getReadableDatabase();

		// The column name is the current language code, so "en" gives SELECT en FROM translations
		// WHERE id = ? LIMIT 1.
		String query = "SELECT " + language + " FROM translations" + " WHERE id = ? LIMIT 1";

		SQLiteStatement statement = db.compileStatement(query);
		// A null key is bound as NULL; since id = NULL is never true in SQL, it ends in the
		// "#null" result.
		if (key == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, key);
		}
		String result = null;
		try {
			result = statement.simpleQueryForString();

		} catch (SQLiteDoneException e) {
			// No matching row yields the key marked with a hash, for example "#Account", so an
			// untranslated key stays visible.
			result = "#" + key;
		}
		if (result == null) {
			new StringBuilder("TEXT NON TROVATA: ").append(key);
		}

		statement.close();
		db.close();
		return result;

	}

	public static void showOptionDialog(Context cx, String message, String ok, String cancel,
			ConfirmCallback callback) {

		AlertDialog.Builder builder = new AlertDialog.Builder(cx);
		builder.setMessage(message);

		// A null label leaves that button out; with both null the dialog has no button, and
		// neither callback method is reached from one.
		if (ok != null) {
			builder.setPositiveButton(ok, new OkListener(callback));
		}
		if (cancel != null) {
			builder.setNegativeButton(cancel, new DismissOptionListener(callback));
		}

		builder.create().show();

	}

}
