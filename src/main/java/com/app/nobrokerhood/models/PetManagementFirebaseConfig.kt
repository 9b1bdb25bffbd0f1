/*
 * Holds the pet-management page URL and an enable flag that defaults to false.
 */
package com.app.nobrokerhood.models

class PetManagementFirebaseConfig(var url: String = "https://www.residents.example/webview-pet-management", var enable: Boolean = false)
