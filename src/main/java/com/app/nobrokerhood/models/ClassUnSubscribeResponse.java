package com.app.nobrokerhood.models;

/**
 * Answer to leaving a class; only sts and msg.
 */
public class ClassUnSubscribeResponse extends Response {
}
