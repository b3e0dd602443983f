package com.valvolor.sync;

import android.content.Context;
import android.os.Handler;

import com.valvolor.data.model.ModeState;
import com.valvolor.mobilteam.MainApp;

import java.util.ArrayList;

/**
 * Runs the table syncs strictly one after another. Each onTableSynced starts the next, and the
 * callback's onComplete follows the last, or the first failure.
 */
public final class SyncManager implements TableSyncListener {

	private Context context;
	private ModeState config;

	ArrayList<TableSync> syncers;
	int currentIndex;
	/**
	 * The no-arg Handler binds to the constructing thread's Looper. Build this on a thread that
	 * has one, or the constructor throws.
	 */
	private final Handler handler = new Handler();
	SyncCallback callback;

	public final void setCallback(SyncCallback callback) {
		this.callback = callback;
	}

	public SyncManager(Context context) {
		new NoopTask(this);
		this.context = context;
		this.config = MainApp.getProfile();
		this.currentIndex = 0;
		// The order of the addSyncer calls below is the order in which tables sync.
		this.syncers = new ArrayList<TableSync>();
		this.addSyncer(new UsersSync(this.context, this.config));
		this.addSyncer(new GroupsSync(this.context, this.config));
		this.addSyncer(new GroupUsersSync(this.context, this.config));
		this.addSyncer(new GroupsCategoriesSync(this.context, this.config));
		this.addSyncer(new TranslationsSync(this.context, this.config));
		this.addSyncer(new RoutesSync(this.context, this.config));
		this.addSyncer(new AlertsSync(this.context, this.config));
		this.addSyncer(new ServicesTypeSync(this.context, this.config));
		this.addSyncer(new ServicesSync(this.context, this.config));
		this.addSyncer(new UsersTypeSync(this.context, this.config));
		this.addSyncer(new PhoneCompaniesSync(this.context, this.config));
		this.addSyncer(new NewsCategoriesSync(this.context, this.config));
		this.addSyncer(new MessagesSync(this.context, this.config));
		this.addSyncer(new AlertsTypeSync(this.context, this.config));
	}

	public final void startSync() {
		new Thread(new SyncStarter(this)).start();
	}

	private void addSyncer(TableSync syncer) {
		syncer.setListener(this);
		this.syncers.add(syncer);
	}

	@Override
	public final void onTableSynced(TableSync sync) {
		// Posts full progress for the finished table before the next one starts.
		this.onTableProgress(sync, 1.0F);
		// currentIndex is the next syncer to start. With 14 syncers, onComplete follows the 14th
		// onTableSynced, posted like the progress so it comes after it, on the handler's thread.
		if (this.currentIndex < this.syncers.size()) {
			this.syncers.get(this.currentIndex++).startSync();
		} else if (this.callback != null) {
			this.handler.post(new CompletionNotifier(this.callback));
		}
	}

	/**
	 * A failed table ends the sync: the callback completes once with what was stored so far, and
	 * hears nothing more from tables still running.
	 */
	@Override
	public final void onTableSyncFailed() {
		if (this.callback != null) {
			SyncCallback current = this.callback;
			this.callback = null;
			this.handler.post(new CompletionNotifier(current));
		}
	}

	@Override
	public final void onTableProgress(TableSync sync, float progress) {
		// Posting moves the callback off the network thread onto the handler's thread.
		this.handler.post(new ProgressNotifier(this, sync, progress));
	}
}
