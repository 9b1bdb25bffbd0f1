package com.app.nobrokerhood.models;

/**
 * Answer to accepting a food order; only sts and msg.
 */
public class FoodOrderAcceptResponse extends Response {
}
