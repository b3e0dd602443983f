/*
 * Hosts a map view that draws a route parsed from JSON, marks service points of a chosen type in
 * green or red, and keeps one marker per online user in step with voice-client updates. drawRoute
 * draws the polyline, fits the camera, plots users and restarts alerts for the route. showServices
 * then draws services for that routeId. Markers are tracked in markers (service entries),
 * userMarkers (by user id) and markerTags (by marker id), which the click handlers use to tell the
 * kinds apart. Lifecycle calls are forwarded to the MapView, and onResume and onPause register and
 * remove the voice listeners.
 */
package com.valvolor.mobilteam.fragments;

import android.app.Fragment;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvolor.data.DataManager;
import com.valvolor.data.RoutePoint;
import com.valvolor.data.model.RichItem;
import com.valvolor.data.model.UserInfoEntry;
import com.valvolor.dialog.DialogHelper;
import com.valvolor.mobilteam.AppUtils;
import com.valvolor.mobilteam.MainApp;
import com.valvolor.mobilteam.MapViewerActivity;
import com.valvolor.mobilteam.call.AlertManager;
import com.valvolor.mobilteam.call.AppOptions;
import com.valvolor.mobilteam.call.InviteManager;
import com.valvolor.mobilteam.dialog.ContactActionsDialog;
import com.valvolor.mobilteam.dialog.ServiceDetailDialog;
import com.valvolor.mobilteam.widget.CircleIndicator;
import com.valvolor.mobilteam.widget.TalkIndicator;
import com.valvolor.tilimi.ClientUserInfo;
import com.valvolor.tilimi.VoiceManager;
import com.valvolor.tilimi.vox.TalkEventListener;
import com.valvolor.tilimi.vox.UserInfoListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mobilteam.mobilteam.R;

public final class MapViewerFragment extends Fragment implements
	GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, TalkEventListener, UserInfoListener {
	private MapView mapView;
	
	/**
	 * Package-visible so CameraChangeListener can move the camera. It is null until onCreateView
	 * obtains it, and again after onDestroyView.
	 */
	GoogleMap map;
	/**
	 * Box spanning all route points, computed by drawRoute and used to fit the camera.
	 */
	private LatLngBounds bounds;
	private boolean mapReady;
	/**
	 * Service type whose markers are shown. It is -1 after a type is toggled off, and it is saved
	 * across recreation.
	 */
	private int serviceType;
	/**
	 * Id of the last parsed route. It stays 0 until drawRoute runs, and onResume starts alerts
	 * only when it is positive.
	 */
	private int routeId;

	/**
	 * Service markers drawn by showServices, each paired with its route point.
	 */
	private ArrayList<MarkerEntry> markers;
	/**
	 * Maps a user id to that user's Marker. onUserInfoUpdated fills it and looks markers up in it.
	 */
	private HashMap userMarkers;
	private HashMap pendingMarkers;

	/**
	 * Keyed by the marker's getId() value, as stored in showServices and onUserInfoUpdated. The click
	 * handlers look tags up here.
	 */
	private HashMap /* <String, MarkerTag> */ markerTags;

	private ImageView muteButton;
	
    /**
     * Loaded in onCreateView and package-visible for CameraChangeListener, which checks the GPS
     * simulation flag.
     */
    AppOptions settings;
    /**
     * Cleared by CameraChangeListener after its one-time setup.
     */
    boolean firstCameraMove = true;
    
    private TalkIndicator talkIndicator;
    
    /**
     * Last route JSON. It is saved in onSaveInstanceState and redrawn when the view is recreated.
     */
    private String routeJson;
    
    private InviteManager inviteManager;
    
    /**
     * Created in onCreateView and package-visible for MuteAllClickListener.
     */
    AlertManager alertManager;
    
    public final AlertManager getAlertManager() {
		return alertManager;
	}

	public static MapViewerFragment newInstance() {
        return new MapViewerFragment();
    }

	public MapViewerFragment() {
        AppUtils.logCreated(this);
		
        // The collections are created here so they exist before any view callback.
        resetCollections();
    }
	
	/**
	 * Replaces the collections with new empty ones. Markers already on the map stay there unless
	 * they are removed separately, as drawRoute does with map.clear().
	 */
	private void resetCollections() {
	    markers = new ArrayList<MarkerEntry>();
		userMarkers = new HashMap();
		markerTags = new HashMap();
		pendingMarkers = new HashMap();
	}
	
	/**
	 * Removes each service marker from the map, then empties the list.
	 */
	private void clearMarkers() {
		for(MarkerEntry me : markers) {
			me.marker.remove();
		}
		markers.clear();
	}
	
	/**
	 * A positive type toggles. Asking for the current type again sets serviceType to -1 and leaves
	 * the markers cleared. For example, with serviceType 3, showServices(3) clears, and a second
	 * showServices(3) draws type 3 again. Type 0 redraws with the current serviceType.
	 */
	public final void showServices(final int type) {
		clearMarkers();
		
		if(type > 0) {
			if(serviceType == type) {
				serviceType = -1;
				return;
			}
			
			serviceType = type;
		}
				
		// For type 0 or a negative type, the stored serviceType is used, including a restored
		// value or -1.
		ArrayList points = DataManager.getInstance().getServices(serviceType, routeId);
		for(Object o : points) {
			RoutePoint point = (RoutePoint) o;
			
			Marker m = null;
			// A qmark of 0 draws a green marker, and any other value draws a red one.
			if(point.qmark == 0) {
				m = map.addMarker(new MarkerOptions().position(new LatLng(point.latitude, point.longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.qmarkbar_marker_green)));	
			} else {
				m = map.addMarker(new MarkerOptions().position(new LatLng(point.latitude, point.longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.qmarkbar_marker_red)));
			}
			
			markers.add(new MarkerEntry(this, m, point));
			
			// For service markers, the tag's itemId holds the point id.
			MarkerTag tag = new MarkerTag(this, m.getId(), point.id, MarkerType.SERVICE);
			markerTags.put(m.getId(), tag);
		}
	}

    @Override
    public final  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_viewer, container, false);
        
        mapView = (MapView) view.findViewById(R.id.map);
        // MapView needs the host's lifecycle calls forwarded to it, and onCreate with the saved
        // state must come first.
        mapView.onCreate(savedInstanceState);        
        
        try {
			// Initialising the maps library lets BitmapDescriptorFactory and CameraUpdateFactory
			// be used. A failure is only printed.
			MapsInitializer.initialize(getActivity().getApplicationContext());
		} catch (final Exception e) {
			e.printStackTrace();
		}

		// After recreation, the saved route JSON and service type are restored so the route and
		// its services can be redrawn below.
		if (savedInstanceState != null) {
			mapReady = false;

			routeJson = savedInstanceState.getString("JSON", null);
			serviceType = savedInstanceState.getInt("SERVICE_TYPE", -1);
		}
		
		muteButton = (ImageView) view.findViewById(R.id.alert_mute_all);
		muteButton.setOnClickListener(new MuteAllClickListener(this));
		
		if (this.map == null) {
			this.map = this.mapView.getMap();
			
			if (this.map != null) {
				// After a restore mapReady is false here, so drawRoute skips fitting the camera.
				// On a fresh instance alertManager is still null, so alerts start in onResume
				// instead.
				if (routeJson != null) {
					drawRoute(routeJson);
					// Passing 0 redraws the restored service type.
					showServices(0);
				}

				this.map.setOnInfoWindowClickListener(this);
				this.map.setOnMarkerClickListener(this); 
				this.map.setOnCameraChangeListener(new CameraChangeListener(this)); 
				this.map.setOnMapClickListener(new MapTapListener(this));
			}
		}
		
		mapReady = true;
        
        settings = new AppOptions();
        settings.load();
        
        CircleIndicator circleIndicator = (CircleIndicator) view.findViewById(R.id.position_circle_indicator);
        // The position indicator is shown only in GPS simulation mode, the mode in which camera
        // moves set the mock location.
        if(settings.isSimulateGps()) {
        	circleIndicator.setVisibility(View.VISIBLE);
        } else {
        	circleIndicator.setVisibility(View.GONE);
        }

        MainApp.getInstance().setMockMode(settings.isSimulateGps());

        talkIndicator = (TalkIndicator) view.findViewById(R.id.current_talk_user);
        talkIndicator.setVisibility(View.INVISIBLE);
		
		alertManager = new AlertManager(getActivity());
        
        // Set last, so onUserInfoUpdated skips the subtitle until this exists.
        strings = new DialogHelper();
        
        return view;
    }
    
    /**
     * The icon follows the static AlertManager.isMuted(). Nothing changes until both the view
     * and alertManager exist.
     */
    protected final void updateMuteIcon() {
		if(muteButton != null) {
			if(alertManager != null) {
				if(!AlertManager.isMuted()) {
					muteButton.setImageResource(R.drawable.alert_mute_off);
				} else {
					muteButton.setImageResource(R.drawable.alert_mute_on);
				}
			}
		}    	
    }
    
	/**
	 * The host must be a MapViewerActivity, or the cast throws.
	 */
	protected final void onMapTapped(final LatLng latLng) {
		((MapViewerActivity) getActivity()).onMapTapped(latLng);
	}

    /**
     * Parses {routes:[{id, points:[...]}]} and uses only the first route. A JSONException is
     * printed and ends drawing early. A points array of odd length returns after routeId is set,
     * without drawing anything.
     */
    public final void drawRoute(final String json) {
    	JSONObject jsonOb;
		
    	try {
			// The collections are reset and routeJson is stored before parsing, so both hold even
			// if parsing fails.
			resetCollections();
    		
    		routeJson = json;
    		jsonOb = new JSONObject(routeJson);
						
			final JSONObject route = jsonOb.getJSONArray("routes").getJSONObject(0);
			
			routeId = route.getInt("id");
			
			JSONArray points = route.getJSONArray("points");

			if(points.length() % 2 != 0) {
				return;
			}

			PolylineOptions line = new PolylineOptions();
			
			LatLng pt = null;
			double northLat = 0;
			double southLat = 0;
			double esnpEastLon = 0;
			double esnpWestLon = 0;
			// points are stored as longitude/latitude pairs
			for(int i = 0; i != points.length(); i += 2) {				
				// Each value is cast to float before the LatLng is built. Example: points [24.5,
				// 46.1] give latitude 46.1 and longitude 24.5.
				pt = new LatLng((float) points.optDouble(i + 1), (float) points.optDouble(i));
				line.add(pt);
				
				// The first point seeds all four extremes, and later points widen them. Example:
				// points at (46,24) and (45,25) give bounds from (45,24) to (46,25).
				if(i > 0) {
					northLat = Math.max(pt.latitude, northLat);
					southLat = Math.min(pt.latitude, southLat);
					
					esnpEastLon = Math.max(pt.longitude, esnpEastLon);
					esnpWestLon = Math.min(pt.longitude, esnpWestLon);					
				} else {
					northLat = pt.latitude;
					southLat = pt.latitude;
					
					esnpEastLon = pt.longitude;
					esnpWestLon = pt.longitude;
				}
			}
			
			line.color(-0x414142);
			
			if (this.map != null) {
				// Clearing removes every existing marker and line, so the map matches the
				// collections that were just reset.
				this.map.clear();
				this.map.addPolyline(line);
				
				// An empty points array leaves all four extremes at 0, so the bounds cover only
				// (0,0).
				bounds = new LatLngBounds(new LatLng(southLat, esnpWestLon), new LatLng(northLat, esnpEastLon));
																
				if(mapReady) {
					// 50 is the padding in pixels around the bounds.
					this.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
				}
				
				plotOnlineUsers();
				
				 // Stopping first replaces any alerts from a previous route with those for
				 // routeId.
				 if(alertManager != null) {
                     alertManager.stop();
                     alertManager.start(routeId, map);
				 }
                 
                 updateMuteIcon();
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
    }

	/**
	 * Runs each user the voice manager lists through onUserInfoUpdated, which creates or moves
	 * their marker. A null list does nothing. Package-visible for CameraChangeListener.
	 */
	final void plotOnlineUsers() {
		ClientUserInfo[] users = VoiceManager.getInstance().getUsersList();		
		if(users != null) {
			for(ClientUserInfo info : users) {
				onUserInfoUpdated(info);
			}
		}
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();

        MainApp.getInstance().getMessageDispatcher().removeListener(inviteManager);
        
		markers.clear();
		userMarkers.clear();
		markerTags.clear();
		pendingMarkers.clear();
		
		inviteManager = null;

		this.mapView.onDestroy();
	}

	@Override
	public final void onLowMemory() {
		super.onLowMemory();

		this.mapView.onLowMemory();
	}

	@Override
	public final void onResume() {
		super.onResume();
		
		this.mapView.onResume();
		
		// Alerts restart only after a route has been drawn, since onPause stopped them.
		if(routeId > 0 && alertManager != null) {
			alertManager.start(routeId, map);
		}

		MainApp.getInstance().getMessageDispatcher();
		
        // A new InviteManager is created on each resume, and onPause detaches its activity.
        inviteManager = new InviteManager(getActivity());

        // Registered here and removed in onPause, so talk and user updates arrive only while the
        // fragment is resumed.
        VoiceManager.getInstance().addTalkStateListener(this);
        VoiceManager.getInstance().getUserInfoDispatcher().addListener(this);
	}

	@Override
	public final void onPause() {
		super.onPause();

		this.mapView.onPause();

		MainApp.getInstance().getMessageDispatcher().removeListener(inviteManager);
		inviteManager.activity = null;
		
		if (alertManager != null) {
			alertManager.stop();
		}

		VoiceManager.getInstance().removeTalkStateListener(this);
		VoiceManager.getInstance().getUserInfoDispatcher().removeListener(this);
	}

	@Override
	public final void onSaveInstanceState(Bundle out) {
		// These keys match the ones read in onCreateView.
		out.putString("JSON", routeJson);
		out.putInt("SERVICE_TYPE", serviceType);
		super.onSaveInstanceState(out);
		this.mapView.onSaveInstanceState(out);
	}

	@Override
	public final boolean onMarkerClick(Marker marker) {
		boolean result = false;

		MarkerTag tag = (MarkerTag) markerTags.get(marker.getId());
		if(tag != null) {
			switch(tag.type) {
			case SERVICE:
				result = true;
				RoutePoint pnt = null;

				// The clicked marker is matched against the service list to recover its
				// RoutePoint.
				for(MarkerEntry el : markers) {
					if(marker.equals(el.marker)) {
						pnt = el.point;
						break;
					}					
				}

				if(pnt != null) {
					// diff stays 0 when there is no last known location, so subscribing is then
					// allowed.
					float diff = 0;
					Location loc1 = MainApp.getInstance().getLastLocation();
					if(loc1 != null) {
						Location loc2 = new Location("Test");
						
						loc2.setLatitude(pnt.latitude);
						loc2.setLongitude(pnt.longitude);
						loc2.setTime(new Date().getTime());
						diff = loc2.distanceTo(loc1);
					}

					boolean canSubscribe = false;
					// distanceTo gives metres. A point 300 m away allows subscribing, and one 600
					// m away does not.
					if(diff <= 500.0f) {
						canSubscribe = true;
					}
					ServiceDetailDialog.showServiceDetail(getFragmentManager(), pnt.id, pnt.name, pnt.description, pnt.count, canSubscribe);
				} else {
					result = false;
				}
				break;

			case USER:
				// For user tags, itemId holds the user id.
				int key = tag.itemId;
				
				// The user's own marker is titled Me instead of a looked-up name.
				if(key == MainApp.getProfile().userId) {
					marker.setTitle("Me");
					break;
				}
				
				final RichItem user = DataManager.getInstance().getUserWithType(key);
				if(user != null) {
					marker.setTitle(user.title);
				}
				else {
					marker.setTitle("Unknown");
				}
				
				break;

			default:
				result = false;
			}
		}

		return result;
	}
	
	@Override
	public final void onUserInfoUpdated(ClientUserInfo info) {	
		if(info.mIsTalking) {
			if(info != null && info.mIsTalking) {
				if (map != null && talkIndicator != null) {
	    			LatLng latLng = new LatLng(info.mLatitude, info.mLongitude);
	    			// The position is converted to screen pixels so the indicator can be centred
	    			// there. Example: a 40x40 indicator at point (200,300) gets margins 180 and
	    			// 280.
	    			Point onMapPoint = map.getProjection().toScreenLocation(latLng);	
	    			
	    			int width = talkIndicator.getWidth();
	    			int height = talkIndicator.getHeight();
	    			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
	    			params.setMargins(onMapPoint.x - width / 2, onMapPoint.y - height / 2, 0, 0);
	    			talkIndicator.setLayoutParams(params);
	    			talkIndicator.setVisibility(View.VISIBLE);
				}
			}
		}
				
		if (map != null) {
			// Marker data comes from the user cache. info supplies only the user id, the indicator
			// position and the isMe flag.
			UserInfoEntry user = DataManager.getInstance().userCache.getUser(info.mUserId);
						
			Marker marker = (Marker) userMarkers.get(user.mUserId);

			LatLng pnt = new LatLng(user.mLatitude, user.mLongitude);
			// An offline user's marker is hidden, and marker is set to null so neither branch
			// below touches it.
			if(!user.mOnline) {
				if(marker != null) {
					marker.setVisible(false);
					markerTags.remove(marker);
					marker = null;
				}
			}
			
			// An existing marker follows the user's position and is visible only while the user is
			// in the channel.
			if(marker != null) {
				marker.setPosition(pnt);
				marker.setVisible(user.mInChannel);
			}
			// An offline user without a shown marker gets none.
			else if(user.mOnline) {
				// A new marker is made only for online users. It is hidden unless the user is in
				// the channel, centred on the position, and uses the avatar as its icon when there
				// is one.
				MarkerOptions markerOptions = new MarkerOptions();
				
				markerOptions.position(pnt);
				markerOptions.visible(user.mInChannel);
				markerOptions.anchor(0.5f, 0.5f);
				
				if(user.avatar != null) {
					markerOptions.icon(BitmapDescriptorFactory.fromBitmap(user.avatar));
				}
				
				if(info.mIsMe) {
					markerOptions.title("Me");
				}
				else {
					final RichItem richUser = DataManager.getInstance().getUserWithType(user.mUserId);
					if(richUser != null) {
						markerOptions.title(richUser.title);
					}
					else {
						markerOptions.title("Unknown");
					}
				}
				
				// Both maps are updated, so later updates move this marker and clicks can find its
				// tag.
				marker = map.addMarker(markerOptions);
				userMarkers.put(user.mUserId, marker);	
				
				MarkerTag tag = new MarkerTag(this, marker.getId(), info.mUserId, MarkerType.USER);
				markerTags.put(marker.getId(), tag);
			}
		}

		int usersOnline = DataManager.getInstance().userCache.countInChannel();
		
		// The subtitle is set only once the activity, the action bar and strings all exist.
		if(getActivity() != null && getActivity().getActionBar() != null && strings != null) {
			getActivity().getActionBar().setSubtitle(usersOnline + " " + strings.translate("online"));
		}
	}
	
	@Override
	public final void onInfoWindowClick(Marker marker) {
		MarkerTag tag = (MarkerTag) markerTags.get(marker.getId());
		if(tag != null) {
			switch(tag.type) {
			case USER:
				final int key = tag.itemId;
				
				if(key != MainApp.getProfile().userId) {
					final RichItem user = DataManager.getInstance().getUserWithType(key);
					if(user != null) {					
						ContactActionsDialog.showDialog(getActivity().getFragmentManager(), user.userId, user.title, true);
					}
					else {
						inviteManager.sendInviteRequest(key);
						marker.hideInfoWindow();
					}	
				}
				break;
			}
		}
	}
	
	public final void resetServices() {
		clearMarkers();
		// A serviceType of 0 is what the next showServices(0) passes to getServices.
		serviceType = 0;
	}
	
	/**
	 * Jumps straight to the last known location, then animates to zoom 12. With no map or no
	 * location it does nothing.
	 */
	public final void moveToMyLocation() {
		if(map != null) {
			Location loc = MainApp.getInstance().getLastLocation();
			if(loc != null) {
				CameraUpdate update = CameraUpdateFactory.newLatLng(new LatLng(loc.getLatitude(), loc.getLongitude()));
				CameraUpdate zoom = CameraUpdateFactory.zoomTo(12.0f);
				map.moveCamera(update);
				map.animateCamera(zoom);
			}
		}
	}
	
	/**
	 * The argument is passed to getUser as a user id.
	 */
	public final void moveToUser(int userId) {
		if(map != null) {
			// Makes the same camera move as moveToMyLocation, using the user's cached position. An
			// unknown user leaves the camera where it is.
			UserInfoEntry user = DataManager.getInstance().userCache.getUser(userId);
			
			if(user != null) {
				CameraUpdate update = CameraUpdateFactory.newLatLng(new LatLng(user.mLatitude, user.mLongitude));
				CameraUpdate zoom = CameraUpdateFactory.zoomTo(12.0f);
				map.moveCamera(update);
				map.animateCamera(zoom);
			}
		}
	}
	
	public final void setMarkersVisible(final boolean visible) {
		for(final MarkerEntry el : markers) {
			if(el.point.qmark == 0) {
				el.marker.setVisible(!visible);
			}
		}
	}

	@Override
	public final void onStop() {
		// Detaches the invite manager from the activity. The manager is null before the first
		// resume.
		if (inviteManager != null) {
			inviteManager.activity = null;
		}

		super.onStop();
	}

	@Override
	public final void onTalkStartRequested() {		
	}

	@Override
	public final void onTalkStartGranted() {
		showTalkIndicator();
	}

	@Override
	public final void onCannotTalk() {
	}

	@Override
	public final void onTalkEnd() {
		hideTalkIndicator();
	}

	@Override
	public final void onTalkStartDenied() {
		hideTalkIndicator();
	}

	@Override
	public final void onCanTalk() {
	}

	@Override
	public final void onListenStart(int userId) {
		showTalkIndicator();
	}

	@Override
	public final void onListenEnd(int userId) {		
		hideTalkIndicator();
	}
	
	private void showTalkIndicator() {
		talkIndicator.setVisibility(View.VISIBLE);
	}
	
	private void hideTalkIndicator() {	
		talkIndicator.setVisibility(View.GONE);
	}
	
    @Override
    protected final void finalize() {
        AppUtils.logFinalized(this);
    }
    
    @Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Cleared so the next onCreateView fetches the map from its new MapView.
		map = null;
	}   
	
	/**
	 * Created in onCreateView and used to translate the subtitle label.
	 */
	private DialogHelper strings;
}
