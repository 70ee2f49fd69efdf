package com.daldarix.responsemodels;

/**
 * The hotels on a route under its other name: the same reply as RouteHotelResponse.
 */
public class GetHotelListByRoute extends RouteHotelResponse {
}
