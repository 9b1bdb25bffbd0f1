package com.app.nobrokerhood.constants;

/** Keys shared by the home-screen models: their Room table and the JSON names the server uses. */
public final class DoorConstants {
    public static final String KEY_TABLE_HOME_SCREEN_GRID_ITEM = "home_screen_grid_item";
    public static final String DATA = "data";
    public static final String API = "api";

    private DoorConstants() {
    }
}
