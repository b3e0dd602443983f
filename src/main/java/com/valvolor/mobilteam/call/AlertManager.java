/*
 * Keeps a route channel's alerts synced, draws them as map markers, and sounds the first alert in
 * the list while it is nearby. start loads the route, registers for messages and own-user updates
 * and starts the sync; each completed sync reloads alerts, rebuilds markers and re-runs
 * updateAlert. updateAlert shows a confirm dialog when that alert changes and posts
 * AlertSoundRunnable, which shares alertPlaying, stopped and currentAlert with this class, while
 * clearAlert stops playback. Muting is a static flag shared by all instances.
 */
package com.valvolor.mobilteam.call;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.os.Handler;

import com.valvolor.data.DataManager;
import com.valvolor.data.Route;
import com.valvolor.data.model.LocalEntry;
import com.valvolor.mobilteam.AppUtils;
import com.valvolor.sync.AlertsSync;
import com.valvolor.sync.TableSyncListener;
import com.valvolor.sync.TableSync;
import com.valvolor.mobilteam.MainApp;
import com.valvolor.mobilteam.messaging.MessageCode;
import com.valvolor.mobilteam.messaging.MessageSender;
import com.valvolor.mobilteam.dialog.ExistingAlertDialog;
import com.valvolor.tilimi.ClientUserInfo;
import com.valvolor.tilimi.VoiceManager;
import com.valvolor.tilimi.vox.StringMessageListener;
import com.valvolor.tilimi.vox.UserInfoListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mobilteam.mobilteam.R;

public final class AlertManager implements TableSyncListener, StringMessageListener, UserInfoListener {
	Handler handler = new Handler();

	/**
	 * Weak, so the manager does not keep the activity alive; once it is cleared, no confirm dialog
	 * shows.
	 */
	private WeakReference activityRef;
	private int channelId;

	private AlertsSync alertSource;

	private AlertSoundRunnable alertRunnable;

	private ArrayList alerts;
	private ArrayList markers;
	private GoogleMap googleMap;
	private Route route;
	boolean alertPlaying;
	/**
	 * Read by the runnable before each run; true ends a pending repeat without sound.
	 */
	boolean stopped;
	private MessageSender messenger;
	private boolean active;
	/**
	 * onTableSynced resets this to null, so the next updateAlert treats the nearest alert as new
	 * and shows its dialog again.
	 */
	LocalEntry currentAlert;
	static boolean muted;

	public static boolean isMuted() {
		return muted;
	}

	/**
	 * Muting stops any playing sound at once; unmuting re-runs updateAlert, which restarts the
	 * sound if a nearby unmuted alert exists.
	 */
	public final void setMuted(boolean _isMuted) {
		muted = _isMuted;
		if (_isMuted) {
			clearAlert();
		} else {
			updateAlert();
		}
	}

	/**
	 * Nearby means 1 km or less for every route type; e.g. 0.8 km is nearby and 1.2 km is not.
	 */
	public static boolean isNearby(LocalEntry alert, Route route) {
		return alert.distanceKm() <= (route.routeType == 1 ? 1.0f : 1.0f);
	}

	/**
	 * True if any route alert is under 3 km when routeType is 1, otherwise under 10 km; e.g. an
	 * alert 5 km away counts on a type-2 route only. An empty list gives false.
	 */
	public static boolean hasNearbyAlerts(Route route) {
		ArrayList currentAlertList = DataManager.getInstance().getAlerts(route.id);
		float alertDistance = route.routeType == 1 ? 3.0f : 10.0f;
		Iterator iterator = currentAlertList.iterator();
		while (iterator.hasNext()) {
			LocalEntry entry = (LocalEntry) iterator.next();
			if (entry.distanceKm() < alertDistance) {
				return true;
			}
		}

		return false;
	}

	public AlertManager(Activity activity) {
		AppUtils.logCreated(this);
		alertRunnable = new AlertSoundRunnable(this);
		Context applicationContext = MainApp.getInstance().getApplicationContext();
		alertSource = new AlertsSync(applicationContext, MainApp.getProfile());
		alertSource.setListener(this);
		this.activityRef = new WeakReference(activity);
	}

	/**
	 * Must run before sync or user-info callbacks can arrive, because they use the route, markers
	 * and map set here.
	 */
	public final void start(int _channelId, GoogleMap aGoogleMap) {
		channelId = _channelId;
		alertPlaying = false;
		markers = new ArrayList();
		googleMap = aGoogleMap;

		route = DataManager.getInstance().getRoute(channelId);

		messenger = new MessageSender();
		MainApp.getInstance().getMessageDispatcher().addListener(this);
		VoiceManager.getInstance().getUserInfoDispatcher().addListener(this);

		// Set before startSync, since updateAlert does nothing while active is false.
		active = true;
		// Set again because stop clears it.
		alertSource.setListener(this);
		alertSource.startSync();
	}

	public final void stop() {
		clearAlert();
		// Paired with start, so a stopped manager hears no messages and starts register it once.
		MainApp.getInstance().getMessageDispatcher().removeListener(this);
		VoiceManager.getInstance().getUserInfoDispatcher().removeListener(this);
		alertSource.setListener(null);
		alertPlaying = false;
		stopped = true;
		active = false;
	}

	@Override
	public final void onTableSynced(TableSync source) {
		alerts = DataManager.getInstance().getAlerts(channelId);
		currentAlert = null;
		refreshMarkers();
		updateAlert();
	}

	@Override
	public final void onTableSyncFailed() {
		new StringBuilder("AUTOROUTE onTableSyncError ").append(this);
	}

	@Override
	public final void onTableProgress(TableSync source, float percentage) {
	}

	/**
	 * Any newAlert message, whatever its channel, starts a fresh sync that ends in onTableSynced;
	 * other codes are ignored.
	 */
	@Override
	public final void onMessage(int channelId, int messageId, String[] parameters) {
		MessageCode messageCode = MessageCode.fromCode(messageId);
		if (messageCode == MessageCode.cMessageCodes_newAlert) {
			alertSource.startSync();
		}
	}

	/**
	 * Sends the same message to the route's private channel and to that channel plus 10000, e.g.
	 * 42 and 10042. Parameters in order: code, channel, alert key, latitude, longitude, route id,
	 * type id, pin flag 1 or 0, epoch seconds.
	 */
	private void sendAlertMessage(LocalEntry alert, Route route, boolean pin) {
		long timestamp = AppUtils.epochSeconds();
		String updateKey = alert.key;

		for (int channel : new int[]{route.privateChannel, route.privateChannel + 10000}) {
			ArrayList parameters = new ArrayList();
			parameters.add(MessageCode.cMessageCodes_newAlert.getCode() + "");
			parameters.add(channel + "");
			parameters.add(updateKey);
			parameters.add(alert.latitude + "");
			parameters.add(alert.longitude + "");
			parameters.add(route.id + "");
			parameters.add(alert.typeId + "");
			if (pin) {
				parameters.add("1");
			} else {
				parameters.add("0");
			}
			parameters.add(timestamp + "");
			messenger.sendToOtherChannel(parameters);
		}
	}

	public final void reportAlert(LocalEntry alert, Route route) {
		sendAlertMessage(alert, route, true);
	}

	/**
	 * Re-broadcasts the alert unpinned only if it lies within 3 km of a route point; the result
	 * tells whether it was sent.
	 */
	public final boolean confirmAlert(int alertId, Route route) {
		LocalEntry alert = new LocalEntry(alertId);
		if (isOnRoute(alert, route)) {
			sendAlertMessage(alert, route, false);
			return true;
		}
		return false;
	}

	/**
	 * Reads the first route's points as a flat array with longitude at even index i and latitude
	 * at i+1, and returns true at the first point within 3 km. An odd-length array, bad JSON or no
	 * point in range gives false.
	 */
	private static boolean isOnRoute(LocalEntry alert, Route route) {
		try {
			JSONArray array = new JSONObject(route.json).getJSONArray("routes").getJSONObject(0).getJSONArray("points");
			if (array.length() % 2 == 0) {
				for (int i = 0; i < array.length(); i += 2) {
					LatLng point = new LatLng((float) array.optDouble(i + 1), (float) array.optDouble(i));
					Location location = new Location("Test");
					location.setLatitude(alert.latitude);
					location.setLongitude(alert.longitude);
					location.setTime(new Date().getTime());

					Location location2 = new Location("Test");
					location2.setLatitude(point.latitude);
					location2.setLongitude(point.longitude);
					location2.setTime(new Date().getTime());

					// distanceTo is in metres, so 2500 m becomes 2.5 km, which counts as on route.
					float distance = location.distanceTo(location2) / 1000.0f;
					if (distance <= 3.0f) {
						return true;
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public final void onUserInfoUpdated(ClientUserInfo info) {
		// Only changes to the user's own info trigger a re-check, and only while started.
		if (active && info.mIsMe) {
			updateAlert();
			refreshMarkers();
		}
	}

	/**
	 * Needs alerts loaded. Each icon is a 90x90 bitmap with the alert image at the origin and, if
	 * present, the alert's photo scaled to 60x60 at (22, 7); anchor (0, 1) puts the bitmap's
	 * bottom-left corner on the alert position.
	 */
	private void refreshMarkers() {
		Iterator iterator = markers.iterator();
		while (iterator.hasNext()) {
			Marker marker = (Marker) iterator.next();
			marker.remove();
		}
		markers.clear();
		iterator = alerts.iterator();
		while (iterator.hasNext()) {
			LocalEntry localEntry = (LocalEntry) iterator.next();

			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(new LatLng(localEntry.latitude, localEntry.longitude));

			Bitmap photo = localEntry.icon;

			Bitmap canvasBitmap = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(canvasBitmap);
			Resources resources = MainApp.getInstance().getResources();

			Bitmap alertBitmap = BitmapFactory.decodeResource(resources, R.drawable.traffic_alert_small);
			Paint paint = new Paint();
			canvas.drawBitmap(alertBitmap, 0.0f, 0.0f, paint);
			if (photo != null) {
				canvas.drawBitmap(Bitmap.createScaledBitmap(photo, 60, 60, true), 22.0f, 7.0f, paint);
			}
			markerOptions.icon(BitmapDescriptorFactory.fromBitmap(canvasBitmap));
			markerOptions.anchor(0.0f, 1.0f);

			Marker marker = googleMap.addMarker(markerOptions);
			this.markers.add(marker);
		}
	}

	/**
	 * Looks only at the first reloaded alert. If it is nearby, a matching key just refreshes
	 * currentAlert, while a new key stops the old sound and shows the confirm dialog when the
	 * activity lives and the alert is valid. Sound starts if neither the alert nor the global flag
	 * is muted and nothing plays, and stops when muted. In every other case the sound is cleared.
	 */
	private void updateAlert() {
		if (!active) {
			return;
		}
		alerts = DataManager.getInstance().getAlerts(channelId);
		if (alerts != null && alerts.size() > 0) {
			LocalEntry closerAlert = (LocalEntry) alerts.get(0);
			if (isNearby(closerAlert, route)) {
				if (currentAlert != null && closerAlert.key.contentEquals(currentAlert.key)) {
					currentAlert = closerAlert;
				} else {
					clearAlert();
					currentAlert = closerAlert;
					if (active && this.activityRef.get() != null && currentAlert.isValid()) {
						ExistingAlertDialog.showConfirm((Activity) this.activityRef.get(), currentAlert.key, route.privateChannel);
					}
				}
				if (!closerAlert.muted && !muted) {
					if (!alertPlaying) {
						if (muted && currentAlert.muted) {
							return;
						}

						stopped = false;
						// Delay 0 runs the sound on the next handler turn; the runnable then
						// reschedules itself.
						handler.postDelayed(alertRunnable, 0);
					}
				} else if (alertPlaying) {
					clearAlert();
				}

				return;
			}
		}
		clearAlert();
	}

	/**
	 * stopped is set even when nothing plays, so an already posted runnable exits on its next run.
	 */
	private void clearAlert() {
		if (alertPlaying) {
			VoiceManager.getInstance().stopAudioPlay();
		}
		alertPlaying = false;
		stopped = true;
	}

	public final void onAlertUpdated(LocalEntry alert) {
		// Saved first, so the reload in updateAlert sees the new muted state.
		DataManager.getInstance().saveAlertMuted(alert);
		updateAlert();
	}

	public final void toggleMute() {
		setMuted(!muted);
	}

	@Override
	protected void finalize() {
		AppUtils.logFinalized(this);
	}

}
