/*
 * Empty class; its instances carry no data, so only their type conveys anything.
 */
package com.app.nobrokerhood.models;

public class MaintenanceSummaryRefreshEvent {

}
