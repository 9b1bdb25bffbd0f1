package com.app.nobrokerhood.models;

/**
 * Answer to rejecting a food order; only sts and msg.
 */
public class FoodOrderRejectResponse extends Response {
}
