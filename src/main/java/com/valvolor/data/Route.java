/*
 * Holds one row of the routes table; RouteRepository fills its fields directly.
 */
package com.valvolor.data;

public final class Route {
	public int id;
	public String name;
	public int privateChannel;
	public String json;
	public int routeType;

	public Route(RouteRepository repository) {
	}
}
