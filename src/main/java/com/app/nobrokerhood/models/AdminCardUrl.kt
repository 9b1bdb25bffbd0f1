/*
 * Holds a titled link and a flag saying whether it is enabled.
 */
package com.app.nobrokerhood.models

class AdminCardUrl(var title: String, var url: String, var isEnable: Boolean)
