/*
 * Describes one option: action, title, icon and target links, count text and a disabled flag.
 */
package com.app.nobrokerhood.models

class AdminOptionItem (var action: String, var title: String, var iconUrl: String, var url: String, var count: String, var isDisabled:Boolean)
