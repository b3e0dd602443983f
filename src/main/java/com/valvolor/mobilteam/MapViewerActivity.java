/*
 * Presents a map for routes of one route type taken from the launching intent, lets the user pick
 * a route, draws it and joins its voice channel. A route can be picked from the route list, by a
 * map tap, from the MyZone web page, or by the periodic nearest-route refresh, and every path ends
 * in selectRoute. Routes of type 2 first go through RoutePermissionClient, and its
 * onRoutePermitted, onBlocked and onDenied callbacks finish or reject the choice. showScreen swaps
 * the route, service and alert lists over the map in one container and tracks the visible screen
 * in currentState. Most actions need a selected route, and emergency messages arrive through the
 * message dispatcher.
 */
package com.valvolor.mobilteam;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.valvolor.data.DataManager;
import com.valvolor.data.LoginPreferences;
import com.valvolor.data.Route;
import com.valvolor.data.adapter.AlertActionListener;
import com.valvolor.data.model.LocalEntry;
import com.valvolor.data.model.NamedItem;
import com.valvolor.data.model.RichItem;
import com.valvolor.dialog.DialogHelper;
import com.valvolor.dialog.ConfirmDialogFragment;
import com.valvolor.dialog.MessageDialogFragment;
import com.valvolor.dialog.ResultListener;
import com.valvolor.mobilteam.call.AlertManager;
import com.valvolor.mobilteam.call.AppOptions;
import com.valvolor.mobilteam.call.PermissionListener;
import com.valvolor.mobilteam.call.PttButton;
import com.valvolor.mobilteam.call.RouteMatcher;
import com.valvolor.mobilteam.call.RoutePermissionClient;
import com.valvolor.mobilteam.fragments.AlertItemsFragment;
import com.valvolor.mobilteam.fragments.AlertListFragment;
import com.valvolor.mobilteam.fragments.ContactListCallback;
import com.valvolor.mobilteam.fragments.ContactListFragment;
import com.valvolor.mobilteam.fragments.MapViewerFragment;
import com.valvolor.mobilteam.fragments.OnAlertItemListener;
import com.valvolor.mobilteam.fragments.OnServiceItemListener;
import com.valvolor.mobilteam.fragments.ServiceItemsFragment;
import com.valvolor.mobilteam.dialog.AdminPasswordDialog;
import com.valvolor.mobilteam.dialog.AdminPasswordListener;
import com.valvolor.mobilteam.dialog.AlertRequestDialog;
import com.valvolor.mobilteam.dialog.AlertRequestListener;
import com.valvolor.mobilteam.dialog.ContactActionsDialog;
import com.valvolor.mobilteam.dialog.InfoDialog;
import com.valvolor.mobilteam.dialog.PasswordListener;
import com.valvolor.mobilteam.dialog.RequestPasswordDialog;
import com.valvolor.mobilteam.dialog.ServiceDetailListener;
import com.valvolor.mobilteam.dialog.AbuseActionsDialog;
import com.valvolor.mobilteam.messaging.MessageCode;
import com.valvolor.mobilteam.widget.DynamicToolbar;
import com.valvolor.tilimi.VoiceManager;
import com.valvolor.tilimi.vox.StringMessageListener;
import com.google.android.gms.maps.model.LatLng;

import org.mobilteam.mobilteam.R;

import java.util.ArrayList;

public class MapViewerActivity extends BaseActivity implements AlertActionListener, ResultListener,PermissionListener,PasswordListener ,ServiceDetailListener ,AdminPasswordListener,AlertRequestListener,OnAlertItemListener,OnServiceItemListener,ContactListCallback,StringMessageListener {

	public static String TAG="MapViewerActivity";
	ToggleButton toggleUsers;
	ToggleButton toggleTrans;
    MapViewerFragment mapFragment;
    private ContactListFragment routesFragment;
    private ArrayAdapter routeAdapter;
    
    Handler handler;
	private RoutePermissionClient routePermissionClient;
	/**
	 * Route type read from the ROUTE_TYPE extra; it filters the route list and the matcher, and
	 * values 0 and 1 relabel the Trans toggle.
	 */
	private int routeType;
	Route selectedRoute;
	/**
	 * Screen last requested through showScreen; asking again for the screen already shown sends
	 * the user back to the map.
	 */
	private ScreenTarget currentState;
	PttButton pushToTalkController;
	private RouteMatcher nearestRouteFinder;

	private Button alertsButton;
	private Button newsButton;
	private Button infoButton;
	private Button navButton;
	private Button oneTwoOneButton;
	private Button abuseButton;
	private Button pushToTalkButton;

	DynamicToolbar toolbar;
	
	/**
	 * False while a type 2 route waits for permission; the ShowMap case copies it into the alerts,
	 * info and Trans controls.
	 */
	private boolean controlsEnabled;

	/**
	 * Reloaded in onResume, so changes made elsewhere, such as the auto-route flag, apply on
	 * return to this screen.
	 */
	private AppOptions settings=new AppOptions();

	/**
	 * Starts or stops the SOS, after the user confirms it.
	 */
	final void requestSos(boolean pressed) {
		// Without a route there is nothing to raise an SOS on, so only a prompt is shown; pressed
		// is passed on only when stopping.
		if (selectedRoute == null) {
			MessageDialogFragment.showMessage(getFragmentManager(), translate("mapviewer_please_select_route"));
		} else if (toolbar.getSosPressed()) {
			DialogHelper.showOptionDialog(this, translate("stop_sos_title") + ": " + translate("stop_sos_description"),
					translate("stop_sos_back"), translate("stop_sos_stop"), new StopSosCallback(this, pressed));
		} else {
			DialogHelper.showOptionDialog(this, translate("requestSos_start_emergency"), translate("requestSos_no_panic"),
					translate("requestSos_danger"), new StartSosCallback(this));
		}
	}

	final void showTalker() {
		int talkerId = pushToTalkController.getTalkerId();
		// A talker id above 0 means someone is talking, and the abuse actions open for that id;
		// otherwise an info note is shown.
		if (talkerId > 0) {
			AbuseActionsDialog.showDialog(getFragmentManager(), talkerId);
		} else {
			InfoDialog.showInfo(getFragmentManager(), translate("no_talker"));
		}
	}

	/**
	 * Starts or stops tracking, after the user confirms it.
	 */
	final void toggleTracking(boolean pressed) {
		if (selectedRoute == null) {
			MessageDialogFragment.showMessage(getFragmentManager(), translate("mapviewer_please_select_route"));
		} else if (MainApp.getInstance().isLocationEnabled()) {
			DialogHelper.showOptionDialog(this, translate("alert_track_stop_desc"), translate("stop_track"),
					translate("continue_track"), new StopTrackingCallback(this));
		} else {
			DialogHelper.showOptionDialog(this, translate("alert_track_start_desc"), translate("start_track"),
					translate("cancel_track"), new StartTrackingCallback(this));
		}
	}

	final void showMyLocation() {
		Location location = MainApp.getInstance().getLastLocation();
		if (location == null) {
			InfoDialog.showInfo(getFragmentManager(), translate("gps_not_available"));
		} else if (location.getLatitude() == 0.0 && location.getLongitude() == 0.0) {
			InfoDialog.showInfo(getFragmentManager(), translate("gps_not_available"));
		} else {
			mapFragment.moveToMyLocation();
		}
	}

	/**
	 * Selects the route nearest to the current location, if auto routing is enabled.
	 */
	final void refreshNearestRoute() {
		if (settings.getAutoroute()) {
			// The search radius here is 50000, ten times the 5 * 1000 used for map taps in
			// onMapTapped.
			nearestRouteFinder.setMaxDistance(50000);
			Location location = MainApp.getInstance().getLastLocation();
			if (location != null) {
				LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
				int resultId = nearestRouteFinder.findNearestRoute(point);
				// A result of 0 or less means no route was found; the current route is not
				// reselected, so an unchanged result does not redraw the map or rejoin the
				// channel.
				if (resultId > 0 && (selectedRoute == null || resultId != selectedRoute.id)) {
					selectRoute(resultId);
				}
			}
		}
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        // settings changed meanwhile (e.g. from the menu's settings screen) take effect, and
        // messages reach this screen again after onStop unregistered it
        settings.load();
        MainApp.getInstance().getMessageDispatcher().addListener(this);

        // restart auto route refresh
        routeRefresher.running = true;
        // The first auto-route refresh runs 10000 ms after resume; onPause clears running again.
        handler.postDelayed(routeRefresher, 10000);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // stop auto route refresh when paused
        routeRefresher.running = false;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Unregister from the message dispatcher
        MainApp.getInstance().getMessageDispatcher().removeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings.load();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with a bundle; ROUTE_TYPE defaults to 0.
        routeType = extras.getInt("ROUTE_TYPE", 0);
        nearestRouteFinder = new RouteMatcher(routeType);
        
        setContentView(R.layout.activity_map_viewer);
		getActionBar().setDisplayHomeAsUpEnabled(true);
    	getActionBar().setTitle(translate("mapviewer_choose_route"));
    	getActionBar().setSubtitle("");
    	alertsButton = (Button)findViewById(R.id.btn_alert);
    	alertsButton.setOnClickListener(new MapAlertListener(this));
    	
    	newsButton = (Button)findViewById(R.id.btn_news);
    	newsButton.setOnClickListener(new NewsButtonListener(this));
    	
    	infoButton = (Button)findViewById(R.id.btn_info);
    	infoButton.setOnClickListener(new ServicesButtonListener(this));
    	
    	navButton = (Button)findViewById(R.id.btn_nav);
    	
    	oneTwoOneButton = (Button)findViewById(R.id.btn_onetwoone);
    	oneTwoOneButton.setOnClickListener(new MapViewerClickListener(this));
        
    	abuseButton = (Button)findViewById(R.id.btn_abuse);
    	abuseButton.setOnClickListener(new ShowTalkerClickListener(this));
    	
    	toggleUsers = (ToggleButton)findViewById(R.id.tglbtn_users);
    	toggleTrans = (ToggleButton)findViewById(R.id.tglbtn_trans);

    	
    	toggleUsers.setOnClickListener(new UsersToggleClickListener(this));
    	toggleTrans.setOnClickListener(new TransToggleClickListener(this));
    	
    	pushToTalkButton = (Button)findViewById(R.id.btn_pushtotalk);
    	pushToTalkButton.setOnClickListener(new RouteRequiredClickListener(this));
    	
    	toolbar = (DynamicToolbar)findViewById(R.id.dynamic_toolbar);
    	toolbar.setMode(toolbar.sosMode);
    	toolbar.setListener(new MapViewerListener(this));    	
    	
    	alertsButton.setText(translate("Alerts"));
    	newsButton.setText(translate("News"));
    	infoButton.setText(translate("Info"));
    	navButton.setText(translate("Nav"));
    	oneTwoOneButton.setText(translate("121"));
    	abuseButton.setText(translate("Abuse"));
    	toggleUsers.setTextOff(translate("Users"));
    	toggleUsers.setTextOn(translate("Users"));
        pushToTalkButton.setText(translate("Push to Talk"));
        // Route type 0 shows the Trans toggle with the truck pin and type 1 with the taxi pin;
        // other types keep the layout's own label and icon.
        if (routeType == 0) {
        	toggleTrans.setTextOn(translate("Trans"));
        	toggleTrans.setTextOff(translate("Trans"));
        	toggleTrans.setCompoundDrawablesWithIntrinsicBounds( 0,R.drawable.navigatorpin_truck, 0, 0);
        	
        }
        else if (routeType == 1) {
        	toggleTrans.setTextOn(translate("user_type_taxi"));
        	toggleTrans.setTextOff(translate("user_type_taxi"));
        	toggleTrans.setCompoundDrawablesWithIntrinsicBounds( 0,R.drawable.navigatorpin_taxi, 0, 0);	
        }
    	toggleUsers.setChecked(false);
    	toggleTrans.setChecked(false);
    	RelativeLayout rl = (RelativeLayout) findViewById(R.id.MapViewerActivity);
        AppOptions options=new AppOptions();
        options.load();
        // With the auto-lock option on, the screen is kept awake while this layout is shown.
        rl.setKeepScreenOn(options.getAutoLock());
        
    	// Binds the controller to the same push-to-talk view that got the route-required click
    	// listener above.
    	pushToTalkController = new PttButton(this);
    	pushToTalkController.bindButton(findViewById(R.id.btn_pushtotalk));
    	
    	currentState=ScreenTarget.ShowMap;
    	routeAdapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1,DataManager.getInstance().getRoutesWithShared(routeType));
    	
    	// After a recreation the fragment manager still holds the map fragment under its tag, so
    	// it is reused instead of a second map being added.
    	this.mapFragment=(MapViewerFragment) getFragmentManager().findFragmentByTag("MAP_FRAGMENT");
    	if (this.mapFragment==null) {
	    	FragmentTransaction transaction = getFragmentManager().beginTransaction();
	        this.mapFragment = MapViewerFragment.newInstance();
	        transaction.add(R.id.container, this.mapFragment,"MAP_FRAGMENT");
	        transaction.commit();
    	} 
        
    	if (savedInstanceState==null)
    		getActionBar().setTitle(translate("mapviewer_choose_route"));          
    	else {
    		// -1 marks a missing route id; only ids above 0 restore selectedRoute and the title,
    		// and currentState comes back as saved.
    		int currentRoute=savedInstanceState.getInt("CURRENT_ROUTE_ID", -1);
            currentState=(ScreenTarget) savedInstanceState.getSerializable("CURRENT_STATE");
            if (currentRoute>0) {
            	this.selectedRoute=DataManager.getInstance().getRoute(currentRoute);
            	getActionBar().setTitle(this.selectedRoute.name);          
            }          
            // A route list that survived recreation gets the fresh adapter, and the toolbar stays
            // hidden as it was while the list was shown.
            this.routesFragment=(ContactListFragment) getFragmentManager().findFragmentByTag("ROUTES_FRAGMENT");
        	if (this.routesFragment!=null) {
        		this.routesFragment.setAdapter(routeAdapter);
             	toolbar.setVisibility(View.GONE);        		
        	}
    	}
    	
    	// Registered here and again in each onResume, and removed in onStop.
    	MainApp.getInstance().getMessageDispatcher().addListener(this);        
    	routePermissionClient=new RoutePermissionClient(this);
    	
    	getResultDispatcher().addListener(this);    
    	// Created after the activity is set up; onResume, which follows onCreate, posts the
    	// refresher on it.
    	handler=new Handler();

    }
    
	/**
	 * This routine handles incoming messages from other users
	 * Typically, this is an emergency message
	 * @param code - The message code
	 * @param parts - The parts of the message
	 */
	@Override
	public final void onMessage(int sender, int code, String[] parts) {
		// Only emergency codes are handled. parts[0] must be a decimal user rank, and parts[1]
		// equal to "1" opens the alert request dialog for that rank; any other value shows a stop
		// notice.
		if (MessageCode.fromCode(code) == MessageCode.cMessageCodes_emergency) {
			if (parts.length>=2) {
				int rank=Integer.parseInt(parts[0]);
		        RichItem user = DataManager.getInstance().getUserWithType(rank);
				String alertMessage;
				if (parts[1].contentEquals("1")) {
					AlertRequestDialog.showDialog(getFragmentManager(), Integer.parseInt(parts[0]));
				}
				else {				
					// An unknown rank still produces the notice, with the title replaced by
					// "UNKNOWN".
					String rankName=user!=null?user.title:"UNKNOWN";
					alertMessage=rankName+" "+translate("emergency_received_stop_desc");
					InfoDialog.showInfoWithTitle(getFragmentManager(), translate("emergency_received_stop_title"), alertMessage);
				}
			}
        }
    } 
    	
    /**
	 * Start Chat activity
	 */
	protected final void openChat() {					
		
		Intent openChat= new Intent(this, ChatActivity.class);				
		startActivity(openChat);
	}		
	
	/**
	 * The transmission channel is the route's private channel plus 10000, e.g. private channel 7
	 * gives 10007; joinUsersChannel uses 7 itself.
	 */
	protected final void joinTransChannel() {
		if (selectedRoute != null) {			
			//connect VoiceManager on transmission channel of the selected route 
        	VoiceManager.getInstance().selectChannel(selectedRoute.privateChannel+10000);
        } else {
        	MessageDialogFragment.showMessage(getFragmentManager(), translate("mapviewer_please_select_route"));
        }
	}
	
	protected final void joinUsersChannel() {
		if (selectedRoute != null) {			
			//connect VoiceManager on the channel of the selected route 
        	VoiceManager.getInstance().selectChannel(selectedRoute.privateChannel);
        } else {
        	MessageDialogFragment.showMessage(getFragmentManager(), translate("mapviewer_please_select_route"));
        }
	}
	
	private void showToolbar() {
		toolbar.setVisibility(View.VISIBLE);	
	}
	
	private void hideToolbar() {
		toolbar.setVisibility(View.GONE);		
	}
  
                         
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.two_options_menu, menu);
	    menu.findItem(R.id.settings).setTitle(translate("settings_title"));
	    menu.findItem(R.id.second_option).setTitle(translate("List_title"));
	     
    	
        return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The voice channel is set to -1 before navigating up, replacing the route channel
			// chosen by joinUsersChannel or joinTransChannel.
			VoiceManager.getInstance().selectChannel(-1);
			// Respond to the action bar's Up/Home button
			NavUtils.navigateUpFromSameTask(this);
			return true;
		case R.id.second_option:
	    	showScreen(ScreenTarget.ShowRouteList);
			return true;

		}
		// Any other item, settings included, is handled by the base class.
		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	public final void onContactSelected(NamedItem item) {		
		selectRoute(item.id);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle instanceState) {
		// The route id is saved only when a route is selected, which matches the -1 default read
		// back in onCreate; currentState is always saved.
		if (selectedRoute!=null)
			instanceState.putInt("CURRENT_ROUTE_ID", selectedRoute.id);
	    instanceState.putSerializable("CURRENT_STATE", currentState);	    	
	    super.onSaveInstanceState(instanceState);
	}
	
	@Override
	public final void onServiceItemSelected(int target) {
		showScreen(ScreenTarget.ShowMap);
		// The toolbar switches to question-mark mode while the chosen service target is shown on
		// the map.
		toolbar.setMode(toolbar.qMarkMode);
		this.mapFragment.showServices(target);
	}
	
	@Override
	public final void onAlertItemSelected(int alertId) {
		showScreen(ScreenTarget.ShowMap);
		showToolbar();
		// Alerts with a level above 0 need the admin password first, and onPasswordConfirmed then
		// continues with the same route check.
		if (DataManager.getInstance().getAlertLevel(alertId)>0) {
			AdminPasswordDialog.showDialog(getFragmentManager(), alertId);
		}	else {
			checkAlertRoute(alertId);
		}	 	
		
	}

	private void checkAlertRoute(int alertId) {
		if (!this.mapFragment.getAlertManager().confirmAlert(alertId,this.selectedRoute)) {
			//alert not among the selected route's alerts
			InfoDialog.showInfo(getFragmentManager(), translate("AlertOutsideRoute"));
		}
	}
	
	@Override
	public final void onDetailsRequested(int serviceId) {
		// The service id goes to the detail screen as the SERVICE_ID extra; onVoteRequested does
		// the same for RatingActivity under its own key.
		Intent openServiceDetail = new Intent(this, ServiceDetailActivity.class);
		Bundle extras = new Bundle();
		extras.putInt("SERVICE_ID", serviceId);
		openServiceDetail.putExtras(extras);
		startActivity(openServiceDetail);
	}
	
	@Override
	public final void onVoteRequested(int serviceId) {
		Intent openRating= new Intent(this, RatingActivity.class);
		Bundle extras = new Bundle();
		extras.putInt(RatingActivity.ID_KEY, serviceId);
		openRating.putExtras(extras);
		startActivity(openRating);
	}
	
	

	final void showScreen(ScreenTarget target) {
		Fragment container=null;
		// Without a selected route only the route list and the map can be shown; any other target
		// shows a prompt and returns at once.
		while (this.selectedRoute==null && target!=ScreenTarget.ShowRouteList && target!=ScreenTarget.ShowMap) {
			MessageDialogFragment.showMessage(getFragmentManager(), translate("mapviewer_please_select_route"));
			return;
		}
		
		if (this.selectedRoute!=null)
			getActionBar().setTitle(this.selectedRoute.name);

		String tag=null;	
		
		Fragment routesFragment = getFragmentManager().findFragmentByTag("ROUTES_FRAGMENT");
		Fragment servicesFragment = getFragmentManager().findFragmentByTag("SERVICES_FRAGMENT");
		Fragment alertsFragment = getFragmentManager().findFragmentByTag("ALERTS_FRAGMENT");
		
		ArrayList<Fragment> activeFragments=new ArrayList<Fragment>();
		activeFragments.add(routesFragment);
		activeFragments.add(servicesFragment);
		activeFragments.add(alertsFragment);		
				
		// Computed before currentState changes, so the list cases can tell a new request from a
		// repeat of the screen already shown.
		boolean isForegroundRequest=currentState!=target;
		
		currentState=target;

		switch (currentState) {
		case ShowAlertList:
			
			container = AlertItemsFragment.newInstance(routeType);
			tag="ALERTS_FRAGMENT";
			
			break;
		case ShowAlert:			
			// A second ShowAlert request while alerts are shown goes back to the map. A first
			// request shows the alerts near the route if the route has any, otherwise the full
			// alert list for this route type.
			if (isForegroundRequest) {
				if (AlertManager.hasNearbyAlerts(this.selectedRoute)) {
					container = AlertListFragment.newInstance(( selectedRoute));
				} else {
					container = AlertItemsFragment.newInstance(routeType);						
				}
				hideToolbar();
				tag="ALERTS_FRAGMENT";
			} else {
				// The nested call removes the list fragments itself, so this call returns before
				// reaching its own transaction.
				showScreen(ScreenTarget.ShowMap);
				return;
			}
			break;
		case ShowServices:			
			if (isForegroundRequest) {
				container= ServiceItemsFragment.newInstance(routeType);
				tag="SERVICES_FRAGMENT";
				hideToolbar();
				
			} else {
				showScreen(ScreenTarget.ShowMap);
				return;
			}
			break;
		case ShowMap:
			showToolbar();
			// The map is the only screen that applies controlsEnabled, so buttons disabled while
			// permission was pending turn back on when the map is next shown.
			alertsButton.setEnabled(controlsEnabled);
	        infoButton.setEnabled(controlsEnabled);
	        toggleTrans.setEnabled(controlsEnabled);
			break;
		case ShowRouteList:
			if (isForegroundRequest) {
		    	   container= ContactListFragment.newInstance();
		    	   // The adapter is rebuilt on every opening, so routes added since the last
		    	   // opening appear in the list.
		    	   routeAdapter = new ArrayAdapter(this,
		                   android.R.layout.simple_list_item_1,DataManager.getInstance().getRoutesWithShared(routeType));
		    	   
		    	   ((ContactListFragment)container).setAdapter(routeAdapter);
		    	   tag="ROUTES_FRAGMENT";
					hideToolbar();
			} else {
				showScreen(ScreenTarget.ShowMap);
				return;
			}
			break;
		// No fragment is added in this case; the transaction below removes whichever lists are
		// present.
		case ShowMapAfterServiceSelection:
			showToolbar();
			break;
		default:
			break;
		}						

		// Every tagged list fragment is removed before the new one is added, so at most one list
		// covers the map.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();		
		for (Fragment fragment : activeFragments) {
			if (fragment!=null) {
				transaction.remove(fragment);
			}
		}		
		if (container!=null) transaction.add(R.id.container, container, tag);
		
		// commitAllowingStateLoss lets this run from callbacks that arrive after the state was
		// saved, where commit would throw.
		transaction.commitAllowingStateLoss();

	}


	@Override
	public final void startChat(int userId, boolean isChat) {
		Intent openChat= new Intent(this, ChatActivity.class);
		Bundle extras = new Bundle();
		extras.putInt("USER_ID", userId);
		openChat.putExtras(extras);
		startActivity(openChat);
	}

	@Override
	public final void startVox(int userId) {
		// The user looked up with this id is handed to callController to start a call.
		RichItem privateContact = DataManager.getInstance().getUserWithType(userId);
		this.callController.startCallFromLog(privateContact);
	}

	@Override
	public final void onRemoveAlert(LocalEntry entry) {
		this.mapFragment.getAlertManager().reportAlert(entry,this.selectedRoute);
		// If alerts are already the current screen, this request counts as a repeat and returns to
		// the map.
		showScreen(ScreenTarget.ShowAlert);
	}

	@Override
	public final void onPasswordEntered(Boolean cancelled, String password) {
		// Holds the stored login password that the entered text is compared against.
		LoginPreferences srv = new LoginPreferences(this);
		// A match with the stored login password clears SOS in the toolbar and through the message sender. A
		// mismatch reopens the password request with the same cancelled flag.
		if (password.contentEquals(srv.getPassword())) {
			this.toolbar.setSosPressed(false);
			this.toolbar.refreshSosButton();
			getMessageSender().sendEmergency(false);
		}					
		else {
			RequestPasswordDialog dialog=RequestPasswordDialog.newInstance(cancelled);
        	dialog.show(getFragmentManager(), "request password");
		}
	}

	@Override
	public final void onToggleMute(LocalEntry entry) {
		mapFragment.getAlertManager().onAlertUpdated(entry);
	}

	public final  void onMapTapped(LatLng point) {
			// Map taps search within 5 * 1000, a tenth of the radius used by refreshNearestRoute.
			nearestRouteFinder.setMaxDistance(5 * 1000);
    	int resultId = nearestRouteFinder.findNearestRoute(point);    	
        if (resultId>0) {
        	selectRoute(resultId);
        }
	}

	private void selectRoute(int routeId) {
		Route route = DataManager.getInstance().getRoute(routeId);
    	// Type 2 routes are not selected here: controls are switched off and the choice waits for
    	// the permission callbacks.
    	boolean isPrivateRoute = route.routeType == 2;
    	if (isPrivateRoute) {
    		controlsEnabled=false;
    		routePermissionClient.checkRoutePermission(route);
    	} else {
    		
    		this.selectedRoute=route;
    		controlsEnabled=true;
        	mapFragment.drawRoute(selectedRoute.json);
    		
    		// The route is drawn and stored either way, but the channel join and the return to the
    		// map happen only when a profile is loaded. Plain users join the users channel, all
    		// others the transmission channel.
    		if (MainApp.getInstance().getProfile() != null) {
    			if (MainApp.getInstance().getProfile().isUser()) {
    				toggleUsers.setChecked(true);
    				joinUsersChannel();
    			} else {
    				toggleTrans.setChecked(true);
				joinTransChannel();
    			}
    			showScreen(ScreenTarget.ShowMap);

    		}
        
		}
	}

	@Override
	public final void onVoteWithoutRating() {
		InfoDialog.showInfo(getFragmentManager(), translate("warn_distance_service_vote"));
	}



	@Override
	public final void onUserCallRequested(int rank) {
		RichItem privateContact = DataManager.getInstance().getUserWithType(rank);
        if (privateContact != null) {
    	   ContactActionsDialog.showDialog(getFragmentManager(), privateContact.userId, privateContact.title, true);
       }
	}
	
	@Override
	public final void onRoutePermitted(Route route) {
		// Permitted routes always join the users channel, whatever the profile type.
		this.selectedRoute=route;
		controlsEnabled=true;
		mapFragment.drawRoute(route.json);
        toggleUsers.setChecked(true);
        joinUsersChannel();
        showScreen(ScreenTarget.ShowMap);
	}


	@Override
	public final void onBlocked() {
		InfoDialog.showInfo(this.getFragmentManager(), translate("channel_blocked"));		
	}

	@Override
	public final void onDenied(int customer) {
		// The customer id travels in the dialog data as text, e.g. 42 as "42", and onResult reads
		// it back under the ENTERCHANNEL tag.
		ConfirmDialogFragment.showDataDialog(this.getFragmentManager(), translate("private_channel"),
	              translate("ask_permission"),
		          new String[]{customer+""}, "ENTERCHANNEL");
		
	}

	/**
	 * Callback with the result of a confirm dialog.
	 * @param actionId	The action id
	 * @param data	The data of the dialog
	 * @param dialogType	The type of the dialog
	 */
	@Override
	public final void onResult(int actionId,String[] data,String dialogType) {
		if (dialogType.contentEquals("ENTERCHANNEL")) {
			// Action 1 with a parsable id above 0 sends the invite request; other actions or an
			// empty data array do nothing.
			if ((actionId==1) && data!=null && data.length>0) {
				int channel=Integer.parseInt(data[0]);
				if (channel>0)
					this.routePermissionClient.sendInviteRequest(channel);
			}
		}
	}

	@Override
	public final void onHeaderButtonClick() {
		Intent myZoneActivity = new Intent(this, MyZoneActivity.class);
		// Request code 1 is matched in onActivityResult, which parses the returned result string
		// as a route id.
		startActivityForResult(myZoneActivity,1);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode==1) {
			if (resultCode==RESULT_OK) {
				// MyZoneActivity returns the text after openchannel-, so a page link ending in -15
				// selects route 15; a non-numeric code makes parseInt throw.
				int resultId=Integer.parseInt(data.getStringExtra("result"));
				selectRoute(resultId);
			}
		}
	}
	
	/**
	 * Created with the activity; onResume sets its running flag and posts it, and onPause clears
	 * the flag.
	 */
	private AutoRouteRunnable routeRefresher = new AutoRouteRunnable(this);

	@Override
	public final void onFocusRequested(int currentItem) {		
		//moving to the view for selected item
		this.mapFragment.moveToUser(currentItem);		
	}
	
	@Override
	public final void onPasswordConfirmed(int alertId) {
		//alert selected - password was entered successfully
		checkAlertRoute(alertId);
		
	}

	@Override
	public final void refresh() {
		// Shows the full alert list for this route type.
		showScreen(ScreenTarget.ShowAlertList);		
	}

	@Override
	public final void  updateView() {
		// Hides the toolbar through its own method rather than the activity's hideToolbar.
		toolbar.hideToolbar();
		
	}

}
