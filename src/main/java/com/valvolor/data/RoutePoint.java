package com.valvolor.data;

/**
 * Plain holder of a service point, filled by ServiceRepository; the constructor argument is not kept.
 */
public final class RoutePoint {
	public int id;
	public double latitude;
	public double longitude;
	/** 0 shows a green marker, others red */
	public int qmark;
	public String name;
	public String description;
	/** rating text */
	public String review;
	/** number of ratings */
	public int count;
	/** owner user id for a vox call */
	public int ownerId;
	/** 1 when a vox call is possible */
	public int ownerVisibleVox;

	public RoutePoint(ServiceRepository repository) {
	}
}
