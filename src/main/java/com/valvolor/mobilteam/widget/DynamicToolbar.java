/*
 * A compound layout that inflates a two-state panel, which a view switcher flips between a show
 * button and an expanded bar, and sends taps to a ToolbarCallback. The listener classes in this
 * package each hold the toolbar and read or write its package-private views and flags directly.
 * Only the attribute-set constructor, the one used for inflation from XML, looks up the child
 * views; the other constructors leave them unset. setListener must be called before the bar's
 * buttons are tapped, and setMode chooses the labels, images and handlers of the two main buttons.
 */
package com.valvolor.mobilteam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valvolor.mobilteam.MainApp;

import org.mobilteam.mobilteam.R;

public class DynamicToolbar extends LinearLayout {

	public String qMarkMode = "QMark";
	public String sosMode = "Sos";
	/**
	 * toolbarShown records which switcher child is visible, qMarkPressed is flipped by
	 * QMarkClickListener, and sosPressed changes only through setSosPressed.
	 */
	boolean toolbarShown = false, qMarkPressed = false, sosPressed;
	
	ImageView sosButton, trackButton;
	ToolbarCallback listener;
	ViewSwitcher viewSwitcher;

	private TextView upLabel;
	private TextView downLabel;
	private ImageView closeButton;
	
	public DynamicToolbar(Context context) {
		super(context);
	}
	
	public DynamicToolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public DynamicToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view;
		
		view = inflater.inflate(R.layout.sos_track_toolbar, this, true);
		sosButton = (ImageView) this.findViewById(R.id.btn_image_up);
		trackButton = (ImageView) this.findViewById(R.id.btn_image_down);
		locationButton = (ImageView) this.findViewById(R.id.img_loc);
		upLabel = (TextView) this.findViewById(R.id.text_up);
		downLabel = (TextView) this.findViewById(R.id.text_down);
		viewSwitcher = (ViewSwitcher) this.findViewById(R.id.ViewSwitcher1);
		
		ImageView showToolbarButton = (ImageView) view.findViewById(R.id.btn_show_tool_bar);
		showToolbarButton.setOnClickListener(new ShowToolbarListener(this));
		
		closeButton = (ImageView) this.findViewById(R.id.btn_close_tool_bar);
		closeButton.setOnClickListener(new CloseToolbarListener(this));
		
		locationButton.setOnClickListener(new LocationClickListener(this));
		locationButton.setOnTouchListener(new LocationTouchListener(this));
	}

	public final void setListener(ToolbarCallback dynamicToolbarCallback) {
		this.listener = dynamicToolbarCallback;
	}
	
	public final void setMode(String mode){

		// Any other string, including sosMode or null, takes the SOS and Track branch.
		if (this.qMarkMode.equals(mode))
		{
			upLabel.setText("Q Mark");
			downLabel.setText("Hide All");
			
			// The Q Mark image is set only on the first click, so the button keeps its previous
			// image until then.
			sosButton.setOnClickListener(new QMarkClickListener(this));
			
			trackButton.setOnClickListener(new HideAllClickListener(this));
			trackButton.setOnTouchListener(new HideTouchListener(this));
		}
		else
		{
			upLabel.setText("SOS");
			downLabel.setText("Track");
			
			// The image reflects sosPressed as last stored; tapping SOS does not change it.
			refreshSosButton();
			sosButton.setOnClickListener(new SosClickListener(this));
			
			refreshTrackButton();
			trackButton.setOnClickListener(new TrackClickListener(this));
			// Removing the touch listener stops the Hide press images from overwriting the track
			// image in this mode.
			trackButton.setOnTouchListener(null);
		}
	}
	
	public final void refreshTrackButton() {
		// The image follows the app-wide location setting rather than any flag held here.
		boolean isTracking = MainApp.getInstance().isLocationEnabled();
		if (isTracking)
			trackButton.setImageResource(R.drawable.wheel_open_but_track_prs);
		else
			trackButton.setImageResource(R.drawable.wheel_open_but_track_rel);
	}
	
	public final void refreshSosButton() {
		if (sosPressed)
			sosButton.setImageResource(R.drawable.wheel_open_but_sos_prs);
		else
			sosButton.setImageResource(R.drawable.wheel_open_but_sos_rel);
	}

	public final void setSosPressed(boolean sosPressed) {
		this.sosPressed = sosPressed;
	}
	
	public final Boolean getSosPressed() {
		return sosPressed;
	}

	ImageView locationButton;

	public final void hideToolbar() {
		// The guard makes repeated closes do nothing once the bar is collapsed.
		if (toolbarShown)
		{
			refreshTrackButton();
			viewSwitcher.showPrevious();
			toolbarShown = false;
		}
	}

}
