/*
 * Host callbacks for the service-detail dialog's details, vote and call actions.
 */
package com.valvolor.mobilteam.dialog;

public interface ServiceDetailListener {
	void onDetailsRequested(int id);
	void onVoteRequested(int id);
	void onVoteWithoutRating();
	void onUserCallRequested(int userId);
}
