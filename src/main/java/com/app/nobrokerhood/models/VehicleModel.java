package com.app.nobrokerhood.models;

import java.io.Serializable;

/**
 * A resident's vehicle: type (CAR, BIKE, ...) and its display name (typeUI), number and, where
 * the society uses RFID tags,
 * the tag it carries.
 */
public class VehicleModel implements Serializable {

    private String id;
    private String type;
    private String typeUI;
    private String number;
    private RfidMap vehicleRFIDMap;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTypeUI() {
        return typeUI;
    }

    public String getNumber() {
        return number;
    }

    public RfidMap getVehicleRFIDMap() {
        return vehicleRFIDMap;
    }

    /** The RFID tag given to the vehicle. */
    public static class RfidMap implements Serializable {

        private TagData tagData;

        public TagData getTagData() {
            return tagData;
        }
    }
}
