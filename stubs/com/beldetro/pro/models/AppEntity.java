// Stands in for com.beldetro.pro.models.AppEntity of the chat and call SDK (not served): what a conversation or a
// call is with, a User or a Group.
package com.beldetro.pro.models;

public interface AppEntity {
}
